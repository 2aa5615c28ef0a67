/*
 * Leaves the results screen once the app-rating flow reports that it is done.
 */
package com.prirevik.greedforglory.ui2;

class ForwardingCallback implements RateAppCallback {
    final BattleResultsDialog owner;

    ForwardingCallback(BattleResultsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        this.owner.leaveResults();
    }
}
