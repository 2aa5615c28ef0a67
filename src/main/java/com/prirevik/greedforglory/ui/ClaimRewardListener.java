/*
 * Opens the war match screen for the kingdom in the member-list response given at construction.
 * The kingdom id is read from response.info.id only when the button fires, and 0 is passed as the
 * last argument.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.message.ListKingdomMembersResponse;

class ClaimRewardListener extends ChangeListener {
   final MultiplayerBattleScreen screen;
   final ListKingdomMembersResponse response;

   ClaimRewardListener(MultiplayerBattleScreen screen, ListKingdomMembersResponse response) {
      super();
      this.screen = screen;
      this.response = response;
   }

   @Override
   public void changed(ChangeListener.ChangeEvent event, Actor actor) {
      this.screen.game.pushScreen(new FindWarMatchScreen(this.screen.game, this.response.info.id.longValue(), 0L), true);
   }
}
