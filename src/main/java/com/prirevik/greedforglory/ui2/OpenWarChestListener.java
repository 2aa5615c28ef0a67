/*
 * Handles the war popup's open-chest button. It sends a treasure open request for the main
 * screen's battle, with a callback that updates the city state and shows the rewards once they
 * arrive.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.ui.OpenTreasureScreen;

class OpenWarChestListener extends ChangeListener {
    final WarResultPopup popup;

    OpenWarChestListener(WarResultPopup warResultPopup) {
        this.popup = warResultPopup;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        OpenTreasureScreen.sendOpenRequest(0L, popup.screen.getMainScreen().getBattle(), false, false, true, false, new WarChestRewardCallback(this));
    }
}
