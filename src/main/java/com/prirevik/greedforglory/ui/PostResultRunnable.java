package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.ui2.ErrorPopup;
import com.prirevik.greedforglory.message.BattleEvent;

/**
 * Shows the event's message and, when enabled, hands the event on to the host.
 */
class PostResultRunnable implements Runnable {
    final ContentListener owner;
    final BattleEvent response;

    PostResultRunnable(ContentListener owner, BattleEvent response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        // The message is always shown; only the hand-off to the host depends on the owner's
        // reloadOnly flag.
        ErrorPopup.showPersistent(this.response.message, false);
        if (this.owner.reloadOnly) {
            this.owner.host.handleEvent(this.response);
        }

    }
}
