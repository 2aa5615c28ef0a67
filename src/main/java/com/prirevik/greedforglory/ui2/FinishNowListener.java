/*
 * Opens a diamond purchase popup that offers to finish the current research at once. The diamond
 * cost is derived from the time left before the research end time. Confirming is handled by a
 * FinishConfirmListener, which reads this listener's panel and context fields.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.BuildingTimes;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;

class FinishNowListener extends ChangeListener {
	final ResearchWindow panel;
	final MainGame context;

	FinishNowListener(ResearchWindow panel,
			MainGame context) {
		this.panel = panel;
		this.context = context;

	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		// The current wall-clock time is converted to server time before subtracting, so both
		// operands use the same clock as the stored end time.
		long timeRemaining = BuildingTimes.subtractTimes(context.getMainScreen().getResearchState().getResearchEndTime(), ServerClock.toServerTime(System.currentTimeMillis()));
		DiamondBuyPopup buyPopup = new DiamondBuyPopup(context, 
				Localizer.getGenericString("FINISH_NOW"), 
				panel.skin, "popup_info", Localizer.getGenericString("PROMPT_FINISH_RESEARCH"),
				BuildingTimes.getFinishDiamondCost(context.getCityState(), null, timeRemaining));
		// The popup is passed to the confirm listener so that it can close the popup after
		// finishing.
		buyPopup.addBuyListener(new FinishConfirmListener(this, buyPopup));
		buyPopup.open(context.getStage());
	}
}
