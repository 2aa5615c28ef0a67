/*
 * Routes a kingdom member list to whichever of two screens is current, on the render thread. The
 * kingdom view takes it as the kingdom to show, and the multiplayer battle screen shows it as a
 * kingdom match. With any other screen current, the response is dropped.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Screen;
import com.prirevik.greedforglory.message.ListKingdomMembersResponse;
import com.prirevik.greedforglory.ui.MultiplayerBattleScreen;
import com.prirevik.greedforglory.ui.KingdomViewPopup;

class KingdomMembersDispatchRunnable implements Runnable {
   final KingdomMembersPostListener listener;
   final ListKingdomMembersResponse event;

   KingdomMembersDispatchRunnable(KingdomMembersPostListener listener, ListKingdomMembersResponse event) {
      this.listener = listener;
      this.event = event;
   }

   @Override
   public void run() {
      Screen screen = this.listener.game.getScreen();
      if(screen instanceof KingdomViewPopup) {
         KingdomViewPopup kingdomView = (KingdomViewPopup)screen;
         kingdomView.setKingdom(this.event);
      } else if(screen instanceof MultiplayerBattleScreen) {
         MultiplayerBattleScreen battleScreen = (MultiplayerBattleScreen)screen;
         battleScreen.showKingdomMatch(this.event);
      }

   }
}
