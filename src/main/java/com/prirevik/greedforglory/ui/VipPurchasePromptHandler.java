/*
 * Wraps another subscription listener so that each tap first shows a VIP purchase confirmation
 * popup. The tap's product id, receipt, card and extra data are stored in a
 * VipPurchaseConfirmCallback. Only when the player accepts do they reach the wrapped callback.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.ui2.SubscriptionCard;
import com.prirevik.greedforglory.ui2.SubscriptionListener;
import com.prirevik.greedforglory.ui2.TwoButtonPopup;

class VipPurchasePromptHandler implements SubscriptionListener {
  final SubscriptionListener callback;
  final BuildingPopup screen;

  VipPurchasePromptHandler(BuildingPopup screen, SubscriptionListener callback) {
     this.screen = screen;
     this.callback = callback;
  }

  @Override
  public void onSubscriptionTapped(String productId, String receipt, SubscriptionCard card, String extraData) {
     // Every tap builds a new popup from localized title, info and button strings using the
     // popup_info style.
     TwoButtonPopup popup = new TwoButtonPopup(this.screen.game, Localizer.getGenericString("IOS_VIP_PURCHASE_TITLE"), Localizer.getGenericString("IOS_VIP_PURCHASE_INFO"), Localizer.getGenericString("IOS_VIP_PURCHASE_BUTTON"), this.screen.skin, "popup_info");
     popup.setListener(new VipPurchaseConfirmCallback(this, productId, receipt, card, extraData));
     popup.show(this.screen.game.getStage());
  }
}
