/*
 * Runs the answer of a ConfirmPopup. On yes it takes the unit and player state from the parent's
 * panel and the research and city state from the parent's context, then updates the panel.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.game.actions.ResearchUtil;

/**
 * Answer handler for the start-research confirmation popup.
 */
class ResearchConfirmCallback implements ChoiceListener {
	final UpgradePromptListener parent;
	final ConfirmPopup popup;
	
	ResearchConfirmCallback(UpgradePromptListener parent, ConfirmPopup popup) {
		this.parent = parent;
		this.popup = popup;
	}
	
	@Override
	public void onChoice(boolean yes) {
		if (yes) {
			// The unit is read from the panel when the player answers, not when the popup opened.
			ResearchUtil.startResearch(parent.panel.selectedUnit, parent.panel.playerState, parent.context.getMainScreen().getResearchState(), parent.context.getCityState());
			// The refresh follows startResearch, so the panel shows the research just begun before
			// its details view is cancelled.
			parent.panel.refreshState();
			parent.panel.cancelUpgradeDetails();
			popup.close();
		} else {
			// On "no" nothing changes except closing the popup.
			popup.close();
		}
	}
}
