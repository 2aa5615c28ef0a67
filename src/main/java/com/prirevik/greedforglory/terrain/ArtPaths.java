/*
 * Maps building groups, trap and unit types, shop actions, product ids and crossroads choices to
 * skin drawable names, and resolves some of those names to Drawable or Image objects. A path is
 * built from a folder, a name part and a state or level suffix, then looked up through
 * UiUtils.getDrawable; a miss falls back to "avatar/missing" for traps and units or to the level-1
 * barracks art for buildings. Newer art sits in "_ext" folders, and a miss on such art calls
 * AssetResolver.initialize before the fallback is used. Building paths clamp or renumber levels
 * using three per-type tables. The class holds no state, and two helpers resize an Image by one
 * uniform factor.
 */
package com.prirevik.greedforglory.terrain;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.greedforglory.game.actions.TreasureActions;
import com.prirevik.greedforglory.game.data.building.BuildingGroup;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.CrossroadsChoice;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.message.UnitType;

/**
 * Resolves skin drawable names for building, trap, unit and shop art, falling back to placeholder art when one is missing.
 */
public class ArtPaths {

	/**
	 * Returns the category header art name. A group with no case here falls through to the
	 * treasure art returned after the switch.
	 */
	public static String buildingCategoryPath(BuildingGroup category) {
		switch(category) {
			case ARMY:
				return "build/buildings_army";
			case DEFENSES:
				return "build/buildings_defense";
			case RESOURCES:
				return "build/buildings_resource";
			case SHIELD:
				return "build/buildings_shield";
			case TREASURE:
				return "build/buildings_treasure";
			case AVATAR:
				return "VIP/vip_membership";
			case MITHRIL:
				return "artifacts/buildings_artifacts";
		}
		return "build/buildings_treasure";
	}

	/**
	 * Resolves the build-menu art for a trap. DEFAULT and any unlisted type share the spike art.
	 * When disabled is set, "_disabled" is appended before lookup, so HOT_OIL becomes
	 * "traps/build_trap_oil_disabled". A miss resolves to the missing placeholder.
	 */
	public static Drawable trapDrawable(Skin skin, TrapType trapType, boolean disabled) {
		String assetName;

		switch (trapType) {
			case HOT_OIL:
				assetName = "traps/build_trap_oil";
				break;
			case SNAP_VINES:
				assetName = "traps/build_trap_vines";
				break;
			case SPIKE:
				assetName = "traps/build_trap_spike";
				break;
			case SCARECROW:
				assetName = "traps_ext/build_trap_scarecrow";
				break;
			case FLARE:
				assetName = "traps_ext/build_trap_flare";
				break;
			case HARPOON:
				assetName = "traps_ext/build_trap_harpoon";
				break;
			case SACRED_FLAME:
				assetName = "traps_ext/build_trap_sacred_flame";
				break;
			case GNOMISH_BOOSTER:
				assetName = "traps_ext/build_trap_gnomish_booster";
				break;
			case LIGHT_WALL:
				assetName = "traps_ext/build_trap_lightwall";
				break;
			case DEFAULT:
			default:
				assetName = "traps/build_trap_spike";
				break;
		}

		if (disabled)
			assetName += "_disabled";

		return drawableOrMissing(skin, assetName);

	}


	/**
	 * Returns the shop button art for a purchase action. Each resource has three sizes, numbered 1
	 * to 3 in the order TEN, HALF, FILL; for example, HALF_GOLD gives "buy/buy_gold2".
	 */
	public static String buyButtonPath(PlayerAction action) {
		switch(action) {
			case BUY_TREASURE_CHEST:
				return "buy/buy_treasure";
			case BUY_ONE_DAY_SHIELD:
				return "buy/shield_oneday";
			case BUY_TWO_DAY_SHIELD:
				return "buy/shield_twoday";
			case BUY_ONE_WEEK_SHIELD:
				return "buy/shield_week";
			case TEN_IRON:
				return "buy/buy_iron1";
			case HALF_IRON:
				return "buy/buy_iron2";
			case FILL_IRON:
				return "buy/buy_iron3";
			case TEN_GOLD:
				return "buy/buy_gold1";
			case HALF_GOLD:
				return "buy/buy_gold2";
			case FILL_GOLD:
				return "buy/buy_gold3";
			case TEN_MITHRIL:
				return "buy/buy_mithril1";
			case HALF_MITHRIL:
				return "buy/buy_mithril2";
			case FILL_MITHRIL:
				return "buy/buy_mithril3";
		}
		// Any action without a case returns this empty name.
		return "";
	}

	/**
	 * Picks the tier art by the suffix of the product id, so "x.vip_90" gives the silver art. An
	 * id that matches none of the three suffixes gets the bronze art, the same as the 30 suffix.
	 */
	public static String vipBuyPath(String vipProductId) {
		if (vipProductId.endsWith("vip_30")) {
			return "buy/vip_buy_bronze";
		} else if (vipProductId.endsWith("vip_90")) {
			return "buy/vip_buy_silver";
		} else if (vipProductId.endsWith("vip_180")) {
			return "buy/vip_buy_gold";
		}
		return "buy/vip_buy_bronze";
	}

	/**
	 * The bundle id from TreasureActions reuses the first diamond art. Every other id is appended
	 * directly, so id "abc" gives "buy/buy_abc".
	 */
	public static String buyIconPath(String productId) {
		if (productId.equals(TreasureActions.otpBundle)) {
			return "buy/buy_diamonds1";
		}
		return "buy/buy_" + productId;
	}


	/**
	 * Builds "<folder>icon_trap_<name><state>". Locked icons of extended traps are taken from the
	 * base "traps/" folder. For example, FLARE with DISABLED gives
	 * "traps_ext/icon_trap_flare_disabled", but FLARE with LOCKED gives
	 * "traps/icon_trap_flare_locked".
	 */
	public static Drawable trapIconDrawable(Skin skin, TrapType trapType, AvailabilityState availabilityState) {
		String filePath = isExtendedTrap(trapType) && availabilityState != AvailabilityState.LOCKED ? "traps_ext/" : "traps/";
		filePath += "icon_trap_";
		filePath += trapNameSuffix(trapType);
		filePath += stateSuffix(availabilityState);
		return drawableOrMissing(skin, filePath);
	}

	/**
	 * Info art has no state suffix; only the folder depends on whether the trap is extended, so
	 * SCARECROW gives "traps_ext/trap_info_fear".
	 */
	public static Drawable trapInfoDrawable(Skin skin, TrapType trapType) {
		String filePath = isExtendedTrap(trapType) ? "traps_ext/" : "traps/";
		filePath += "trap_info_";
		filePath += trapNameSuffix(trapType);
		return drawableOrMissing(skin, filePath);
	}

	/**
	 * Only the three original traps and DEFAULT live in the base folder; any other constant,
	 * including one added to TrapType later, is treated as extended.
	 */
	public static boolean isExtendedTrap(TrapType trapType) {
		switch(trapType) {
			case HOT_OIL:
			case SNAP_VINES:
			case SPIKE:
			case DEFAULT:
				return false;
			default:
				return true;
		}
	}

	/**
	 * Gives the name part used by the icon and info paths. These names differ from the build art
	 * names in trapDrawable: SCARECROW uses "fear", and DEFAULT resolves to "oil" here but to the
	 * spike art there.
	 */
	public static String trapNameSuffix(TrapType trapType) {
		switch(trapType) {
			case HOT_OIL:
				return "oil";
			case SCARECROW:
				return "fear";
			case SNAP_VINES:
				return "vine";
			case SPIKE:
				return "spike";
			case FLARE:
				return "flare";
			case HARPOON:
				return "harpoon";
			case SACRED_FLAME:
				return "sacred_flame";
			case GNOMISH_BOOSTER:
				return "gnomish_booster";
			case LIGHT_WALL:
				return "lightwall";
			case DEFAULT:
				return "oil";
		}
		return "oil";
	}


	/**
	 * Convenience overload that asks for the NORMAL state, which adds no suffix to the path.
	 */
	public static Image unitImage(Skin skin, Image current, PanelTab panelTab, UnitType unitType) {
		return unitImageWithState(skin, current, panelTab, unitType, AvailabilityState.NORMAL);
	}

	/**
	 * Reuses the caller's Image when one is given, so the same actor can be retargeted, and
	 * creates one only when current is null. The result is always the Image that received the
	 * drawable.
	 */
	public static Image unitImageWithState(Skin skin, Image current, PanelTab panelTab, UnitType unitType, AvailabilityState availabilityState) {
		if (current == null) {
			current = new Image();
		}
		final boolean isExtended = isExtendedUnit(panelTab, unitType, availabilityState);
		String filePath = isExtended ? "units_ext/" : "units/";
		final String prefix = iconPrefix(panelTab);
		final String unitPath = unitFolderName(unitType);


		// The lookup tries three names in order: the state-specific art, then the plain art for
		// the same tab and unit, then the missing placeholder. For example, TRAIN, HALFLING and
		// DISABLED first try "units/icon_train_hobbit_disabled", then "units/icon_train_hobbit".
		Drawable drawable = UiUtils.getDrawable(skin, filePath + prefix + unitPath + stateSuffix(availabilityState));
		if (drawable == null) {
			drawable = UiUtils.getDrawable(skin, filePath + prefix + unitPath);
			if (drawable == null) {
				if (isExtended) {
					//If an extended image is missing, re-attempt initialization
					AssetResolver.initialize();
				}
				// This call still shows the placeholder even after reinitializing; the lookup for
				// the extended art is not repeated here.
				drawable = UiUtils.getDrawable(skin, "avatar/missing");
			}
		}
		current.setDrawable(drawable);

		return current;
	}

	/*
	 * Returns the first existing path among the state image, the plain image and the missing placeholder.
	 */
	public static String unitImagePath(Skin skin, PanelTab panelTab, UnitType unitType, AvailabilityState availabilityState) {
		// Uses the same three-step order as unitImageWithState, but it only probes the skin: it
		// never calls AssetResolver.initialize and never touches an Image.
		final boolean isExtended = isExtendedUnit(panelTab, unitType, availabilityState);
		String filePath = isExtended ? "units_ext/" : "units/";
		final String prefix = iconPrefix(panelTab);
		final String unitPath = unitFolderName(unitType);

		String path = filePath + prefix + unitPath + stateSuffix(availabilityState);
		if (UiUtils.getDrawable(skin, path) == null) {
			path = filePath + prefix + unitPath;
			if (UiUtils.getDrawable(skin, path) == null) {
				path = "avatar/missing";
			}
		}
		return path;
	}

	/**
	 * A locked state always uses the base "units/" folder, whatever the unit. Otherwise, only the
	 * nine listed units are base art, and any other unit is treated as extended.
	 */
	private static boolean isExtendedUnit(PanelTab panelTab, UnitType unitType, AvailabilityState availabilityState) {
		if (availabilityState == AvailabilityState.LOCKED)
			return false;
		switch (unitType) {
			case KNIGHT:
			case ELVEN_ARCHER:
			case HALFLING:
			case BRUTE:
			case GOBLIN_MANIAC:
			case GRIFFIN:
			case WIZARD:
			case HEALER:
			case DRAGON:
				return false;
			default:
				return true;
		}
	}

	/**
	 * NORMAL and any other state not listed here add no suffix.
	 */
	private static String stateSuffix(AvailabilityState availabilityState) {
		switch(availabilityState) {
			case DISABLED:
				return "_disabled";
			case LOCKED:
				return "_locked";
			default:
				return "";
		}
	}

	/**
	 * The INFO tab uses an "image_" prefix rather than "icon_". A tab with no case gets no prefix,
	 * so the unit name starts the file name.
	 */
	private static String iconPrefix(PanelTab panelTab) {
		switch (panelTab) {
			case QUEUE:
				return "icon_queue_";
			case LOG:
				return "icon_log_";
			case ATTACK:
				return "icon_attack_";
			case TRAIN:
				return "icon_train_";
			case INFO:
				return "image_info_";
		}
		return "";
	}

	/**
	 * Maps unit types to art names, which often differ from the enum name: BRUTE uses "troll", and
	 * KNIGHT uses "ranger". Some units share art: WIND_ELEMENTAL reuses the storm mage and BAT the
	 * vampire. A type without a case gets the archer art.
	 */
	public static String unitFolderName(UnitType unitType) {
		switch(unitType) {
			case BRUTE:
				return "troll";
			case ELVEN_ARCHER:
				return "archer";
			case HALFLING:
				return "hobbit";
			case GOBLIN_MANIAC:
				return "goblin";
			case KNIGHT:
				return "ranger";

			case GRIFFIN:
				return "griffin";
			case HEALER:
				return "healer";
			case HERO_CAPTAIN:
				return "captain";
			case HERO_FROST_MAGE:
				return "frost_mage";
			case HERO_SNIPER:
				return "sniper";

			case DRAGON:
				return "dragon";
			case FIRE_DEMON:
				return "firedemon";
			case PHANTOM:
				return "phantom";
			case STORM_MAGE:
				return "storm_mage";
			case WIZARD:
				return "wizard";

			case DRUID:
				return "druid";
			case STONE_GOLEM:
				return "stone_golem";
			case VAMPIRE:
				return "vampire";
			case RAM:
				return "ram";
			case MARTYR:
				return "martyr";

			case AMAZON:
				return "amazon";
			case REAPER:
				return "reaper";
			case WARLOCK:
				return "warlock";
			case WIND_ELEMENTAL:
				return "storm_mage";
			case BAT:
				return "vampire";
				
			case LONE_WOLF:
				return "lone_wolf";
			case GHOST_SHAMAN:
				return "ghost_shaman";
			case GLADIATOR:
				return "gladiator";
			case GNOMISH_TANK:
				return "halfling_tank";
				
			case PHOENIX:
				return "phoenix";
			case NINJA:
				return "ninja";
			case WORLD_WORM:
				return "world_worm";
			case CLOUD_MONK:
				return "cloud_monk";
				
			case COLOSSUS:
				return "colossus";
			case ORC_BERSERKER:
				return "orc_berserker";
			case CONJURED_APPARITION:
				return "conjured_apparition";
		}
		return "archer";
	}

	/**
	 * Tries the exact level first. When that misses and the level is at or above the type's
	 * base-folder cap, it reinitializes the resolver and tries the highest base-folder level. For
	 * example, WALL at level 12 tries "buildings_ext/Wall_Level12", then "buildings/Wall_Level10".
	 * Other misses go straight to the barracks placeholder.
	 */
	public static Drawable buildingDrawable(Skin skin, BuildingType buildingType, int level) {
		Drawable drawable = UiUtils.getDrawable(skin, buildingImagePath(buildingType, level));
		if (drawable == null) {
			//Look for the highest level kept in the base buildings folder
			final int highestLevel = buildingLevelCap(buildingType) - 1;
			if (highestLevel < level) {
				// The level points into the buildings_ext folder,
				// so reinitialize the resolver and retry with the highest base level
				AssetResolver.initialize();
				drawable = UiUtils.getDrawable(skin, buildingImagePath(buildingType, highestLevel));
				if (drawable != null) {
					return drawable;
				}
			}

			drawable = UiUtils.getDrawable(skin, "buildings/Barracks_Level1");
		}
		return drawable;
	}

	/**
	 * Converts a level into an art name. A level at or past the type's upgrade level is renumbered
	 * from 31 and left unclamped. For example, ARCHER_TOWER level 30 becomes 30 - 30 + 31 = 31,
	 * giving "buildings_ext/Archer_Tower_Level31". Other levels are clamped to the top level, so
	 * GOLD_MINE level 20 gives "_Level15".
	 */
	private static String buildingImagePath(BuildingType buildingType, int level) {
		final int maxLevel;
		{
			final int topLevelCheck = buildingTopLevel(buildingType);
			final int upgradeCheck = buildingUpgradeLevel(buildingType);
			if (upgradeCheck > 0 && upgradeCheck <= level) {
				maxLevel = 9001; //No level cap for upgraded art
				level = level - upgradeCheck + 31; //Upgraded levels start at 31
			} else {
				maxLevel = topLevelCheck;
			}
		}
		// A negative level selects disabled art. Folder choice then treats it as level 1, so it
		// stays in "buildings/" whenever the cap is above 1.
		final String levelString = level < 0 ? "_Disabled" : "_Level" + Math.min(level, maxLevel);
		final int checkLevel = level < 0 ? 1 : level;
		// The folder is chosen from the renumbered but unclamped level compared with the cap.
		String filePath = checkLevel < buildingLevelCap(buildingType) ? "buildings/" : "buildings_ext/";

		switch (buildingType) {
			case TOWN_CENTER:
				return filePath + "City_Center" + levelString;
			case ARCHER_TOWER:
				return filePath + "Archer_Tower" + levelString;
			case BALLISTA:
				return filePath + "Ballista" + levelString;
			case BARRACKS:
				return filePath + "Barracks" + levelString;
			case BUILDER_SHOP:
				// Builder shop art ignores both the folder and the level, and has only an enabled
				// and a disabled image.
				return "build/build_resource_buildershut" + (level < 0 ? "_disabled" : "");
			case GOLD_HOARD:
				return filePath + "Gold_Storage" + levelString;
			case GOLD_MINE:
				return filePath + "Gold_Mine" + levelString;
			case IRON_PIT:
				return filePath + "Iron_Stockpile" + levelString;
			case IRON_QUARRY:
				return filePath + "Iron_Quarry" + levelString;
			case TRAINING_GROUNDS:
				return filePath + "Training_Grounds" + levelString;
			case TREBUCHET:
				return filePath + "Trebuchet" + levelString;
			case WAR_CAMP:
				return filePath + "Warcamp" + levelString;
			case WIZARD_SPIRE:
				return filePath + "Wizard_Tower" + levelString;
			case WALL:
				return filePath + "Wall" + levelString;
			case WIZARD_ROCKETS:
				return filePath + "Rockets" + levelString;
			case KINGDOM_CASTLE:
				return filePath + "Castle" + levelString;
			case POISON_DART_TOWER:
				return filePath + "Poison_Dart_Tower" + levelString;
			case ICE_CATAPULT:
				return filePath + "Ice_Catapult" + levelString;
			case TRAP_SHOP:
				return filePath + "Trapshop" + levelString;
			case EYE_TOWER:
				return filePath + "Eye_Tower" + levelString;
			case SILENCE_TOWER:
				return filePath + "Silence_Tower" + levelString;
			case AMAZON_TOWER:
				return filePath + "Amazon_Tower" + levelString;
			case MONOLITH:
				// The monolith always uses its level-1 art, whatever the level.
				return filePath + "Obelisk" + (level < 0 ? "_Disabled" : "_Level1");
			case SNIPER_BALLISTA:
				return filePath + "Sniper_Ballista" + levelString;
			case LIGHTNING_TREBUCHET:
				return filePath + "Lightning_Trebuchet" + levelString;
			case MITHRIL_MINE:
				return filePath + "mithril_mine" + levelString;
			case MITHRIL_STORAGE:
				return filePath + "mithril_storage" + levelString;
			case HERO_ALTAR:
				return filePath + "hero_altar" + (level < 0 ? "_Disabled" : "");
			case LUNAR_TOWER:
				return filePath + "Lunar_Tower" + levelString;
			case REAPER_SPIRE:
				return filePath + "Reaper_Spire" + levelString;
			case NET_CATAPULT:
				return filePath + "NetCatapult" + levelString;
			case SPIKE_VINE_TOWER:
				return filePath + "SpikedTower" + levelString;
			case DRAGON_SENTINEL:
				return filePath + "Dragon_Sentinel" + levelString;
			case GOLEM_SENTINEL:
				return filePath + "Golem_Sentinel" + levelString;
			case MIND_FLAYER_TOWER:
				return filePath + "Mind_Flayer_Tower" + levelString;
			case LIGHTNING_COIL:
				return filePath + "Lightning_Coil" + levelString;
			case SKELETON_TOWER:
				// The cap for this type is 1, so a disabled level (checked as 1) would otherwise
				// select "buildings_ext/"; this forces disabled art into "buildings/".
				return (level < 0 ? "buildings/" : filePath) + "Skeleton_Tower" + levelString;
			case BAT_TOWER:
				return filePath + "Bat_Tower" + levelString;
			case FIRESTORM_TREBUCHET:
				return (level < 0 ? "buildings/" : filePath) + "Firestorm_Trebuchet" + levelString;
			default:
				return filePath + "Barracks" + levelString;

		}
	}

	/**
	 * Returns the first level whose art is kept in "buildings_ext/"; lower levels are in
	 * "buildings/". Types not listed, such as KINGDOM_CASTLE, return Integer.MAX_VALUE, so all of
	 * their levels resolve to the base folder.
	 */
	private static int buildingLevelCap(BuildingType buildingType) {
		switch (buildingType) {
			case ARCHER_TOWER:
			case BALLISTA:
			case BARRACKS:
			case GOLD_HOARD:
			case GOLD_MINE:
			case IRON_PIT:
			case IRON_QUARRY:
			case TOWN_CENTER:
			case AMAZON_TOWER:
				return 8;
			case TRAINING_GROUNDS:
				return 7;
			case TREBUCHET:
				return 7;
			case WIZARD_ROCKETS:
				return 7;
			case WAR_CAMP:
				return 7;
			case WIZARD_SPIRE:
				return 7;
			case WALL:
				return 11;
			case POISON_DART_TOWER:
				return 4;
			case ICE_CATAPULT:
				return 1;
			case TRAP_SHOP:
				return 6;
			case EYE_TOWER:
				return 1;
			case SILENCE_TOWER:
				return 1;
			case SNIPER_BALLISTA:
				return 7;
			case LIGHTNING_TREBUCHET:
				return 9;
			case MITHRIL_MINE:
			case MITHRIL_STORAGE:
			case HERO_ALTAR:
			case LUNAR_TOWER:
			case REAPER_SPIRE:
			case NET_CATAPULT:
			case SPIKE_VINE_TOWER:
			case GOLEM_SENTINEL:
			case MIND_FLAYER_TOWER:
			case SKELETON_TOWER:
			case BAT_TOWER:
			case FIRESTORM_TREBUCHET:
				return 1;
			case DRAGON_SENTINEL:
				return 2;
			case LIGHTNING_COIL:
				return 21;
			default:
				return Integer.MAX_VALUE;
		}
	}

	/**
	 * Returns the highest pre-upgrade level that has its own art; buildingImagePath clamps higher
	 * non-upgraded levels to it. Unlisted types return 1, so every level of such a type names the
	 * level-1 art.
	 */
	private static int buildingTopLevel(BuildingType buildingType) {
		switch (buildingType) {
			case ARCHER_TOWER:
				return 29;
			case BALLISTA:
				return 29;
			case BARRACKS:
				return 30;
			case SNIPER_BALLISTA:
				return 29;
			case TOWN_CENTER:
				return 28;
			case GOLD_HOARD:
				return 14;
			case GOLD_MINE:
				return 15;
			case IRON_PIT:
				return 14;
			case IRON_QUARRY:
				return 15;
			case TRAINING_GROUNDS:
			case TREBUCHET:
			case WIZARD_ROCKETS:
			case LIGHTNING_TREBUCHET:
			case LIGHTNING_COIL:
				return 26;
			case WAR_CAMP:
				return 9;
			case WIZARD_SPIRE:
				return 25;
			case WALL:
				return 15;
			case KINGDOM_CASTLE:
				return 5;
			case POISON_DART_TOWER:
				return 23;
			case ICE_CATAPULT:
				return 12;
			case TRAP_SHOP:
				return 15;
			case EYE_TOWER:
				return 19;
			case SILENCE_TOWER:
				return 17;
			case AMAZON_TOWER:
				return 29;
			case MITHRIL_MINE:
				return 14;
			case MITHRIL_STORAGE:
				return 14;
			case LUNAR_TOWER:
				return 24;
			case REAPER_SPIRE:
				return 25;
			case NET_CATAPULT:
				return 21;
			case SPIKE_VINE_TOWER:
				return 23;
			case DRAGON_SENTINEL:
				return 8;
			case GOLEM_SENTINEL:
				return 8;
			case MIND_FLAYER_TOWER:
				return 17;
			case SKELETON_TOWER:
				return 21;
			case BAT_TOWER:
				return 3;
			case FIRESTORM_TREBUCHET:
				return 1;
			default:
				return 1;
		}
	}

	/**
	 * Returns the first level drawn with upgraded art, renumbered from 31, so DRAGON_SENTINEL
	 * level 10 becomes art level 32. A value of -1 means the type has no upgraded art, because the
	 * check in buildingImagePath requires a positive value.
	 */
	private static int buildingUpgradeLevel(BuildingType buildingType) {
		switch (buildingType) {
			case BALLISTA:
			case SNIPER_BALLISTA:
			case AMAZON_TOWER:
			case ARCHER_TOWER:
				return 30;
			case BARRACKS:
				return 31;
			case TOWN_CENTER:
				return 29;
			case TRAINING_GROUNDS:
			case TREBUCHET:
			case WIZARD_ROCKETS:
			case LIGHTNING_TREBUCHET:
			case LIGHTNING_COIL:
				return 27;
			case REAPER_SPIRE:
			case WIZARD_SPIRE:
				return 26;
			case POISON_DART_TOWER:
			case SPIKE_VINE_TOWER:
				return 24;
			case LUNAR_TOWER:
			case EYE_TOWER:
				return 20;
			case MIND_FLAYER_TOWER:
			case SILENCE_TOWER:
				return 18;
			case DRAGON_SENTINEL:
			case GOLEM_SENTINEL:
				return 9;
			case SKELETON_TOWER:
			case BAT_TOWER:
				return 4;
			case FIRESTORM_TREBUCHET:
				return 2;
			default:
				return -1;
		}
	}

	/**
	 * Scales down the image in width and height by the same percent to keep same ratio.
	 */
	public static void shrinkToFit(Image image, float maxSize) {
		// If too wide
		if (image.getWidth() > maxSize) {
			// Width is checked first and the height pass runs on the result. For example, 100x200
			// with maxSize 50 becomes 50x100, then 25x50, so the longer side ends equal to
			// maxSize.
			float percent = maxSize / image.getWidth();
			image.setWidth(image.getWidth() * percent);
			image.setHeight(image.getHeight() * percent);
		}
		// If too tall
		if (image.getHeight() > maxSize) {
			float percent = maxSize / image.getHeight();
			image.setHeight(image.getHeight() * percent);
			image.setWidth(image.getWidth() * percent);
		}
	}

	/**
	 * Scales up the image in width and height by the same percent to keep same ratio.
	 *
	 * @param maxSize goal for minimum width or height, which ever is smaller needs to equal to the maxSize
	 */
	public static void growToFit(Image image, float maxSize) {
		// Width is checked first and the height pass runs on the result. For example, 20x40 with
		// maxSize 80 becomes 80x160, and the height pass is then skipped, so the shorter side ends
		// equal to maxSize.
		if (image.getWidth() < maxSize) {
			float percent = maxSize / image.getWidth();
			image.setWidth(image.getWidth() * percent);
			image.setHeight(image.getHeight() * percent);
		}

		if (image.getHeight() < maxSize) {
			float percent = maxSize / image.getHeight();
			image.setWidth(image.getWidth() * percent);
			image.setHeight(image.getHeight() * percent);
		}
	}

	/**
	 * Any choice without a case here uses the "four" art.
	 */
	public static String crossroadsImagePath(CrossroadsChoice choice) {
		switch (choice) {
			case FOUR:
				return "crossroads/crossroads_choose_four";
			case THREE:
				return "crossroads/crossroads_choose_three";
			case TWO:
				return "crossroads/crossroads_choose_two";
			case ONE:
				return "crossroads/crossroads_choose_one";
			case FIVE:
				return "crossroads/crossroads_choose_five";
			case SIX:
				return "crossroads/crossroads_choose_six";
			default:
				return "crossroads/crossroads_choose_four";
		}
	}

	/**
	 * Shared by the trap lookups. It falls back once to the placeholder and, unlike the unit and
	 * building lookups, never reinitializes the resolver.
	 */
	private static Drawable drawableOrMissing(Skin skin, String filePath) {
		Drawable drawable = UiUtils.getDrawable(skin, filePath);
		if (drawable == null)
			drawable = UiUtils.getDrawable(skin, "avatar/missing");
		return drawable;
	}

	// The ui spells the lookups above so; these forward to them.

	public static Drawable buildingImage(Skin skin, BuildingType buildingType, int level) {
		return buildingDrawable(skin, buildingType, level);
	}

	/**
	 * Gives the same result as itemDrawable; both go to the trap icon lookup with its folder and
	 * state rules.
	 */
	public static Drawable trapImage(Skin skin, TrapType trapType, AvailabilityState availabilityState) {
		return trapIconDrawable(skin, trapType, availabilityState);
	}

	public static Drawable itemDrawable(Skin skin, TrapType trapType, AvailabilityState availabilityState) {
		return trapIconDrawable(skin, trapType, availabilityState);
	}
}
