/*
 * Handles the view button of the artifact-found popup. It hides the popup, then pushes a screen
 * chosen by the ARTIFACT_INFO_SEEN preference, which AboutArtifactsPopup.show() sets.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.ArtifactData;
import com.prirevik.greedforglory.terrain.PlayerFlag;
import com.prirevik.greedforglory.ui.ArtifactListScreen;
import com.prirevik.greedforglory.ui.GreatHallScreen;

/**
 * Changelistener for the popup button
 */
class ArtifactInfoButtonListener extends ChangeListener
{
	final ArtifactInfoPopup owner;
    final MainGame game;
    final ArtifactData artifact;
    
    ArtifactInfoButtonListener(ArtifactInfoPopup owner, MainGame game, ArtifactData artifact)
    {
    	this.owner = owner;
        this.game = game;
        this.artifact = artifact;
    }

	@Override
	public void changed(ChangeEvent event, Actor actor) 
	{
		this.owner.hide();
		Preferences prefs = Gdx.app.getPreferences("cbPrefs");

        // The flag defaults to false when it was never stored. Once set, the player goes straight
        // to the artifact list, opened at the found artifact's type and id; before that, the Great
        // Hall screen is opened instead.
        if (prefs.getBoolean(PlayerFlag.ARTIFACT_INFO_SEEN.name(), false))
        {
        	this.game.pushScreen(new ArtifactListScreen(this.game, artifact.type, artifact.artifactId.longValue()), true);
        }
        else
        {
        	this.game.pushScreen(new GreatHallScreen(this.game), true);
        }
	}
}
