/*
 * Forwards a tap on an info popup's action button, then hides the popup whichever branch ran. In
 * the BOOSTER region the game's own app-opening path replaces the popup's callback.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.GameConfig;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.Region;

class ActionButtonListener extends ChangeListener {
    final InfoPopup popup;
    final MainGame owner;

    ActionButtonListener(InfoPopup popup, MainGame owner) {
        this.popup = popup;
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Region wins over the popup callback: with BOOSTER set, tryOpenApp(-1) runs and any
        // listener on the popup is skipped.
        if (GameConfig.region == Region.BOOSTER) {
            this.owner.tryOpenApp(-1);
        } else if (this.popup.listener != null) {
            this.popup.listener.onAction();
        }

        this.popup.hide();
    }
}
