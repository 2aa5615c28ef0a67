/*
 * Builds a popup that compares a building's stats at its current level with the next level, shows
 * what the next level unlocks, and offers an upgrade button that displays the cost. The
 * constructor does all the work in one pass. It reads artifact bonuses from the current battle
 * profile and fills two stat columns by checking which building categories the type belongs to. It
 * then adds an unlock strip for the town center, barracks or monolith, the upgrade time, and a
 * cost button coloured by affordability. Last comes a footer note picked by the two private checks
 * below, which both test the target level `building.getIndex() + 1`.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.BuildingUpgrader;
import com.prirevik.greedforglory.game.actions.DataRecord;
import com.prirevik.greedforglory.game.actions.MonolithRewards;
import com.prirevik.greedforglory.game.actions.WorldRegistry;
import com.prirevik.greedforglory.game.ActionRecord;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.building.DragonSentinelStats;
import com.prirevik.greedforglory.game.data.trap.TrapStats;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.KingdomBonusType;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.Perk;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.AvailabilityState;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.PanelTab;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.tutorial.TutorialManager;

import java.text.DecimalFormat;
import java.util.Locale;

public class UpgradeBuildingWindow extends PopupWindow {
    /**
     * Shared by every instance of the window. A default `DecimalFormat` uses the default locale's
     * grouping, so in an English locale 12500 prints as "12,500" and a whole float such as 920.0
     * prints as "920".
     */
    protected static final DecimalFormat numberFormat = new DecimalFormat();
    /**
     * Built in the field initializer, which runs before the constructor body. It is later attached
     * to the upgrade button, so every click on that button goes through this one listener, which
     * holds this window.
     */
    private ChangeListener clickListener = new UpgradeButtonListener(this);
    MainGame game;
    /**
     * The battle taken from the main screen at construction time. It is the source of the artifact
     * bonus multipliers and is bound to the monolith perks button.
     */
    Battle profile;
    Building building;
    /**
     * Stays null unless `TutorialManager.isAvailable` returns false when the constructor runs.
     */
    Image arrowImage;
    /**
     * Cached from `building.getState()` and used by every category check and stats lookup in place
     * of re-reading the building.
     */
    private BuildingType buildingType;

    /**
     * `costType` picks both the button skin and which city resource the cost is compared against.
     * The stats, unlock and footer sections all derive their target level as the building's index
     * plus one.
     */
    public UpgradeBuildingWindow(MainGame game, Building building, ResourceType costType, FallbackSkin skin, float height, float width) {
        super(skin, width, height, "upgradeBuildingWindow");
        this.game = game;
        this.profile = game.getMainScreen().getBattle();
        this.building = building;
        this.buildingType = building.getState();
        // a level 0 kingdom castle is a ruin that gets repaired instead of upgraded
        boolean ruined = this.buildingType == BuildingType.KINGDOM_CASTLE && building.getIndex() == 0;
        // The title defaults to the upgrade wording and is replaced with the repair wording only
        // for the ruined castle case computed above.
        String title = Localizer.getGenericString("UPGRADE") + " " + Localizer.getBuildingName(this.buildingType);
        if (ruined) {
            title = Localizer.getGenericString("REPAIR") + " " + Localizer.getBuildingName(this.buildingType);
        }

        // Each bonus is turned into a multiplier by adding 1, so a bonus value of 0.2 gives 1.2
        // and a missing bonus of 0 leaves stats unchanged. The same three multipliers are applied
        // to both the current and next columns, so the comparison stays consistent.
        float healthBonus = 1.0F + ArtifactHelper.getBonusValue(this.profile, KingdomBonusType.BUILDING_HEALTH, this.buildingType);
        float speedBonus = 1.0F + ArtifactHelper.getBonusValue(this.profile, KingdomBonusType.BUILDING_ACTION_SPEED, this.buildingType);
        float damageBonus = 1.0F + ArtifactHelper.getBonusValue(this.profile, KingdomBonusType.BUILDING_DAMAGE, this.buildingType);
        // Assigned only when the building type has unlocks; otherwise no scroll pane is added.
        ScrollPane unlockPane = null;
        Label titleLabel = new Label(title, skin, "popup-title");
        this.innerTable.add(titleLabel).padTop(0.0F);
        this.innerTable.row();
        // A ruined castle shows the ruined label in place of a level, while the next-level label
        // always uses index plus one. For example, index 3 reads as level 3, then the arrow, then
        // level 4.
        Label currentLevelLabel = new Label(Localizer.getFormattedString(ruined ? "RUINED" : "LEVEL_X", new Object[]{building.getIndex()}), skin, "popup-subtitle");
        Label nextLevelLabel = new Label(Localizer.getFormattedString("LEVEL_X", new Object[]{building.getIndex() + 1}), skin, "popup-subtitle");
        Table levelTable = new Table();
        levelTable.add(currentLevelLabel).padRight(20.0F);
        Image arrow = new Image(skin, "popup/arrow");
        levelTable.add(arrow).padTop(10.0F);
        levelTable.add(nextLevelLabel).padLeft(20.0F);
        this.innerTable.add(levelTable).padBottom(0.0F);
        // stats at the current level
        Table currentTable = new Table();
        // The current column starts with the building's art for its present level, shrunk to fit
        // 150 units so both columns line up.
        Image currentImage = new Image(ArtPaths.buildingImage(skin, this.buildingType, building.getIndex()));
        ArtPaths.shrinkToFit(currentImage, 150.0F);
        currentTable.add(currentImage).left();
        Table currentStats = new Table();
        // Storage buildings get one capacity row for the stored resource. Only gold, iron and
        // mithril have cases, so any other stored resource adds no row. A type that is both
        // storage and producer gets rows from both blocks.
        if (BuildingStats.isStorage(this.buildingType)) {
            ResourceType storageResource = BuildingStats.getStoredResource(this.buildingType);
            if (storageResource != null) {
                switch(storageResource) {
                case GOLD:
                    currentStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("GOLD_STORAGE"), numberFormat.format(BuildingStats.getCapacity(this.buildingType, building.getIndex())), "common/icon_coin_large")).left();
                    currentStats.row();
                    break;
                case IRON:
                    currentStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("IRON_STORAGE"), numberFormat.format(BuildingStats.getCapacity(this.buildingType, building.getIndex())), "common/icon_iron_large")).left();
                    currentStats.row();
                    break;
                case MITHRIL:
                    currentStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("MITHRIL_STORAGE"), numberFormat.format(BuildingStats.getCapacity(this.buildingType, building.getIndex())), "common/icon_mithril_large")).left();
                    currentStats.row();
                }
            }
        }

        // The town center always shows a fixed 1000 gold and 1000 iron storage, independent of
        // level. The next column repeats the same numbers, so no change appears for these rows.
        if (this.buildingType == BuildingType.TOWN_CENTER) {
            currentStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("GOLD_STORAGE"), numberFormat.format(1000L), "common/icon_coin_large")).left();
            currentStats.row();
            currentStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("IRON_STORAGE"), numberFormat.format(1000L), "common/icon_iron_large")).left();
            currentStats.row();
        }

        // Producers get two rows for their resource: the capacity at this level and the production
        // rate per hour. Both share the resource's icon. A null or unmatched resource adds
        // nothing.
        if (BuildingStats.isProducer(this.buildingType)) {
            ResourceType producedResource = BuildingStats.getProducedResource(this.buildingType);
            if (producedResource != null) {
                switch(producedResource) {
                case GOLD:
                    currentStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("GOLD_CAPACITY"), numberFormat.format(BuildingStats.getCapacity(this.buildingType, building.getIndex())), "common/icon_coin_large")).left();
                    currentStats.row();
                    currentStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("PRODUCTION_RATE"), numberFormat.format(BuildingStats.getProductionRate(this.buildingType, building.getIndex())) + " " + Localizer.getGenericString("PER_HOUR"), "common/icon_coin_large")).left();
                    currentStats.row();
                    break;
                case IRON:
                    currentStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("IRON_CAPACITY"), numberFormat.format(BuildingStats.getCapacity(this.buildingType, building.getIndex())), "common/icon_iron_large")).left();
                    currentStats.row();
                    currentStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("PRODUCTION_RATE"), numberFormat.format(BuildingStats.getProductionRate(this.buildingType, building.getIndex())) + " " + Localizer.getGenericString("PER_HOUR"), "common/icon_iron_large")).left();
                    currentStats.row();
                    break;
                case MITHRIL:
                    currentStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("MITHRIL_CAPACITY"), numberFormat.format(BuildingStats.getCapacity(this.buildingType, building.getIndex())), "common/icon_mithril_large")).left();
                    currentStats.row();
                    currentStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("PRODUCTION_RATE"), numberFormat.format(BuildingStats.getProductionRate(this.buildingType, building.getIndex())) + " " + Localizer.getGenericString("PER_HOUR"), "common/icon_mithril_large")).left();
                    currentStats.row();
                }
            }
        }

        // For army camps the capacity value is presented as army size.
        if (BuildingStats.isArmyCamp(this.buildingType)) {
            currentStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("ARMY_SIZE"), numberFormat.format(BuildingStats.getCapacity(this.buildingType, building.getIndex())), "popup/icon_armysize")).left();
            currentStats.row();
        }

        // Defenses show one offensive row. The dragon sentinel reads its push strength straight
        // from an array indexed by level, so that array must have entries for both the current and
        // the next index.
        if (BuildingStats.isDefense(this.buildingType)) {
            if (this.buildingType == BuildingType.DRAGON_SENTINEL) {
                int pushStrength = Math.round(DragonSentinelStats.getInstance().pushStrengths[building.getIndex()]);
                currentStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("PUSH_STRENGTH"), numberFormat.format(pushStrength), "popup/icon_damage")).left();
                currentStats.row();
            } else {
                // Damage per second is base damage times both multipliers, rounded to the nearest
                // integer. For example, 40 damage with a 1.1 damage bonus and a 1.25 speed bonus
                // gives 40 × 1.1 × 1.25 = 55.
                int damagePerSecond = Math.round(BuildingStats.getDamage(this.buildingType, building.getIndex()) * damageBonus * speedBonus);
                currentStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("DAMAGE_PER_SECOND"), numberFormat.format(damagePerSecond), "popup/icon_damage")).left();
                currentStats.row();
            }
        }

        // The trap shop's capacity is presented as trap supply.
        if (this.buildingType == BuildingType.TRAP_SHOP) {
            currentStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("TRAP_SUPPLY"), numberFormat.format(BuildingStats.getCapacity(this.buildingType, building.getIndex())), "build/icon_supply")).left();
            currentStats.row();
        }

        // The slow-down value is formatted as a number with a literal percent sign appended.
        if (this.buildingType == BuildingType.ICE_CATAPULT) {
            currentStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("CATAPULT_SLOW_DOWN"), numberFormat.format(BuildingStats.getSlowDownPercent(this.buildingType, building.getIndex())) + "%", "popup/icon_freeze")).left();
            currentStats.row();
        }

        // The silence duration is shown as a number followed by the localized word for seconds.
        if (this.buildingType == BuildingType.SILENCE_TOWER) {
            String silenceText = numberFormat.format(BuildingStats.getSilenceDuration(this.buildingType, building.getIndex())) + " " + Localizer.getGenericString("SECONDS");
            currentStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("SILENCE_TOWER_ABILITY"), silenceText, "popup/icon_silence")).left();
            currentStats.row();
        }

        // Hit points are added for every building type, after all category rows. Base hit points
        // are scaled by the health multiplier and rounded, so 800 with a 1.15 bonus shows 920.
        int hitPoints = Math.round(BuildingStats.getHitPoints(this.buildingType, building.getIndex()) * healthBonus);
        currentStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("HIT_POINTS"), numberFormat.format(hitPoints), "popup/icon_hp")).left();
        // The negative right pad pulls the next-level column slightly closer to the current one.
        currentTable.add(currentStats).left().padRight(-15.0F);
        // stats at the next level
        Table nextTable = new Table();
        // The next column mirrors the current one using index plus one. Each block below must stay
        // in step with its counterpart above, or the two columns will list different rows.
        Image nextImage = new Image(ArtPaths.buildingImage(skin, this.buildingType, building.getIndex() + 1));
        ArtPaths.shrinkToFit(nextImage, 150.0F);
        nextTable.add(nextImage).left();
        Table nextStats = new Table();
        if (BuildingStats.isStorage(this.buildingType)) {
            ResourceType nextStorageResource = BuildingStats.getStoredResource(this.buildingType);
            if (nextStorageResource != null) {
                switch(nextStorageResource) {
                case GOLD:
                    nextStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("GOLD_STORAGE"), numberFormat.format(BuildingStats.getCapacity(this.buildingType, building.getIndex() + 1)), "common/icon_coin_large")).left();
                    nextStats.row();
                    break;
                case IRON:
                    nextStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("IRON_STORAGE"), numberFormat.format(BuildingStats.getCapacity(this.buildingType, building.getIndex() + 1)), "common/icon_iron_large")).left();
                    nextStats.row();
                    break;
                case MITHRIL:
                    nextStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("MITHRIL_STORAGE"), numberFormat.format(BuildingStats.getCapacity(this.buildingType, building.getIndex() + 1)), "common/icon_mithril_large")).left();
                    nextStats.row();
                }
            }
        }

        if (this.buildingType == BuildingType.TOWN_CENTER) {
            nextStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("GOLD_STORAGE"), numberFormat.format(1000L), "common/icon_coin_large")).left();
            nextStats.row();
            nextStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("IRON_STORAGE"), numberFormat.format(1000L), "common/icon_iron_large")).left();
            nextStats.row();
        }

        if (BuildingStats.isProducer(this.buildingType)) {
            ResourceType nextProducedResource = BuildingStats.getProducedResource(this.buildingType);
            if (nextProducedResource != null) {
                switch(nextProducedResource) {
                case GOLD:
                    nextStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("GOLD_CAPACITY"), numberFormat.format(BuildingStats.getCapacity(this.buildingType, building.getIndex() + 1)), "common/icon_coin_large")).left();
                    nextStats.row();
                    nextStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("PRODUCTION_RATE"), numberFormat.format(BuildingStats.getProductionRate(this.buildingType, building.getIndex() + 1)) + " " + Localizer.getGenericString("PER_HOUR"), "common/icon_coin_large")).left();
                    nextStats.row();
                    break;
                case IRON:
                    nextStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("IRON_CAPACITY"), numberFormat.format(BuildingStats.getCapacity(this.buildingType, building.getIndex() + 1)), "common/icon_iron_large")).left();
                    nextStats.row();
                    nextStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("PRODUCTION_RATE"), numberFormat.format(BuildingStats.getProductionRate(this.buildingType, building.getIndex() + 1)) + " " + Localizer.getGenericString("PER_HOUR"), "common/icon_iron_large")).left();
                    nextStats.row();
                    break;
                case MITHRIL:
                    nextStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("MITHRIL_CAPACITY"), numberFormat.format(BuildingStats.getCapacity(this.buildingType, building.getIndex() + 1)), "common/icon_mithril_large")).left();
                    nextStats.row();
                    nextStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("PRODUCTION_RATE"), numberFormat.format(BuildingStats.getProductionRate(this.buildingType, building.getIndex() + 1)) + " " + Localizer.getGenericString("PER_HOUR"), "common/icon_mithril_large")).left();
                    nextStats.row();
                }
            }
        }

        if (BuildingStats.isArmyCamp(this.buildingType)) {
            nextStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("ARMY_SIZE"), numberFormat.format(BuildingStats.getCapacity(this.buildingType, building.getIndex() + 1)), "popup/icon_armysize")).left();
            nextStats.row();
        }

        if (BuildingStats.isDefense(this.buildingType)) {
            if (this.buildingType == BuildingType.DRAGON_SENTINEL) {
                int nextPushStrength = Math.round(DragonSentinelStats.getInstance().pushStrengths[building.getIndex() + 1]);
                nextStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("PUSH_STRENGTH"), numberFormat.format(nextPushStrength), "popup/icon_damage")).left();
                nextStats.row();
            } else {
                // Same formula as the current column with the factors in a different order. The
                // product is the same apart from float rounding.
                int nextDamagePerSecond = Math.round(speedBonus * (damageBonus * BuildingStats.getDamage(this.buildingType, building.getIndex() + 1)));
                nextStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("DAMAGE_PER_SECOND"), numberFormat.format(nextDamagePerSecond), "popup/icon_damage")).left();
                nextStats.row();
            }
        }

        if (this.buildingType == BuildingType.TRAP_SHOP) {
            nextStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("TRAP_SUPPLY"), numberFormat.format(BuildingStats.getCapacity(this.buildingType, building.getIndex() + 1)), "build/icon_supply")).left();
            nextStats.row();
        }

        if (this.buildingType == BuildingType.ICE_CATAPULT) {
            nextStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("CATAPULT_SLOW_DOWN"), numberFormat.format(BuildingStats.getSlowDownPercent(this.buildingType, building.getIndex() + 1)) + "%", "popup/icon_freeze")).left();
            nextStats.row();
        }

        if (this.buildingType == BuildingType.SILENCE_TOWER) {
            String nextSilenceText = numberFormat.format(BuildingStats.getSilenceDuration(this.buildingType, building.getIndex() + 1)) + " " + Localizer.getGenericString("SECONDS");
            nextStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("SILENCE_TOWER_ABILITY"), nextSilenceText, "popup/icon_silence")).left();
            nextStats.row();
        }

        // `Math.round` gives an int that is widened to float here. The shared formatter prints it
        // without a decimal part.
        float nextHitPoints = Math.round(healthBonus * BuildingStats.getHitPoints(this.buildingType, building.getIndex() + 1));
        nextStats.add(new UpgradeResourceTable(skin, Localizer.getGenericString("HIT_POINTS"), numberFormat.format(nextHitPoints), "popup/icon_hp")).left();
        // Only the next column expands horizontally, so extra width goes to its side.
        nextTable.add(nextStats).expandX().left();
        Table statsRow = new Table();
        // The stack draws its children in insertion order, so the background image added first
        // sits behind the two-column row added after it.
        Stack statsStack = new Stack();
        statsStack.add(new Image(SkinDrawables.get(skin, "upgrade_bg")));
        statsRow.add(currentTable).expand().padBottom(10.0F);
        statsRow.add(nextTable).expand().padBottom(10.0F);
        statsStack.add(statsRow);
        // The stats panel is pinned to the top of the content area with 20-unit side margins and
        // takes the spare vertical space.
        this.contentArea.add(statsStack).top().expandY().fillX().padLeft(20.0F).padRight(20.0F).padTop(UiUtils.scale(10.0F));
        this.contentArea.row();
        // The unlock strip is built only for types that report unlocks. Town center, barracks and
        // monolith fill it; any other such type gets an empty scrolling table.
        if (BuildingStats.hasUnlocks(this.buildingType)) {
            Label unlockLabel = new Label(Localizer.getGenericString("UPGRADE_UNLOCK"), skin, "generic-subtitle-large");
            Table unlockTable = new Table();
            if (this.buildingType == BuildingType.TOWN_CENTER) {
                // buildings that become available or more numerous at the next level
                BuildingType[] buildingTypes = BuildingType.getValues();

                for(BuildingType type : buildingTypes) {
                    // The parent check adds the heading only on the first pass, so it appears once
                    // even though the check sits inside the loop. With no building types, no
                    // heading is added.
                    if (unlockLabel.getParent() == null) {
                        this.contentArea.add(unlockLabel);
                        this.contentArea.row();
                    }

                    // Only base types are compared, so a variant that maps to another base type is
                    // not counted as a separate tile.
                    if (type == BuildingStats.getBaseType(type)) {
                        // Counts come from the city state at the current level and at the next
                        // level. A tile is added only when the next count is strictly larger.
                        int currentCount = BuildingStats.getMaxCount(type, building.getIndex(), game.getCityState());
                        int nextCount = BuildingStats.getMaxCount(type, building.getIndex() + 1, game.getCityState());
                        if (nextCount > currentCount) {
                            Stack unlockStack = new Stack();
                            Drawable unlockBg = skin.getDrawable("popup/unlock_bg");
                            unlockStack.add(new Image(unlockBg));
                            Table iconTable = new Table();
                            // Unlock tiles always use the level-1 art, capped at 95% of the tile
                            // background in both dimensions.
                            iconTable.add(new Image(ArtPaths.buildingImage(skin, type, 1))).maxHeight(unlockBg.getMinHeight() * 0.95F).maxWidth(unlockBg.getMinWidth() * 0.95F);
                            unlockStack.add(iconTable);
                            Table badgeTable = new Table();
                            Label badgeLabel = new Label("", skin, "upgrade-unlock");
                            // The negative top pad lifts the badge by a fifth of its height so it
                            // overlaps the tile's top edge.
                            badgeTable.add(badgeLabel).expand().top().left().padTop(-badgeLabel.getPrefHeight() * 0.2F).padLeft(10.0F);
                            // A type with no allowed copies yet is badged as new. Otherwise the
                            // badge shows the increase, so going from 2 to 3 allowed copies reads
                            // "x1".
                            if (currentCount == 0) {
                                badgeLabel.setText(Localizer.getGenericString("UPGRADE_NEW"));
                            } else {
                                badgeLabel.setText("x" + (nextCount - currentCount));
                            }

                            unlockStack.add(badgeTable);
                            unlockTable.add(unlockStack).padRight(20.0F);
                        }
                    }
                }

                TrapType[] trapTypes = TrapType.getValues();

                // Every trap type except the default one whose keep level equals the next town
                // center level gets a tile. Trap tiles are always badged as new.
                for(TrapType trapType : trapTypes) {
                    if (trapType != TrapType.DEFAULT && building.getIndex() + 1 == TrapStats.getKeepLevel(trapType)) {
                        Stack trapStack = new Stack();
                        Drawable trapBg = skin.getDrawable("popup/unlock_bg");
                        trapStack.add(new Image(trapBg));
                        Table trapIconTable = new Table();
                        trapIconTable.add(new Image(ArtPaths.trapImage(skin, trapType, AvailabilityState.NORMAL))).maxHeight(trapBg.getMinHeight() * 0.95F).maxWidth(trapBg.getMinWidth() * 0.95F);
                        trapStack.add(trapIconTable);
                        Table trapBadgeTable = new Table();
                        Label trapBadgeLabel = new Label("", skin, "upgrade-unlock");
                        trapBadgeTable.add(trapBadgeLabel).expand().top().left().padTop(-trapBadgeLabel.getPrefHeight() * 0.2F).padLeft(10.0F);
                        trapBadgeLabel.setText(Localizer.getGenericString("UPGRADE_NEW"));
                        trapStack.add(trapBadgeTable);
                        unlockTable.add(trapStack).padRight(20.0F);
                    }
                }
            } else if (this.buildingType == BuildingType.BARRACKS) {
                // The barracks shows a single tile for the unit unlocked at the next level. If no
                // unit is returned, the tile shows only its background.
                this.contentArea.add(unlockLabel);
                this.contentArea.row();
                Stack unitStack = new Stack();
                Drawable unitBg = skin.getDrawable("popup/unlock_bg");
                unitStack.add(new Image(unitBg));
                UnitType unitType = BuildingStats.getUnlockedUnit(this.buildingType, building.getIndex() + 1);
                if (unitType != null) {
                    Table unitTable = new Table();
                    unitStack.add(unitTable);
                    unitTable.add(ArtPaths.unitImage(skin, null, PanelTab.ATTACK, unitType));
                }

                unlockTable.add(unitStack);
            } else if (this.buildingType == BuildingType.MONOLITH) {
                this.contentArea.add(unlockLabel);
                this.contentArea.row();
                // The font size is chosen from the length of the CHOOSE_PERKS action name: more
                // than 7 characters switches from size 20 to size 16, while the label text itself
                // comes from the view-perks string.
                Label.LabelStyle defaultStyle = new Label.LabelStyle(skin.getFont("pb-shadow-20"), skin.getColor("white"));
                Label.LabelStyle buttonLabelStyle = Localizer.getActionName(PlayerAction.CHOOSE_PERKS).length() > 7 ? new Label.LabelStyle(skin.getFont("pb-shadow-16"), skin.getColor("white")) : defaultStyle;
                Label viewPerksLabel = new Label(Localizer.getGenericString("VIEW_PERKS"), buttonLabelStyle);
                viewPerksLabel.setAlignment(Align.center, Align.center);
                // The image button style name is the enum name in lower case. Using
                // `Locale.ENGLISH` keeps the conversion independent of the device locale, where
                // some locales change how "I" is lowered.
                CostButton perksButton = new CostButton(skin, new ImageButton(skin, PlayerAction.CHOOSE_PERKS.name().toLowerCase(Locale.ENGLISH)), viewPerksLabel);
                perksButton.setCallback(new UpgradeResultListener(this));
                // The button is bound to a zero-cost diamond action record for the choose-perks
                // action, and the next line forces it enabled.
                perksButton.bind(new ActionRecord(PlayerAction.CHOOSE_PERKS, 0, ResourceType.DIAMONDS, 0L), building, this.profile, game.getCityState());
                perksButton.setButtonDisabled(false);
                Table perkTable = new Table();
                // Perks are looked up for tier `index - 1` at positions 1 and 2. Labels are added
                // only when both are found; otherwise the perk table stays empty beside the
                // button.
                Perk firstPerk = MonolithRewards.getTierBonus(building.getIndex() - 1, 1);
                Perk secondPerk = MonolithRewards.getTierBonus(building.getIndex() - 1, 2);
                if (firstPerk != null && secondPerk != null) {
                    Label firstPerkLabel = new Label(Localizer.getGenericString("PERK_" + firstPerk.name()), skin, "upgrade-unlock");
                    Label secondPerkLabel = new Label(Localizer.getGenericString("PERK_" + secondPerk.name()), skin, "upgrade-unlock");
                    perkTable.add(firstPerkLabel);
                    perkTable.row();
                    perkTable.add(secondPerkLabel);
                }

                Table perkRow = new Table();
                perkRow.add(perkTable);
                perkRow.add(perksButton).padLeft(UiUtils.scale(10.0F));
                this.contentArea.add(perkRow);
            }

            // The unlock tiles scroll horizontally only. The first flag leaves x scrolling
            // enabled, and the second disables y.
            unlockPane = new ScrollPane(unlockTable);
            unlockPane.setScrollingDisabled(false, true);
            this.contentArea.add(unlockPane).expandY().top();
            this.contentArea.row();
        }

        if (BuildingStats.isDefense(this.buildingType)) {
            Table infoTable = new Table();
            Drawable statsBar = skin.getDrawable("popup/stats_bar");
            infoTable.add(new Label(Localizer.getGenericString("INFO_RANGE"), skin, "info-stats-subtitle"));
            infoTable.add(new Label(BuildingStats.getRange(this.buildingType) + " Tiles", skin, "info-stats-subheader"));
            infoTable.row();
            infoTable.add(new Image(statsBar)).colspan(2);
            infoTable.row();
            infoTable.add(new Label(Localizer.getGenericString("INFO_DAMAGE_TYPE"), skin, "info-stats-subtitle"));
            infoTable.add(new Label(BuildingStats.getDamageType(this.buildingType).name(), skin, "info-stats-subheader"));
            infoTable.row();
            infoTable.add(new Image(statsBar)).colspan(2);
            infoTable.row();
            infoTable.add(new Label(Localizer.getGenericString("INFO_TARGETS"), skin, "info-stats-subtitle"));
            infoTable.add(new Label(BuildingStats.getTargetType(this.buildingType).name(), skin, "info-stats-subheader"));
            infoTable.row();
            infoTable.add(new Image(statsBar)).colspan(2);
            infoTable.row();
            infoTable.add(new Label(Localizer.getGenericString("INFO_FAVORITE_TARGET"), skin, "info-stats-subtitle"));
            infoTable.add(new Label(Localizer.getGenericString("ANY"), skin, "info-stats-subheader"));
        }

        // The upgrade time is for reaching the next level. A time of 0 shows the localized
        // "instant" text instead of a formatted duration.
        Table timeTable = new Table();
        timeTable.add(new Label(Localizer.getGenericString("UPGRADE_TIME"), skin, "upgrade-building-subheader"));
        long upgradeTime = BuildingStats.getUpgradeTime(this.buildingType, building.getIndex() + 1);
        timeTable.add(new Label(upgradeTime == 0L ? Localizer.getGenericString("INSTANT") : Localizer.formatDurationShort(upgradeTime), skin, "upgrade-building-time")).padLeft(10.0F);
        this.contentArea.add(timeTable).bottom().expand();
        // The cost is looked up for the next level against the current city state and drives both
        // the cost label and its colour.
        int cost = BuildingUpgrader.getBuildingCost(this.buildingType, building.getIndex() + 1, game.getCityState());
        // The base font is size 34. Gold, iron and mithril switch it to 24, while diamonds keep
        // 34.
        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.font = skin.getFont("pb-shadow-34");
        buttonStyle.fontColor = ColorPalette.getColor("white");
        boolean affordable = true;
        // Affordability compares the cost with the matching city stock. For example, 5000 gold
        // against 4200 in the city makes it false. A cost type with no case leaves `affordable`
        // true and no button drawables set.
        switch(costType) {
        case GOLD:
            affordable = cost <= game.getCityState().getGold();
            buttonStyle.down = skin.getDrawable("popup/button_gold_down");
            buttonStyle.up = skin.getDrawable("popup/button_gold");
            buttonStyle.disabled = skin.getDrawable("popup/button_gold_disabled");
            buttonStyle.font = skin.getFont("pb-shadow-24");
            break;
        case IRON:
            affordable = cost <= game.getCityState().getIron();
            buttonStyle.down = skin.getDrawable("popup/button_iron_down");
            buttonStyle.up = skin.getDrawable("popup/button_iron");
            buttonStyle.disabled = skin.getDrawable("popup/button_iron_disabled");
            buttonStyle.font = skin.getFont("pb-shadow-24");
            break;
        case MITHRIL:
            affordable = cost <= game.getCityState().getMithril();
            buttonStyle.down = skin.getDrawable("popup/button_mithril_down");
            buttonStyle.up = skin.getDrawable("popup/button_mithril");
            buttonStyle.disabled = skin.getDrawable("popup/button_mithril_disabled");
            buttonStyle.font = skin.getFont("pb-shadow-24");
            break;
        case DIAMONDS:
            affordable = cost <= game.getCityState().getDiamonds();
            buttonStyle.down = skin.getDrawable("popup/button_diamond_down");
            buttonStyle.up = skin.getDrawable("popup/button_diamond");
            buttonStyle.disabled = skin.getDrawable("popup/button_diamond_disabled");
        }

        Stack buttonStack = new Stack();
        // The button text stays empty. The visible cost comes from the separate label layered over
        // it in the stack. `invalidate` makes the new label cell padding apply at the next layout.
        TextButton upgradeButton = new TextButton("", buttonStyle);
        upgradeButton.getLabelCell().padLeft(30.0F).padBottom(UiUtils.scale(2.5F));
        upgradeButton.invalidate();
        upgradeButton.addListener(this.clickListener);
        buttonStack.add(upgradeButton);
        IconTextLabel costLabel = new IconTextLabel(skin);
        // Making the label untouchable lets taps fall through to the button beneath it in the
        // stack. Affordability only changes the label colour here and does not disable the button.
        costLabel.setTouchable(Touchable.disabled);
        costLabel.setShowIcon(false);
        costLabel.setFontSize(30);
        costLabel.setText(numberFormat.format(cost));
        costLabel.setFontFamily(FontFamily.PB_SHADOW);
        if (affordable) {
            costLabel.setColor(ColorPalette.getColor("white"));
        } else {
            costLabel.setColor(ColorPalette.getColor("cost_red"));
        }

        if (!TutorialManager.isAvailable(this.game)) {
            this.arrowImage = new Image(this.popupSkin.getDrawable("tutorial/tutorial_arrow"));
            // A repeat count of -1 loops forever. Each cycle moves the arrow 10 units right over
            // 0.5 s and back over 0.5 s, so it bobs once per second.
            this.arrowImage.addAction(Actions.repeat(-1, Actions.sequence(Actions.moveBy(10.0F, 0.0F, 0.5F), Actions.moveBy(-10.0F, 0.0F, 0.5F))));
            this.arrowImage.setSize(UiUtils.scale(30.0F), UiUtils.scale(30.0F));
            // The origin is set to the centre before rotating, so the -90 degree turn happens in
            // place rather than around a corner.
            this.arrowImage.setOrigin(this.arrowImage.getWidth() / 2.0F, this.arrowImage.getHeight() / 2.0F);
            this.arrowImage.setRotation(-90.0F);
        }

        // The overlay table takes the button's preferred size so the cost label covers the same
        // area. The 35-unit left pad leaves room on the left of the button.
        Table buttonTable = new ButtonOverlayTable(this, upgradeButton);
        buttonTable.setWidth(upgradeButton.getPrefWidth());
        buttonTable.setHeight(upgradeButton.getPrefHeight());
        buttonTable.add(costLabel).padLeft(UiUtils.scale(35.0F)).padRight(UiUtils.scale(5.0F)).expand().fill();
        buttonStack.add(buttonTable);
        float sidePadding = UiUtils.scale(30.0F);
        Stack footerStack = new Stack();
        // a note beside the upgrade button explains what is still missing
        if (WorldRegistry.hasWorldFor(game.getCityState(), this.buildingType, building.getIndex() + 1)) {
            footerStack.add(new Image(skin.getDrawable("popup/note_bg")));
            Table noteTable = new Table();
            DataRecord expansion = WorldRegistry.findWorldFor(game.getCityState(), this.buildingType, building.getIndex() + 1);
            String expansionName = Localizer.getLocalizedEntityName(expansion);
            Label noteLabel = new Label(Localizer.getFormattedString("BOOSTER_DOWNLOAD_NOTE", new Object[]{expansionName}), new Label.LabelStyle(skin.getFont("myriad-24"), skin.getColor("white")));
            noteLabel.setWrap(true);
            noteLabel.setAlignment(Align.left);
            Table labelTable = new Table();
            labelTable.row();
            // The note takes half of the width left beside the button, minus the side padding.
            // With a preferred width of 900, a 300-wide button and 30 padding, this gives (900 −
            // 300) / 2 − 30 = 270.
            float labelWidth = (this.getPrefWidth() - upgradeButton.getPrefWidth()) / 2.0F - sidePadding;
            labelTable.add(noteLabel).padLeft(UiUtils.scale(10.0F)).expandX().left().width(labelWidth);
            labelTable.debug();
            TextButton downloadButton = new TextButton(Localizer.getGenericString("DOWNLOAD_EXPANSION"), skin, "orange_button");
            downloadButton.addListener(new DownloadClickListener(this, expansion));
            noteTable.add(labelTable).width(labelWidth);
            // An empty spacer fills what remains after the note, both side paddings and the
            // download button, pushing the button to the far edge.
            noteTable.add().width(this.getPrefWidth() - labelWidth - 2.0F * sidePadding - downloadButton.getPrefWidth());
            noteTable.add(downloadButton);
            footerStack.add(noteTable);
        } else if (!this.isTownCenterLevelMet()) {
            footerStack.add(new Image(skin.getDrawable("popup/note_bg")));
            Table noteTable = new Table();
            // An expanding empty cell in the first row plus a two-column span in the second lets
            // the note sit right-aligned beside the button.
            noteTable.add().expandX();
            Label noteLabel = new Label(Localizer.getFormattedString("TOWN_CENTER_LEVEL_REQ", new Object[]{BuildingStats.getRequiredTownCenterLevel(this.buildingType, building.getIndex() + 1)}), new Label.LabelStyle(skin.getFont("myriad-24"), skin.getColor("white")));
            noteLabel.setWrap(true);
            noteLabel.setAlignment(Align.left);
            noteTable.row();
            // The width uses half of the space not taken by the button and one side padding, less
            // 20 scaled units. With 900, 30 and 300, that is (900 − 30 − 300) / 2 − 20 = 265.
            noteTable.add(noteLabel).width((this.getPrefWidth() - sidePadding - upgradeButton.getPrefWidth()) / 2.0F - UiUtils.scale(20.0F)).expand().fillX().right().colspan(2);
            footerStack.add(noteTable);
        } else if (!this.isPerkUnlocked()) {
            footerStack.add(new Image(skin.getDrawable("popup/note_bg")));
            Table noteTable = new Table();
            noteTable.add().expandX();
            // The level shown is the target level, index plus one, which `isPerkUnlocked` compares
            // with the monolith tier maximum.
            Label noteLabel = new Label(Localizer.getFormattedString("Your Kingdom must unlock Perk level %1$d", new Object[]{building.getIndex() + 1}), new Label.LabelStyle(skin.getFont("myriad-24"), skin.getColor("white")));
            noteLabel.setWrap(true);
            noteLabel.setAlignment(Align.left);
            noteTable.row();
            noteTable.add(noteLabel).width((this.getPrefWidth() - sidePadding - upgradeButton.getPrefWidth()) / 2.0F - UiUtils.scale(20.0F)).expand().fillX().right().colspan(2);
            footerStack.add(noteTable);
        }

        Table buttonRow = new Table();
        // The button row is the last stack child, so it is drawn over the note background and
        // text.
        buttonRow.add(buttonStack).expand().padTop(UiUtils.scale(5.0F)).padBottom(UiUtils.scale(5.0F));
        footerStack.add(buttonRow);
        float defaultPadding = UiUtils.scale(10.0F);
        // Large screens get a 30-unit scaled bottom margin; others use the 10-unit default.
        float bottomPadding = UiUtils.isLargeScreen() ? UiUtils.scale(30.0F) : defaultPadding;
        this.contentArea.row();
        // A new row is started first, so the footer spans below everything added earlier and
        // stretches across the full width.
        this.contentArea.add(footerStack).expandX().fillX().padLeft(sidePadding / 2.0F).padRight(sidePadding / 2.0F).padBottom(bottomPadding);
    }

    /**
     * Compares the battle's current town center level with the level required to reach the next
     * building level. For example, a requirement of 5 with the town center at 4 returns false and
     * brings up the requirement note.
     */
    private boolean isTownCenterLevelMet() {
        return this.game.getMainScreen().getBattle().getTownCenterLevel() >= BuildingStats.getRequiredTownCenterLevel(this.buildingType, this.building.getIndex() + 1);
    }

    /**
     * Only a monolith can fail this check. The maximum level comes from the city's monolith level,
     * and a target above it fails. With a maximum of 3 and the building at 3, the target 4 is
     * above 3, so the result is false. Every other type returns true.
     */
    private boolean isPerkUnlocked() {
        boolean unlocked = true;
        if (this.buildingType == BuildingType.MONOLITH) {
            int maxLevel = MonolithRewards.getTierMaxLevel(this.game.getCityState().getMonolithLevel());
            if (this.building.getIndex() + 1 > maxLevel) {
                unlocked = false;
            }
        }

        return unlocked;
    }

}
