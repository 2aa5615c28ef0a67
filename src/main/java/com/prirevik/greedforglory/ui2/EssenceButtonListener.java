/*
 * Opens an upgrade screen for the action table's current artifact when its button fires.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.ui.ArtifactUpgradeScreen;
import com.prirevik.greedforglory.ui.ArtifactUpgradeScreen2;

class EssenceButtonListener extends ChangeListener {
	final ArtifactActionTable panel;

	EssenceButtonListener(ArtifactActionTable panel) {
		this.panel = panel;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		// The running application listener is taken to be the MainGame, which owns the screen
		// stack.
		MainGame game = (MainGame)Gdx.app.getApplicationListener();
		// Artifacts below level 10 open ArtifactUpgradeScreen2; level 10 and above open
		// ArtifactUpgradeScreen. Either screen is pushed with the flag set to true.
		if (panel.artifact.getLevel() < 10) {
			game.pushScreen(new ArtifactUpgradeScreen2(game, panel.artifact), true);
		} else {
			game.pushScreen(new ArtifactUpgradeScreen(game, panel.artifact), true);
		}
	}
}
