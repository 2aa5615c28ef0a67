/*
 * Processes the result of an inventory query. It replaces the manager's inventory list with the
 * returned SKU details. For each SKU that still has a purchase, it sends a verification request
 * with entry point "uncompleted" and records the SKU as owned. It makes two passes so that
 * pendingVerifications is raised by the number of these purchases before any request is sent. A
 * failed query leaves all state untouched.
 */
package com.prirevik.greedforglory;

import java.util.Iterator;

import com.billing.helper.util.BillingResult;
import com.billing.helper.util.Inventory;
import com.billing.helper.util.Purchase;
import com.billing.helper.util.QueryFinishedListener;
import com.billing.helper.util.SkuDetails;
import com.prirevik.greedforglory.message.IAPVerificationRequest;

class InventoryQueryCallback implements QueryFinishedListener {
	final PurchaseManager owner;

	InventoryQueryCallback(PurchaseManager purchaseManager) {
		this.owner = purchaseManager;
	}

	@Override
	public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
		if(result.isSuccess()) {
			// The list is emptied first, so it mirrors only this query's SKU details.
			this.owner.inventory.clear();
			Iterator iterator = inventory.getAllSkuDetails().iterator();

			while(iterator.hasNext()) {
				SkuDetails details = (SkuDetails)iterator.next();
				this.owner.inventory.add(details);
				if(inventory.hasPurchase(details.getSku())) {
					// The counter is raised, not reset, so any count from earlier stays in the
					// total.
					++this.owner.pendingVerifications;
				}
			}

			iterator = inventory.getAllSkuDetails().iterator();

			while(iterator.hasNext()) {
				SkuDetails details = (SkuDetails)iterator.next();
				if(inventory.hasPurchase(details.getSku())) {
					Purchase purchase = inventory.getPurchase(details.getSku());
					IAPVerificationRequest request = new IAPVerificationRequest();
					request.signature = purchase.getSignature();
					request.signedData = purchase.getOriginalJson();
					request.productID = purchase.getSku();
					request.entryPoint = "uncompleted";
					// The last purchase id stored in the "cbPrefs" preferences is used for every
					// request in this pass, or an empty string when none was saved.
					String lastPurchaseId = this.owner.activity.getSharedPreferences("cbPrefs", 0).getString("lastPurchaseID", (String)null);
					if(lastPurchaseId == null) {
						lastPurchaseId = "";
					}

					request.purchaseID = lastPurchaseId;
					request.success = true;
					this.owner.ownedProductIds.add(purchase.getSku());
					this.owner.listener.send(request);
				}
			}
		}

	}
}
