/*
 * Stand-in for the in-app billing helper (com.billing.helper.util, the IabHelper utility classes;
 * com.a.a.b.* in the first commit is the same helper under obfuscated names), which is not served.
 * There is no store behind it: setup succeeds, queries return the purchases this helper holds, a
 * purchase flow is answered unpaid, and consuming removes a held purchase. Only a test's own call
 * to addOwnedPurchase puts a purchase here.
 */
package com.billing.helper.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class BillingHelper {
    private final Context context;
    private final Inventory owned = new Inventory();
    private final List<String> requestedSkus = new ArrayList<String>();
    private boolean setupDone;
    private boolean disposed;
    private boolean asyncInProgress;

    public BillingHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void startSetup(SetupFinishedListener listener) {
        checkNotDisposed();
        if (setupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        setupDone = true;
        listener.onIabSetupFinished(new BillingResult(BillingResult.BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public boolean isBusy() {
        return asyncInProgress;
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryFinishedListener listener) {
        checkSetupDone("queryInventory");
        // Unlike IabHelper, which throws when another async operation is already in progress, this
        // never checks that.
        asyncInProgress = true;
        // querySkuDetails and moreSkus are ignored, so the inventory never has SKU details;
        // IabHelper fetches them when asked.
        Inventory inventory = new Inventory();
        inventory.purchaseMap.putAll(owned.purchaseMap);
        asyncInProgress = false;
        // The listener runs at once on the caller's thread; IabHelper queries on a background
        // thread and posts the result back through a Handler.
        listener.onQueryInventoryFinished(new BillingResult(BillingResult.BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
    }

    /** Answers unpaid: no store takes a payment here. */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, PurchaseFinishedListener listener) {
        checkSetupDone("launchPurchaseFlow");
        requestedSkus.add(sku);
        listener.onIabPurchaseFinished(new BillingResult(BillingResult.BILLING_RESPONSE_RESULT_ERROR,
                "Purchase not paid: " + sku), null);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // This is always false; IabHelper returns true for its own request code after handling the
        // result.
        return false;
    }

    public void consumeAsync(List<Purchase> purchases, ConsumeMultiFinishedListener listener) {
        checkSetupDone("consume");
        asyncInProgress = true;
        List<BillingResult> results = new ArrayList<BillingResult>();
        for (Purchase p : purchases) {
            if (owned.purchaseMap.remove(p.getSku()) != null) {
                results.add(new BillingResult(BillingResult.BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + p.getSku()));
            } else {
                results.add(new BillingResult(BillingResult.BILLING_RESPONSE_RESULT_ERROR, "Item not owned: " + p.getSku()));
            }
        }
        asyncInProgress = false;
        listener.onConsumeMultiFinished(purchases, results);
    }

    /** The SKUs purchase flows were launched for, in order. */
    public List<String> getRequestedSkus() {
        return new ArrayList<String>(requestedSkus);
    }

    /** For a test's own call only: the store holds this purchase as owned. */
    public void addOwnedPurchase(Purchase purchase) {
        owned.purchaseMap.put(purchase.getSku(), purchase);
    }

    public void dispose() {
        setupDone = false;
        disposed = true;
    }

    private void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    private void checkSetupDone(String operation) {
        checkNotDisposed();
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }
}
