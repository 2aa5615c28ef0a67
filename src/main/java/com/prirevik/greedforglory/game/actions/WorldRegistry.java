/*
 * Builds a fixed set of world records as static fields, gathers them into an ordered list and an
 * id-keyed map in the static block, and answers lookups by id, faction, package name or
 * achievement product. Lookups by id, faction and package fall back to the shared default record,
 * while the product lookup returns null when nothing matches. A separate status map starts with
 * every listed world marked RETIRED when ServerFlags reports enabled, and putStatuses merges later
 * values over it. Static fields and the static block run in textual order, so the list and maps
 * only ever see records that are already built.
 */
package com.prirevik.greedforglory.game.actions;

import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.Faction;
import com.prirevik.greedforglory.message.AchievementType;
import com.prirevik.greedforglory.message.WorldStatus;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.ui2.BoosterDragonsPopup;
import com.prirevik.greedforglory.ui2.ElderMagicksBoosterPopup;
import com.prirevik.greedforglory.ui2.FinalDawnBoosterDialog;
import com.prirevik.greedforglory.ui2.KingdomWarsBoosterPopup;
import com.prirevik.greedforglory.ui2.SavageHeroesPanel;
import com.prirevik.greedforglory.ui2.WarOfRivalsBoosterPanel;
import com.prirevik.greedforglory.ui2.BoosterWildConquestPanel;
import com.prirevik.greedforglory.ui2.BoosterPopup;
import com.prirevik.greedforglory.ui2.AgeOfTitansBoosterPopup;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class WorldRegistry {
	
	// Returned when no world matches a lookup
	private static DataRecord defaultWorld = new DataRecord();

	/**
	 * Each record, including its booster factory call, is built when the class loads, so an
	 * exception from any of these factories surfaces as a class initialization error and leaves
	 * the whole registry unusable.
	 */
	public static DataRecord cityOfDragons = new DataRecord("cityOfDragons", "com.prirevik.greedforglory.dc", "GFG_COD",
			50, Faction.DRAGON, "HATS_HIDE_RED_DRAGON_HELMET", AchievementType.CITY_OF_DRAGONS_APP,
			AchievementType.RATE_CITY_OF_DRAGONS, AchievementType.FIREPROOF, BoosterDragonsPopup.create(), null,
			"BOOSTER_DRAGONS_TITLE");
	
	public static DataRecord winterWars = new DataRecord("winterWars", "com.prirevik.greedforglory.ww", "GFG_WINTER",
			50, Faction.WINTER, "", AchievementType.WINTER_APP, AchievementType.RATE_WINTER, AchievementType.WONDERLAND_WARRIOR,
			BoosterPopup.createFactory(), null, "BOOSTER_WINTER_TITLE");
	
	public static DataRecord darkEmpire = new DataRecord("darkEmpire", "com.prirevik.greedforglory.kw", "GFG_DARK_KD",
			50, Faction.DARK, "", AchievementType.KINGDOM_WARS_APP, AchievementType.RATE_KINGDOM_WARS,
			AchievementType.DARK_KINGDOM_STARS, KingdomWarsBoosterPopup.createFactory(),
			"2014-01-28 11:00:00", "BOOSTER_KINGDOM_WARS_TITLE");
	
	public static DataRecord finalDawn = new DataRecord("finalDawn", "com.prirevik.greedforglory.fd", "GFG_FINAL_DAWN", 50, null,
	        "", AchievementType.FINAL_DAWN_APP, AchievementType.RATE_FINAL_DAWN, null,
	        FinalDawnBoosterDialog.create(), "2014-02-04 11:00:00", "BOOSTER_FINAL_DAWN_TITLE");
	
	public static DataRecord ageOfTitans = new DataRecord("ageOfTitans", "com.prirevik.greedforglory.at", "GFG_AGE_OF_TITANS", 50, null,
	        "", AchievementType.AGE_OF_TITANS_APP, AchievementType.RATE_AGE_OF_TITANS, null,
	        AgeOfTitansBoosterPopup.create(), "2014-03-04 11:30:00", "BOOSTER_AGE_OF_TITANS_TITLE");

	public static DataRecord elderMagicks = new DataRecord("elderMagicks", "com.prirevik.greedforglory.em", "GFG_ELDER_MAGICKS", 50, null,
	        "", AchievementType.ELDER_MAGICKS_APP, AchievementType.RATE_ELDER_MAGICKS, null,
	        ElderMagicksBoosterPopup.factory(), "2014-04-30 12:00:00", "BOOSTER_ELDER_MAGICKS_TITLE");

	public static DataRecord wildConquest = new DataRecord("wildConquest", "com.prirevik.greedforglory.wc", "GFG_WILD_CONQUEST", 50, null,
            "", AchievementType.WILD_CONQUEST_APP, AchievementType.RATE_WILD_CONQUEST, null,
            BoosterWildConquestPanel.create(), "2014-06-25 12:00:00", "BOOSTER_WILD_CONQUEST_TITLE");

	public static DataRecord savageHeroes = new DataRecord("savageHeroes", "com.prirevik.greedforglory.sh", "GFG_SAVAGE_HEROES", 50, null,
            "", AchievementType.SAVAGE_HEROES_APP, AchievementType.RATE_SAVAGE_HEROES, null,
            SavageHeroesPanel.create(), "2014-06-25 12:00:00", "BOOSTER_SAVAGE_HEROES_TITLE");

	public static DataRecord warOfRivals = new DataRecord("warOfRivals", "com.prirevik.greedforglory.wr", "GFG_WAR_OF_RIVALS", 50, null,
            "", AchievementType.WAR_OF_RIVALS_APP, AchievementType.RATE_WAR_OF_RIVALS, null,
            WarOfRivalsBoosterPanel.createFactory(), "2015-03-24 12:00:00", "BOOSTER_WAR_OF_RIVALS_TITLE");
	
			
	private static final List<DataRecord> worlds;
	private static final Map<String, DataRecord> worldsById;
	private static final Map<String, WorldStatus> worldStatuses;
	static {
		// This order, not the field order, decides which record wins when several match in the
		// faction, package and product lookups: warOfRivals is checked first and cityOfDragons
		// last. Arrays.asList gives a fixed-size list, so adding or removing through getWorlds
		// throws.
		worlds = Arrays.asList(
				warOfRivals, savageHeroes, wildConquest, elderMagicks, ageOfTitans, finalDawn, darkEmpire, winterWars, cityOfDragons);
		// ConcurrentHashMap rejects null keys, so a record with a null id would fail here during
		// class loading; if two records share an id, the one later in the list replaces the
		// earlier one.
		worldsById = new ConcurrentHashMap<>();
		for (DataRecord world : worlds) {
			worldsById.put(world.id, world);
		}
		// Starts empty unless the flag check below fills it; putStatuses is the only other writer.
		worldStatuses = new ConcurrentHashMap<>();
		// When enabled, all nine worlds start as RETIRED; otherwise no world has a status until
		// putStatuses supplies one.
		if (ServerFlags.isEnabled()) {
			worldStatuses.put(cityOfDragons.id, WorldStatus.RETIRED);
			worldStatuses.put(winterWars.id, WorldStatus.RETIRED);
			worldStatuses.put(darkEmpire.id, WorldStatus.RETIRED);

			worldStatuses.put(finalDawn.id, WorldStatus.RETIRED);
	        worldStatuses.put(ageOfTitans.id, WorldStatus.RETIRED);
	        worldStatuses.put(elderMagicks.id, WorldStatus.RETIRED);
	        worldStatuses.put(wildConquest.id, WorldStatus.RETIRED);
	        worldStatuses.put(savageHeroes.id, WorldStatus.RETIRED);
	        worldStatuses.put(warOfRivals.id, WorldStatus.RETIRED);
		}
	}
	
	/**
	 * Returns the shared list itself, so every caller iterates the same order used by the lookups.
	 */
	public static Iterable<DataRecord> getWorlds() {
		return worlds;
	}
	
	public static DataRecord getWorldById(String id) {
		// This guard is needed because ConcurrentHashMap.get throws on a null key; with it, null,
		// empty and unknown ids all yield defaultWorld.
		if (id == null || id.isEmpty())
			return defaultWorld;
		DataRecord world = worldsById.get(id);
		return (world != null) ? world : defaultWorld;
	}

	public static DataRecord getWorldByFaction(Faction faction) {
		// Compares by identity, so passing null returns the first record in list order whose
		// faction is null.
		for (DataRecord world : worlds)
			if (world.faction == faction)
				return world;
		
		return defaultWorld;
	}

	public static DataRecord getWorldForPackage(String packageName) {
		return getWorldByPackage(packageName);
	}

	public static DataRecord getWorldByPackage(String packageName) {
		// A null packageName argument yields defaultWorld, because equals(null) is false for every
		// record.
		for (DataRecord world : worlds)
			if (world.packageName.equals(packageName))
				return world;
		return defaultWorld;
	}

	/**
	 * The three flags choose which item fields may match; for example app=true and the others
	 * false compares only appItem. Unlike the lookups above, a miss returns null, so callers must
	 * check the result.
	 */
	public static DataRecord getWorldByProduct(AchievementType product, boolean app, boolean rate, boolean stars) {
		for (DataRecord world : worlds)
			if ((app && world.appItem == product) || (rate && world.rateItem == product) || (stars && world.starItem == product))
				return world;
		return null;
	}
	
	/**
	 * Incoming entries overwrite existing ones with the same id, so a RETIRED entry from the
	 * static block can be replaced, while ids missing from statuses keep their earlier values.
	 */
	public static void putStatuses(Map<String,WorldStatus> statuses) {
		worldStatuses.putAll(statuses);
	}

	public static boolean hasWorldFor(Entity player, BuildingType bt, int levelRequired) {
		return findWorldFor(player, bt, levelRequired) != null;
	}


	public static DataRecord findWorldFor(Entity player, BuildingType bt, int levelRequired) {
	    return null;
	}

	
}
