/*
 * Billing listener for a batch consume. For each purchase whose result succeeded, it removes the
 * SKU from the manager's owned set and sends the listener an IAPCompletePurchase with the
 * purchase's original JSON. Failed entries are skipped.
 */
package com.prirevik.greedforglory;

import com.billing.helper.util.BillingResult;
import com.billing.helper.util.ConsumeMultiFinishedListener;
import com.billing.helper.util.Purchase;
import com.prirevik.greedforglory.message.IAPCompletePurchase;

import java.util.List;

class ConsumeMultipleCallback implements ConsumeMultiFinishedListener {
	final PurchaseManager owner;

	ConsumeMultipleCallback(PurchaseManager purchaseManager) {
		this.owner = purchaseManager;
	}

	@Override
	public void onConsumeMultiFinished(List<Purchase> purchases, List<BillingResult> results) {
		// Purchases and results are paired by index, so both lists must have the same order and at
		// least the same length.
		for(int index = 0; index < purchases.size(); ++index) {
			Purchase purchase = (Purchase)purchases.get(index);
			if(((BillingResult)results.get(index)).isSuccess()) {
				this.owner.ownedProductIds.remove(purchase.getSku());
				IAPCompletePurchase complete = new IAPCompletePurchase();
				complete.purchaseData = purchase.getOriginalJson();
				this.owner.listener.send(complete);
			}
		}

	}
}
