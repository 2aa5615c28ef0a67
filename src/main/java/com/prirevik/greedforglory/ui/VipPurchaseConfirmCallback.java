/*
 * Holds one subscription tap's arguments until the player answers a confirmation popup. Accepting
 * replays the stored arguments unchanged into the wrapped listener, and declining does nothing.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.ui2.PopupListener;
import com.prirevik.greedforglory.ui2.SubscriptionCard;

class VipPurchaseConfirmCallback implements PopupListener {
  final VipPurchasePromptHandler owner;
  final String productId;
  final String receipt;
  final SubscriptionCard purchaseParams;
  final String extraData;

  VipPurchaseConfirmCallback(VipPurchasePromptHandler owner, String productId, String receipt, SubscriptionCard purchaseParams, String extraData) {
     this.owner = owner;
     this.productId = productId;
     this.receipt = receipt;
     this.purchaseParams = purchaseParams;
     this.extraData = extraData;
  }

  @Override
  public void onDecline() {}

  @Override
  public void onAccept() {
     // Forwards through the handler's callback, not back into the handler itself, so the
     // confirmation popup is not shown a second time.
     this.owner.callback.onSubscriptionTapped(this.productId, this.receipt, this.purchaseParams, this.extraData);
  }
}
