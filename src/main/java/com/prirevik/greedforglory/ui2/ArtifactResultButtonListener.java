/*
 * Closes its ArtifactResultPopup when the close button changes; it takes no other action.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

/**
 * Changelistener for the popup button
 */
class ArtifactResultButtonListener extends ChangeListener
{
	final ArtifactResultPopup owner;
    
    ArtifactResultButtonListener(ArtifactResultPopup owner)
    {
    	this.owner = owner;
    }

	@Override
	public void changed(ChangeEvent event, Actor actor) 
	{
		this.owner.hide();
	}
}
