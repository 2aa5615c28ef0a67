/*
 * When the diamonds offer is acted on, calls pauseTimers on the game of the owning popup and does
 * nothing else.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.ui2.DiamondsOfferListener;

class SessionRefreshHandler implements DiamondsOfferListener {
  final BuildingPopup screen;

  SessionRefreshHandler(BuildingPopup screen) {
     this.screen = screen;
  }

  @Override
  public void onAction() {
     this.screen.game.pauseTimers();
  }
}
