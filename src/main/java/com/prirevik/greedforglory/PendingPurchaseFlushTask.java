/*
 * Runnable that settles verified purchases. For each verified response, it rebuilds a Purchase
 * from the response data and reports it to analytics in USD. It then clears the verified list,
 * resets pendingVerifications to zero and consumes the collected purchases as one batch, which
 * consumeMultipleCallback finishes.
 */
package com.prirevik.greedforglory;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

import com.billing.helper.util.Purchase;
import com.prirevik.greedforglory.message.IAPVerificationResponse;

class PendingPurchaseFlushTask implements Runnable {
	final PurchaseManager owner;

	PendingPurchaseFlushTask(PurchaseManager purchaseManager) {
		this.owner = purchaseManager;
	}

	@Override
	public void run() {
		List<Purchase> purchases = new ArrayList<Purchase>();

		try {
			Iterator iterator = this.owner.verifiedPurchases.iterator();

			while(iterator.hasNext()) {
				IAPVerificationResponse response = (IAPVerificationResponse)iterator.next();
				if(response.verified) {
					Purchase purchase = new Purchase(response.purchaseData, "");
					purchases.add(purchase);
					// The price is read from the prices map by SKU with "$" removed; for example,
					// "$4.99" is parsed as 4.99.
					this.owner.callback.trackPurchase("purchase", purchase.getQuantity(), Double.parseDouble(((String)this.owner.prices.get(purchase.getSku())).replace("$", "")), "USD");
				}
			}

			this.owner.verifiedPurchases.clear();
			this.owner.pendingVerifications = 0;
			this.owner.billingClient.consumeAsync(purchases, this.owner.consumeMultipleCallback);
		} catch(JSONException e) {
			Log.e(PurchaseManager.TAG, "Error in JSON", e);
		}

	}
}
