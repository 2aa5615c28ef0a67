/*
 * Handles a TroopsDonated message on the render thread. When a main screen with a world is
 * present, it plays the donated-troop animation through TroopRequests and shows a popup naming the
 * sender, the unit count and the localized unit name. Without a main screen or world nothing
 * happens and the message is not kept.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.game.actions.TroopRequests;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.message.TroopsDonated;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.ui2.ErrorPopup;

/**
 * Adds donated troops to the world and shows a popup
 */
class TroopDonatedTask implements Runnable {
  final TroopDonatedListener listener;
  final TroopsDonated message;

  TroopDonatedTask(TroopDonatedListener listener, TroopsDonated message) {
    this.listener = listener;
    this.message = message;
  }

  @Override
  public void run() {
    if (listener.owner.mainScreen != null) {
      GameWorld world = listener.owner.mainScreen.getBattle();
      if (world != null) {
        TroopRequests.playTroopAnimation(world, this.message.senderName,
          this.message.unitSummary, this.message.isSuperTroop);
        // The unit name is looked up from the summary's type, then filled into
        // TROOPS_DONATED_POPUP as the third argument after sender and count; a donation of 5 units
        // passes 5 as the second argument.
        String desc = Localizer.getUnitName(this.message.unitSummary.type);
        ErrorPopup.show(Localizer.getFormattedString("TROOPS_DONATED_POPUP",
          this.message.senderName, this.message.unitSummary.count, desc), false);
      }
    }
  }
}
