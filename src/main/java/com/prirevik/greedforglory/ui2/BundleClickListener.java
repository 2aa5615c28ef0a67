/*
 * Runs the starter bundle purchase when the popup's price button changes. It records the purchase
 * through the shop config and shows a persistent error popup for either of two failure codes.
 * Otherwise it tells the popup's purchase listener, and in every case it hides the clicked button.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Starts the starter bundle purchase
 *
 */
class BundleClickListener extends ChangeListener {
    final StarterBundlePopup outer;
    final String bundleId;

    BundleClickListener(StarterBundlePopup outer, String bundleId) {
        this.outer = outer;
        this.bundleId = bundleId;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        String extraInfo = "starterBundlePrompt";
        String errorMsg = "";
        int result = outer.game.getAppConfig().recordPurchase(bundleId, extraInfo, errorMsg);
        // Any result other than -2 or -3 counts as success and reaches the listener branch.
        if (result == -2) {
            ErrorPopup.showPersistent(UiText.iapErrorServiceDown, false);
        } else if (result == -3) {
            ErrorPopup.showPersistent(UiText.amazonIapUnavailable, false);
        } else {
            if (outer.listener != null) {
                outer.listener.onPurchase();
            }
        }
        actor.setVisible(false);
    }
}
