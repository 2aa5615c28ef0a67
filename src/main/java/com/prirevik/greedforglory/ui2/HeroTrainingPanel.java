/*
 * Card that lets the player train a hero's ability with iron or, while the hero sleeps, wake it
 * with diamonds. The constructor builds the button, unit icon, level label, two highlight frames
 * and a cost panel holding a countdown bar, and wires TrainButton and TrainClickListener to it.
 * act recomputes the visuals each frame from hero health, sleep state, pendingTrain, abilityMaxed
 * and the holder's iron, so the other methods mostly change flags and then call act. onUpdate and
 * markAbilityMaxed go through activate, which may switch the label to the ability name or lock the
 * card.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.esotericsoftware.tablelayout.Cell;
import com.prirevik.greedforglory.game.HeroActions;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.data.unit.HeroStats;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.message.KingdomBonusType;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.ui.BattleScreen;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.PanelTab;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.util.concurrent.TimeUnit;

public class HeroTrainingPanel extends ArtifactCardBase {
   /**
    * Eight hours, 28,800,000 ms: the bar's full length, also used in act to turn the remaining
    * sleep time into elapsed time.
    */
   private static final long TRAIN_DURATION_MS = TimeUnit.MILLISECONDS.convert(8L, TimeUnit.HOURS);
   com.prirevik.greedforglory.MainGame game;
   Skin skin;
   Image attackIcon;
   Image selectedFrame;
   private Image pulseFrame;
   private Label levelLabel;
   private BattleScreen playerProfile;
   private com.prirevik.greedforglory.game.entity.HeroLevel hero;
   private TrainingProgressBar progressBar;
   private Cell<?> progressCell;
   /**
    * Set by onUpdate for this panel's hero; read by TrainClickListener, which only acts on a
    * checked button while it is set.
    */
   boolean pendingTrain;
   /**
    * Once set, act takes a disabled branch and keeps the card locked.
    */
   private boolean abilityMaxed;
   private Table costPanel;
   private Image costIcon;
   private Label costLabel;
   Button trainButton;
   /**
    * When true, getTrainCost returns 0, so the iron checks compare against 0.
    */
   private boolean free;
   /**
    * Set by TrainClickListener when an affordable targeted ability is armed; exposed through
    * isWakeRequested.
    */
   boolean wakeRequested;
   IronHolder ironHolder;

   public HeroTrainingPanel(Skin skin, BattleScreen bScreen, IronHolder ironHolder, com.prirevik.greedforglory.game.entity.HeroLevel hero, boolean free) {
      this.skin = skin;
      this.hero = hero;
      // The running application listener is cast to the game; TrainClickListener reads its city
      // state and stage through this field.
      this.game = (com.prirevik.greedforglory.MainGame)Gdx.app.getApplicationListener();
      this.playerProfile = bScreen;
      this.ironHolder = ironHolder;
      this.free = free;
      // TrainButton reads skin, attackIcon and trainButton from this panel whenever its disabled
      // state changes.
      this.trainButton = new TrainButton(this, skin, "train_unit", hero);
      this.selectedFrame = new Image(skin.getDrawable("battle/button_troop_selected"));
      this.pulseFrame = new Image(skin.getDrawable("battle/button_troop_selected"));
      this.add(this.trainButton);
      this.attackIcon = ArtPaths.unitImage(this.skin, null, PanelTab.ATTACK, hero.getUnitType());
      this.attackIcon.setTouchable(Touchable.disabled);
      this.add(this.attackIcon);
      Table levelTable = new Table();
      this.levelLabel = new Label(Localizer.getFormattedString("HERO_LEVEL", new Object[]{Integer.valueOf(hero.getLevel())}), skin, "unit-amount");
      this.levelLabel.setTouchable(Touchable.disabled);
      levelTable.add(this.levelLabel).expand().top().left().pad(UiUtils.scale(5.0F));
      levelTable.row();
      levelTable.add().expandY();
      this.add(levelTable);
      this.selectedFrame.setTouchable(Touchable.disabled);
      this.selectedFrame.setVisible(false);
      this.add(this.selectedFrame);
      this.pulseFrame.setTouchable(Touchable.disabled);
      // Origin at the image centre so the endless scale loop below pulses around the middle,
      // shrinking to 90% and back over one second per cycle.
      this.pulseFrame.setOrigin(this.pulseFrame.getPrefWidth() / 2.0F, this.pulseFrame.getPrefHeight() / 2.0F);
      this.pulseFrame.setVisible(false);
      this.pulseFrame.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.9F, 0.9F, 0.5F), Actions.scaleTo(1.0F, 1.0F, 0.5F))));
      this.add(this.pulseFrame);
      this.costPanel = new Table();
      this.costPanel.setBackground(skin.getDrawable("popup/button_train_bg_red"));
      this.costIcon = new Image(skin.getDrawable("common/icon_iron_large"), Scaling.fit);
      // act rewrites this label with the current cost whenever it shows the cost panel.
      this.costLabel = new Label("100", new LabelStyle(skin.getFont("pb-shadow-16"), ColorPalette.getColor("white")));
      this.progressBar = new TrainingProgressBar(skin, "popup/training_progress_bg", "popup/training_progress", 1L);
      this.progressBar.setReversed(true);
      this.progressBar.setDuration(TRAIN_DURATION_MS, 1);
      Table nestedCostPanel = new Table();
      nestedCostPanel.add(this.costIcon);
      nestedCostPanel.add(this.costLabel).expandX().left().padTop(UiUtils.scale(-4.0F));
      this.costPanel.add(nestedCostPanel).padLeft(UiUtils.scale(-2.0F));
      this.costPanel.row();
      // Keeping the cell lets act ignore it, so the bar's row takes no space while the hero is
      // awake.
      this.progressCell = this.costPanel.add(this.progressBar).expandX();
      Table costTable = new Table();
      costTable.add(this.costPanel).expand().fillX().bottom();
      this.add(costTable);
      this.trainButton.addListener(new TrainClickListener(this, hero));
   }

   @Override
   public void act(float delta) {
      super.act(delta);
      // One clock reading is shared by the sleep checks and the revive cost in this frame.
      long curTime = ServerClock.now();
      this.progressBar.setVisible(HeroActions.isHeroSleeping(this.hero, curTime));
      this.progressCell.ignore(!this.progressBar.isVisible());
      // Written as a negated greater-than so zero, negative and NaN health all lock the card and
      // hide the cost.
      if(!(this.hero.getHealth() > 0.0F)) {
         this.trainButton.setDisabled(true);
         this.costPanel.setVisible(false);
      } else if(!this.pendingTrain && !this.abilityMaxed) {
         // Reached with no pending ability and not maxed: a sleeping hero shows the diamond revive
         // cost on a black background, an awake one hides the cost and lets the frame follow the
         // check state.
         if(HeroActions.isHeroSleeping(this.hero, curTime)) {
            this.trainButton.setDisabled(false);
            this.costIcon.setDrawable(this.skin.getDrawable("common/icon_diamond_small"));
            this.costLabel.setText(UiUtils.formatNumber((long)HeroActions.getReviveCost(this.hero, curTime)));
            this.costPanel.setBackground(this.skin.getDrawable("popup/blackbg"));
            // The bar is only reseeded when stopped, so it keeps counting between frames. Example:
            // a wake time 2 h ahead leaves 7,200,000 ms, giving 28,800,000 − 7,200,000 =
            // 21,600,000 ms elapsed.
            if(!this.progressBar.isRunning()) {
               this.progressBar.reset();
               long progressStart = this.hero.getWakeTime() - ServerClock.now();
               this.progressBar.setElapsedTime(TRAIN_DURATION_MS - progressStart);
            }

            this.costPanel.setVisible(true);
         } else {
            this.costPanel.setVisible(false);
            this.selectedFrame.setVisible(this.trainButton.isChecked());
         }
      } else if(this.hero.getRank() > 0 && !this.abilityMaxed) {
         // Reached only with pendingTrain set, since abilityMaxed is false here. Too little iron
         // keeps the button enabled but shows the cost on the red background with no frames;
         // enough iron uses the normal background, showing selectedFrame when checked and the
         // pulse otherwise.
         if(this.ironHolder.getResource(ResourceType.IRON) < this.getTrainCost()) {
            this.selectedFrame.setVisible(false);
            this.trainButton.setDisabled(false);
            this.pulseFrame.setVisible(false);
            this.costLabel.setText(UiUtils.formatNumber((long)this.getTrainCost()));
            this.costIcon.setDrawable(this.skin.getDrawable("common/icon_iron_large"));
            this.costPanel.setVisible(true);
            this.costPanel.setBackground(this.skin.getDrawable("popup/button_train_bg_red"));
         } else {
            this.trainButton.setDisabled(false);
            this.selectedFrame.setVisible(this.trainButton.isChecked());
            this.pulseFrame.setVisible(!this.trainButton.isChecked());
            this.costLabel.setText(UiUtils.formatNumber((long)this.getTrainCost()));
            this.costIcon.setDrawable(this.skin.getDrawable("common/icon_iron_large"));
            this.costPanel.setVisible(true);
            this.costPanel.setBackground(this.skin.getDrawable("popup/button_train_bg"));
         }
      } else {
         // Health is positive here, so this covers a maxed ability or a pending one with rank 0 or
         // less.
         this.trainButton.setDisabled(true);
         this.selectedFrame.setVisible(false);
         this.pulseFrame.setVisible(false);
         this.costPanel.setVisible(false);
      }
   }

   final int getTrainCost() {
      if(this.free) {
         return 0;
      } else {
         // The artifact bonus is a fraction taken off the base cost for this hero type. Example:
         // bonus 0.2 and a base of 500 iron give round(0.8 × 500) = 400; the base depends on the
         // tier derived from the hero's level.
         float trainDisc = 1.0F - ArtifactHelper.getBonusValue(this.playerProfile.getArtifacts(), KingdomBonusType.HERO_DECREASE_ABILITY_COST, this.hero.getUnitType());
         return Math.round(trainDisc * HeroStats.getAbilityIronCost(this.hero.getUnitType(), HeroStats.getTier(this.hero.getLevel())));
      }
   }

   @Override
   public void activate() {
      // The label only changes when an ability is pending, affordable and the hero has rank; a
      // tier of 0 or less then marks the ability maxed and clears the label.
      if(this.pendingTrain && this.ironHolder.getResource(ResourceType.IRON) >= this.getTrainCost() && this.hero.getRank() > 0) {
         this.levelLabel.setText(Localizer.getGenericString("HERO_ABILITY_" + HeroStats.getAbilityName(this.hero.getUnitType()) + "_SHORT"));
         if(HeroStats.getTier(this.hero.getLevel()) <= 0) {
            this.abilityMaxed = true;
            this.trainButton.setDisabled(true);
            this.selectedFrame.setVisible(false);
            this.levelLabel.setText("");
         }
      }

      // act(0) applies the new flags at once instead of waiting for the next frame.
      this.act(0.0F);
   }

   @Override
   public Button getButton() {
      return this.trainButton;
   }

   @Override
   public UnitType getType() {
      return this.hero.getUnitType();
   }

   @Override
   public void onUpdate(BattleUnit sender) {
      // Reference check, so updates for other units are ignored. The button is unchecked before
      // activate so the refreshed frames start unselected.
      if(sender == this.hero) {
         this.trainButton.setChecked(false);
         this.pendingTrain = true;
         this.activate();
      }

   }

   public boolean isWakeRequested() {
      return this.wakeRequested;
   }

   public void markAbilityMaxed() {
      // The flag is set before activate, so the refresh lands in a disabled branch of act.
      this.abilityMaxed = true;
      this.activate();
   }
}
