/*
 * Answers the confirm popup opened by KingdomView.showClaimPopup: a yes posts the LeagueRewards
 * bonus event and navigates back, and either answer closes the popup.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.game.actions.LeagueRewards;

class ClaimKingdomCallback implements ChoiceListener {
    final KingdomView kingdomView;
    final ConfirmPopup popup;

    ClaimKingdomCallback(KingdomView kingdomView, ConfirmPopup popup) {
        this.kingdomView = kingdomView;
        this.popup = popup;
    }

    @Override
    public void onChoice(boolean yes) {
        if (yes) {
            LeagueRewards.postBonusEvent();
            kingdomView.game.handleBackNavigation();
        }
        popup.hide();
    }
}
