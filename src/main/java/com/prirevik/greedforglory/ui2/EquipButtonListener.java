package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Forwards the equip button's change event to the owning action table's equipArtifact.
 */
class EquipButtonListener extends ChangeListener {
	final ArtifactActionTable panel;

	EquipButtonListener(ArtifactActionTable panel) {
		this.panel = panel;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		panel.equipArtifact();
	}
}
