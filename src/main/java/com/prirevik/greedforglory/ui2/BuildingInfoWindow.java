/*
 * Builds a popup describing one building: its name, level and picture, a column of icon-and-bar
 * stat rows picked by the building's category, and an info panel below with a wrapped description.
 * For siege buildings the panel also lists range, damage type and targets, and for a war camp or
 * kingdom castle it can list the units currently held. Both public constructors hand off to the
 * private one. One takes a placed Building and works out its stored amount through
 * computeStoredAmount; the other takes only a type and level from MainGame, with a stored amount
 * of 0 and the army hidden. All widgets are built once in the constructor, and no state is kept
 * outside the actor tree handed to the PopupWindow tables.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.data.building.BatTowerStats;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.building.AttackShape;
import com.prirevik.greedforglory.game.data.building.DragonSentinelStats;
import com.prirevik.greedforglory.game.data.building.SkeletonTowerStats;
import com.prirevik.greedforglory.game.data.constants.CombatConstants;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.actions.LeagueRewards;
import com.prirevik.greedforglory.game.actions.MonolithRewards;
import com.prirevik.greedforglory.game.actions.ResourceProduction;
import com.prirevik.greedforglory.game.actions.TrapManager;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.KingdomBonusType;
import com.prirevik.greedforglory.message.Perk;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;

/**
 * Popup whose layout is built entirely in the constructor, placed into the innerTable header and
 * contentArea body that come from PopupWindow.
 */
public class BuildingInfoWindow extends PopupWindow {

    /**
     * Passes the building's getState() as its type and getIndex() as the level shown in the header
     * and used to index the stat tables. The stored amount is computed by the static helper while
     * the arguments to this(...) are evaluated, before any widget exists.
     */
    public BuildingInfoWindow(GameWorld world, PlayerState playerState, Building building, String title, FallbackSkin skin, String actionText, float windowWidth, float windowHeight, boolean isArmyVisible) {
        this(world, playerState, building.getState(), building.getIndex(),
             computeStoredAmount(playerState, building), isArmyVisible, title, skin, actionText, windowWidth, windowHeight);
    }

    /**
     * Preview form for a type and level with no placed building behind it. Stored amount is fixed
     * at 0 and army visibility at false, so storage, mine and ammo bars start empty and camps show
     * an army size of 0.
     */
    public BuildingInfoWindow(MainGame game, BuildingType buildingType, int index, String title, FallbackSkin skin, String buttonLabel, float windowWidth, float windowHeight) {
        this(game.getMainScreen().getGameWorld(), game.getCityState(), buildingType, index, 0, false, title, skin, buttonLabel, windowWidth, windowHeight);
    }

    /**
     * Lays out the header, the picture and stats row, then the info panel, in that order. The
     * index must be a valid position in every per-level array read below, or the array access
     * throws.
     */
    private BuildingInfoWindow(GameWorld gameWorld, PlayerState playerState, BuildingType buildingType, int index, int storedAmount, boolean isArmyVisible, String title, FallbackSkin skin, String actionText, float windowWidth, float windowHeight) {

        // windowHeight is passed before windowWidth in this call; keep that argument order when
        // editing.
        super(skin, windowHeight, windowWidth, "buildingInfoWindow");

        // The title text comes from Localizer.getBuildingName for the type, so it always names the
        // building type.
        final Label titleLabel = new Label(Localizer.getBuildingName(buildingType), skin, "popup-title");
        this.innerTable.add(titleLabel);
        this.innerTable.row();

        // Shows the index argument as the level number.
        final Label levelLabel = new Label(Localizer.getFormattedString("LEVEL_X", index), skin, "popup-subtitle");
        this.innerTable.add(levelLabel);

        // Libgdx Stack sizes every child to the stack's own bounds. The building image is wrapped
        // in a Table so it keeps its preferred size and sits centred over the background, instead
        // of being stretched.
        Stack buildingImageStack = new Stack();
        // Add background drawable
        buildingImageStack.add(new Image(skin.getDrawable("popup/buildings_bg")));
        // Add top image
        Table buildingTable = new Table();
        // The picture is chosen from both the type and the index, so different levels can show
        // different art.
        Image buildingImage = new Image(ArtPaths.buildingDrawable(skin, buildingType, index));
        buildingTable.add(buildingImage);
        buildingImageStack.add(buildingTable);
        // The picture takes the first column of the content row; the stats table is added beside
        // it later.
        this.contentArea.add(buildingImageStack).top().expandX().padTop(UiUtils.scale(15));

        // Two columns per row: an icon cell padded 30 on top and 7 on the right, then a StatBar2.
        // Every block below closes its rows with row() so that the next block starts on a fresh
        // line.
        Table statsTable = new Table();
        // Storage buildings get one bar: stored amount against getStatS at this level. A storage
        // resource other than gold, iron or mithril matches no case and adds nothing.
        if (BuildingStats.isStorage(buildingType)) {
            ResourceType storageType = BuildingStats.getStorageResource(buildingType);
            if (storageType != null) {
                switch(storageType) {
                    case GOLD:
                        statsTable.add(new Image(skin.getDrawable("common/icon_coin_large"))).padTop(30).padRight(7);
                        statsTable.add(new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", FillDirection.FILL_FROM_LEFT,
                                                    storedAmount, BuildingStats.getStatS(buildingType, index), Localizer.getGenericString("GOLD_STORAGE")));
                        statsTable.row();
                        break;
                    case IRON:
                        statsTable.add(new Image(skin.getDrawable("common/icon_iron_large"))).padTop(30).padRight(7);
                        statsTable.add(new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", FillDirection.FILL_FROM_LEFT,
                                                    storedAmount, BuildingStats.getStatS(buildingType, index), Localizer.getGenericString("IRON_STORAGE")));
                        statsTable.row();
                        break;
                    case MITHRIL:
                        statsTable.add(new Image(skin.getDrawable("common/icon_mithril_large"))).padTop(30).padRight(7);
                        statsTable.add(new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", FillDirection.FILL_FROM_LEFT,
                                                    storedAmount, BuildingStats.getStatS(buildingType, index), Localizer.getGenericString("MITHRIL_STORAGE")));
                        statsTable.row();
                        break;
                }
            }
        }

        // The town center shows the player's gold and iron clamped to 1000 against a fixed maximum
        // of 1000. For example, 2500 gold draws as 1000/1000 and 400 iron draws as 400/1000.
        if (buildingType == BuildingType.TOWN_CENTER) {
            statsTable.add(new Image(skin.getDrawable("common/icon_coin_large"))).padTop(30).padRight(7);
            statsTable.add(new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", FillDirection.FILL_FROM_LEFT, playerState.getGold() >= 1000 ? 1000 : playerState.getGold(), 1000, Localizer.getGenericString("GOLD_STORAGE")));
            statsTable.row();
            statsTable.add(new Image(skin.getDrawable("common/icon_iron_large"))).padTop(30).padRight(7);
            statsTable.add(new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", FillDirection.FILL_FROM_LEFT, playerState.getIron() >= 1000 ? 1000 : playerState.getIron(), 1000, Localizer.getGenericString("IRON_STORAGE")));
            statsTable.row();
        }

        // Mines get two bars per resource: collectable amount against capacity, then hourly
        // production. The production maximum is the rate at the index returned by getFootprint.
        if (BuildingStats.isMine(buildingType)) {
            ResourceType storageType = BuildingStats.getStorageResource(buildingType);
            if (storageType != null) {
                // Artifact bonus is added to 1 to form a multiplier. A bonus of 0.2 gives 1.2, so
                // a base rate of 100 shows as 120 per hour. The same multiplier is applied to the
                // maximum, so the bar's fill reflects only the level difference.
                float productionSpeedMultiplier = 1.0f + ArtifactHelper.getBonus(gameWorld, KingdomBonusType.BUILDING_RESOURCE_SPEED, buildingType);
                switch(storageType) {
                    case GOLD:
                        statsTable.add(new Image(skin.getDrawable("common/icon_coin_large"))).padTop(30).padRight(7);
                        statsTable.add(new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", FillDirection.FILL_FROM_LEFT,
                                                    storedAmount, BuildingStats.getStatS(buildingType, index), Localizer.getGenericString("GOLD_CAPACITY")));
                        statsTable.row();
                        statsTable.add(new Image(skin.getDrawable("common/icon_coin_large"))).padTop(30).padRight(7);
                        statsTable.add(new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", FillDirection.FILL_FROM_LEFT,
                                                    BuildingStats.getScaledRate(buildingType, index, productionSpeedMultiplier), BuildingStats.getScaledRate(buildingType, BuildingStats.getFootprint(buildingType), productionSpeedMultiplier), 
                                                    Localizer.getGenericString("GOLD_PRODUCTION"), false).setSuffix(Localizer.getGenericString("PER_HOUR")));
                        statsTable.row();
                        break;
                    case IRON:
                        statsTable.add(new Image(skin.getDrawable("common/icon_iron_large"))).padTop(30).padRight(7);
                        statsTable.add(new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", FillDirection.FILL_FROM_LEFT,
                                                    storedAmount, BuildingStats.getStatS(buildingType, index), Localizer.getGenericString("IRON_CAPACITY")));
                        statsTable.row();
                        statsTable.add(new Image(skin.getDrawable("common/icon_iron_large"))).padTop(30).padRight(7);
                        statsTable.add(new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", FillDirection.FILL_FROM_LEFT,
                                                    BuildingStats.getScaledRate(buildingType, index, productionSpeedMultiplier), BuildingStats.getScaledRate(buildingType, BuildingStats.getFootprint(buildingType), productionSpeedMultiplier), 
                                                    Localizer.getGenericString("IRON_PRODUCTION"), false).setSuffix(Localizer.getGenericString("PER_HOUR")));
                        statsTable.row();
                        break;
                    case MITHRIL:
                        statsTable.add(new Image(skin.getDrawable("common/icon_mithril_large"))).padTop(30).padRight(7);
                        statsTable.add(new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", FillDirection.FILL_FROM_LEFT,
                                                    storedAmount, BuildingStats.getStatS(buildingType, index), Localizer.getGenericString("MITHRIL_CAPACITY")));
                        statsTable.row();
                        statsTable.add(new Image(skin.getDrawable("common/icon_mithril_large"))).padTop(30).padRight(7);
                        statsTable.add(new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", FillDirection.FILL_FROM_LEFT,
                                                    BuildingStats.getScaledRate(buildingType, index, productionSpeedMultiplier), BuildingStats.getScaledRate(buildingType, BuildingStats.getFootprint(buildingType), productionSpeedMultiplier), 
                                                    Localizer.getGenericString("MITHRIL_PRODUCTION"), false).setSuffix(Localizer.getGenericString("PER_HOUR")));
                        statsTable.row();
                        break;

                }
            }
        }

        // Camp bar. When the army is hidden the current size is 0. The castle counts its units
        // with sumCastleUnitValue against getStatS at this level. Every other camp compares world
        // population with the player's army capacity.
        if (BuildingStats.isCamp(buildingType)) {
            statsTable.add(new Image(skin.getDrawable("popup/icon_armysize"))).padTop(30).padRight(7);
            int armySize = !isArmyVisible ? 0 : (buildingType == BuildingType.KINGDOM_CASTLE ? LeagueRewards.sumCastleUnitValue(gameWorld) : gameWorld.getPopulation());
            int maxArmySize = buildingType == BuildingType.KINGDOM_CASTLE ? BuildingStats.getStatS(buildingType, index) : gameWorld.getArmyCapacity(playerState);
            statsTable.add(new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", FillDirection.FILL_FROM_LEFT,
                                        armySize, maxArmySize, Localizer.getGenericString("ARMY_SIZE")));
            statsTable.row();
        }

        // Siege buildings get one or two bars, chosen by type. Each compares the value at this
        // index with the value at the index returned by getFootprint for the same type.
        if (BuildingStats.isSiegeBuilding(buildingType)) {
            switch (buildingType) {
                // Both sentinel types read their push strength from DragonSentinelStats; the float
                // is rounded to an int for the bar.
                case DRAGON_SENTINEL:
                case GOLEM_SENTINEL:
                    final int pushStrength = Math.round(DragonSentinelStats.getInstance().pushStrengths[index]);
                    final int maxPushStrength = Math.round(DragonSentinelStats.getInstance().pushStrengths[BuildingStats.getFootprint(buildingType)]);
                    statsTable.add(new Image(skin.getDrawable("popup/icon_damage"))).padTop(30).padRight(7);
                    statsTable.add(new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", FillDirection.FILL_FROM_LEFT,
                                                pushStrength, maxPushStrength, Localizer.getGenericString("PUSH_STRENGTH"), false));
                    statsTable.row();
                    break;
                // Skeleton tower shows two bars from SkeletonTowerStats: unit count, then unit
                // level.
                case SKELETON_TOWER:
                    int skeletonCount = Math.round(SkeletonTowerStats.getInstance().unitCounts[index]);
                    final int maxSkeletonCount = Math.round(SkeletonTowerStats.getInstance().unitCounts[BuildingStats.getFootprint(buildingType)]);
                    statsTable.add(new Image(skin.getDrawable("popup/icon_orc"))).padTop(30).padRight(7);
                    statsTable.add(new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", FillDirection.FILL_FROM_LEFT,
                                                skeletonCount, maxSkeletonCount, Localizer.getGenericString("SPAWN_COUNT"), false));
                    statsTable.row();

                    int skeletonLevel = Math.round(SkeletonTowerStats.getInstance().unitLevels[index]);
                    final int maxSkeletonLevel = Math.round(SkeletonTowerStats.getInstance().unitLevels[BuildingStats.getFootprint(buildingType)]);
                    statsTable.add(new Image(skin.getDrawable("popup/icon_damage"))).padTop(30).padRight(7);
                    statsTable.add(new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", FillDirection.FILL_FROM_LEFT,
                                                skeletonLevel, maxSkeletonLevel, Localizer.getGenericString("SPAWN_LEVEL"), false));
                    statsTable.row();
                    break;
                // Bat tower follows the same two-bar pattern as the skeleton tower, reading
                // BatTowerStats instead.
                case BAT_TOWER:
                    int batCount = Math.round(BatTowerStats.getInstance().unitCounts[index]);
                    final int maxBatCount = Math.round(BatTowerStats.getInstance().unitCounts[BuildingStats.getFootprint(buildingType)]);
                    statsTable.add(new Image(skin.getDrawable("popup/icon_orc"))).padTop(30).padRight(7);
                    statsTable.add(new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", FillDirection.FILL_FROM_LEFT,
                                                batCount, maxBatCount, Localizer.getGenericString("SPAWN_COUNT"), false));
                    statsTable.row();

                    int batLevel = Math.round(BatTowerStats.getInstance().unitLevels[index]);
                    final int maxBatLevel = Math.round(BatTowerStats.getInstance().unitLevels[BuildingStats.getFootprint(buildingType)]);
                    statsTable.add(new Image(skin.getDrawable("popup/icon_damage"))).padTop(30).padRight(7);
                    statsTable.add(new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", FillDirection.FILL_FROM_LEFT,
                                                batLevel, maxBatLevel, Localizer.getGenericString("SPAWN_LEVEL"), false));
                    statsTable.row();
                    break;
                default:
                    // Other siege buildings show damage per second, scaled by two multipliers: 1
                    // plus the artifact damage bonus and 1 plus the artifact action-speed bonus.
                    // The damage multiplier is multiplied further by a perk factor when the
                    // matching perk is equipped.
                    float bonusDamagePercent = 1.0f + ArtifactHelper.getBonus(gameWorld, KingdomBonusType.BUILDING_DAMAGE, buildingType);
                    float bonusAttackSpeed = 1.0f + ArtifactHelper.getBonus(gameWorld, KingdomBonusType.BUILDING_ACTION_SPEED, buildingType);
                    // Direct-attack buildings and magic towers each check their own perk. A type
                    // that is both would have both factors applied.
                    if (BuildingStats.isDirectAttack(buildingType) && playerState.getEquippedPerks().contains(Perk.MILITARY_DEFENSES)) {
                        bonusDamagePercent *= CombatConstants.militaryDefensesMult;
                    }
                    if (BuildingStats.isMagicTower(buildingType) && playerState.getEquippedPerks().contains(Perk.MAGICAL_DEFENSES)) {
                        bonusDamagePercent *= CombatConstants.magicalDefensesMult;
                    }
                    // For example, a base rate of 50 with a damage multiplier of 1.1 and a speed
                    // multiplier of 1.2 gives round(66.0) = 66.
                    final int dps = Math.round(BuildingStats.getRatePerSecond(buildingType, index) * bonusDamagePercent * bonusAttackSpeed);
                    // The maximum uses the same multipliers, so the current-to-maximum ratio
                    // matches the base rates, apart from rounding.
                    final int maxDps = Math.round(bonusDamagePercent * BuildingStats.getRatePerSecond(buildingType, BuildingStats.getFootprint(buildingType)) * bonusAttackSpeed);
                    statsTable.add(new Image(skin.getDrawable("popup/icon_damage"))).padTop(30).padRight(7);
                    statsTable.add(new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", FillDirection.FILL_FROM_LEFT,
                                                dps, maxDps, Localizer.getGenericString("DAMAGE_PER_SECOND"), false));
                    statsTable.row();
                    break;
            }
        }

        // Trap shop compares the world's total trap capacity with the shop capacity for this
        // player.
        if (buildingType == BuildingType.TRAP_SHOP) {
            statsTable.add(new Image(skin.getDrawable("build/icon_supply"))).padTop(30).padRight(7);
            statsTable.add(new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", FillDirection.FILL_FROM_LEFT,
                                        TrapManager.getTotalTrapCapacity(gameWorld), TrapManager.getTrapShopCapacity(gameWorld, playerState),
                                        Localizer.getGenericString("TRAP_SUPPLY")));
            statsTable.row();
        }

        // Ice catapult slow-down is read from getStatN at this index and at the getFootprint
        // index, and shown with a percent suffix.
        if (buildingType == BuildingType.ICE_CATAPULT) {
            statsTable.add(new Image(skin.getDrawable("popup/icon_freeze"))).padTop(30).padRight(7);
            statsTable.add(new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", FillDirection.FILL_FROM_LEFT,
                                        BuildingStats.getStatN(buildingType, index),
                                        BuildingStats.getStatN(buildingType, BuildingStats.getFootprint(buildingType)),
                                        Localizer.getGenericString("CATAPULT_SLOW_DOWN")).setSuffix("%"));
            statsTable.row();
        }

        // Silence duration is read from getStatP and shown with a seconds suffix.
        if (buildingType == BuildingType.SILENCE_TOWER) {
            statsTable.add(new Image(skin.getDrawable("popup/icon_silence"))).padTop(30).padRight(7);
            statsTable.add(new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", FillDirection.FILL_FROM_LEFT,
                                        BuildingStats.getStatP(buildingType, index),
                                        BuildingStats.getStatP(buildingType, BuildingStats.getFootprint(buildingType)),
                                        Localizer.getGenericString("SILENCE_TOWER_ABILITY")).setSuffix(Localizer.getGenericString("SECONDS")));
            statsTable.row();
        }

        // Area-damage ammo bar: the stored amount, which computeStoredAmount sets to
        // building.getMaxCount() for a placed building, is drawn against getUnlockLevel for the
        // type.
        if (BuildingStats.isAreaDamage(buildingType)) {
            statsTable.add(new Image(skin.getDrawable("popup/icon_ammo"))).padTop(30).padRight(7);
            statsTable.add(new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", FillDirection.FILL_FROM_LEFT,
                                        storedAmount, BuildingStats.getUnlockLevel(buildingType), Localizer.getGenericString("INFO_AMMO")));
            statsTable.row();
        }

        // Monolith shows rune progress inside the current tier rather than the lifetime total.
        // Both values are derived from the player's kingdom medal count by MonolithRewards.
        if (buildingType == BuildingType.MONOLITH) {
        	int totalRunes = playerState.getKingdomMedals();
        	int tierTotalRunes = MonolithRewards.getThresholdGap(totalRunes);
        	int tierRunesAcquired = MonolithRewards.getProgressWithinTier(totalRunes);
            statsTable.add(new Image(skin.getDrawable("perks/icon_rune"))).padTop(30).padRight(7);
            statsTable.add(new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", FillDirection.FILL_FROM_LEFT,
                                        tierRunesAcquired, tierTotalRunes,
                                        Localizer.getGenericString("RUNES")));
            statsTable.row();
        }

        // Health is the secondary value at this index times 1 plus the artifact health bonus,
        // rounded. For example, 1000 with a 0.15 bonus gives 1150. The bar is drawn full (current
        // equals max), and this last row is not closed with row().
        final int maxHp = Math.round(BuildingStats.getSecondaryValue(buildingType, index) * (1.0f + ArtifactHelper.getBonus(gameWorld, KingdomBonusType.BUILDING_HEALTH, buildingType)));
        final StatBar2 hpBar = new StatBar2(skin, "popup/info_bar_bg", "popup/info_bar_fill", FillDirection.FILL_FROM_LEFT,
                                            maxHp, maxHp, "HIT POINTS");
        statsTable.add(new Image(skin.getDrawable("popup/icon_hp"))).padTop(30).padRight(7);
        statsTable.add(hpBar);

        // The stats table fills the second column of the content row, beside the picture. row()
        // then starts the line for the info panel.
        this.contentArea.add(statsTable).top().expandX();
        this.contentArea.row();

        // The info panel is a Stack: a stretched background image under infoContent, so the
        // background grows with whatever the panel holds.
        final Table infoContent = new Table();
        Stack infoStack = new Stack();
        Drawable statsBg = DrawableFactory.loadDrawable(skin, "stats_bg");
        infoStack.add(new Image(statsBg, Scaling.stretch));
        infoStack.add(infoContent);

        // Wrapping only works once the label's cell is given a width, which each branch below
        // sets.
        final Label descriptionLabel = new Label(Localizer.getBuildingElementInfo(buildingType), skin, "info-stats-subheader");
        descriptionLabel.setAlignment(Align.center, Align.center);
        descriptionLabel.setWrap(true);
        // contentArea.getPrefWidth() is measured at this point, so it counts only the picture and
        // stats row already added. The description takes 65% of that on the left, and the field
        // table sits to its right.
        if (BuildingStats.isSiegeBuilding(buildingType)) {
            infoContent.add(descriptionLabel).expandY().width(0.65f * this.contentArea.getPrefWidth()).padLeft(45).top().padTop(20).padBottom(20);
            Table infoFieldsTable = new Table();
            Drawable separator = skin.getDrawable("popup/stats_bar");
            // Each field row is a subtitle label and a value label, followed by a separator image
            // spanning both columns.
            infoFieldsTable.add(new Label(Localizer.getGenericString("INFO_RANGE"), skin, "info-stats-subtitle"));
            infoFieldsTable.add(new Label(Localizer.getFormattedString("TILES_X", BuildingStats.getRangeBonus(buildingType)), skin, "info-stats-subheader"));
            infoFieldsTable.row();
            infoFieldsTable.add(new Image(separator)).colspan(2);
            infoFieldsTable.row();
            // The damage-type row is skipped when the subtype is AttackShape.NONE; range and
            // targets are always listed.
            if (BuildingStats.getSubtype(buildingType) != AttackShape.NONE) {
                infoFieldsTable.add(new Label(Localizer.getGenericString("INFO_DAMAGE_TYPE"), skin, "info-stats-subtitle"));
                infoFieldsTable.add(new Label(Localizer.getDamageTypeName(BuildingStats.getSubtype(buildingType)), skin, "info-stats-subheader"));
                infoFieldsTable.row();
                infoFieldsTable.add(new Image(separator)).colspan(2);
                infoFieldsTable.row();
            }
            infoFieldsTable.add(new Label(Localizer.getGenericString("INFO_TARGETS"), skin, "info-stats-subtitle"));
            infoFieldsTable.add(new Label(Localizer.getTargetsName(BuildingStats.getUnitDef(buildingType)), skin, "info-stats-subheader"));
            infoFieldsTable.row();
            infoFieldsTable.add(new Image(separator)).colspan(2);
            infoFieldsTable.row();
            infoContent.add(infoFieldsTable).expandX().top().padRight(45).padTop(20).padBottom(20);
        } else {
            // Non-siege buildings show only the description. Its width is 75% of the info stack's
            // preferred width, taken before the label is added, so it reflects the background
            // image and anything already in infoContent.
            infoContent.add(descriptionLabel).expandY().width(0.75f * infoStack.getPrefWidth()).top().padLeft(45).padRight(45).padTop(20).padBottom(20);
        }

        // The unit list appears only when the army is visible, so the MainGame preview constructor
        // never shows it.
        if (isArmyVisible && (buildingType == BuildingType.WAR_CAMP || buildingType == BuildingType.KINGDOM_CASTLE)) {

            final Table currentUnitTable = new Table();
            infoContent.add(new Label(Localizer.getGenericString("CURRENT_UNITS"), skin, "generic-subtitle-large"));
            infoContent.row();

            // A unit whose building id equals this castle id belongs to the castle; every other
            // unit belongs to the war camp.
            long allianceID = LeagueRewards.getCastleId(gameWorld);
            // For each trainable unit type, counts the matching entries in gameWorld.getUnits().
            // Each matching entry adds one to the count, and the level comes from the last
            // matching entry. For example, entries at levels 2, 3 and 3 give a count of 3 at level
            // 3. The default level of 1 is never shown, because a tile is added only when the
            // count is above 0.
            for (UnitType unitType : UnitType.getCachedValues()) {
                if (!UnitStats.isTrainable(unitType)) continue;

                int count = 0;
                int level = 1;
                for (BarracksBuilding barracksBuilding : gameWorld.getUnits()) {
                    if (barracksBuilding.getUnitType() != unitType) continue;

                    // units housed in the castle are listed for the castle, all others for the war camp
                    if (barracksBuilding.getBuildingId() == allianceID) {
                        if (buildingType != BuildingType.KINGDOM_CASTLE)
                            continue;
                    } else {
                        if (buildingType != BuildingType.WAR_CAMP)
                            continue;
                    }

                    count++;
                    level = barracksBuilding.getLevel();
                }

                if (count > 0) {
                    currentUnitTable.add(new UnitTrainingTile(skin, unitType, level, count)).padRight(20);
                }
            }

            infoContent.debug();
            // The unit row scrolls horizontally inside a pane capped at 75% of the background's
            // minimum width, so a long list does not widen the panel.
            infoContent.add(new ScrollPane(currentUnitTable)).expandY().top().maxWidth(statsBg.getMinWidth() * 0.75f);
            infoContent.row();
        }

        // The info panel spans both columns under the picture and stats row, and expands to fill
        // the remaining space.
        this.contentArea.add(infoStack).colspan(2).expand().fill().padBottom(10f).padLeft(15f).padRight(15f);
    }

    /**
     * Chooses the "current amount" for a placed building. Storage is checked first, then mine,
     * then area damage. Storage returns the hoarded share, a mine with a storage resource returns
     * the amount collectable now, and an area-damage building returns getMaxCount(). Every other
     * case, including a mine with no storage resource, returns 0.
     */
    private static int computeStoredAmount(PlayerState playerState, Building building) {
        if (BuildingStats.isStorage(building.getState())) {
            return ResourceProduction.getHoardedShare(building, playerState);
        }
        else {
            if (BuildingStats.isMine(building.getState())) {
                if (BuildingStats.getStorageResource(building.getState()) != null) {
                    // The local millisecond time is passed through ServerClock.toServerTime before
                    // the collectable amount is computed for that moment.
                    return ResourceProduction.getCollectableAmount(building, playerState, ServerClock.toServerTime(System.currentTimeMillis()));
                }
            }
            else if (BuildingStats.isAreaDamage(building.getState())) {
                return building.getMaxCount();
            }
        }

        return 0;
    }
}
