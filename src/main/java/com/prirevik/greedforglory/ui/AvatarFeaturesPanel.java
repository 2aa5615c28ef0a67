/*
 * Builds the avatar features screen. A left column holds a live preview, gender buttons, texts and
 * a price button, and three horizontally scrolling rows hold skin tone, hair and feature items.
 * buildLayout creates the widgets and ends by calling setGender2, which rebuilds all three rows
 * for one gender, centers them and refreshes price and preview. Item buttons share a
 * DeployCallback, and the gender buttons' listeners call setGender2 again. Selections are read
 * from and written to AvatarScreen's current appearance, which every method here relies on.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.AvatarCustomization;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.game.items.ItemDefinition;
import com.prirevik.greedforglory.game.items.ItemStats;
import com.prirevik.greedforglory.message.Gender;
import com.prirevik.greedforglory.message.SlotType;
import com.prirevik.greedforglory.message.UserDisplay;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.AvatarPurchaseButton;
import com.prirevik.greedforglory.ui2.AvatarItemButton;
import com.prirevik.greedforglory.ui2.AvatarRenderer;
import com.prirevik.greedforglory.ui2.BackgroundScrollPane;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AvatarFeaturesPanel extends AvatarScreen {
   private Table mainTable;
   private Table leftColumn;
   private Table scrollColumn;
   private AvatarPurchaseButton figure;
   private BackgroundScrollPane skinToneScroll;
   private BackgroundScrollPane hairScroll;
   private Table skinToneTable;
   private Table hairTable;
   private Table featureTable;
   private BackgroundScrollPane featureScroll;
   /**
    * Set to true at the end of each complete setGender2 run; MaleButtonChangeListener clears it
    * before asking for a rebuild.
    */
   boolean refreshed;
   private UserDisplay avatarProfile;
   private PlayerState playerState;
   MainGame game4;

   public AvatarFeaturesPanel(MainGame game, boolean inTown) {
      super(game, "avatarFeatures", inTown);
      this.selectedTab = 0;
      this.avatarProfile = game.getCityState().getAppearance();
      this.playerState = game.getCityState();
      this.game4 = game;
      // Stores the current new item types under lastNewItemsViewedKey, and flushes so the value is
      // written out when the screen is created.
      Preferences preferences = Gdx.app.getPreferences("notification_prefs");
      preferences.putString("lastNewItemsViewedKey", ItemStats.getNewItemTypes());
      preferences.flush();
   }

   @Override
   protected void buildLayout() {
      // Runs first; backdropStack and purchaseButton, used below, are inherited from AvatarScreen.
      super.buildLayout();
      this.mainTable = (new Table()).pad(UiUtils.dpToPixels(8.0F), UiUtils.dpToPixels(10.0F), UiUtils.dpToPixels(5.0F), UiUtils.dpToPixels(10.0F));
      this.backdropStack.add(this.mainTable);
      this.purchaseButton.addListener(new AvatarFeaturesChangeListener(this));
      ButtonGroup genderGroup = new ButtonGroup();
      ImageButtonStyle maleStyle = new ImageButtonStyle(this.skin.getDrawable("avatar/avatar_all_button_owned"), this.skin.getDrawable("avatar/avatar_all_button_male_down"), this.skin.getDrawable("avatar/avatar_all_button_male_down"), this.skin.getDrawable("avatar/avatar_icon_male"), (Drawable)null, (Drawable)null);
      ImageButton maleButton = new ImageButton(maleStyle);
      maleButton.addListener(new MaleButtonChangeListener(this));
      ImageButtonStyle femaleStyle = new ImageButtonStyle(this.skin.getDrawable("avatar/avatar_all_button_owned"), this.skin.getDrawable("avatar/avatar_all_button_female_down"), this.skin.getDrawable("avatar/avatar_all_button_female_down"), this.skin.getDrawable("avatar/avatar_icon_female"), (Drawable)null, (Drawable)null);
      ImageButton femaleButton = new ImageButton(femaleStyle);
      femaleButton.addListener(new DeployChangeListener(this));
      // setChecked fires a change event, so this reaches the female button's listener before the
      // rows exist; setGender2's null check turns such early calls into no-ops.
      if(AvatarScreen.getCurrentAppearance().gender == Gender.FEMALE) {
         femaleButton.setChecked(true);
      }

      // The group lets only one of the two gender buttons stay checked at a time.
      genderGroup.add(new ImageButton[]{maleButton, femaleButton});
      Label headerLabel = new Label(Localizer.getGenericString("CUSTOMIZE_SIDEBAR_TITLE"), new LabelStyle(this.skin.getFont("pb-shadow-24"), this.skin.getColor("white")));
      headerLabel.setWrap(true);
      headerLabel.setAlignment(Align.center, Align.center);
      Label watermark = new Label(Localizer.getGenericString("CUSTOMIZE_SIDEBAR_DESC"), new LabelStyle(this.skin.getFont("myriad-16"), this.skin.getColor("black")));
      watermark.setWrap(true);
      watermark.setAlignment(Align.center, Align.left);
      // Overrides the skin's black with a dark brown tint on the label actor.
      watermark.setColor(0.129F, 0.098F, 0.058F, 1.0F);
      this.figure = new AvatarPurchaseButton(this.game4, this.skin);
      this.skinToneTable = (new Table()).padTop(UiUtils.dpToPixels(5.0F)).padBottom(UiUtils.dpToPixels(5.0F));
      this.hairTable = (new Table()).padTop(UiUtils.dpToPixels(5.0F)).padBottom(UiUtils.dpToPixels(5.0F));
      this.featureTable = (new Table()).padTop(UiUtils.dpToPixels(5.0F)).padBottom(UiUtils.dpToPixels(5.0F));
      this.leftColumn = new Table();
      Stack previewStack = new Stack();
      Image previewBg = new Image(this.skin.getDrawable("avatar/avatar_slot_on"));
      previewStack.add(previewBg);
      this.pendingPrompt = new AvatarRenderer(this.skin);
      Table previewTable = new Table();
      previewTable.add(this.pendingPrompt);
      previewStack.add(previewTable);
      this.leftColumn.add(previewStack).colspan(2).padBottom(UiUtils.dpToPixels(5.0F));
      this.leftColumn.row();
      this.leftColumn.add(maleButton).expandX().right().padRight(UiUtils.dpToPixels(5.0F)).size(this.getScreenShortSide() * 0.1F, this.getScreenShortSide() * 0.1F);
      this.leftColumn.add(femaleButton).expandX().left().padLeft(UiUtils.dpToPixels(5.0F)).size(this.getScreenShortSide() * 0.1F, this.getScreenShortSide() * 0.1F);
      this.leftColumn.row();
      // Both texts are as wide as the two gender buttons side by side, so they wrap inside the
      // column.
      this.leftColumn.add(headerLabel).width(maleButton.getPrefWidth() + femaleButton.getPrefWidth()).padTop(UiUtils.dpToPixels(5.0F)).colspan(2);
      this.leftColumn.row();
      this.leftColumn.add(watermark).width(maleButton.getPrefWidth() + femaleButton.getPrefWidth()).padTop(UiUtils.dpToPixels(5.0F)).colspan(2);
      this.leftColumn.row();
      // Empty row that takes the spare height, pushing the price button to the bottom of the
      // column.
      this.leftColumn.add().expandY();
      this.leftColumn.row();
      this.leftColumn.add(this.figure).width(previewStack.getPrefWidth()).padTop(UiUtils.dpToPixels(5.0F)).padBottom(UiUtils.dpToPixels(5.0F)).colspan(2);
      this.scrollColumn = (new Table()).padLeft(UiUtils.dpToPixels(10.0F));
      Drawable rowBg = this.skin.getDrawable("avatar/avatar_row_bg");
      // The same Drawable instance is shared by all three scroll panes, so zeroing its top and
      // bottom heights removes vertical padding from every row.
      rowBg.setTopHeight(0.0F);
      rowBg.setBottomHeight(0.0F);
      this.skinToneScroll = new BackgroundScrollPane(this.skinToneTable);
      this.skinToneScroll.setOverlay(this.skin.getDrawable("avatar/avatar_row_overlay"));
      this.skinToneScroll.getStyle().background = rowBg;
      // Horizontal scrolling only, with no bounce at either end; the same settings are used for
      // the hair and feature rows.
      this.skinToneScroll.setScrollingDisabled(false, true);
      this.skinToneScroll.setOverscroll(false, false);
      this.hairScroll = new BackgroundScrollPane(this.hairTable);
      this.hairScroll.setOverlay(this.skin.getDrawable("avatar/avatar_row_overlay"));
      this.hairScroll.getStyle().background = rowBg;
      this.hairScroll.setScrollingDisabled(false, true);
      this.hairScroll.setOverscroll(false, false);
      this.featureScroll = new BackgroundScrollPane(this.featureTable);
      this.featureScroll.setOverlay(this.skin.getDrawable("avatar/avatar_row_overlay"));
      this.featureScroll.getStyle().background = rowBg;
      this.featureScroll.setScrollingDisabled(false, true);
      this.featureScroll.setOverscroll(false, false);
      this.scrollColumn.add(this.skinToneScroll).fillX().expand();
      this.scrollColumn.row();
      this.scrollColumn.add(this.hairScroll).fillX().expand();
      this.scrollColumn.row();
      this.scrollColumn.add(this.featureScroll).fillX().expand();
      this.mainTable.add(this.leftColumn).expandY().fillY();
      this.mainTable.add(this.scrollColumn).expand().fill();
      Gender gender = AvatarScreen.getCurrentAppearance().gender;
      this.setGender2(gender);
   }

   void setGender2(Gender gender) {
      // The tables are null until buildLayout has created them, so calls from button events during
      // construction return without doing anything.
      if(this.skinToneTable != null && this.hairTable != null && this.featureTable != null) {
         // DEFAULT is treated as MALE, so the rows always list items for a concrete gender.
         if(gender == Gender.DEFAULT) {
            gender = Gender.MALE;
         }

         // Called before the rows are rebuilt; collectItems and addItemButtons compare item
         // genders with getCurrentAppearance().gender.
         AvatarScreen.setGender(gender);
         this.skinToneTable.clear();
         this.hairTable.clear();
         this.featureTable.clear();
         this.addItemButtons(this.skinToneTable, SlotType.SKINTONE, gender);
         this.addItemButtons(this.hairTable, SlotType.HAIR, gender);
         this.addItemButtons(this.featureTable, SlotType.FEATURE, gender);
         // Each table and its scroll pane are validated first, so getPrefWidth and the pane's
         // scroll limits reflect the new buttons. Smooth scrolling is turned off so the pane jumps
         // to the new position instead of animating toward it.
         this.hairTable.validate();
         this.hairScroll.validate();
         this.hairScroll.setSmoothScrolling(false);
         // Center each row within the visible width next to the left column
         float viewport = this.getScreenLongSide() - this.leftColumn.getPrefWidth() - UiUtils.dpToPixels(40.0F);
         // Example: row 1200 wide, viewport 800 gives scrollX 200, showing the span from 200 to
         // 1000.
         this.hairScroll.setScrollX(this.hairTable.getPrefWidth() / 2.0F - viewport / 2.0F);
         this.featureTable.validate();
         this.featureScroll.validate();
         this.featureScroll.setSmoothScrolling(false);
         this.featureScroll.setScrollX(this.featureTable.getPrefWidth() / 2.0F - viewport / 2.0F);
         this.skinToneTable.validate();
         this.skinToneScroll.validate();
         this.skinToneScroll.setSmoothScrolling(false);
         this.skinToneScroll.setScrollX(this.skinToneTable.getPrefWidth() / 2.0F - viewport / 2.0F);
         // Updates the displayed price and the preview for the appearance that may have been
         // changed while the rows were built.
         this.fillMissingSlots();
         this.refreshed = true;
      }

   }

   private void addItemButtons(Table table, SlotType slot, Gender match) {
      // Each row gets its own ButtonGroup, so one button can be selected per slot, while every
      // button in the row shares one DeployCallback.
      ButtonGroup group = new ButtonGroup();
      DeployCallback callback = new DeployCallback(this);
      List defs = this.collectItems(slot, match);
      Iterator iterator = defs.iterator();

      while(iterator.hasNext()) {
         ItemDefinition def = (ItemDefinition)iterator.next();
         Gender itemGender = def.getEnum("gender", Gender.DEFAULT, Gender.class);
         String name = def.getString("type", "");
         // Runs for every item, so it only acts while the appearance's slot map still holds no
         // skin tone.
         if(slot == SlotType.SKINTONE && AvatarScreen.getCurrentAppearance().slotMap.get(slot) == null) {
            AvatarScreen.setSlotItem(slot, name);
         }

         // A blank hair or feature item counts as selected when its slot is empty.
         boolean selected = slot == SlotType.HAIR && name.equals("HAIR_BLANK") && AvatarScreen.getSlotItem(slot) == null;
         if(slot == SlotType.FEATURE && name.equals("FEATURE_BLANK") && AvatarScreen.getSlotItem(slot) == null) {
            selected = true;
         }

         String currentSlotItem = AvatarScreen.getSlotItem(slot);
         // A named item is selected only if its gender is DEFAULT or matches the current
         // appearance.
         if(currentSlotItem != null && currentSlotItem.equals(name) && (itemGender == Gender.DEFAULT || itemGender == AvatarScreen.getCurrentAppearance().gender)) {
            selected = true;
         }

         // The last argument is true for every gender except FEMALE.
         AvatarItemButton button = new AvatarItemButton(this.skin, def, callback, group, slot, match != Gender.FEMALE);
         button.setSelected(selected);
         table.add(button).padRight(5.0F).padLeft(5.0F);
      }

   }

   /**
    * Stores the chosen item for the slot, then recomputes the price and redraws the preview.
    */
   void setPart(String item, SlotType slotName) {
      AvatarScreen.setSlotItem(slotName, item);
      this.fillMissingSlots();
   }

   private void fillMissingSlots() {
      // The price is the customization cost of the current appearance for this player's state,
      // shown on the purchase button.
      this.figure.setPrice(AvatarCustomization.getCustomizationCost(this.playerState, AvatarScreen.getCurrentAppearance()));
      this.pendingPrompt.setAppearance(AvatarScreen.getCurrentAppearance(), true);
   }

   // Orders the items of a slot: the current item in the middle, new or discounted items
   // alternating around it, and a blank item moved to the front.
   private List<ItemDefinition> collectItems(SlotType slot, Gender targ) {
      // defsList holds the plain items, and featuredList holds items that are new or have a
      // salePercent above zero.
      ArrayList defsList = new ArrayList();
      ArrayList featuredList = new ArrayList();
      ItemDefinition selectedDef = null;
      Iterator iterator = ItemStats.getVisibleItemsForSlot(slot).iterator();

      while(iterator.hasNext()) {
         ItemDefinition def = (ItemDefinition)iterator.next();
         Gender gender = def.getEnum("gender", Gender.DEFAULT, Gender.class);
         String name = def.getString("type", "");
         String slotValue = AvatarScreen.getSlotItem(slot);
         // The current, blank or matching item is kept apart from both lists; if several items
         // match, the last one seen wins. Items whose gender is neither targ nor DEFAULT are
         // dropped.
         if(slotValue != null && slotValue.equals(name) && (gender == Gender.DEFAULT || gender == AvatarScreen.getCurrentAppearance().gender)) {
            selectedDef = def;
         } else if(slot == SlotType.HAIR && name.equals("HAIR_BLANK") && AvatarScreen.getSlotItem(slot) == null) {
            selectedDef = def;
         } else if(slot == SlotType.FEATURE && name.equals("FEATURE_BLANK") && AvatarScreen.getSlotItem(slot) == null) {
            selectedDef = def;
         } else if(gender == targ || gender == Gender.DEFAULT) {
            if(ItemStats.isNewItem(def) || def.getInt("salePercent", 0) > 0) {
               featuredList.add(def);
            } else {
               defsList.add(def);
            }
         }
      }

      // Example with five plain items a to e and selected S: midpoint 2 gives [a,b,S,c,d,e], and
      // slotWith starts at 4.
      int midpoint = defsList.size() / 2;
      if(selectedDef != null) {
         defsList.add(midpoint, selectedDef);
      }

      int slotWith = midpoint + 2;

      // Even-index featured items go in at midpoint, odd ones at slotWith. Continuing the example:
      // F0 at 2 gives [a,b,F0,S,c,d,e], and F1 at 4 gives [a,b,F0,S,F1,c,d,e].
      for(int i = 0; i < featuredList.size(); ++i) {
         selectedDef = (ItemDefinition)featuredList.get(i);
         if(i % 2 == 0) {
            if(midpoint >= 0 && midpoint <= defsList.size()) {
               defsList.add(midpoint, selectedDef);
            } else {
               defsList.add(0, selectedDef);
            }
         } else {
            // With an empty list, slotWith 2 exceeds the size once F0 has been added, so F1 is
            // appended instead.
            if(slotWith >= 0 && slotWith <= defsList.size()) {
               defsList.add(slotWith, selectedDef);
            } else {
               defsList.add(selectedDef);
            }

            ++slotWith;
         }
      }

      selectedDef = null;
      Iterator blankIterator = defsList.iterator();

      // Only the first item whose type contains "_BLANK" is moved to index 0, ahead of everything
      // else.
      while(blankIterator.hasNext()) {
         ItemDefinition def = (ItemDefinition)blankIterator.next();
         if(def.getString("type", "").contains("_BLANK")) {
            selectedDef = def;
            break;
         }
      }

      if(selectedDef != null) {
         defsList.remove(selectedDef);
         defsList.add(0, selectedDef);
      }

      return defsList;
   }
}
