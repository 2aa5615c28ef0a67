/*
 * On a change event, opens a confirmation popup asking to start research on the panel's selected
 * unit, with the unit's localized name inserted into the prompt. Confirmation is handled by a
 * ResearchConfirmCallback that receives this listener and the popup.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.Localizer;

class UpgradePromptListener extends ChangeListener {
	final ResearchWindow panel;
	final MainGame context;

	UpgradePromptListener(ResearchWindow panel,
			MainGame context) {
		this.panel = panel;
		this.context = context;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		// While the selected unit is still DEFAULT, the click does nothing.
		if (panel.selectedUnit != UnitType.DEFAULT) {
			String promptText = Localizer.getFormattedString("UPGRADE_PROMPT", new Object[]{Localizer.getUnitName(panel.selectedUnit)});
			ConfirmPopup upgradePopup = new ConfirmPopup(context, Localizer.getGenericString("PROMPT_START_RESEARCH"), panel.skin, "popup_info", promptText);
			upgradePopup.setListener(new ResearchConfirmCallback(this, upgradePopup));
			upgradePopup.open(context.getStage());
		}
	}
}
