/*
 * Declares the store's product catalog and purchase hooks. bundleIds pairs with bundlePrices by
 * index, so diamonds3 at index 4 is priced 2500. vipIds pairs with vipDays the same way, so vip_90
 * maps to 90. Keep each pair the same length and order.
 */
package com.prirevik.greedforglory.store;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.greedforglory.network.ConnectionManager;

import java.util.List;
import java.util.Set;

public interface ShopConfig {
    String[] bundleIds = new String[]{"starter_bundle", "otpbundle1_7", "diamonds1", "diamonds2", "diamonds3", "diamonds4", "diamonds5"};
    int[] bundlePrices = new int[]{1200, 300, 500, 1200, 2500, 6500, 14000};
    String[] vipIds = new String[]{"vip_30", "vip_90", "vip_180"};
    int[] vipDays = new int[]{30, 90, 180};

    String getCurrency();

    int getPrice(String productId);

    String getProductName(String productId);

    int recordPurchase(String productId, String orderId, String receipt);

    void setListener(GruntMessage data);

    boolean isEnabled();

    List<String> getProductIds();

    List<String> getVipIds();

    Set<String> getOwnedProducts();

    void setPurchaseHandler(ConnectionManager connection);
}
