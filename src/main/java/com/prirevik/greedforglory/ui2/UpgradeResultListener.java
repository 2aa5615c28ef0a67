/*
 * Result callback that closes the upgrade window, then passes the chosen button's target and
 * action to the main screen.
 */
package com.prirevik.greedforglory.ui2;

class UpgradeResultListener implements ResultCallback {
    final UpgradeBuildingWindow window;

    UpgradeResultListener(UpgradeBuildingWindow window) {
        this.window = window;
    }

    @Override
    public void onResult(LabeledImageButton source) {
        // The window closes first; the main screen then handles the action.
        window.close();
        window.game.getMainScreen().onAction(source.getTarget(), source.getAction());
    }
}
