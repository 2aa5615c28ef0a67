/*
 * Handles the answer to the scrap confirmation popup; only a confirmed choice tells the listener
 * to scrap the artifact.
 */
package com.prirevik.greedforglory.ui2;

class ScrapConfirmListener implements ChoiceListener {
	final ChoicePopup popup;
	final ArtifactActionTable panel;

	ScrapConfirmListener(ArtifactActionTable panel, ChoicePopup popup) {
		this.panel = panel;
		this.popup = popup;
	}

	@Override
	public void onChoice(boolean confirm) {
		if (confirm) {
			panel.listener.onScrap(panel.artifact);
		}
		// The popup is hidden whatever the answer.
		popup.hide();
	}
	
}
