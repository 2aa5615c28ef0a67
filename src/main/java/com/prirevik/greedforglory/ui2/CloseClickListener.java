/*
 * Dismisses a league change panel, with a server request, only when a click lands in its top-left
 * corner.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CloseClickListener extends ClickListener {
   final LeagueChangePanel owner;

   CloseClickListener(LeagueChangePanel leaguePanel) {
      this.owner = leaguePanel;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      // For a 400 by 100 panel, a click at (80, 90) dismisses it, while (80, 50) or (150, 90) does
      // nothing; y grows upward in scene2d.
      if(x < this.owner.getWidth() * 0.25F && y > (double)this.owner.getHeight() * 0.75D) {
         this.owner.dismiss(true);
      }

   }
}
