/*
 * Handles the avatar action button: applies the current appearance from AvatarScreen to the city
 * state, then triggers back navigation.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.actions.AvatarCustomization;
import com.prirevik.greedforglory.ui.AvatarScreen;

class PurchaseButtonListener extends ChangeListener {
   final AvatarPurchaseButton owner;

   PurchaseButtonListener(AvatarPurchaseButton owner) {
      this.owner = owner;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      // The customization is applied before navigating, so it is already in place when the screen
      // is left.
      AvatarCustomization.applyCustomization(this.owner.skin, this.owner.game.getCityState(), AvatarScreen.getCurrentAppearance(), this.owner.game);
      this.owner.game.handleBackNavigation();
   }
}
