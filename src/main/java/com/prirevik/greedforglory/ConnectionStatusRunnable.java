/*
 * Shows the UI for a BattleEvent notice on the render thread.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.message.BattleEvent;
import com.prirevik.greedforglory.message.NoticeType;
import com.prirevik.greedforglory.ui2.ErrorPopup;
import com.prirevik.greedforglory.ui2.TextKeys;

class ConnectionStatusRunnable implements Runnable {
    final ConnectionStatusListener outer;
    final BattleEvent message;
    
    ConnectionStatusRunnable(final ConnectionStatusListener outer, final BattleEvent msg) {
        this.outer = outer;
        this.message = msg;
    }
    
    @Override
    public void run() {
    	// DISCONNECT opens the reload dialog with the connection-lost title and the notice text.
    	// Every other type shows a persistent error popup, which is marked sticky only for STICKY
    	// notices.
    	if (this.message.type == NoticeType.DISCONNECT) {
            outer.game.showReloadDialog(TextKeys.connectionLost, this.message.text, "timeOffline");
    	} else {
            ErrorPopup.showPersistent(this.message.text, this.message.type == NoticeType.STICKY);
    	}
    }
}
