/*
 * Forwards change events from a BuildingOverlay's notification actor to that overlay's callback,
 * read when each event fires; a null callback does nothing.
 */
package com.prirevik.greedforglory.anim;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class CallbackListener extends ChangeListener {

    final BuildingOverlay owner;

    CallbackListener (BuildingOverlay owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void changed (ChangeEvent event, Actor actor) {
        if (owner.callback != null) {
            owner.callback.run();
        }
    }
}
