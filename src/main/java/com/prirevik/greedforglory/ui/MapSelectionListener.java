/*
 * Connects taps on level nodes in the campaign maps to the singleplayer menu. A node chosen at a
 * position centres the map scroll on it and shows its loot. A node confirmed as a level starts the
 * attack: it sends a GetLevelMessage with a ContentListener for the BattleEvent reply and plays
 * the start sound. It then prepares the main screen and pushes a camera transition into the
 * SinglePlayerAttackScreen.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.BattleEvent;
import com.prirevik.greedforglory.message.BuildingInstance;
import com.prirevik.greedforglory.message.GetLevelMessage;
import com.prirevik.greedforglory.ui2.ErrorPopup;
import com.prirevik.greedforglory.ui2.MapContext;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.SoundEffect;
import com.prirevik.greedforglory.errors.ErrorCode;
import com.prirevik.greedforglory.errors.ErrorMessages;

class MapSelectionListener implements MapContext {
   final BattleSingleplayerMenu menu;

   MapSelectionListener(BattleSingleplayerMenu menu) {
      this.menu = menu;
   }

   @Override
   public void onNodeChosenAt(BuildingInstance level, Vector2 position) {
      // mapScroll is assigned in buildLayout only after the views holding this listener are
      // created, so it can still be null here.
      if(this.menu.mapScroll != null) {
         this.menu.mapScroll.scrollToCenter(position.x, position.y, 10.0F, 10.0F);
      }

      this.menu.showLoot(level);
   }

   @Override
   public void onNodeChosen(BuildingInstance level) {
      // Without a special unit on the main screen's world, only the error popup appears and no
      // request is sent.
      if(!this.menu.hasSpecialUnit(this.menu.game.getMainScreen().world)) {
         ErrorPopup.showPersistent(ErrorMessages.getMessage(Localizer.getLanguageCode(), ErrorCode.NO_AVAILABLE_UNITS), false);
      } else {
         // A null level does nothing at all, after the unit check.
         if(level != null) {
            GetLevelMessage request = new GetLevelMessage();
            request.nameKey = level.nameKey;
            request.addListener(BattleEvent.class, new ContentListener(this.menu.game, true));
            ((MainGame)Gdx.app.getApplicationListener()).getNetwork().send(request);
            this.menu.audioSettings.play(SoundEffect.LEVEL_START);
            // prepareForBattle runs before getBattle is read for the attack screen, and the
            // request is already sent by then.
            this.menu.game.getMainScreen().prepareForBattle();
            SinglePlayerAttackScreen attackScreen = new SinglePlayerAttackScreen(this.menu.game, this.menu.game.getMainScreen().getBattle(), this.menu.skin, level);
            this.menu.game.pushScreen(new CameraTransitionScreen(this.menu.game, (BaseScreen)this.menu.game.getScreen(), attackScreen, true, false), true);
         }

      }
   }
}
