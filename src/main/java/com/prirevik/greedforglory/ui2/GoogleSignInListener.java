/*
 * Keeps the achievements dialog's Google button and info text in step with sign-in: a successful
 * result shows the signed-in state with its text, and onDone shows the signed-out state, so
 * whichever runs last decides what is shown.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.ResultCallback;
import com.prirevik.greedforglory.terrain.Localizer;

class GoogleSignInListener implements ResultCallback {
    final AchievementsDialog dialog;

    GoogleSignInListener(AchievementsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean success) {
        // A failed result changes nothing.
        if (success) {
            // Without a Google button both callbacks do nothing; when one exists, the info label
            // is updated along with it.
            if (dialog.googleButton != null) {
                dialog.googleButton.showSignedIn();
                dialog.googleInfoLabel.setText(Localizer.getGenericString("GOOGLE_SIGN_IN_MORE"));
            }
        }
    }

    @Override
    public void onDone() {
        if (dialog.googleButton != null) {
            dialog.googleButton.showSignedOut();
            dialog.googleInfoLabel.setText(Localizer.getGenericString("GOOGLE_SIGN_IN_INFO"));
        }
    }
}
