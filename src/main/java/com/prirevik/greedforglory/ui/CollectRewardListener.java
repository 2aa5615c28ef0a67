/*
 * On change, pushes a FindWarMatchScreen for the kingdom id in the stored member-list response.
 * The id is unboxed from response.info.id at click time, and the screen's last argument is 0.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.message.ListKingdomMembersResponse;

class CollectRewardListener extends ChangeListener {
   final MultiplayerBattleScreen screen;
   final ListKingdomMembersResponse response;

   CollectRewardListener(MultiplayerBattleScreen screen, ListKingdomMembersResponse response) {
      super();
      this.screen = screen;
      this.response = response;
   }

   @Override
   public void changed(ChangeListener.ChangeEvent event, Actor actor) {
      this.screen.game.pushScreen(new FindWarMatchScreen(this.screen.game, this.response.info.id.longValue(), 0L), true);
   }
}
