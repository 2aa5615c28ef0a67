/*
 * Confirms a diamond purchase by finishing the running research at once, then refreshes the window
 * reached through the FinishNowClickListener and closes the popup.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.game.actions.ResearchUtil;
import com.prirevik.greedforglory.game.actions.TrapManager;

class UpgradeConfirmListener extends ChangeListener {
	final FinishNowClickListener screen;
	final DiamondBuyPopup popup;

	UpgradeConfirmListener(FinishNowClickListener screen, DiamondBuyPopup popup) {
		this.screen = screen;
		this.popup = popup;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		UnitType researching = this.screen.game.getMainScreen().getResearchState().getResearchUnit();
		// A non-null research unit other than DEFAULT is finished as a unit research; every other
		// case, including null, is finished as a trap research.
		if (researching != null && researching != UnitType.DEFAULT) {
			ResearchUtil.finishResearch(this.screen.window.gameState, this.screen.game.getMainScreen().getResearchState(), this.screen.game.getCityState());
		} else {
			TrapManager.finishTrapResearch(this.screen.window.gameState, this.screen.game.getMainScreen().getResearchState(), this.screen.game.getCityState());
		}
		// The refresh comes after finishing, so the window shows the finished state before the
		// popup closes.
		screen.window.refresh();
		popup.close();
	}

}
