/*
 * Forwards every change event from the button it is attached to into owner.close(), whichever
 * actor fired it.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Closes the owning popup whenever its close button reports a change.
 */
class PopupCloseButtonListener extends ChangeListener
{
    /**
     * The popup that every change closes; it is set once in the constructor.
     */
    final PopupWindow owner;

    PopupCloseButtonListener( PopupWindow owner )
    {
        this.owner = owner;
    }

    @Override
    public void changed( ChangeEvent event, Actor actor )
    {
        this.owner.close();
    }
}
