/*
 * Handles the sign-out button: it signs out of the social accounts, then fades the button out over
 * half a second.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class SignOutListener extends ChangeListener
{
    final OptionsWindow owner;

    SignOutListener( OptionsWindow owner )
    {
        this.owner = owner;
    }

    @Override
    public void changed( ChangeEvent event, Actor actor )
    {
        // This button is placed in the grid only for Google builds that are already signed in.
        this.owner.mainGame.getSocialAccounts().signOut();
        this.owner.signOutButton.addAction( Actions.fadeOut( 0.5F ) );
    }
}
