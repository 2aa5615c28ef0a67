/*
 * Unchecks the owning panel's train button when the wake-up popup is closed.
 */
package com.prirevik.greedforglory.ui2;

class WakeCancelListener implements PopupCloseCallback {
   final TrainClickListener parent;

   WakeCancelListener(TrainClickListener parent) {
      this.parent = parent;
   }

   @Override
   public void onDismiss() {
      this.parent.owner.trainButton.setChecked(false);
   }
}
