/*
 * Prices finishing the selected hero's upgrade now and shows a diamond purchase popup with that
 * cost. The cost is BuildingTimes.getFinishDiamondCost of the remaining upgrade time at the
 * current server time. Buying is handled by a HeroFinishNowBuyListener that is given this listener
 * and the popup.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.HeroActions;
import com.prirevik.greedforglory.game.actions.BuildingTimes;
import com.prirevik.greedforglory.terrain.ServerClock;

class InfoPopupListener extends ChangeListener {
    final HeroUpgradeWindow window;

    InfoPopupListener(HeroUpgradeWindow window) {
        this.window = window;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        int cost = BuildingTimes.getFinishDiamondCost(window.profile, null, HeroActions.getRemainingUpgradeTime(window.heroType, window.game.getSession().getPlayerState(), ServerClock.now()));
        DiamondBuyPopup popup = new DiamondBuyPopup(window.game, UiText.finishNow, window.skin, "popup_info", UiText.promptFinishHero, cost, null);
        popup.addBuyListener(new HeroFinishNowBuyListener(this, popup));
        popup.show(window.game.getStage());
    }
}
