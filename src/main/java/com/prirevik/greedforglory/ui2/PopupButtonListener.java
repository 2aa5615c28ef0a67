/*
 * On each change, passes the owning LabeledImageButton itself to its callback's onResult, so one
 * callback can tell buttons apart; a null callback means nothing happens.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class PopupButtonListener extends ChangeListener
{
    final LabeledImageButton owner;
    
    PopupButtonListener(final LabeledImageButton owner) {
        this.owner = owner;
    }
    
    @Override
    public void changed(final ChangeEvent event, final Actor actor) {
        if (this.owner.callback != null) {
            this.owner.callback.onResult(this.owner);
        }
    }
}
