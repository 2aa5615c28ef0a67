package com.prirevik.greedforglory;

import java.util.Iterator;

import com.a.a.b.m;
import com.a.a.b.n;
import com.a.a.b.o;
import com.a.a.b.p;
import com.a.a.b.q;
import com.prirevik.greedforglory.message.IAPVerificationRequest;

/**
 * Rebuilds the SKU list from the returned inventory and re-sends every owned but unconsumed
 * purchase for verification.
 */
class InventoryQueryCallback implements m {
	final PurchaseManager owner;

	InventoryQueryCallback(PurchaseManager purchaseManager) {
		this.owner = purchaseManager;
	}

	@Override
	public void a(n result, o inventory) {
		if(result.b()) {
			// Cleared first so repeated queries do not duplicate entries.
			this.owner.skuList.clear();
			Iterator iterator = inventory.b().iterator();

			while(iterator.hasNext()) {
				q details = (q)iterator.next();
				this.owner.skuList.add(details);
				if(inventory.b(details.a())) {
					// Counts owned SKUs; this count is added to, not reset, here.
					++this.owner.purchaseCount;
				}
			}

			iterator = inventory.b().iterator();

			while(iterator.hasNext()) {
				q details = (q)iterator.next();
				if(inventory.b(details.a())) {
					p purchase = inventory.a(details.a());
					IAPVerificationRequest request = new IAPVerificationRequest();
					request.signature = purchase.e();
					request.signedData = purchase.d();
					request.productID = purchase.a();
					// Marks these as purchases left over from an earlier session rather than a
					// fresh flow.
					request.entryPoint = "uncompleted";
					String lastPurchaseId = this.owner.context.getSharedPreferences("cbPrefs", 0).getString("lastPurchaseID", (String)null);
					// The last purchase id may never have been saved; an empty string is sent
					// then.
					if(lastPurchaseId == null) {
						lastPurchaseId = "";
					}

					request.purchaseID = lastPurchaseId;
					request.success = true;
					this.owner.pendingSkus.add(purchase.a());
					this.owner.messageSink.send(request);
				}
			}
		}

	}
}
