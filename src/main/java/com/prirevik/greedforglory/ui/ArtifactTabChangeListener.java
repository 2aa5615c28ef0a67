/*
 * Turns a change event on a tab actor into an ArtifactAction and passes it to the owning screen's
 * helper. The helper field is read on every event rather than kept here, so a helper that is set
 * or cleared later applies from the next tap.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

/**
 * Maps the tapped tab's actor name back to an ArtifactAction and forwards it to the screen helper,
 * if there is one.
 */
class ArtifactTabChangeListener extends ChangeListener {
    /** The screen that owns this listener. */
    private final ArtifactTabScreen owner;

    /** Constructor. */
    ArtifactTabChangeListener(final ArtifactTabScreen owner) {
        this.owner = owner;
    }

    @Override
    public void changed(final ChangeEvent event, final Actor actor) {
        // Enum.valueOf throws if the name is not an exact constant name, so tab actors must be
        // named with ArtifactAction names.
        ArtifactAction nexTab = Enum.valueOf(ArtifactAction.class, actor.getName());
        // When helper is null the tap is dropped. The name lookup above still runs, though, and
        // can throw before this check is reached.
        if (owner.helper != null) {
            owner.helper.onTabSelected(nexTab);
        }
    }
}
