/*
 * Reacts to the answer on a resource-purchase confirmation popup. On confirm, it buys the treasure
 * for the stored action against the main grid and city state, hides the prompt and runs back
 * navigation. On decline, it only hides the prompt.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.actions.TreasureActions;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.ui2.ChoiceListener;
import com.prirevik.greedforglory.ui2.ChoicePopup;

class PurchaseConfirmCallback implements ChoiceListener {
  final PurchasePromptHandler owner;
  final PlayerAction promptType;
  final ChoicePopup confirmPrompt;

  PurchaseConfirmCallback(PurchasePromptHandler owner, PlayerAction promptType, ChoicePopup confirmPrompt) {
     this.owner = owner;
     this.promptType = promptType;
     this.confirmPrompt = confirmPrompt;
  }

  @Override
  public void onChoice(boolean confirmed) {
     if(confirmed) {
        // The purchase runs before the prompt is hidden, and back navigation runs last, so the
        // popup closes only after the treasure call returns.
        TreasureActions.purchaseTreasure(this.owner.screen.game.getMainScreen().getGrid(), this.owner.screen.game.getCityState(), this.promptType);
        this.confirmPrompt.hide();
        this.owner.screen.game.handleBackNavigation();
     } else {
        this.confirmPrompt.hide();
     }

  }
}
