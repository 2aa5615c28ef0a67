/*
 * Reacts to the training card's button changing. For a sleeping hero a checked button opens a
 * diamond wake-up popup wired to WakeConfirmListener and WakeCancelListener, or an error if
 * diamonds fall short. For an awake hero the selection frame follows the check state, and a
 * checked button with a pending, affordable ability either sets wakeRequested or calls
 * collectLoot, then refreshes the panel.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.HeroActions;
import com.prirevik.greedforglory.game.data.unit.HeroStats;
import com.prirevik.greedforglory.game.entity.HeroLevel;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;

class TrainClickListener extends ChangeListener {
   final HeroTrainingPanel owner;
   final HeroLevel hero;

   TrainClickListener(HeroTrainingPanel owner, HeroLevel hero) {
      this.owner = owner;
      this.hero = hero;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      if(HeroActions.isHeroSleeping(this.hero, ServerClock.now())) {
         if(this.owner.trainButton.isChecked()) {
            int cost = HeroActions.getReviveCost(this.hero, ServerClock.now());
            // Equal diamonds and cost are enough; the cost is read once so the prompt and popup
            // show the same number.
            if(cost <= this.owner.game.getCityState().getDiamonds()) {
               DiamondBuyPopup popup = new DiamondBuyPopup(this.owner.game, Localizer.getGenericString("WAKE_UP"), this.owner.skin, "popup_info", Localizer.getFormattedString("PROMPT_WAKEUP_HERO", new Object[]{Integer.valueOf(cost)}), cost);
               WakeConfirmListener confirmListener = new WakeConfirmListener(this, popup);
               WakeCancelListener cancelListener = new WakeCancelListener(this);
               popup.addBuyListener(confirmListener);
               popup.setCloseCallback(cancelListener);
               popup.show(this.owner.game.getStage());
            } else {
               ErrorPopup.show(Localizer.getGenericString("NEED_MORE_DIAMONDS"), false);
            }
         }
      } else {
         this.owner.selectedFrame.setVisible(this.owner.trainButton.isChecked());
         if(this.owner.trainButton.isChecked() && this.owner.pendingTrain) {
            // Too little iron unchecks the button so the card does not stay selected.
            if(this.owner.ironHolder.getResource(ResourceType.IRON) < this.owner.getTrainCost()) {
               ErrorPopup.show(Localizer.getGenericString("NEED_MORE_IRON_LOOT"), false);
               this.owner.trainButton.setChecked(false);
            } else {
               // A targeted ability leaves the button checked and sets wakeRequested; any other
               // calls collectLoot at once with a null position and unchecks.
               if(HeroStats.isTargetedAbility(this.hero.getUnitType())) {
                  this.owner.wakeRequested = true;
               } else {
                  this.owner.ironHolder.collectLoot((Vector3)null);
                  this.owner.trainButton.setChecked(false);
               }

               // activate then updates the label and may mark the ability maxed, since
               // pendingTrain is still set.
               this.owner.activate();
            }
         }
      }

   }
}
