/*
 * Stand-in for the in-app billing helper (com.billing.helper.util, the IabHelper utility classes;
 * com.a.a.b.* in the first commit is the same helper under obfuscated names), which is not served.
 * Called when a purchase flow finished.
 */
package com.billing.helper.util;

public interface PurchaseFinishedListener {
    void onIabPurchaseFinished(BillingResult result, Purchase purchase);
}
