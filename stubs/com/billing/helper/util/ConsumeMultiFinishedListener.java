/*
 * Stand-in for the in-app billing helper (com.billing.helper.util, the IabHelper utility classes;
 * com.a.a.b.* in the first commit is the same helper under obfuscated names), which is not served.
 * Called when a batch of purchases was consumed (results line up with purchases by index).
 */
package com.billing.helper.util;

public interface ConsumeMultiFinishedListener {
    void onConsumeMultiFinished(java.util.List<Purchase> purchases, java.util.List<BillingResult> results);
}
