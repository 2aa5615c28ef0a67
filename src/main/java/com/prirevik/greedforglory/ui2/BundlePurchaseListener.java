package com.prirevik.greedforglory.ui2;

/**
 * Allows a StarterBundlePopup to communicate with an owner
 *
 */

public interface BundlePurchaseListener {
        /**
         * Called when the purchase request was not refused with -2 or -3.
         */
        void onPurchase();
}
