package com.prirevik.greedforglory.ui2;

/**
 * Handles the answer to the scrap popup. The popup is hidden whether the user confirms or cancels.
 */
class ScrapConfirmListener implements ChoiceListener {
	final ChoicePopup popup;
	final ArtifactDetailTable2 panel;

	ScrapConfirmListener(ArtifactDetailTable2 panel, ChoicePopup popup) {
		this.panel = panel;
		this.popup = popup;
	}

	@Override
	public void onChoice(boolean confirm) {
		if (confirm) {
			// This needs a non-null panel listener, which showScrapConfirm checks before it
			// creates this popup.
			panel.listener.onScrap(panel.artifact);
		}
		popup.hide();
	}
	
}
