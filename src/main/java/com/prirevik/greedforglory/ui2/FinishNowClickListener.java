/*
 * Opens a diamond purchase popup for finishing the running research at once. The remaining time is
 * the player's research end time minus the current server time, and it sets the popup's diamond
 * price. The popup's buy action goes to an UpgradeConfirmListener built from this listener and the
 * popup.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.BuildingTimes;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;

class FinishNowClickListener extends ChangeListener {
  final TrapResearchWindow window;
  final MainGame game;

  FinishNowClickListener(TrapResearchWindow parent, MainGame game) {
    this.window = parent;
    this.game = game;
  }

  @Override
  public void changed(ChangeEvent event, Actor actor) {
    long nextMilis = this.game.getMainScreen().getPlayer().getResearchEndTime();
    // The local wall clock is converted to server time before subtracting, because the end time is
    // on the server clock. draw in TrapResearchWindow prices the finish-now button from the same
    // two inputs, so the popup asks what the button shows.
    long remainingTime = BuildingTimes.subtractTimes(nextMilis, ServerClock.toServerTime(System.currentTimeMillis()));
    
    DiamondBuyPopup popup = new DiamondBuyPopup(game, Localizer.getGenericString("FINISH_NOW"), window.skin, "popup_info", Localizer.getGenericString("PROMPT_FINISH_RESEARCH"), BuildingTimes.getFinishDiamondCost(this.game.getCityState(), null, remainingTime));
    popup.addBuyListener(new UpgradeConfirmListener(this, popup));
    popup.show(this.game.getStage());
  }
   
}
