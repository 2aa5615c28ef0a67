package com.prirevik.greedforglory.ui2;

class ReplayHandler implements ReplayListener
{
    final BattleLogPopup owner;
    
    ReplayHandler(final BattleLogPopup owner) {
        this.owner = owner;
    }
    
    @Override
    public void onReplay(final String replayUrl) {
        // The replay key is passed on to showErrorReport, and then the popup closes.
        this.owner.game.chooseAccount(replayUrl);
        this.owner.close();
    }
}
