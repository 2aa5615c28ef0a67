/*
 * Shows a window of perk tiers for a city building, with one PerkChoicePanel per tier, each given
 * a state that says whether its perks can be picked or why not. The constructor syncs perks
 * against the server clock and sends a kingdom medal request before building the layout.
 * buildContents places a title over a kingdom-dependent button (get runes or join kingdom) and
 * reads the town center level from the world's buildings. It then asks getPerkState for each tier
 * and adjusts which locked tier is reported as kingdom-locked. getPerkName and getPerkDescription
 * turn a perk into localized text.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.MonolithPerks;
import com.prirevik.greedforglory.game.actions.MonolithRewards;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.KingdomMedalUpdateRequest;
import com.prirevik.greedforglory.message.Perk;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.util.Iterator;
import java.util.Map;

public class ChoosePerksWindow extends PopupWindow {
   Building city;

   public ChoosePerksWindow(MainGame game, Building building, FallbackSkin skin, float height, float width) {
      super(skin, width, height, "ChoosePerksWindow");
      // Perks are synced before anything reads them, so the slots and cooldowns shown match the
      // current server time.
      MonolithPerks.syncPerks(game.getCityState(), building.getWorld(), ServerClock.now());
      // game and city must be set before buildContents, which reads both.
      this.game = game;
      this.city = building;
      game.getNetwork().send(new KingdomMedalUpdateRequest());
      this.buildContents();
   }

   private void buildContents() {
      Table buttonTable = new Table();
      Stack stack = new Stack();
      // A kingdom member gets a get-runes button only while the tier cap for the monolith level is
      // below the monolith footprint value; a player without a kingdom gets a join-kingdom button
      // instead.
      if (this.game.getCityState().getKingdomId() > 0L) {
         if (MonolithRewards.getTierMaxLevel(this.game.getCityState().getMonolithLevel()) < BuildingStats.getFootprint(BuildingType.MONOLITH)) {
            Button button = new Button(this.skin.getDrawable("buttons/button_tan_w257"), this.skin.getDrawableOrFallback("buttons/button_tan_w257_down", (String)null));
            button.addListener(new GetRunesClickListener(this));
            Table buttonInner = (new Table()).padLeft(UiUtils.scale(10.0F));
            buttonInner.add(new Image(this.skin.getDrawable("perks/icon_rune")));
            buttonInner.add(new Label(Localizer.getGenericString("GET_RUNES"), this.skin, "pb-shadow-20", "white")).expandX().left().padLeft(UiUtils.scale(5.0F));
            // The label layer is stacked over the button and made untouchable so that taps fall
            // through to the button beneath.
            buttonInner.setTouchable(Touchable.disabled);
            stack.add(button);
            stack.add(buttonInner);
         }
      } else {
         TextButtonStyle style = new TextButtonStyle(this.skin.getDrawable("buttons/button_orange_w257"), this.skin.getDrawable("buttons/button_orange_w257_down"), null, this.skin.getFont("pb-shadow-24"));
         Button button = new TextButton(Localizer.getGenericString("JOIN_KINGDOM"), style);
         button.addListener(new JoinKingdomClickListener(this));
         stack.add(button);
      }

      buttonTable.add(stack).left().expandX();
      Table titleTable = new Table();
      titleTable.add(new Label(Localizer.getGenericString("PERKS_TITLE"), this.skin, "pb-shadow-34", "white"));
      titleTable.row();
      titleTable.add(new Label(Localizer.getFormattedString("LEVEL_X", new Object[]{this.city.getLevel()}) + " " + Localizer.getBuildingName(this.city.getState()), this.skin, "pb-shadow-24", "popup-yellow"));
      // The title and the button table are stacked so the button sits at the left over the same
      // space as the title.
      Stack topStack = new Stack();
      topStack.add(titleTable);
      topStack.add(buttonTable);
      this.innerTable.add(topStack).expandX().fillX().left().padLeft(UiUtils.scale(5.0F));
      Table perkTable = new Table();
      perkTable.defaults().padBottom(UiUtils.scale(10.0F));
      // Chosen perks are keyed by tier number, and tier numbers start at 2.
      Map<Integer, Perk> choices = this.game.getCityState().getPerkSlots();
      int townCenterLevel = 1;

      int freePerkCount;
      int tier;
      // The town center level ends up as the index of the last town-center building in the world's
      // list, or 1 when there is none; freePerkCount is only a temporary here and is reused below.
      for(Iterator buildingIterator = this.city.getWorld().getBuildings().iterator(); buildingIterator.hasNext(); townCenterLevel = freePerkCount) {
         PlayerState2 buildingState = (PlayerState2)buildingIterator.next();
         freePerkCount = townCenterLevel;
         if (buildingState.getState() == BuildingType.TOWN_CENTER) {
            freePerkCount = buildingState.getIndex();
         }
      }

      int monolithLevel = this.game.getCityState().getMonolithLevel();
      freePerkCount = MonolithRewards.getThresholdGap(monolithLevel);
      tier = MonolithRewards.getProgressWithinTier(monolithLevel);
      int maxLevelInTier = MonolithRewards.getTierMaxLevel(monolithLevel);
      boolean didKingdomLock = true;

      // Tier index i maps to tier number i + 2; its two perks come from MonolithRewards, and the
      // first perk's threshold is the town center level that tier needs.
      for(int i = 0; i < MonolithRewards.getTierCount(); ++i) {
         int thisTier = i + 2;
         Perk choice = choices.get(thisTier);
         Perk advancedPerk1 = MonolithRewards.getTierBonus(i, 1);
         Perk advancedPerk2 = MonolithRewards.getTierBonus(i, 2);
         int perkUnlockLevel = MonolithRewards.getBonusThreshold(advancedPerk1);
         PerkState state = this.getPerkState(i + 2, perkUnlockLevel, this.city.getLevel(), maxLevelInTier, townCenterLevel, choice, this.city, advancedPerk1, advancedPerk2);
         // only the first tier above the kingdom's limit is shown as kingdom-locked
         if (state == PerkState.MONOLITH_LOCKED && maxLevelInTier < i + 2) {
            // For example, with a tier cap of 3 and a building level of 2, tier 3 stays
            // monolith-locked because 3 is not above the cap, tier 4 becomes kingdom-locked, and
            // tier 5 stays monolith-locked because the flag is already spent.
            if (didKingdomLock) {
               state = PerkState.KINGDOM_LOCKED;
               didKingdomLock = false;
            }
         } else if (state == PerkState.KINGDOM_LOCKED) {
            didKingdomLock = false;
         }

         perkTable.add(new PerkChoicePanel(this, state, advancedPerk1, advancedPerk2, thisTier, perkUnlockLevel, townCenterLevel, tier, freePerkCount, i + 2)).fillX().expandX().padLeft(UiUtils.scale(10.0F)).padRight(UiUtils.scale(10.0F));
         perkTable.row();
      }

      ScrollPane pane = new ScrollPane(perkTable);
      this.contentArea.add(pane).padTop(UiUtils.scale(20.0F)).padBottom(UiUtils.scale(25.0F)).expand().fill();
   }

   /**
    * Checks run in a fixed order and the first match wins: no kingdom; building level below the
    * tier; tier above the kingdom cap (one above gives KINGDOM_LOCKED and more gives
    * HIGHER_KINGDOM_LOCKED, so cap 3 gives the first for tier 4 and the second for tier 5); town
    * center level below the perk's threshold; a cooldown still running for the first perk, then
    * the second; then which perk the slot holds, compared by identity; otherwise UNCHOSEN.
    */
   final PerkState getPerkState(int perkTier, int perkLevel, int buildingThreshold, int maxLevelInTier, int city, Perk choice, Building building, Perk p1, Perk p2) {
      // A perk counts as switching only while its stored cooldown value is later than
      // ServerClock.now().
      Map<Perk, Long> cooldowns = MonolithPerks.getPerkCooldowns(this.profile, building.getWorld(), ServerClock.now());
      return this.game.getCityState().getKingdomId() == 0L ? PerkState.NO_KINGDOM : (buildingThreshold < perkTier ? PerkState.MONOLITH_LOCKED : (maxLevelInTier < perkTier ? (perkTier - maxLevelInTier == 1 ? PerkState.KINGDOM_LOCKED : PerkState.HIGHER_KINGDOM_LOCKED) : (city < perkLevel ? PerkState.TOWN_HALL_LOCKED : (cooldowns.containsKey(p1) && cooldowns.get(p1) > ServerClock.now() ? PerkState.PERK_SWITCHING_1 : (cooldowns.containsKey(p2) && cooldowns.get(p2) > ServerClock.now() ? PerkState.PERK_SWITCHING_2 : (choice == p1 ? PerkState.PERK_CHOSEN_1 : (choice == p2 ? PerkState.PERK_CHOSEN_2 : PerkState.UNCHOSEN)))))));
   }

   /**
    * Localized keys are built from the enum name, so renaming a Perk constant needs matching PERK_
    * and PERK_DESC_ strings.
    */
   static String getPerkName(Perk perk) {
      return Localizer.getGenericString("PERK_" + perk.name());
   }

   static String getPerkDescription(Perk perk) {
      return Localizer.getGenericString("PERK_DESC_" + perk.name());
   }
}
