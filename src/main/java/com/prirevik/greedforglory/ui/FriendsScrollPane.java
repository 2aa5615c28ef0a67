/*
 * Scroll pane for the Facebook friends grid that hides the screen's UserInfoPopup whenever a
 * vertical scroll moves the content.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

class FriendsScrollPane extends ScrollPane {
    final FacebookFriendsScreen screen;

    FriendsScrollPane(FacebookFriendsScreen facebookFriendsScreen, Actor actor) {
        super(actor);
        this.screen = facebookFriendsScreen;
    }

    @Override
    protected void scrollY(float pixelsY) {
        super.scrollY(pixelsY);
        // hide the friend popup while scrolling
        if (pixelsY != 0.0f) {
            this.screen.loadingSpinner.setVisible(false);
        }
    }
}
