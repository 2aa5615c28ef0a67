/*
 * Billing setup listener. Once setup succeeds, it queries the inventory, with details, for the
 * subscription ids followed by the product ids. The results go to the manager's queryCallback, and
 * billing is then marked as available.
 */
package com.prirevik.greedforglory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.acra.ACRA;

import com.billing.helper.util.BillingResult;
import com.billing.helper.util.SetupFinishedListener;

class InventoryLoadCallback implements SetupFinishedListener {
	final PurchaseManager owner;

	InventoryLoadCallback(PurchaseManager purchaseManager) {
		this.owner = purchaseManager;
	}

	@Override
	public void onIabSetupFinished(BillingResult result) {
		if(result.isSuccess()) {
			try {
				List<String> skus = new ArrayList<String>();
				Collections.addAll(skus, this.owner.subscriptionIds);
				Collections.addAll(skus, this.owner.productIds);
				this.owner.billingClient.queryInventoryAsync(true, skus, this.owner.queryCallback);
			} catch(NullPointerException e) {
				// A NullPointerException, such as one from a null id array passed to
				// Collections.addAll, is reported silently to ACRA instead of being thrown.
				ACRA.getErrorReporter().handleSilentException(e);
			}
			// This sits outside the try, so billing is marked available even when the query threw.
			this.owner.available = true;
		}

	}
}
