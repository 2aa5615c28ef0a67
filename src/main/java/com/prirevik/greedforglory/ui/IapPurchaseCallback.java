/*
 * Handles a subscription tap from a building popup. When the shop config is missing or disabled,
 * the popup's VIP purchase page is opened. Otherwise a product already in the owned set shows an
 * in-progress error, and any other product is recorded. A result of -2 from recordPurchase shows a
 * service-down error, a result of -3 opens the VIP page, and any other result needs no further
 * action here.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.store.ShopConfig;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.ui2.ErrorPopup;
import com.prirevik.greedforglory.ui2.SubscriptionCard;
import com.prirevik.greedforglory.ui2.SubscriptionListener;

import java.util.Set;

class IapPurchaseCallback implements SubscriptionListener {
  final BuildingPopup screen;

  IapPurchaseCallback(BuildingPopup screen) {
     this.screen = screen;
  }

  @Override
  public void onSubscriptionTapped(String productId, String receipt, SubscriptionCard card, String extraData) {
     ShopConfig shopConfig = this.screen.game.getAppConfig();
     if(shopConfig != null) {
        if(shopConfig.isEnabled()) {
           Set<String> ownedProducts = shopConfig.getOwnedProducts();
           // An owned product is reported and never recorded again, so a repeated tap cannot
           // record the same product twice.
           if(ownedProducts != null && ownedProducts.contains(productId)) {
              ErrorPopup.showPersistent(Localizer.getGenericString("IAP_ERROR_PURCHASE_IN_PROGRESS"), false);
           } else {
              // recordPurchase is called only when the config exists, is enabled and does not
              // already list the product.
              int result = shopConfig.recordPurchase(productId, receipt, extraData);
              if(result == -2) {
                 ErrorPopup.showPersistent(Localizer.getGenericString("IAP_ERROR_SERVICE_DOWN"), false);
              } else if(result == -3) {
                 this.screen.openVipPurchasePage();
              }
           }
        } else {
           this.screen.openVipPurchasePage();
        }
     } else {
        this.screen.openVipPurchasePage();
     }

  }
}
