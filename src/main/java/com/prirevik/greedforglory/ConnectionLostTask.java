/*
 * Shows the owner's reload dialog with the connection-lost title key and the
 * SERVER_CONNECTION_LOST error message localized for the current language code, tagged
 * "sendFailed".
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.errors.ErrorCode;
import com.prirevik.greedforglory.errors.ErrorMessages;
import com.prirevik.greedforglory.ui2.TextKeys;

class ConnectionLostTask implements Runnable {
    final ConnectionLostHandler handler;
    ConnectionLostTask(ConnectionLostHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.owner.showReloadDialog(TextKeys.CONNECTIONLOST, ErrorMessages.getMessage(Localizer.getLanguageCode(), ErrorCode.SERVER_CONNECTION_LOST), "sendFailed");
    }
}
