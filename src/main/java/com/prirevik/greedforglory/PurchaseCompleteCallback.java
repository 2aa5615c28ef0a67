/*
 * Purchase-flow listener that turns the billing result into a verification request for the
 * manager's listener. Both outcomes carry the manager's pending product id as the entry point,
 * along with the pending purchase id. On success it adds the signature, the signed JSON and the
 * SKU, and it marks the SKU as owned. On failure it sends only the two ids, with success set to
 * false.
 */
package com.prirevik.greedforglory;

import com.billing.helper.util.BillingResult;
import com.billing.helper.util.Purchase;
import com.billing.helper.util.PurchaseFinishedListener;
import com.prirevik.greedforglory.message.IAPVerificationRequest;

class PurchaseCompleteCallback implements PurchaseFinishedListener {
	final PurchaseManager owner;

	PurchaseCompleteCallback(PurchaseManager purchaseManager) {
		this.owner = purchaseManager;
	}

	@Override
	public void onIabPurchaseFinished(BillingResult result, Purchase purchase) {
		if(result.isSuccess()) {
			IAPVerificationRequest request = new IAPVerificationRequest();
			request.signature = purchase.getSignature();
			request.signedData = purchase.getOriginalJson();
			request.productID = purchase.getSku();
			request.entryPoint = this.owner.pendingProductId;
			request.purchaseID = this.owner.pendingPurchaseId;
			request.success = true;
			this.owner.ownedProductIds.add(purchase.getSku());
			this.owner.listener.send(request);
		} else {
			IAPVerificationRequest failedRequest = new IAPVerificationRequest();
			failedRequest.entryPoint = this.owner.pendingProductId;
			failedRequest.purchaseID = this.owner.pendingPurchaseId;
			failedRequest.success = false;
			this.owner.listener.send(failedRequest);
		}

	}
}
