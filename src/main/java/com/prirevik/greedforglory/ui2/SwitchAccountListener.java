/*
 * Starts the account switch when its button changes; passing null makes switchAccount fetch the
 * social user id first when logged in.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class SwitchAccountListener extends ChangeListener
{
    final OptionsWindow owner;

    SwitchAccountListener( OptionsWindow owner )
    {
        this.owner = owner;
    }

    @Override
    public void changed( ChangeEvent event, Actor actor )
    {
        this.owner.switchAccount( (String)null );
    }
}
