/*
 * When an item of a building type is picked, runs the game's back navigation first and then asks
 * the main screen to select that same building type.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.ui2.ItemSelectListener;

class ActionResultListener implements ItemSelectListener {
  final BuildingPopup screen;

  ActionResultListener(BuildingPopup screen) {
     this.screen = screen;
  }

  @Override
  public void onItemSelected(BuildingType type) {
     this.screen.game.handleBackNavigation();
     this.screen.game.getMainScreen().selectBuildingType(type);
  }
}
