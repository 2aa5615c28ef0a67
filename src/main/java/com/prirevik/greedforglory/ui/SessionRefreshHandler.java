package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.ui2.OfferListener2;

/**
 * An offer action only pauses the game timers.
 */
class SessionRefreshHandler implements OfferListener2 {
  final BuildingPopup screen;

  SessionRefreshHandler(BuildingPopup screen) {
     this.screen = screen;
  }

  @Override
  public void onAction() {
     this.screen.game.pauseTimers();
  }
}
