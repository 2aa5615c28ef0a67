/*
 * Runnable that prompts row selection again on the owner's screen, passing in that screen's own
 * rowSelectPrompted flag.
 */
package com.prirevik.greedforglory.ui;

class KingdomRefreshRunnable implements Runnable {
    final CityConfirmCallback owner;

    KingdomRefreshRunnable(CityConfirmCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.screen.promptRowSelection(owner.screen.rowSelectPrompted);
    }
}
