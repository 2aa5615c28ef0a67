/*
 * Billing listener for a single consume. On success it removes the product's SKU from the
 * manager's owned set and sends the listener an IAPCompletePurchase that holds the purchase's
 * original JSON. A failed consume changes nothing and sends nothing.
 */
package com.prirevik.greedforglory;

import com.billing.helper.util.BillingResult;
import com.billing.helper.util.ConsumeFinishedListener;
import com.billing.helper.util.Purchase;
import com.prirevik.greedforglory.message.IAPCompletePurchase;

class ConsumeCallback implements ConsumeFinishedListener {
	final PurchaseManager owner;

	ConsumeCallback(PurchaseManager purchaseManager) {
		this.owner = purchaseManager;
	}

	@Override
	public void onConsumeFinished(Purchase purchase, BillingResult result) {
		if(result.isSuccess()) {
			this.owner.ownedProductIds.remove(purchase.getSku());
			IAPCompletePurchase complete = new IAPCompletePurchase();
			complete.purchaseData = purchase.getOriginalJson();
			this.owner.listener.send(complete);
		}

	}
}
