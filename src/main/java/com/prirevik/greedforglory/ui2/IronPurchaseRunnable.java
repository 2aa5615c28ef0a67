/*
 * Deferred follow-up to an iron purchase: it rebuilds the retrain dialog's rows from city data and
 * hides the dialog when none remain.
 */
package com.prirevik.greedforglory.ui2;

class IronPurchaseRunnable implements Runnable {
    final IronPurchaseListener parent;

    IronPurchaseRunnable(IronPurchaseListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.dialog.refresh(null);
        if (parent.parent.dialog.rows.isEmpty()) {
            parent.parent.dialog.hide();
        }
    }
}
