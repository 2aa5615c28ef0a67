/*
 * Answers the confirm popup from KingdomView.showLeavePopup: on yes it posts the LeagueRewards
 * league event and navigates back; the popup is hidden for either answer.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.game.actions.LeagueRewards;

class LeaveKingdomCallback implements ChoiceListener {
    final KingdomView kingdomView;
    final ConfirmPopup popup;

    LeaveKingdomCallback(KingdomView kingdomView, ConfirmPopup popup) {
        this.kingdomView = kingdomView;
        this.popup = popup;
    }

    @Override
    public void onChoice(boolean yes) {
        if (yes) {
            LeagueRewards.postLeagueEvent();
            kingdomView.game.handleBackNavigation();
        }
        popup.hide();
    }
}
