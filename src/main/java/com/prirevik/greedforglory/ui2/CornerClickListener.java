/*
 * Click listener for a LeagueNoticeWidget that calls dismiss(true) when the click falls in both
 * the left quarter and the top quarter of the widget, measured against its current size.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CornerClickListener extends ClickListener {
   final LeagueNoticeWidget owner;

   CornerClickListener(LeagueNoticeWidget owner) {
      this.owner = owner;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      // Only clicks in the top-left corner dismiss the notice.
      if(x < this.owner.getWidth() * 0.25F && y > this.owner.getHeight() * 0.75D) {
         this.owner.dismiss(true);
      }

   }
}
