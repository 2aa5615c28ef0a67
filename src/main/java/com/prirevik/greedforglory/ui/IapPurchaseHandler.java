/*
 * Handles a diamond-card purchase from a building popup, following the same config checks and
 * result codes as the subscription path but falling back to the general purchase page. Bundle
 * products are handled first: the card is removed and the session's purchase count for the product
 * is set to 1. This happens before the config is checked, so it also happens when the config is
 * missing or disabled.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.actions.TreasureActions;
import com.prirevik.greedforglory.store.ShopConfig;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.ui2.BuyCardListener;
import com.prirevik.greedforglory.ui2.DiamondBuyCard;
import com.prirevik.greedforglory.ui2.ErrorPopup;

import java.util.Set;

class IapPurchaseHandler implements BuyCardListener {
  final BuildingPopup screen;

  IapPurchaseHandler(BuildingPopup screen) {
     this.screen = screen;
  }

  @Override
  public void onBuy(String productId, String receipt, DiamondBuyCard card, String extraData) {
     ShopConfig shopConfig = this.screen.game.getAppConfig();
     if(TreasureActions.isBundleProduct(productId)) {
        card.remove();
        // The count is set to exactly 1 rather than incremented; for a bundle this runs even if
        // the record step below fails or is skipped.
        this.screen.game.getGameSession().purchaseCounts.put(productId, 1);
     }

     if(shopConfig != null) {
        if(shopConfig.isEnabled()) {
           Set<String> ownedProducts = shopConfig.getOwnedProducts();
           // A product already in the owned set shows the in-progress error, and recordPurchase is
           // not called for it.
           if(ownedProducts != null && ownedProducts.contains(productId)) {
              ErrorPopup.showPersistent(Localizer.getGenericString("IAP_ERROR_PURCHASE_IN_PROGRESS"), false);
           } else {
              int result = shopConfig.recordPurchase(productId, receipt, extraData);
              // A result of -2 means a service-down error and -3 means a fallback to the purchase
              // page; any other result needs no further action here.
              if(result == -2) {
                 ErrorPopup.showPersistent(Localizer.getGenericString("IAP_ERROR_SERVICE_DOWN"), false);
              } else if(result == -3) {
                 this.screen.openPurchasePage();
              }
           }
        } else {
           this.screen.openPurchasePage();
        }
     } else {
        this.screen.openPurchasePage();
     }

  }
}
