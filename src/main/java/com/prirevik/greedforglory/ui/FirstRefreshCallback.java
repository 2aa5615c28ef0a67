/*
 * When its popup closes, marks the buildings dirty, shows the VIP promo, and then sets the
 * screen's loginPopupsPending flag to true, in that order.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.ui2.PopupCloseCallback;

class FirstRefreshCallback implements PopupCloseCallback {
    final GameplayScreen screen;

    FirstRefreshCallback(GameplayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onDismiss() {
        this.screen.markBuildingsDirty();
        this.screen.showVipPromo();
        this.screen.loginPopupsPending = true;
    }
}
