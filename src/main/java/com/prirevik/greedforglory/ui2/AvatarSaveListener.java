/*
 * Reports a save choice: when the save button fires a change event, passes true to the owning
 * prompt's callback, and skips the call when no callback is set.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class AvatarSaveListener extends ChangeListener {
    AvatarSaveListener(AvatarSavePrompt owner) { super(); this.owner = owner; } final AvatarSavePrompt owner;

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if (this.owner.callback != null) {
            this.owner.callback.onResult(true);
        }
    }
}
