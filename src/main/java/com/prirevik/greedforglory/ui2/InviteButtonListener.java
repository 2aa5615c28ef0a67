/*
 * Handles the referral row's invite button: sends a collect request with the message id and sender
 * id, then collapses the row.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.actions.RequestSender;

class InviteButtonListener extends ChangeListener {
   final ReferralRow owner;

   InviteButtonListener(ReferralRow referralRow) {
      this.owner = referralRow;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      RequestSender.sendCollectRequest(this.owner.message.id, this.owner.message.senderId);
      // false means no dismiss request is sent; only the collect request above goes out for this
      // message.
      this.owner.dismiss(false);
   }
}
