/*
 * Turns clicks on an item slot into onItemSelected calls carrying the slot kind and item type;
 * only a null listener suppresses the call.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AvatarItemClickListener extends ClickListener {
   final AvatarItemButton owner;

   AvatarItemClickListener(AvatarItemButton owner) {
      this.owner = owner;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      if(this.owner.listener != null) {
         this.owner.listener.onItemSelected(this.owner.kind, this.owner.item.getString("type", ""));
      }

   }
}
