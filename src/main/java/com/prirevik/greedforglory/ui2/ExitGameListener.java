/*
 * Change listener that shuts the whole application down when the actor it is attached to fires a
 * change event. UpdateGamePopup attaches it to its close button.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class ExitGameListener extends ChangeListener {
    final UpdateGamePopup popup;

    ExitGameListener(UpdateGamePopup popup) {
        this.popup = popup;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Ends the libGDX application itself, not just the popup.
        Gdx.app.exit();
    }
}
