/*
 * Opens the friends screen when a Facebook manager exists and reports a login, and otherwise opens
 * the connect screen. Either screen is built new on each click and pushed with the flag true.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class OpenMenuListener extends ChangeListener {
    OpenMenuListener(VisitVillageScreen owner) { this.owner = owner;}
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The null check comes first so a missing manager leads to the connect screen rather than
        // a null dereference.
        if (this.owner.game.getFacebookManager() != null
                && this.owner.game.getFacebookManager().isLoggedIn()) {
            this.owner.game.pushScreen(new FacebookFriendsScreen(this.owner.game)
                    , true);
        } else {
            this.owner.game.pushScreen(new FacebookConnectScreen(this.owner.game)
                    , true);
        }
    }

    final VisitVillageScreen owner;
}
