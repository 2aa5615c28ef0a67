package com.prirevik.greedforglory;

import com.a.a.b.i;
import com.a.a.b.n;
import com.a.a.b.p;
import com.prirevik.greedforglory.message.IAPCompletePurchase;

/**
 * Runs after one purchase is consumed; only success removes the SKU from pending and tells the
 * server the purchase is complete.
 */
class ConsumeCallback implements i {
	final PurchaseManager owner;

	ConsumeCallback(PurchaseManager purchaseManager) {
		this.owner = purchaseManager;
	}

	@Override
	public void a(p purchase, n result) {
		if(result.b()) {
			this.owner.pendingSkus.remove(purchase.a());
			IAPCompletePurchase complete = new IAPCompletePurchase();
			complete.purchaseData = purchase.d();
			this.owner.messageSink.send(complete);
		}

	}
}
