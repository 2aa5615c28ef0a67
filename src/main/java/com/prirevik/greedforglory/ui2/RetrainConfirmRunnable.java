/*
 * Runs on the next render loop after a retrain starts, rebuilding the dialog's rows and hiding it
 * when none remain.
 */
package com.prirevik.greedforglory.ui2;

class RetrainConfirmRunnable implements Runnable {
    final RetrainConfirmListener parent;

    RetrainConfirmRunnable(RetrainConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.dialog.refresh(null);
        if (parent.dialog.rows.isEmpty()) {
            parent.dialog.hide();
        }
    }
}
