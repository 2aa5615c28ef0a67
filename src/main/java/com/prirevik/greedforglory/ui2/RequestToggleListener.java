/*
 * Turns check-state changes of a troop request's button into select or deselect calls on the
 * owning widget's RequestListener.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class RequestToggleListener extends ChangeListener
{

    final TroopRequestWidget owner;


    RequestToggleListener( TroopRequestWidget owner )
    {
        super();
        this.owner = owner;
    }

    @Override
    public void changed( ChangeEvent event, Actor actor )
    {
        // The actor is cast to Button, so this listener must only be attached to a Button. The
        // check state is read after it has changed.
        if ( !( (Button)actor ).isChecked() )
        {
            // owner.listener is used without a null check, so setListener must run before the
            // button can be toggled.
            this.owner.listener.onRequestDeselected( this.owner );
        }
        else
        {
            this.owner.listener.onRequestSelected( this.owner );
        }
    }

}
