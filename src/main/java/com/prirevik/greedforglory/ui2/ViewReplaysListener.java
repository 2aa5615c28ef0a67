/*
 * Handles the war popup's replay button by pushing a WarReplaysScreen2 for the message's replayId,
 * opened on the replays tab.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.ui.MenuTab;
import com.prirevik.greedforglory.ui.WarReplaysScreen2;

class ViewReplaysListener extends ChangeListener {
    final WarResultPopup popup;

    ViewReplaysListener(WarResultPopup warResultPopup) {
        this.popup = warResultPopup;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        popup.screen.pushScreen(new WarReplaysScreen2(popup.screen, popup.message.replayId, 0, MenuTab.REPLAYS), true);
    }

}
