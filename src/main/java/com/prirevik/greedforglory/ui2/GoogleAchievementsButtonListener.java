/*
 * Handles the achievements button: a non-null bridge that reports support gets pause(), otherwise
 * startServices() is called; a null bridge does nothing.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class GoogleAchievementsButtonListener extends ChangeListener {
    final GoogleAchievementsButton owner;

    GoogleAchievementsButtonListener(GoogleAchievementsButton owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if (owner.googleService != null) {
            // Support is checked at click time, not taken from the button's current look.
            if (owner.googleService.isSupported()) {
                owner.googleService.pause();
            } else {
                owner.googleService.startServices();
            }
        }
    }
}
