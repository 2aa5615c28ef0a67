package com.prirevik.greedforglory.ui2;

class ReplayHandler implements ReplayListener
{
    final BattleLogPopup owner;
    
    ReplayHandler(final BattleLogPopup owner) {
        this.owner = owner;
    }
    
    @Override
    public void onReplay(final String replayUrl) {
        // The picked account is passed on to chooseAccount, and then the popup closes.
        this.owner.game.chooseAccount(replayUrl);
        this.owner.close();
    }
}
