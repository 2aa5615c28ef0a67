/*
 * Reports a discard choice: when the discard button fires a change event, passes false to the
 * owning prompt's callback, and skips the call when no callback is set.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class AvatarDiscardListener extends ChangeListener {
    AvatarDiscardListener(AvatarSavePrompt owner) { super(); this.owner = owner; } final AvatarSavePrompt owner;

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if (this.owner.callback != null) {
            this.owner.callback.onResult(false);
        }
    }
}
