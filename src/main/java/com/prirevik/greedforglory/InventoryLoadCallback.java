package com.prirevik.greedforglory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.acra.ACRA;

import com.a.a.b.l;
import com.a.a.b.n;

/**
 * Called once the billing helper finishes setup; on success it starts the inventory query that
 * InventoryQueryCallback answers.
 */
class InventoryLoadCallback implements l {
	final PurchaseManager owner;

	InventoryLoadCallback(PurchaseManager purchaseManager) {
		this.owner = purchaseManager;
	}

	@Override
	public void a(n result) {
		if(result.b()) {
			try {
				// Subscription SKUs go first, then in-app SKUs; both arrays must be non-null or
				// the null pointer is reported below.
				List<String> skus = new ArrayList<String>();
				Collections.addAll(skus, this.owner.subscriptionSkus);
				Collections.addAll(skus, this.owner.inAppSkus);
				this.owner.billingHelper.a(true, skus, this.owner.queryExtras);
			} catch(NullPointerException e) {
				ACRA.getErrorReporter().a(e);
			}
			// Set after the query is started or its failure reported, so it marks setup success,
			// not a finished inventory.
			this.owner.inventoryLoaded = true;
		}

	}
}
