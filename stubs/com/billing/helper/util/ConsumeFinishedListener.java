/*
 * Stand-in for the in-app billing helper (com.billing.helper.util, the IabHelper utility classes;
 * com.a.a.b.* in the first commit is the same helper under obfuscated names), which is not served.
 * Called when one purchase was consumed.
 */
package com.billing.helper.util;

public interface ConsumeFinishedListener {
    void onConsumeFinished(Purchase purchase, BillingResult result);
}
