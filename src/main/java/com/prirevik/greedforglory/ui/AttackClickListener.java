/*
 * Handles the attack button on the multiplayer battle screen by choosing one of three outcomes. A
 * player without a special unit gets an error popup. A player with an active shield at level 3 or
 * higher gets a confirmation popup, and ShieldConfirmListener starts the battle only on confirm.
 * Anyone else starts the battle at once.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.ui2.ChoicePopup;
import com.prirevik.greedforglory.ui2.ErrorPopup;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.errors.ErrorCode;
import com.prirevik.greedforglory.errors.ErrorMessages;

class AttackClickListener extends ChangeListener {
   final MultiplayerBattleScreen screen;

   AttackClickListener(MultiplayerBattleScreen screen) {
      super();
      this.screen = screen;
   }

   @Override
   public void changed(ChangeListener.ChangeEvent event, Actor actor) {
      if(!this.screen.hasSpecialUnit(this.screen.player)) {
         ErrorPopup.showPersistent(ErrorMessages.getMessage(Localizer.getLanguageCode(), ErrorCode.NO_AVAILABLE_UNITS), false);
      } else if(this.screen.game.getCityState().getShieldTime() > 0L && this.screen.player.getLevel() >= 3) {
         String info = Localizer.getGenericString("ATTACK_DISABLE_SHIELD_INFO");
         ChoicePopup popup = new ChoicePopup(this.screen.game, Localizer.getGenericString("ATTACK_DISABLE_SHIELD_TITLE"), this.screen.skin, "popup_info", info);
         popup.setChoiceListener(new ShieldConfirmListener(this, popup));
         popup.show(this.screen.game.getStage());
      } else {
         this.screen.startBattle();
      }
   }
}
