/*
 * Forwards the scrap button's change event to the owning action table, which asks for confirmation
 * first.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class ScrapButtonListener extends ChangeListener {
	final ArtifactActionTable panel;

	ScrapButtonListener(ArtifactActionTable panel) {
		this.panel = panel;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		panel.showScrapConfirm();
	}
}
