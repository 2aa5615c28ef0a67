/*
 * Stand-in for the in-app billing helper (com.billing.helper.util, the IabHelper utility classes;
 * com.a.a.b.* in the first commit is the same helper under obfuscated names), which is not served.
 * Called when an inventory query finished.
 */
package com.billing.helper.util;

public interface QueryFinishedListener {
    void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
