/*
 * Turns an UpdateClient message into an update prompt on the render thread, either shown now or
 * stored for later.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.message.UpdateClient;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UpdateMessage;
import com.prirevik.greedforglory.terrain.UpdateType;
import com.prirevik.greedforglory.ui2.UpdateGamePopup;

class MaintenanceRunnable implements Runnable {
    final MaintenanceListener outer;
    final UpdateClient message;
    
    MaintenanceRunnable(final MaintenanceListener parent, final UpdateClient msg) {
        this.outer = parent;
        this.message = msg;
    }
    
    @Override
    public void run() {
        // With popupQueued set, the popup is shown immediately, and MaintenanceCallback handles
        // the answer.
        if (outer.game.popupQueued) {
            final UpdateGamePopup popup = new UpdateGamePopup(outer.game, Localizer.getGenericString("UPDATE_TITLE"), outer.game.uiSkin, "default", message.text);
            popup.setListener(new MaintenanceCallback(this));
            popup.show(outer.game.getStage());
        } else if (outer.game.popupRequest == null) {
            outer.game.popupRequest = new UpdateMessage();
            outer.game.popupRequest.type = UpdateType.UPDATE;
            outer.game.popupRequest.params.put("updateURL", message.updateUrl);
            outer.game.popupRequest.params.put("message", message.text);
            outer.game.popupRequest.params.put("minVersion", message.minVersion);
        }
    }
}
