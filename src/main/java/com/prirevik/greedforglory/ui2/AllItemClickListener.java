/*
 * Turns clicks on an all-items button into onItemSelected calls carrying that button and its
 * item's type, skipped when no listener is set or the button is disabled.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AllItemClickListener extends ClickListener {
   final AvatarAllItemButton owner;

   AllItemClickListener(AvatarAllItemButton owner) {
      this.owner = owner;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      if(this.owner.listener != null && !this.owner.button.isDisabled()) {
         this.owner.listener.onItemSelected(this.owner, this.owner.item.getString("type", ""));
      }

   }
}
