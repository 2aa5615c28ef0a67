/*
 * Click listener on a whole referral row: left-quarter clicks dismiss it with a server request,
 * others go to the row's click listener when one is set.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ReferralClickListener extends ClickListener {
   final ReferralRow owner;

   ReferralClickListener(ReferralRow referralRow) {
      this.owner = referralRow;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      // Clicks on the invite button bubble up to the row too; this check keeps them from
      // dismissing the row or counting as a row click.
      if(!event.getTarget().isDescendantOf(this.owner.inviteButton)) {
         if(x < this.owner.getWidth() * 0.25F) {
            this.owner.dismiss(true);
         } else if(this.owner.clickListener != null) {
            this.owner.clickListener.onItemClicked(this.owner, x, y);
         }
      }

   }
}
