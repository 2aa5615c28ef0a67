/*
 * Adapts the in-app billing helper to the game's ShopConfig interface. The constructor prefixes
 * each bundle and VIP id from ShopConfig to form store product ids. setPurchaseHandler then stores
 * the connection listener, fills fallback price strings and starts the billing helper once.
 * recordPurchase launches a purchase flow and returns a status code; the result comes back through
 * handleActivityResult. Server verification replies arrive through setListener, which collects
 * them until pendingVerifications have come in. The callback fields are built with this manager,
 * and through it they reach its state.
 */
package com.prirevik.greedforglory;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.billing.helper.util.BillingHelper;
import com.billing.helper.util.ConsumeFinishedListener;
import com.billing.helper.util.ConsumeMultiFinishedListener;
import com.billing.helper.util.PurchaseFinishedListener;
import com.billing.helper.util.QueryFinishedListener;
import com.billing.helper.util.SetupFinishedListener;
import com.billing.helper.util.SkuDetails;
import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.greedforglory.network.ConnectionManager;
import com.prirevik.greedforglory.message.IAPVerificationResponse;
import com.prirevik.greedforglory.store.ShopConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.acra.ACRA;

/**
 * Bridge to the Google Play in-app billing helper.
 */
public class PurchaseManager implements ShopConfig {
    static final String TAG = PurchaseManager.class.getName();

    ConnectionManager listener;

    String[] productIds; // bundle ids with the product prefix
    String[] subscriptionIds; // vip ids with the product prefix

    /**
     * Sku and purchase id of the flow in progress, set by recordPurchase.
     */
    String pendingProductId = "";
    String pendingPurchaseId = "";
    boolean available = false;

    List<SkuDetails> inventory = new ArrayList<SkuDetails>();
    Map<String, String> prices = new HashMap<>();
    Set<String> ownedProductIds = new HashSet<>();
    List<IAPVerificationResponse> verifiedPurchases = new ArrayList<>();
    
    Activity activity;
    AnalyticsSink callback;
    private PurchaseFinishedListener purchaseListener = new PurchaseCompleteCallback(this);
    /**
     * Number of verification replies setListener waits for before flushing.
     */
    int pendingVerifications = 0;
    BillingHelper billingClient;
    ConsumeFinishedListener consumeCallback = new ConsumeCallback(this);
    ConsumeMultiFinishedListener consumeMultipleCallback = new ConsumeMultipleCallback(this);
    private SetupFinishedListener setupCallback = new InventoryLoadCallback(this);
    QueryFinishedListener queryCallback = new InventoryQueryCallback(this);


    public PurchaseManager(Activity act, AnalyticsSink callback) {
        this.activity = act;
        this.callback = callback;
        // Each entry is the fixed prefix plus the bundle id at the same index; getPrice relies on
        // this order matching bundlePrices.
        this.productIds = new String[bundleIds.length];
        for(int i = 0; i < bundleIds.length; i++) {
        	this.productIds[i] = "com.citybuilder.android." + bundleIds[i];
        }

        this.subscriptionIds = new String[vipIds.length];
        for(int j = 0; j < vipIds.length; j++) {
            this.subscriptionIds[j] = "com.citybuilder.android." + vipIds[j];
        }
    }

    @Override
    public List<String> getProductIds() {
        return Arrays.asList(this.productIds);
    }

    @Override
    public List<String> getVipIds() {
        return Arrays.asList(this.subscriptionIds);
    }

    @Override
    public String getCurrency() {
        // The same prefix the constructor puts before every id.
        return "com.citybuilder.android.";
    }

    @Override
    public String getProductName(String sku) {
        // Returns a price text: the store price from the loaded inventory if the sku is there,
        // else the fallback map from setPurchaseHandler, else null.
        for(SkuDetails p : inventory) {
            if(p.getSku().equals(sku)) {
                return p.getPrice();
            }
        }

        return prices.get(sku);
    }

    @Override
    public int getPrice(String addonString) {
        // Linear search where the price is bundlePrices at the matching index, so productIds[2]
        // gives bundlePrices[2]; subscription ids and unknown skus give -1.
        for (int i = 0; i < productIds.length; i++) {
            if (addonString.equals(productIds[i])) {
                return bundlePrices[i];
            }
        }
        return -1;
    }

    @Override
    public void setPurchaseHandler(ConnectionManager listener) {
        this.listener = listener;
        // Fallback prices used until the inventory has the sku. This needs at least seven product
        // ids and three subscription ids, or it throws ArrayIndexOutOfBoundsException.
        prices.put(productIds[0], "$9.99");
        prices.put(productIds[1], "$0.99");
        prices.put(productIds[2], "$4.99");
        prices.put(productIds[3], "$9.99");
        prices.put(productIds[4], "$19.99");
        prices.put(productIds[5], "$49.99");
        prices.put(productIds[6], "$99.99");
        prices.put(subscriptionIds[0], "$7.00");
        prices.put(subscriptionIds[1], "$14.00");
        prices.put(subscriptionIds[2], "$21.00");
        
        // Creates and sets up the helper only while none exists; after dispose, a new call builds
        // a fresh one.
        if(billingClient == null) {
        	billingClient = new BillingHelper(activity);
        	billingClient.startSetup(new InventoryLoadCallback(this));
        }
	}

    /**
     * Collects verification responses and flushes them on the UI thread once all pending ones have arrived.
     */
    @Override
    public void setListener(GruntMessage data) {
        if (data instanceof IAPVerificationResponse) {
            IAPVerificationResponse response = (IAPVerificationResponse) data;
            verifiedPurchases.add(response);
            // Flushes once the collected count reaches pendingVerifications; with 0 pending, the
            // first reply flushes at once.
            if (verifiedPurchases.size() >= pendingVerifications) {
                activity.runOnUiThread(new PendingPurchaseFlushTask(this));
            }
        }
    	else {
    		ACRA.getErrorReporter().handleSilentException(new Throwable("GoogleInAppPurchase recieved incorrect verify message type"));
    	}
	}

    @Override
    public Set<String> getOwnedProducts(){
        // Returns the live set rather than a copy, so callers see later changes.
        return ownedProductIds;
    }

    @Override
    public int recordPurchase(String cbId, String sku, String purchaseId) {
        // Return codes are -1 while the helper is busy, -2 if launching threw a
        // NullPointerException (reported to ACRA), and 1 once the flow is launched. billingClient
        // must already exist, so setPurchaseHandler has to run first.
        if (billingClient.isBusy()) {
            return -1;
        }
        pendingProductId = sku;
        pendingPurchaseId = purchaseId;
        // Commits the purchase id synchronously to the cbPrefs preferences under lastPurchaseID
        // before the flow starts.
        SharedPreferences settings = activity.getSharedPreferences("cbPrefs", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("lastPurchaseID", purchaseId);
        editor.commit();
        try {
            // Request code 1; the result returns through handleActivityResult.
            billingClient.launchPurchaseFlow(activity, cbId, 1, purchaseListener);
        } catch (NullPointerException e) {
            ACRA.getErrorReporter().handleSilentException(e);
            return -2;
        }
        return 1;
    }

    @Override
    public boolean isEnabled() {
        return available;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (billingClient != null) {
        	// Returns whether the helper consumed the result; always false before setup or after
        	// dispose.
        	return billingClient.handleActivityResult(requestCode, resultCode, data) ;
        }
        return false;
    }

    /**
     * Disposes the billing helper.
     */
    public void dispose() {
        if (billingClient != null) {
        	billingClient.dispose();
        	// With the field null, handleActivityResult returns false and setPurchaseHandler
        	// creates a new helper.
        	billingClient = null;
        }
    }
}
