/*
 * Passes a tap on an avatar slot tile to the slot's listener: VIP tiles call onOpen, other tiles
 * call onTabScroll with their tab type, and tiles without a listener do nothing.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AvatarSlotClickListener extends ClickListener {
   final AvatarSlot slot;

   AvatarSlotClickListener(AvatarSlot slot) {
      this.slot = slot;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      if(this.slot.listener != null) {
         if(this.slot.vip) {
            this.slot.listener.onOpen();
         } else {
            this.slot.listener.onTabScroll(this.slot.slotType);
         }
      }

   }
}
