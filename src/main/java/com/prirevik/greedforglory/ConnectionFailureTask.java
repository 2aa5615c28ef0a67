/*
 * Turns the network layer's last error into a localized message in owner.pendingError, then queues
 * FailedToConnectTask to show the reload dialog with it. The choice depends on the type of the
 * error's cause and on wasConnected: with wasConnected false every cause yields CANT_FIND_HOST;
 * with it true a refused connection gives CANT_CONNECT, a timeout SERVER_TIMEOUT, an unknown host
 * still CANT_FIND_HOST, and any other cause GENERIC_CONNECTION_ERROR.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.errors.ErrorCode;
import com.prirevik.greedforglory.errors.ErrorMessages;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Warns of connection issues with the
 * game server.
 */
class ConnectionFailureTask implements Runnable {
    final MainGame owner;
    final boolean wasConnected;

    ConnectionFailureTask(MainGame owner, boolean wasConnected) {
        this.owner = owner;
        this.wasConnected = wasConnected;
    }

    @Override
    public void run() {
        Gdx.app.log(MainGame.TAG, "server connection issue");
        // Only the cause is checked, never the wrapping exception itself; for example a
        // SocketTimeoutException cause with wasConnected true selects SERVER_TIMEOUT, and a null
        // cause falls to the last two branches.
        Throwable th = this.owner.network.getLastError().getCause();
        if (th instanceof UnknownHostException) {
            this.owner.pendingError = ErrorMessages.getMessage(Localizer.getLanguageCode(), ErrorCode.CANT_FIND_HOST);
        } else if (th instanceof ConnectException) {
            if (!this.wasConnected) {
                this.owner.pendingError = ErrorMessages.getMessage(Localizer.getLanguageCode(), ErrorCode.CANT_FIND_HOST);
            } else {
                this.owner.pendingError = ErrorMessages.getMessage(Localizer.getLanguageCode(), ErrorCode.CANT_CONNECT);
            }
        } else if (th instanceof SocketTimeoutException) {
            if (!this.wasConnected) {
                this.owner.pendingError = ErrorMessages.getMessage(Localizer.getLanguageCode(), ErrorCode.CANT_FIND_HOST);
            } else {
                this.owner.pendingError = ErrorMessages.getMessage(Localizer.getLanguageCode(), ErrorCode.SERVER_TIMEOUT);
            }
        } else if (!this.wasConnected) {
            this.owner.pendingError = ErrorMessages.getMessage(Localizer.getLanguageCode(), ErrorCode.CANT_FIND_HOST);
        } else {
            this.owner.pendingError = ErrorMessages.getMessage(Localizer.getLanguageCode(), ErrorCode.GENERIC_CONNECTION_ERROR);
        }
        // pendingError is stored before the dialog task is queued, because FailedToConnectTask
        // reads it from the owner only when it runs.
        Gdx.app.postRunnable(new FailedToConnectTask(this));
    }
}
