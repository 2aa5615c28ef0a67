/*
 * Runs when the diamond purchase popup's buy action fires. It finishes the running research at
 * once, refreshes the research panel and closes the popup. It reaches the game and the panel
 * through the FinishNowListener that built the popup.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.game.actions.ResearchUtil;
import com.prirevik.greedforglory.game.actions.TrapManager;

class FinishConfirmListener extends ChangeListener {
	final FinishNowListener parent;
	final DiamondBuyPopup popup;
	
	FinishConfirmListener(FinishNowListener parent, DiamondBuyPopup popup) {
		this.parent = parent;
		this.popup = popup;
	}
	
	@Override
	public void changed(ChangeEvent event, Actor actor) {
		UnitType researching = parent.context.getMainScreen().getResearchState().getResearchUnit();
		// A non-null research unit other than DEFAULT means a unit research is pending; in every
		// other case the research is finished as a trap research.
		if (researching != null && researching != UnitType.DEFAULT) {
			ResearchUtil.finishResearch(parent.panel.playerState,parent.context.getMainScreen().getResearchState(), parent.context.getCityState());
		}
		else {
			TrapManager.finishTrapResearch(parent.panel.playerState, parent.context.getMainScreen().getResearchState(), parent.context.getCityState());
		}
	 	// The refresh comes after finishing, so the panel reads the finished state.
	 	parent.panel.refreshState();
		popup.close();
	}

}
