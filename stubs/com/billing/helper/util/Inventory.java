/*
 * Stand-in for the in-app billing helper (com.billing.helper.util, the IabHelper utility classes;
 * com.a.a.b.* in the first commit is the same helper under obfuscated names), which is not served.
 * The owned purchases and the product details that a query returned.
 */
package com.billing.helper.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class Inventory {
    final Map<String, SkuDetails> skuMap = new LinkedHashMap<String, SkuDetails>();
    final Map<String, Purchase> purchaseMap = new LinkedHashMap<String, Purchase>();

    public Collection<SkuDetails> getAllSkuDetails() {
        return new ArrayList<SkuDetails>(skuMap.values());
    }

    public boolean hasPurchase(String sku) {
        return purchaseMap.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }
}
