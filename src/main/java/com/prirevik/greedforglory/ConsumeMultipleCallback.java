package com.prirevik.greedforglory;

import com.a.a.b.j;
import com.a.a.b.n;
import com.a.a.b.p;
import com.prirevik.greedforglory.message.IAPCompletePurchase;

import java.util.List;

/**
 * Batch form of ConsumeCallback; results line up with purchases by index and each success is
 * handled on its own.
 */
class ConsumeMultipleCallback implements j {
	final PurchaseManager owner;

	ConsumeMultipleCallback(PurchaseManager purchaseManager) {
		this.owner = purchaseManager;
	}

	@Override
	public void a(List<p> purchases, List<n> results) {
		for(int index = 0; index < purchases.size(); ++index) {
			p purchase = (p)purchases.get(index);
			// A failed consume leaves that SKU pending for a later retry.
			if(((n)results.get(index)).b()) {
				this.owner.pendingSkus.remove(purchase.a());
				IAPCompletePurchase complete = new IAPCompletePurchase();
				complete.purchaseData = purchase.d();
				this.owner.messageSink.send(complete);
			}
		}

	}
}
