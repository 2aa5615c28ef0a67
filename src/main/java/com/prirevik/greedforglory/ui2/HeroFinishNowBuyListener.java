/*
 * On the buy button's change event, finishes the hero upgrade with the window's hero type and
 * player state, the session's player state and the profile, all reached through the parent
 * listener's window, and then closes the popup.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.HeroActions;

/**
 * Buy handler for the finish-now popup: completes the hero upgrade, then closes the popup.
 */
class HeroFinishNowBuyListener extends ChangeListener {
    HeroFinishNowBuyListener(InfoPopupListener parent, DiamondBuyPopup popup) {
        this.parent = parent;
        this.popup = popup;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Reaches the window through the parent listener rather than holding it directly.
        HeroActions.finishHeroUpgrade(this.parent.window.heroType, this.parent.window.playerState, this.parent.window.game.getSession().getPlayerState(), this.parent.window.game.getProfile());
        // Only a null popup fails this test, so a null popup is not closed.
        if (this.popup instanceof DiamondBuyPopup) {
            // Closing comes after the upgrade, so if finishHeroUpgrade throws, the popup stays
            // open.
            this.popup.close();
        }

    }

    final InfoPopupListener parent;

    final DiamondBuyPopup popup;
}
