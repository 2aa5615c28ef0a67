/*
 * When the button changes, passes a confirming choice of true to the owning ConfirmMessagePopup's
 * listener, and does nothing if that listener is null.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class ConfirmClickListener extends ChangeListener
{
    final ConfirmMessagePopup owner;
    
    ConfirmClickListener(final ConfirmMessagePopup owner) {
        this.owner = owner;
    }
    
    @Override
    public void changed(final ChangeEvent event, final Actor actor) {
        if (this.owner.listener != null) {
            this.owner.listener.onChoice(true);
        }
    }
}
