/*
 * Shows a screen for dressing the avatar's hat slot and two accessory slots. buildLayout must run
 * before any other method, because it creates every widget and fills the per-source item maps.
 * Choices flow through equipItem, which writes the chosen item type both into the shared
 * AvatarScreen slot state and into the local avatarData copy, then calls refresh so the preview
 * price, the drawn avatar and the three sidebar slot buttons show the new state. A side panel of
 * own, purchase and earn item lists slides in when a slot tab is chosen. It slides back out when
 * the same tab is chosen again or back is pressed, and selectedSlot and tabOpen track whether it
 * is open.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.AvatarCustomization;
import com.prirevik.greedforglory.game.items.ItemDefinition;
import com.prirevik.greedforglory.game.items.ItemStats;
import com.prirevik.greedforglory.message.AchievementType;
import com.prirevik.greedforglory.message.Gender;
import com.prirevik.greedforglory.message.SlotType;
import com.prirevik.greedforglory.message.Tier;
import com.prirevik.greedforglory.message.UserDisplay;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.AvatarItemButton;
import com.prirevik.greedforglory.ui2.AvatarPurchaseButton;
import com.prirevik.greedforglory.ui2.AvatarRenderer;
import com.prirevik.greedforglory.ui2.BackgroundScrollPane;
import com.prirevik.greedforglory.ui2.VipAccessPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AvatarFeaturesScreen extends AvatarScreen {

    private Table             rootTable;
    private Stack             tabStack;
    private AvatarPurchaseButton preview;
    private AccessoryCategoryTable ownTab;
    private AccessoryCategoryTable purchaseTab;
    private AccessoryCategoryTable earnTab;
    private Label             achievementLabel;
    private Stack             earnStack;
    private Table             tabTable;
    private AvatarSlot  hatSlot;
    private AvatarSlot  extraSlot;
    private AvatarSlot  vipSlot;
    private Table             sidebar;
    private Table             scrollColumn;
    /**
     * Slot whose side panel is open, or null while the panel is closed. selectTab compares it with
     * the newly chosen slot to toggle the panel shut, and closeTab clears it after using it.
     */
    private SlotType          selectedSlot;
    AvatarTab                 hatButton;
    AvatarTab                 extraButton;
    AvatarTab                 vipButton;

    /**
     * Per-slot item lists keyed by source, filled once by categorizeItems during buildLayout and
     * handed to the three category tables by selectTab. This map holds the ACCESSORY_2 items.
     */
    private Map<AccessorySource, List<ItemDefinition>> vipItems       = new HashMap<>();
    private Map<AccessorySource, List<ItemDefinition>> accessory1Items = new HashMap<>();
    private Map<AccessorySource, List<ItemDefinition>> hatItems       = new HashMap<>();
    private Table                          hatTable;
    private Table                          accessory1Table;
    private Table                          accessory2Table;
    BackgroundScrollPane                  hatScroll;
    BackgroundScrollPane                  accessory1Scroll;
    BackgroundScrollPane                  accessory2Scroll;

    /**
     * True while the side panel is slid in. onBackPressed checks it to close the panel instead of
     * leaving the screen.
     */
    private boolean           tabOpen      = false;
    /**
     * Set only as the last step of buildLayout, after every widget exists and refresh has run.
     */
    boolean                   ready        = false;
    static LabelStyle         labelStyle;
    ButtonGroup               hatGroup     = new ButtonGroup();
    ButtonGroup               accessory1Group = new ButtonGroup();
    ButtonGroup               accessory2Group = new ButtonGroup();
    /**
     * Local slot map kept in step with the shared AvatarScreen slots. The constructor seeds it,
     * and equipItem updates both on each change.
     */
    public UserDisplay        avatarData   = new UserDisplay();
    MainGame                  game3;

    public AvatarFeaturesScreen(MainGame mainGame, boolean editAvatar) {
        super(mainGame,"avatarFeatures",editAvatar);
        // Sets the inherited tab index before the base constructor's state is used further.
        selectedTab = 1;
        game3 = mainGame;
        // Every slot entry of the current appearance is put into avatarData's own map, so later
        // puts on avatarData.slotMap go into that map.
        for (SlotType slot : AvatarScreen.getCurrentAppearance().slotMap.keySet()) {
            avatarData.slotMap.put(slot,
                    AvatarScreen.getCurrentAppearance().slotMap.get(slot));
        }

        // Opening the screen stores the current value of ItemStats.getNewItemTypes under
        // lastNewItemsViewedKey. flush writes the preference to storage at once instead of
        // waiting.
        Preferences so = Gdx.app.getPreferences("notification_prefs");
        so.putString("lastNewItemsViewedKey", ItemStats.getNewItemTypes());
        so.flush();
    }

    @Override
    protected void buildLayout() {
        // The base layout runs first. backdropStack, purchaseButton, headerStack and skin are used
        // below and are not created in this class.
        super.buildLayout();

        AvatarScreen.applyPlayerLook(game3.getCityState());

        // Splits each slot's visible items into own, purchase and earn lists. categorizeItems only
        // creates a list when it is missing, so it adds to whatever a map already holds.
        categorizeItems(hatItems, SlotType.HAT);
        categorizeItems(accessory1Items, SlotType.ACCESSORY_1);
        categorizeItems(vipItems, SlotType.ACCESSORY_2);

        // Padding is top, left, bottom, right, each passed through UiUtils.scale, with no right
        // padding.
        rootTable = new Table().pad(UiUtils.scale(8f), UiUtils.scale(10f), UiUtils.scale(5f), UiUtils.scale(0f));
        purchaseButton.addListener(new AvatarTreasureListener(this));

        backdropStack.add(rootTable);

        // Each row table starts with an empty expandX cell, which absorbs any extra width the
        // table is given. The item buttons are appended after it by populateSlot.
        hatTable = new Table().padTop(UiUtils.scale(5f)).padBottom(UiUtils.scale(5f));
        hatTable.add().expandX();
        accessory1Table = new Table().padTop(UiUtils.scale(5f)).padBottom(UiUtils.scale(5f));
        accessory1Table.add().expandX();
        accessory2Table = new Table().padTop(UiUtils.scale(5f)).padBottom(UiUtils.scale(5f));
        accessory2Table.add().expandX();
        
        sidebar = new Table();
        Stack avatarStack = new Stack();
        avatarStack.add(new Image(skin.getDrawable("avatar/avatar_slot_on")));
        pendingPrompt = new AvatarRenderer(skin);
        pendingPrompt.setAppearance(AvatarScreen.getCurrentAppearance(), true);
        Table temp = new Table();
        temp.add(pendingPrompt);
        avatarStack.add(temp);
        preview = new AvatarPurchaseButton(game3, skin);

        // An empty slot falls back to its blank item name (for example HAT_BLANK), so the slot
        // button still receives a definition to show.
        String hatSlot = AvatarScreen.getSlotItem(SlotType.HAT);
        if (hatSlot == null) {
            hatSlot = SlotType.HAT.name() + "_BLANK";
        }
        String accessory1Slot = AvatarScreen.getSlotItem(SlotType.ACCESSORY_1);
        if (accessory1Slot == null) {
            accessory1Slot = SlotType.ACCESSORY_1.name() + "_BLANK";
        }
        String accessory2Slot = AvatarScreen.getSlotItem(SlotType.ACCESSORY_2);
        if (accessory2Slot == null) {
            accessory2Slot = SlotType.ACCESSORY_2.name() + "_BLANK";
        }

        AvatarTabScroller slotListener = new AvatarTabScroller(this);
        
        // The local string hatSlot shadows the field here, so the field must be named through
        // this.
        this.hatSlot = new AvatarSlot(skin, AvatarTabType.HATS, ItemStats.getDefinition(hatSlot), slotListener);
        extraSlot = new AvatarSlot(skin, AvatarTabType.EXTRA, ItemStats.getDefinition(accessory1Slot), slotListener);
        // The extra flag is true when the player is not VIP. vipButton below receives isVip
        // itself.
        vipSlot = new AvatarSlot(skin, AvatarTabType.VIP_EXTRA, ItemStats.getDefinition(accessory2Slot), !game3.getCityState().isVip(), slotListener);
        
        // Overlay shown in place of the purchase preview by showAchievement, and hidden again by
        // fillMissingSlots. It stacks over preview in previewArea and starts hidden.
        earnStack = new Stack(); 
        Image earn = new Image(skin.getDrawable("avatar/avatar_slot_earn"));
        earnStack.add(earn);
        Table details = new Table();
        earnStack.add(details);
        details.add(new Image(skin.getDrawable("avatar/avatar_alert"))).padTop(-UiUtils.scale(15)).top();
        details.row();
        Label clickToUnlock = new Label(Localizer.getGenericString("EARN_ACC_INFO"), new LabelStyle(skin.getFont("myriad-16"), skin.getColor("white")));
        clickToUnlock.setWrap(true);
        // centered
        clickToUnlock.setAlignment(Align.center, Align.center);
        // This initial text is always overwritten by showAchievement, which is the only place that
        // makes earnStack visible.
        achievementLabel = new Label("Til' kingdom come", new LabelStyle(skin.getFont("myriad-16"), skin.getColor("light-orange")));
        achievementLabel.setWrap(true);
        achievementLabel.setAlignment(Align.center, Align.center);
        details.add(clickToUnlock).width(earn.getPrefWidth()).expandY();
        details.row();
        details.add(achievementLabel).width(earn.getPrefWidth());
        final Stack previewArea = new Stack();
        previewArea.add(preview);
        previewArea.add(earnStack);
        earnStack.setVisible(false);

        sidebar.add(avatarStack).minHeight(UiUtils.scale(40)).padBottom(UiUtils.scale(5)).left();
        sidebar.row();
        sidebar.add(this.hatSlot).padBottom(UiUtils.scale(0)).left();
        sidebar.row();
        sidebar.add(extraSlot).padBottom(UiUtils.scale(0)).left();
        sidebar.row();
        sidebar.add(vipSlot).padBottom(UiUtils.scale(3)).left();
        sidebar.row();
        sidebar.add().expandY();
        sidebar.row();
        // The preview area takes the avatar frame's preferred width, so the bottom of the sidebar
        // lines up with the avatar above it.
        sidebar.add(previewArea).width(avatarStack.getPrefWidth()).padTop(UiUtils.scale(5)).padBottom(UiUtils.scale(5)).left();

        AvatarTabSelector selector = new AvatarTabSelector(this);
        
        // All three tab buttons share one group. A minimum check count of zero lets every tab be
        // unchecked, which is the state while the panel is closed.
        ButtonGroup group = new ButtonGroup();
        group.setMinCheckCount(0);
        hatButton = new AvatarTab(skin, AvatarTabType.HATS, false, selector, group);
        extraButton = new AvatarTab(skin, AvatarTabType.EXTRA, false, selector, group);
        vipButton = new AvatarTab(skin, AvatarTabType.VIP_EXTRA, game3.getCityState().isVip(), false, selector, group);
        
        // The right padding equals a tab button's width, leaving room for the tab strip that stays
        // visible at the right edge while the panel is closed.
        scrollColumn = new Table().padLeft(UiUtils.scale(10f)).padRight(hatButton.getPrefWidth());
        // One drawable instance serves as the background of all three panes. Zeroing its top and
        // bottom heights stops it from adding vertical padding.
        Drawable bg = skin.getDrawable("avatar/avatar_row_bg");
        bg.setTopHeight(0);
        bg.setBottomHeight(0);
        hatScroll = new BackgroundScrollPane(hatTable);
        hatScroll.setOverlay(skin.getDrawable("avatar/avatar_row_overlay"));

        hatScroll.getStyle().background = bg;
        // Each row scrolls only horizontally. Overscroll is off on both axes, so a row stops hard
        // at its ends.
        hatScroll.setScrollingDisabled(false, true);
        hatScroll.setOverscroll(false, false);

        accessory1Scroll = new BackgroundScrollPane(accessory1Table);
        accessory1Scroll.setOverlay(skin.getDrawable("avatar/avatar_row_overlay"));
        accessory1Scroll.getStyle().background = bg;
        accessory1Scroll.setScrollingDisabled(false, true);
        accessory1Scroll.setOverscroll(false, false);

        accessory2Scroll = new BackgroundScrollPane(accessory2Table);
        accessory2Scroll.setOverlay(skin.getDrawable("avatar/avatar_row_overlay"));
        accessory2Scroll.getStyle().background = bg;
        accessory2Scroll.setScrollingDisabled(false, true);
        accessory2Scroll.setOverscroll(false, false);

        scrollColumn.add(hatScroll).fillX().expand().padRight(UiUtils.scale(5f));
        scrollColumn.row();
        scrollColumn.add(accessory1Scroll).fillX().expand().padRight(UiUtils.scale(5f));
        scrollColumn.row();
        scrollColumn.add(accessory2Scroll).fillX().expand().padRight(UiUtils.scale(5f));

        rootTable.add(sidebar).expandY().fillY();
        rootTable.add(scrollColumn).expand().fill();

        tabStack = new Stack();
        tabStack.setTouchable(Touchable.enabled);
        tabTable = new Table();

        // tabStack is added as a free actor rather than a table cell, so its size and position are
        // set by hand. selectTab and closeTab move it.
        rootTable.addActor(tabStack);
        // Width is the screen's long side minus the sidebar and a scaled 10-unit margin. Height is
        // the short side minus the header.
        tabStack.setSize(getScreenLongSide() - sidebar.getPrefWidth() - UiUtils.scale(10f),
                getScreenShortSide() - headerStack.getPrefHeight());
        // In its closed position the stack starts one tab-button width from the right edge, so
        // only the tab button column is on screen.
        tabStack.setPosition(getScreenLongSide() - hatButton.getPrefWidth(), 0);

        Table tabButtons = new Table().pad(UiUtils.scale(8f), 0f, UiUtils.scale(5f), 0f);

        Table tabSize = new Table();
        tabSize.add(tabTable).expand().fill().padLeft(UiUtils.scale(10f)).padTop(UiUtils.scale(5f)).padRight(UiUtils.scale(5f));
        
        // All three category tables start on the HAT slot. selectTab switches them to the chosen
        // slot with setSlot and setItems before the panel opens.
        ownTab = new AccessoryCategoryTable(
                this, skin, AccessorySource.OWN, SlotType.HAT, this);
        purchaseTab = new AccessoryCategoryTable(
                this, skin, AccessorySource.PURCHASE, SlotType.HAT, this);
        earnTab = new AccessoryCategoryTable(
                this, skin, AccessorySource.EARN, SlotType.HAT, this, true);
        float padding = UiUtils.scale(5f);
        tabTable.add(ownTab).expand().fillY().padLeft(padding).padRight(padding);
        tabTable.add(purchaseTab).expand().fillY().padLeft(padding).padRight(padding);
        tabTable.add(earnTab).expand().fillY().padLeft(padding).padRight(padding);
        tabSize.setBackground(skin.getDrawable("avatar/avatar_tab_bg"));

        tabButtons.add(hatButton).expandY();
        tabButtons.row();
        tabButtons.add(extraButton).expandY();
        tabButtons.row();
        tabButtons.add(vipButton).expandY();

        Table tabContainer = new Table();
        tabContainer.add(tabButtons).expand().left();

        Table tabSizer = new Table();
        // The background panel is pushed right by 82% of the tab column's width, so it slides
        // under the buttons. For example, a 100-wide tab column gives an 82-unit offset and an
        // 18-unit overlap.
        tabSizer.add(tabSize).expand().padLeft(tabContainer.getPrefWidth() * 0.82f);

        tabStack.add(tabSizer);
        tabStack.add(tabContainer);

        populateSlot(hatTable, SlotType.HAT);
        populateSlot(accessory1Table, SlotType.ACCESSORY_1);
        populateSlot(accessory2Table, SlotType.ACCESSORY_2);
        
        // Validating the table and pane first makes getPrefWidth and the scroll limits reflect the
        // added buttons. With smooth scrolling off, setScrollX jumps instead of animating.
        hatTable.validate();
        hatScroll.validate();
        hatScroll.setSmoothScrolling(false);
        float rightSpace = getScreenLongSide() - sidebar.getPrefWidth() - UiUtils.scale(40f);
        float hatWidth = hatTable.getPrefWidth();
        // Centres the row in the visible space, where populateSlot put the equipped item. For
        // example, a 1200-wide row and 600 of space give scrollX 300, showing 300 to 900 around
        // the middle at 600. The scroll pane clamps a negative result to zero for short rows.
        float targetHatPosition = (hatWidth / 2f) - (rightSpace / 2f);
        hatScroll.setScrollX(targetHatPosition);

        accessory1Table.validate();
        accessory1Scroll.validate();
        accessory1Scroll.setSmoothScrolling(false);
        rightSpace = getScreenLongSide() - sidebar.getPrefWidth() - UiUtils.scale(40f);
        accessory1Scroll.setScrollX((accessory1Table.getPrefWidth() / 2f) - (rightSpace / 2f));

        accessory2Table.validate();
        accessory2Scroll.validate();
        accessory2Scroll.setSmoothScrolling(false);
        rightSpace = getScreenLongSide() - sidebar.getPrefWidth() - UiUtils.scale(40f);
        accessory2Scroll.setScrollX((accessory2Table.getPrefWidth() / 2f) - (rightSpace / 2f));

        // Syncs the preview price, the drawn avatar and the three slot buttons with the current
        // appearance before the screen is marked ready.
        refresh();

        ready = true;
    }

    @Override
    public boolean onBackPressed() {
        // Back closes an open panel and consumes the press. Only with the panel closed does it
        // fall through to the base screen.
        if (tabOpen) {
            closeTab();
            return true;
        }
        return super.onBackPressed();
    }
    
    @Override
    public void render(float delta) {
        super.render(delta);
        Gdx.gl.glClearColor(0.0235f, 0.0157f, 0.0118f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
    }

    /**
     * Re-syncs the check state of every item button in one slot's row with the item now equipped,
     * falling back to the slot's blank name. Slot types other than the three shown leave
     * everything unchanged.
     */
    private void randomizeSlot(SlotType slot) {
        Table slotTable;
        switch (slot) {
        case HAT:
            slotTable = hatTable;
            break;
        case ACCESSORY_1:
            slotTable = accessory1Table;
            break;
        case ACCESSORY_2:
            slotTable = accessory2Table;
            break;
        default:
            return;
        }
        
        String slotValue = AvatarScreen.getSlotItem(slot);
        if (slotValue == null) {
            slotValue = slot.name() + "_BLANK";
        }

        for (Actor a : slotTable.getChildren()) {
            if (a instanceof AvatarItemButton) {
                AvatarItemButton btn = (AvatarItemButton)a;
                // Only buttons whose matching result equals the equipped type end up selected.
                // refresh runs only when setSelected returns true.
                if (btn.setSelected(slotValue.equals(btn.getType())))
                    btn.refresh();
            }
        }
    }

    /**
     * Clears the achievement label, then fills it when the item's definition carries an
     * achievementType other than DEFAULT. A BRONZE (or missing) level shows just the quoted
     * achievement name, while any other level is prefixed with the tier's enum name, as in GOLD
     * "Name". The earn overlay then replaces the purchase preview even when no definition is
     * found.
     */
    public void showAchievement(String itemType) {
        achievementLabel.setText("");
        ItemDefinition item = ItemStats.getDefinition(itemType);
        if (item != null) {
            AchievementType type = item.getEnum("achievementType", AchievementType.DEFAULT, AchievementType.class);
            if (type != AchievementType.DEFAULT) {
                Tier typeLevel = item.getEnum("achievementLevel", Tier.BRONZE, Tier.class);
                if (typeLevel == Tier.BRONZE) {
                    achievementLabel.setText("\"" + Localizer.getAchievementName(type) + "\"");
                } else {
                    achievementLabel.setText(typeLevel.name() + " \"" + Localizer.getAchievementName(type) + "\"");
                }
            }
        }
        earnStack.setVisible(true);
        preview.setVisible(false);
    }

    /**
     * Undoes showAchievement's swap, showing the purchase preview again. closeTab calls it each
     * time the panel closes.
     */
    public void fillMissingSlots() {
        earnStack.setVisible(false);
        preview.setVisible(true);
    }
    
    /**
     * Builds one slot's row of item buttons. It starts from the slot's sorted items, drops locked
     * items that need unlocking, puts the equipped (or blank) item in the middle and spreads new
     * or discounted items around it. It then moves a blank item to the front, hides lower
     * achievement tiers and ends the row with a ViewAllTab. Any slot other than the two
     * accessories uses the hat group and tab type.
     */
    private void populateSlot(Table table, SlotType type) {
        ButtonGroup group = hatGroup;
        AvatarTabType tabType = AvatarTabType.HATS;
        if (type == SlotType.ACCESSORY_1) {
            group = accessory1Group;
            tabType = AvatarTabType.EXTRA;
        } else if (type == SlotType.ACCESSORY_2) {
            group = accessory2Group;
            tabType = AvatarTabType.VIP_EXTRA;
        }
        AvatarSlotListener listener = new AvatarSlotListener(this);
        boolean unlocked = game3.getCityState().isVip();
        List<ItemDefinition> currentlySelectedItem = new ArrayList<>();
        List<ItemDefinition> newItems = new ArrayList<>();
        ItemDefinition selectedItem = null;
        // Definitions with needUnlock set but not unlocked never appear in the row.
        for (ItemDefinition definition : ItemStats.getSortedItemsForSlot(type)) {
            if (definition.getBoolean("needUnlock", false) && !definition.getBoolean("unlocked", false)) {
                continue;
            }
            String definitionType = definition.getString("type", "");
            boolean blank = false;
            // With nothing equipped in the slot, that slot's blank item counts as the selection.
            if (type == SlotType.HAT) {
                if (definitionType.equals("HAT_BLANK") && AvatarScreen.getSlotItem(type) == null) {
                    blank = true;
                }
            }
            if (type == SlotType.ACCESSORY_1) {
                if (definitionType.equals("ACCESSORY_1_BLANK") && AvatarScreen.getSlotItem(type) == null) {
                    blank = true;
                }
            }
            if (type == SlotType.ACCESSORY_2) {
                if (definitionType.equals("ACCESSORY_2_BLANK") && AvatarScreen.getSlotItem(type) == null) {
                    blank = true;
                }
            }
            // An equipped item whose type matches this definition is also the selection. If
            // several definitions match, the last one wins.
            String slotItem = AvatarScreen.getSlotItem(type);
            if (slotItem != null && slotItem.equals(definitionType)) {
                blank = true;
            }
            if (blank) {
                selectedItem = definition;
            } else if (ItemStats.isNewItem(definition) || definition.getInt("salePercent", 0) > 0) {
                newItems.add(definition);
            } else {
                currentlySelectedItem.add(definition);
            }
        }
        // The selected item is inserted at half the size of the plain list, so with four plain
        // items it lands at index 2.
        int halfWayPoint = currentlySelectedItem.size() / 2;
        if (selectedItem != null) {
            currentlySelectedItem.add(halfWayPoint, selectedItem);
        }
        
        // new and discounted items are placed alternately around the middle of the row
        int nextIndex = halfWayPoint + 2;
        // Even-indexed new items go in at halfWayPoint, just before the selection, pushing earlier
        // ones right. Odd-indexed ones go at nextIndex, which starts two past it and grows by one
        // each time. For example, with [a,b,S,c,d] and new items n0, n1, n2, the row becomes
        // [a,b,n2,n0,S,n1,c,d]. Out-of-range indices fall back to the front or the end.
        for (int i = 0; i < newItems.size(); i++) {
            ItemDefinition item = newItems.get(i);
            if (i % 2 == 0) {
                if (halfWayPoint >= 0 && halfWayPoint <= currentlySelectedItem.size()) {
                    currentlySelectedItem.add(halfWayPoint, item);
                } else {
                    currentlySelectedItem.add(0, item);
                }
            } else {
                if (nextIndex >= 0 && nextIndex <= currentlySelectedItem.size()) {
                    currentlySelectedItem.add(nextIndex, item);
                } else {
                    currentlySelectedItem.add(item);
                }
                nextIndex++;
            }
        }
        
        // The first definition whose type contains _BLANK is moved to the front of the row,
        // wherever the middle placement put it.
        ItemDefinition blankItem = null;
        for (ItemDefinition def : currentlySelectedItem) {
            if (def.getString("type", "").contains("_BLANK")) {
                blankItem = def;
                break;
            }
        }
        
        if (blankItem != null) {
            currentlySelectedItem.remove(blankItem);
            currentlySelectedItem.add(0, blankItem);
        }
        
        // For each achievement type, every item of a lower Tier ordinal than another shown item of
        // the same type is collected. Removal waits until the scan ends, so the list is not
        // changed while it is being iterated. Only the highest tier of each achievement type
        // stays.
        List<ItemDefinition> toRemove = new ArrayList<>();
        for (ItemDefinition o : currentlySelectedItem) {
            AchievementType achievementType = o.getEnum("achievementType", null, AchievementType.class);
            Tier level = o.getEnum("achievementLevel", null, Tier.class);
            if (achievementType != null && level != null) {
                for (ItemDefinition o2 : currentlySelectedItem) {
                    AchievementType t2 = o2.getEnum("achievementType", null, AchievementType.class);
                    Tier l2 = o2.getEnum("achievementLevel", null, Tier.class);
                    if (t2 != null && l2 != null) {
                        if (achievementType == t2) {
                            if (l2.ordinal() < level.ordinal()) {
                                toRemove.add(o2);
                            }
                        }
                    }
                }
            }
        }
        for (ItemDefinition o : toRemove) {
            currentlySelectedItem.remove(o);
        }
        
        
        // Each button picks the male or female art from the current appearance's gender. It is
        // checked only when it is the selected definition. Every ACCESSORY_2 button is locked when
        // the player is not VIP.
        for (ItemDefinition invDef : currentlySelectedItem) {
            boolean useMale = true;
            if (AvatarScreen.getCurrentAppearance().gender == Gender.FEMALE) {
                useMale = false;
            }
            AvatarItemButton itemButton = new AvatarItemButton(skin, invDef, listener, group, type, useMale);
            itemButton.setSelected(invDef == selectedItem);
            itemButton.setLocked(type == SlotType.ACCESSORY_2 && !unlocked);
            table.add(itemButton).padRight(5f).padLeft(5f);
        }
        table.add(new ViewAllTab(skin, tabType, this));
    }


    /**
     * Writes the chosen item type into the shared slot state and into avatarData, clears the
     * paired accessory slot when it holds the same type, then refreshes the sidebar and preview.
     */
    void equipItem(String typeString, SlotType gear) {
        AvatarScreen.setSlotItem(gear, typeString);
        avatarData.slotMap.put(gear, typeString);

        SlotType conflictSlot = pairedSlot(gear);
        if (conflictSlot != null) {
            String conflictItem = getSlotItem(conflictSlot);
            if (conflictItem != null && conflictItem.equals(typeString)) {
                // Only ACCESSORY_1 and ACCESSORY_2 are paired. Equipping the same item type in
                // both slots clears the other slot. It is reset to its own blank name.
                AvatarScreen.setSlotItem(conflictSlot, conflictSlot.name() + "_BLANK");
                avatarData.slotMap.put(conflictSlot, conflictSlot.name() + "_BLANK");
                // Re-syncs the cleared slot's row so its buttons no longer show the moved item as
                // checked.
                randomizeSlot(conflictSlot);
            }
        }

        refresh();
    }

    /**
     * Returns the other accessory slot for either accessory, and null for HAT or any other slot,
     * so equipItem skips the conflict check for those.
     */
    final SlotType pairedSlot(SlotType slot) {
        SlotType result = null;
        if (slot == SlotType.ACCESSORY_1) {
            result = SlotType.ACCESSORY_2;
        } else if (slot == SlotType.ACCESSORY_2) {
            result = SlotType.ACCESSORY_1;
        }
        return result;
    }

    /**
     * Same updates as refresh, except the avatar is drawn from the given display. The price is
     * still computed from the current appearance.
     */
    void refreshPreview(UserDisplay display) {
        preview.setPrice(AvatarCustomization.getCustomizationCost(game3.getCityState(), AvatarScreen.getCurrentAppearance()));
        pendingPrompt.setAppearance(display, true);
        hatSlot.setItem(AvatarScreen.getSlotItem(SlotType.HAT));
        extraSlot.setItem(AvatarScreen.getSlotItem(SlotType.ACCESSORY_1));
        vipSlot.setItem(AvatarScreen.getSlotItem(SlotType.ACCESSORY_2));
    }

    final void refresh() {
        preview.setPrice(AvatarCustomization.getCustomizationCost(game3.getCityState(), AvatarScreen.getCurrentAppearance()));
        pendingPrompt.setAppearance(AvatarScreen.getCurrentAppearance(), true);
        hatSlot.setItem(AvatarScreen.getSlotItem(SlotType.HAT));
        extraSlot.setItem(AvatarScreen.getSlotItem(SlotType.ACCESSORY_1));
        vipSlot.setItem(AvatarScreen.getSlotItem(SlotType.ACCESSORY_2));
    }

    /**
     * Maps the tab to a slot and opens the panel for it. VIP_EXTRA for a non-VIP player only shows
     * the VIP popup and returns with the panel state unchanged. Choosing the tab whose slot is
     * already open closes the panel instead. Switching straight to another tab keeps the panel
     * open and reloads its three lists.
     */
    void selectTab(AvatarTabType tab) {
        final SlotType oldVal = selectedSlot;
        switch (tab) {
        case EXTRA:
            selectedSlot = SlotType.ACCESSORY_1;
            break;
        case HATS:
            selectedSlot = SlotType.HAT;
            break;
        case VIP_EXTRA:
            if (!game3.getCityState().isVip()) {
                VipAccessPopup popup = new VipAccessPopup(game3, skin, "avatar");
                popup.show(game3.getStage());
                return;
            }
            selectedSlot = SlotType.ACCESSORY_2;
            break;
        default:
            break;
        }
        if (oldVal == selectedSlot) {
            closeTab();
            return;
        }
        // All three category tables get the new slot before their item lists are replaced.
        ownTab.setSlot(selectedSlot);
        purchaseTab.setSlot(selectedSlot);
        earnTab.setSlot(selectedSlot);
        
        
        Map<AccessorySource, List<ItemDefinition>> table;
        switch (selectedSlot) {
        case ACCESSORY_1:
            table = accessory1Items;
            break;
        case ACCESSORY_2:
            table = vipItems;
            break;
        case HAT:
            table = hatItems;
            break;
        default:
            return;
        }
        
        List<ItemDefinition> ownItems  = table.get(AccessorySource.OWN);
        List<ItemDefinition> preOwnedItems  = table.get(AccessorySource.PURCHASE);
        List<ItemDefinition> earnItems  = table.get(AccessorySource.EARN);
        
        ownTab.setItems(ownItems);
        purchaseTab.setItems(preOwnedItems);
        earnTab.setItems(earnItems);
        
        // With reduced effects the panel jumps into place. Otherwise it slides there over 0.25
        // seconds, stopping a scaled 15 units right of the sidebar.
        if (audioSettings.isReducedEffects()) {
            tabStack.setPosition(sidebar.getPrefWidth() + UiUtils.scale(15f), 0f);
        } else {
            tabStack.addAction(Actions.moveTo(sidebar.getPrefWidth() + UiUtils.scale(15f), 0f, 0.25f));
        }
        tabOpen = true;
        // Only the sidebar slot button matching the chosen tab stays highlighted.
        extraSlot.setSelected(tab == AvatarTabType.EXTRA);
        hatSlot.setSelected(tab == AvatarTabType.HATS);
        vipSlot.setSelected(tab == AvatarTabType.VIP_EXTRA);
        kingdomBackground.setVisible(false);
    }

    /**
     * Slides the panel back to its closed position and restores the sidebar. randomizeSlot must
     * run before selectedSlot is cleared below, because it re-syncs the row of the slot whose
     * panel was open.
     */
    private void closeTab() {
        randomizeSlot(selectedSlot);
        fillMissingSlots();
        refresh();
        if (audioSettings.isReducedEffects()) {
            // Matches the closed position set in buildLayout, one tab-button width left of the
            // screen's long side.
            tabStack.setPosition(getScreenLongSide() - hatButton.getPrefWidth(), 0f);
        } else {
            tabStack.addAction(Actions.moveTo(getScreenLongSide() - hatButton.getPrefWidth(), 0f, 0.25f));
        }
        tabOpen = false;
        selectedSlot = null;
        extraSlot.setUnselected();
        hatSlot.setUnselected();
        vipSlot.setUnselected();
        kingdomBackground.setVisible(true);
    }
    
    /**
     * Sorts a slot's visible items into three lists. Items that need unlocking and are still
     * locked go to EARN. Items that are owned, cost nothing or were unlocked go to OWN, and
     * everything else goes to PURCHASE. For example, an unowned item priced 50 goes to PURCHASE,
     * the same item owned goes to OWN, and a price of 0 goes to OWN.
     */
    private void categorizeItems(Map<AccessorySource, List<ItemDefinition>> targetMap, SlotType slot) {
        List<ItemDefinition> earnItems = targetMap.get(AccessorySource.EARN);
        if (earnItems == null) {
            earnItems = new ArrayList<>();
            targetMap.put(AccessorySource.EARN, earnItems);
        }
        List<ItemDefinition> ownItems = targetMap.get(AccessorySource.OWN);
        if (ownItems == null) {
            ownItems = new ArrayList<>();
            targetMap.put(AccessorySource.OWN, ownItems);
        }
        List<ItemDefinition> b2fItems = targetMap.get(AccessorySource.PURCHASE);
        if (b2fItems == null) {
            b2fItems = new ArrayList<>();
            targetMap.put(AccessorySource.PURCHASE, b2fItems);
        }
        for (ItemDefinition itemDefinition : ItemStats.getVisibleItemsForSlot(slot)) {
            int price = itemDefinition.getInt("price", 0);
            // True when the item is owned or its price is zero or less. Only an unowned item with
            // a positive price is false.
            boolean buyWithGemsOrNoprice = !(!itemDefinition.getBoolean("owned", false) && price > 0);
            boolean needUnlock = itemDefinition.getBoolean("needUnlock", false);
            boolean isUnlocked = itemDefinition.getBoolean("unlocked", false);
            if (needUnlock && !isUnlocked) {
                earnItems.add(itemDefinition);
                continue;
            }
            if (buyWithGemsOrNoprice || (needUnlock && isUnlocked)) {
                ownItems.add(itemDefinition);
                continue;
            }
            b2fItems.add(itemDefinition);
        }
        
        List<ItemDefinition> lessOwnedItems = new ArrayList<>();
        // Within EARN, each item of an achievement type removes every same-type earn item of
        // higher Tier ordinal, so only the lowest locked tier remains. A SILVER earn item is also
        // dropped when a GOLD of the same type is already in OWN.
        for (ItemDefinition o : earnItems) {
            AchievementType type = o.getEnum("achievementType", null, AchievementType.class);
            Tier typeLevel = o.getEnum("achievementLevel", null, Tier.class);
            if (type != null && typeLevel != null) {
                // find the higher level
                for (ItemDefinition o2 : earnItems) {
                    AchievementType achievementType = o2.getEnum("achievementType", null, AchievementType.class);
                    Tier level = o2.getEnum("achievementLevel", null, Tier.class);
                    if (achievementType != null && level != null) {
                        if (type == achievementType) {
                            if (level.ordinal() > typeLevel.ordinal()) {
                                lessOwnedItems.add(o2);
                            }
                        }
                    }
                }
            }
            
            for (ItemDefinition o2 : ownItems) {
                AchievementType achievementType = o2.getEnum("achievementType", null, AchievementType.class);
                Tier level = o2.getEnum("achievementLevel", null, Tier.class);
                if (type != null && typeLevel != null) {
                    if (achievementType != null && level != null) {
                        if (typeLevel == Tier.SILVER) {
                            if (achievementType == type && level == Tier.GOLD) {
                                lessOwnedItems.add(o);
                            }
                        }
                    }
                }
            }
        }
        // Collected items are removed after the scan, so earnItems is not changed while it is
        // iterated. An item collected twice is removed only once per removal call.
        for (ItemDefinition o : lessOwnedItems) {
            earnItems.remove(o);
        }
        
        // Within OWN the rule is reversed: each achievement item removes same-type items of lower
        // Tier ordinal, so only the highest owned tier stays.
        lessOwnedItems = new ArrayList<>();
        for (ItemDefinition o : ownItems) {
            AchievementType type = o.getEnum("achievementType", null, AchievementType.class);
            Tier typeLevel = o.getEnum("achievementLevel", null, Tier.class);
            if (type != null && typeLevel != null) {
                // find the lower levels
                for (ItemDefinition o2 : ownItems) {
                    AchievementType achievementType = o2.getEnum("achievementType", null, AchievementType.class);
                    Tier level = o2.getEnum("achievementLevel", null, Tier.class);
                    if (achievementType != null && level != null) {
                        if (type == achievementType) {
                            if (level.ordinal() < typeLevel.ordinal()) {
                                lessOwnedItems.add(o2);
                            }
                        }
                    }
                }
            }
        }
        for (ItemDefinition o : lessOwnedItems) {
            ownItems.remove(o);
        }
        // Only the earn list is reordered with ItemAchievementComparator. The own and purchase
        // lists keep the order from ItemStats.getVisibleItemsForSlot.
        Collections.sort(earnItems, new ItemAchievementComparator(this));
    }
}
