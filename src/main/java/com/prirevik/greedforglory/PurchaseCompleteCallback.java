package com.prirevik.greedforglory;

import com.a.a.b.k;
import com.a.a.b.n;
import com.a.a.b.p;
import com.prirevik.greedforglory.message.IAPVerificationRequest;

/**
 * Reports the result of a purchase flow to the server, marking it successful or not, with the
 * current entry point and purchase id.
 */
class PurchaseCompleteCallback implements k {
	final PurchaseManager owner;

	PurchaseCompleteCallback(PurchaseManager purchaseManager) {
		this.owner = purchaseManager;
	}

	@Override
	public void a(n result, p purchase) {
		if(result.b()) {
			IAPVerificationRequest request = new IAPVerificationRequest();
			request.signature = purchase.e();
			request.signedData = purchase.d();
			request.productID = purchase.a();
			request.entryPoint = this.owner.entryPoint;
			request.purchaseID = this.owner.purchaseId;
			request.success = true;
			// The SKU stays pending until a consume callback removes it.
			this.owner.pendingSkus.add(purchase.a());
			this.owner.messageSink.send(request);
		} else {
			// A failed flow sends no product data, only the entry point, purchase id and success =
			// false.
			IAPVerificationRequest failedRequest = new IAPVerificationRequest();
			failedRequest.entryPoint = this.owner.entryPoint;
			failedRequest.purchaseID = this.owner.purchaseId;
			failedRequest.success = false;
			this.owner.messageSink.send(failedRequest);
		}

	}
}
