package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.ui2.BundlePurchaseListener;
import com.prirevik.greedforglory.ui2.StarterBundlePopup;

/**
 * After a starter bundle purchase, removes the screen's starter bundle button and closes the popup.
 */
class DialogCloseCallback implements BundlePurchaseListener {
   final DialogOpenListener parent;
   final StarterBundlePopup dialog;

   DialogCloseCallback(DialogOpenListener parent, StarterBundlePopup dialog) {
      super();
      this.parent = parent;
      this.dialog = dialog;
   }

   @Override
   public void onPurchase() {
      this.parent.screen.starterBundleButton.remove();
      this.dialog.close();
   }
}
