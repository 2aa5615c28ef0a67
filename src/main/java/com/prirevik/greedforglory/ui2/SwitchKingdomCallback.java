/*
 * Answers the popup that KingdomView.switchKingdom shows to players already in a kingdom: yes
 * fires the LeagueRewards reward event with the viewed kingdom's id and navigates back, and the
 * popup hides after either answer.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.game.actions.LeagueRewards;

class SwitchKingdomCallback implements ChoiceListener {
    final KingdomView kingdomView;
    final ConfirmPopup popup;

    SwitchKingdomCallback(KingdomView kingdomView, ConfirmPopup popup) {
        this.kingdomView = kingdomView;
        this.popup = popup;
    }
    
    @Override
    public void onChoice(boolean yes) {
        if (yes) {
            LeagueRewards.fireRewardEvent(kingdomView.kingdom.id.longValue());
            kingdomView.game.handleBackNavigation();
        }
        popup.hide();
    }
}
