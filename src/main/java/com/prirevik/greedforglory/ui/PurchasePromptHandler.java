/*
 * Turns a resource-fill offer into a confirmation popup. Each of the nine gold, iron and mithril
 * actions (fill, half and ten) picks its own body text. The title depends only on the resource, so
 * the three actions for one resource share a title. The popup is given a PurchaseConfirmCallback
 * that carries the action and the popup itself, which performs the purchase only if the player
 * confirms.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.ui2.ChoicePopup;
import com.prirevik.greedforglory.ui2.ResourceFillListener;

class PurchasePromptHandler implements ResourceFillListener {
  final BuildingPopup screen;

  PurchasePromptHandler(BuildingPopup screen) {
     this.screen = screen;
  }

  @Override
  public void onOfferSelected(PlayerAction action) {
     String body = null;
     String title = null;
     // Example: HALF_IRON selects the half-iron body and the iron title, the same title that
     // FILL_IRON and TEN_IRON use.
     switch(action) {
     case FILL_GOLD:
        body = Localizer.getGenericString("PURCHASE_PROMPT_BODY_FILL_GOLD");
        title = Localizer.getGenericString("PURCHASE_PROMPT_TITLE_GOLD");
        break;
     case FILL_IRON:
        body = Localizer.getGenericString("PURCHASE_PROMPT_BODY_FILL_IRON");
        title = Localizer.getGenericString("PURCHASE_PROMPT_TITLE_IRON");
        break;
     case FILL_MITHRIL:
        body = Localizer.getGenericString("PURCHASE_PROMPT_BODY_FILL_MITHRIL");
        title = Localizer.getGenericString("PURCHASE_PROMPT_TITLE_MITHRIL");
        break;
     case HALF_GOLD:
        body = Localizer.getGenericString("PURCHASE_PROMPT_BODY_HALF_GOLD");
        title = Localizer.getGenericString("PURCHASE_PROMPT_TITLE_GOLD");
        break;
     case HALF_IRON:
        body = Localizer.getGenericString("PURCHASE_PROMPT_BODY_HALF_IRON");
        title = Localizer.getGenericString("PURCHASE_PROMPT_TITLE_IRON");
        break;
     case HALF_MITHRIL:
        body = Localizer.getGenericString("PURCHASE_PROMPT_BODY_HALF_MITHRIL");
        title = Localizer.getGenericString("PURCHASE_PROMPT_TITLE_MITHRIL");
        break;
     case TEN_GOLD:
        body = Localizer.getGenericString("PURCHASE_PROMPT_BODY_TEN_GOLD");
        title = Localizer.getGenericString("PURCHASE_PROMPT_TITLE_GOLD");
        break;
     case TEN_IRON:
        body = Localizer.getGenericString("PURCHASE_PROMPT_BODY_TEN_IRON");
        title = Localizer.getGenericString("PURCHASE_PROMPT_TITLE_IRON");
        break;
     case TEN_MITHRIL:
        body = Localizer.getGenericString("PURCHASE_PROMPT_BODY_TEN_MITHRIL");
        title = Localizer.getGenericString("PURCHASE_PROMPT_TITLE_MITHRIL");
        break;
     default:
        // Any action outside the nine listed returns without showing a popup.
        return;
     }

     if(body != null) {
        ChoicePopup prompt = new ChoicePopup(this.screen.game, title, this.screen.skin, "popup_info", body);
        // The callback receives the prompt itself so that it can hide the prompt after either
        // answer.
        prompt.setListener(new PurchaseConfirmCallback(this, action, prompt));
        prompt.show(this.screen.game.getStage());
     }

  }
}
