/*
 * Looks up the castle in the main screen's battle when the button fires, and does nothing if none
 * is found. With status 0 it returns to the hub, then focuses the castle, selects it and shows its
 * building actions. Any other status opens the join-kingdom screen instead.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.actions.LeagueRewards;

class UnitUpgradeListener extends ChangeListener {
   final MultiplayerBattleScreen screen;

   UnitUpgradeListener(MultiplayerBattleScreen screen) {
      super();
      this.screen = screen;
   }

   @Override
   public void changed(ChangeListener.ChangeEvent event, Actor actor) {
      GameplayScreen mainScreen = this.screen.game.getMainScreen();
      PlayerState2 castle = LeagueRewards.findCastle(mainScreen.getBattle());
      if(castle != null) {
         if(castle.getStatus() == 0) {
            // The hub is brought back first, and then the castle is focused, selected and given
            // its action menu, in that order.
            this.screen.game.popOrShowHub();
            mainScreen.focusOnBuilding((Building)castle);
            mainScreen.selectArtifact((Building)castle, false, false);
            mainScreen.showBuildingActions((Building)castle);
         } else {
            this.screen.game.pushScreen(new JoinKingdomScreen(this.screen.game), true);
         }
      }

   }
}
