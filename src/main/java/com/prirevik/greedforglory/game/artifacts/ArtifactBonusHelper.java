/*
 * Sorts kingdom bonus types into unit, building, hero, trap and misc groups, maps each group to
 * its target enum and its candidate targets, looks up bonus values by level, and rolls random
 * artifact bonuses. Class setup first loads BonusStats from ArtifactBonusStats.tab, then prunes
 * the unit target sets, then builds weights over the available types, so every static query
 * depends on that load. rollBonuses fills five slots through rollBonus, whose rarity branches call
 * rollUnit, rollTarget and rollCategory; these lean toward targets and categories already in the
 * list being filled. Bonuses are stored as pairs of type and target ordinal, and are decoded back
 * through the target class of their group.
 */
package com.prirevik.greedforglory.game.artifacts;

import com.badlogic.gdx.math.MathUtils;
import com.prirevik.common.util.Pair;
import com.prirevik.common.collections.WeightedList;
import com.prirevik.common.util.ResourcePaths;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.game.data.artifacts.ArtifactStats;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.trap.TrapStats;
import com.prirevik.greedforglory.game.data.unit.HeroStats;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.KingdomBonusType;
import com.prirevik.greedforglory.message.Rarity;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.message.UnitType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Helper for kingdom bonus types: which targets each bonus applies to,
 * the bonus values read from ArtifactBonusStats.tab and the random
 * rolling of artifact bonuses.
 */
public class ArtifactBonusHelper {
	
	/**
	 * The pool rollUnit uses when its filter draw falls below 0.3.
	 */
	private static List<UnitType> defaultUnits = new DefaultBonusUnits();

    /**
     * Must stay above the static block: static initializers run in source order, and the block
     * calls isAvailable, which reads this instance.
     */
    public static final BonusStats stats = new BonusStats();
    /**
     * Membership in these five disjoint sets decides a type's target class, its candidate targets
     * and its weight in bonusWeights; a type in none of them has no targets.
     */
    private static final EnumSet<KingdomBonusType> unitBonuses = EnumLookup.setOf(KingdomBonusType.class,
    	KingdomBonusType.REDUCE_TRAINING_COST,
    	KingdomBonusType.REDUCE_TRAINING_TIME,
    	KingdomBonusType.UNIT_DAMAGE,
    	KingdomBonusType.UNIT_ACTION_SPEED,
    	KingdomBonusType.UNIT_MOVE_SPEED,
    	KingdomBonusType.UNIT_HEALTH);
    private static final EnumSet<KingdomBonusType> buildingBonuses = EnumLookup.setOf(KingdomBonusType.class,
    	KingdomBonusType.BUILDING_ACTION_SPEED,
    	KingdomBonusType.BUILDING_AMMO_RECLAIM,
    	KingdomBonusType.BUILDING_DAMAGE, 
    	KingdomBonusType.BUILDING_HEALTH,
    	KingdomBonusType.BUILDING_RESOURCE_SPEED);
    private static final EnumSet<KingdomBonusType> heroBonuses = EnumLookup.setOf(KingdomBonusType.class,
    	KingdomBonusType.HERO_ACTION_SPEED,
    	KingdomBonusType.HERO_DAMAGE,
    	KingdomBonusType.HERO_DECREASE_ABILITY_COST,
    	KingdomBonusType.HERO_DECREASE_REVIVE,
    	KingdomBonusType.HERO_MOVE_SPEED);
    private static final EnumSet<KingdomBonusType> trapBonuses = EnumLookup.setOf(KingdomBonusType.class,
    	KingdomBonusType.TRAP_AMMO_RECLAIM);
    /**
     * Read only by the clash check in rollBonuses.
     */
    private static final EnumSet<KingdomBonusType> miscBonuses = EnumLookup.setOf(KingdomBonusType.class,
    	KingdomBonusType.OBSTACLE_SPAWN_RATE, KingdomBonusType.OBSTACLE_2X_DIAMONDS, 
    	KingdomBonusType.TREASURE_SPAWN_RATE, KingdomBonusType.TREASURE_LARGE_RATE, KingdomBonusType.TREASURE_KEY_2X_CHANCE,
    	KingdomBonusType.RESEARCH_DECREASE_TIME, KingdomBonusType.KINGDOM_BUILDER_SPEED);
    /**
     * EnumSet.copyOf builds new sets, so the removals below leave the UnitStats collections
     * untouched.
     */
    private static final Set<UnitType> unitDamageTargets = EnumSet.copyOf(UnitStats.getAttackingUnits());
    private static final Set<UnitType> unitTargets = EnumSet.copyOf(UnitStats.getDeployableUnits());
    private static final WeightedList<KingdomBonusType> bonusWeights;
    
    static {
    	// Special heroes and YETI are removed before the loop below, because the weights for
    	// UNIT_DAMAGE and the other unit bonuses are the sizes of these pruned sets.
    	unitDamageTargets.removeAll(HeroStats.getSpecialHeroes());
    	unitTargets.removeAll(HeroStats.getSpecialHeroes());
    	unitDamageTargets.remove(UnitType.YETI);
    	unitTargets.remove(UnitType.YETI);
    	bonusWeights = new WeightedList<KingdomBonusType>();
    	// each available bonus is weighted by the number of targets it can have
    	for (KingdomBonusType type : KingdomBonusType.getCachedValues()) {
    		// Types whose AVAILABLE cell is not true never enter the list, so the weighted rolls
    		// can never produce them.
    		if (!isAvailable(type)) continue;
    		// A unit bonus with, say, 12 targets is drawn twelve times as often as a misc bonus,
    		// which gets weight 1.
    		bonusWeights.add(type, (isUnitBonus(type) ? getUnitTargets(type).size() :
    			(isBuildingBonus(type) ? getBuildingTargets(type).size() :
    				(isHeroBonus(type) ? getHeroTargets(type).size() :
    					(isTrapBonus(type) ? getTrapTargets(type).size() :
    						1)))));
    	}
    }

    public static boolean isAvailable(KingdomBonusType type) {
    	return stats.available.contains(type);
    }
    
    public static Set<KingdomBonusType> getDesirable() {
    	return stats.desirable;
    }
    
    public static ArtifactCategory getCategory(KingdomBonusType type) {
    	return stats.categories.get(type);
    }
    
    /**
     * A null target counts as ordinal 0, the same value rollBonus stores for a bonus that has no
     * target.
     */
    public static float getBonus(KingdomBonusType bonusType, Enum<?> target, int level) {
		return getBonusValue(bonusType, target == null ? 0 : target.ordinal(), level);
	}
	
	public static float getBonusValue(KingdomBonusType bonusType, int targetOrdinal, int level) {
		// The level is clamped into the 11 columns, so level 15 reads column 10 and level -1 reads
		// column 0.
		float bonus = stats.bonusValues[bonusType.ordinal()][MathUtils.clamp(level, 0, 10)];
		// Walls get a fifth of the health bonus: a stored 0.25 becomes 0.05.
		if (bonusType == KingdomBonusType.BUILDING_HEALTH && targetOrdinal == BuildingType.WALL.ordinal()) {
			bonus *= 0.2f;
		}
    	return bonus;
	}
	
	public static boolean isUnitBonus(KingdomBonusType type) {
		return unitBonuses.contains(type);
	}

	public static boolean isBuildingBonus(KingdomBonusType type) {
		return buildingBonuses.contains(type);
	}
	
	public static boolean isHeroBonus(KingdomBonusType type) {
		return heroBonuses.contains(type);
	}
	
	public static boolean isTrapBonus(KingdomBonusType type) {
		return trapBonuses.contains(type);
	}
	
	public static boolean isMiscBonus(KingdomBonusType type) {
		return miscBonuses.contains(type);
	}
	
	/**
	 * unitDamageTargets and unitTargets are returned as they are, so a caller that modifies the
	 * result changes them for every later call.
	 */
	public static Collection<UnitType> getUnitTargets(KingdomBonusType type) {
		if (!unitBonuses.contains(type)) {
			return Collections.emptyList();
		}
		switch (type) {
			case REDUCE_TRAINING_COST: case REDUCE_TRAINING_TIME: {
				return UnitStats.getTrainableUnits();
			}
			case UNIT_DAMAGE: {
				return unitDamageTargets;
			}
			default: {
				return unitTargets;
			}
		}		
	}
	
	public static Collection<BuildingType> getBuildingTargets(KingdomBonusType type) {
		if (!buildingBonuses.contains(type)) {
			return Collections.emptyList();
		}
		switch (type) {
			case BUILDING_HEALTH: {
				return BuildingStats.getPlayerBuildings();
			}
			case BUILDING_RESOURCE_SPEED: {
				return BuildingStats.getMineBuildings();
			}
			case BUILDING_AMMO_RECLAIM: {
				return BuildingStats.getLevelGatedBuildings();
			}
			default: {
				return BuildingStats.getSiegeBuildingsCopy();
			}
		}		
	}

	public static Collection<UnitType> getHeroTargets(KingdomBonusType type) {
		if (!heroBonuses.contains(type)) {
			return Collections.emptyList();
		}
		return HeroStats.getSpecialHeroes();
	}
	
	public static Collection<TrapType> getTrapTargets(KingdomBonusType type) {
		if (!trapBonuses.contains(type)) {
			return Collections.emptyList();
		}
		return TrapStats.getNonDefaultTypes();
	}
	
	/**
	 * Returns null, not an empty list, for misc types; rollBonus and pickRandom check for that
	 * null.
	 */
	public static Collection<? extends Enum<?>> getTargets(KingdomBonusType type) {
		return (unitBonuses.contains(type) ? getUnitTargets(type) :
				(heroBonuses.contains(type) ? getHeroTargets(type) :
					(buildingBonuses.contains(type) ? getBuildingTargets(type) :
						(trapBonuses.contains(type) ? getTrapTargets(type) :
							null))));
	}

	/**
	 * Exact, case-sensitive match on the constant name; null when the type has no target class or
	 * no constant matches.
	 */
	public static Enum<?> findTargetByName(KingdomBonusType type, String targetName) {
		Class<? extends Enum<?>> targetType = getTargetClass(type);
		if (targetType != null) {
			Enum<?>[] targetArray = targetType.getEnumConstants();
			if (targetArray != null) {
				for (int a = 0; a < targetArray.length; a++) {
					if (targetName.equals(targetArray[a].name())) {
						return targetArray[a];
					}
				}
			}
		}
		return null;
	}

	public static Enum<?> toTarget(Pair<KingdomBonusType, Integer> bonus) {
		return findTargetByOrdinal(bonus.getFirst(), bonus.getSecond());
	}

	public static Enum<?> findTargetByOrdinal(KingdomBonusType type, Integer targetOrdinal) {
		Class<? extends Enum<?>> targetType = getTargetClass(type);
		if (targetType != null) {
			Enum<?>[] targetArray = targetType.getEnumConstants();
			if (targetArray != null) {
				for (int a = 0; a < targetArray.length; a++) {
					if (targetOrdinal.intValue() == targetArray[a].ordinal()) {
						return targetArray[a];
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Unit and hero bonuses both target UnitType, so a stored ordinal decodes the same way for
	 * either group.
	 */
	private static Class<? extends Enum<?>> getTargetClass(KingdomBonusType type) {
		return unitBonuses.contains(type) ? UnitType.class :
			heroBonuses.contains(type) ? UnitType.class :
				buildingBonuses.contains(type) ? BuildingType.class :
					trapBonuses.contains(type) ? TrapType.class :
						null;
	}
	
	/***
	 * @param type is the bonus type to test for applicability.
	 * @param partial when true, building and trap bonuses are not applicable.
	 * @return false for training and revive bonuses, !partial for building and trap bonuses,
	 *         true for unit and hero bonuses and false otherwise.
	 */
	public static boolean isApplicable(KingdomBonusType type, boolean partial) {
		// This check must come before the group tests, because these three types are in the unit
		// and hero sets and would otherwise get true.
		switch(type) {
			case REDUCE_TRAINING_COST: case REDUCE_TRAINING_TIME: case HERO_DECREASE_REVIVE:
				return false;
		}
		if (isBuildingBonus(type) || isTrapBonus(type)) {
			return !partial;
		} 
		if (isUnitBonus(type) || isHeroBonus(type)) {
			return true;
		}
		return false;
	}

	/**
	 * Fills the given list in place, or a new one when it is null, pads it to five NONE slots,
	 * keeps slots that already hold a bonus, and rerolls each NONE slot until the result clashes
	 * with no entry.
	 */
	public static List<Pair<KingdomBonusType, Integer>> rollBonuses(Random rand, List<Pair<KingdomBonusType, Integer>> bonuses, int armyLevel) {
		if (bonuses == null) {
			bonuses = new ArrayList<Pair<KingdomBonusType, Integer>>(5);
		}
		while (bonuses.size() < 5) {
			bonuses.add(new Pair<KingdomBonusType, Integer>(KingdomBonusType.NONE, 0));
		}
		// Highest slot first, so each lower slot is rolled against the bonuses already placed
		// above it.
		for (int a = 4; a >= 0; a--) {
			if (a >= bonuses.size() || bonuses.get(a).getFirst() == KingdomBonusType.NONE) {
				// pick something suitable
				while (true) {
					// Slot a uses the Rarity whose ordinal is a + 1, with COMMON as the fallback.
					Pair<KingdomBonusType, Integer> newBonus = rollBonus(rand, EnumLookup.fromOrdinal(Rarity.class, a + 1, Rarity.COMMON), bonuses, armyLevel);
					boolean clash = false;
					for (Pair<KingdomBonusType, Integer> oldBonus : bonuses) {
						// A clash needs the same type; for non-misc types the target must match
						// too, so UNIT_DAMAGE on two different units can coexist.
						if (oldBonus.getFirst() == newBonus.getFirst()) {
							// misc bonuses clash regardless of their value
							if (isMiscBonus(oldBonus.getFirst()) || oldBonus.getSecond() == newBonus.getSecond()) {
								clash = true;
								break;
							}
						}
					}
					KingdomBonusType bonusType = newBonus.getFirst();
					int bonusTarget = newBonus.getSecond();
					if (!clash) {
						newBonus = new Pair<KingdomBonusType, Integer>(bonusType, bonusTarget);
						if (a < bonuses.size()) {
							bonuses.set(a, newBonus);
						} else {
							bonuses.add(newBonus);
						}
						break;
					}
				}
			}
		}
		return bonuses;
	}
	
	/**
	 * Draws one index and walks the iterator to it, so it works on sets as well as lists; a null
	 * collection gives null.
	 */
	public static <T> T pickRandom(Random rand, Collection<? extends T> items) {
		if (items != null) {
			int size = rand.nextInt(items.size());
			int a = 0;
			for (T item : items) {
				if (a == size) {
					return item;
				}
				a++;
			}
		}
		return null;
	}

	
	/**
	 * Each case passes its test with probability one minus its threshold (0.5, 0.6, 0.7, 0.8 from
	 * LEGENDARY down), so a LEGENDARY slot reaches the default branch only with probability 0.5 ×
	 * 0.4 × 0.3 × 0.2 = 0.012.
	 */
	private static Pair<KingdomBonusType, Integer> rollBonus(Random rand, Rarity rarity, List<Pair<KingdomBonusType, Integer>> bonuses, int armyLevel) {
		KingdomBonusType bonusType;
		// each rarity falls through to the next lower one when its roll fails
		switch (rarity) {
			case LEGENDARY: {
				// Pairs a unit from rollUnit with a desirable type, drawn uniformly from those
				// whose targets contain that unit.
				if (rand.nextFloat() >= 0.5f) {
					UnitType target = rollUnit(rand, bonuses, armyLevel);
					List<KingdomBonusType> list = new ArrayList<KingdomBonusType>();
					for (KingdomBonusType desired : getDesirable()) {
						Collection<? extends Enum<?>> targets = getTargets(desired);
						if (targets != null && targets.contains(target)) {
							list.add(desired);
						}
					}
					bonusType = list.get(rand.nextInt(list.size()));
					return new Pair<KingdomBonusType, Integer>(bonusType, target.ordinal());
				}
			}
			case EPIC: {
				if (rand.nextFloat() >= 0.4f) {
					Enum<?> target;
					// An OFFENSE roll gives a unit from rollUnit, any other result a siege
					// building; the type is then drawn uniformly from every type whose targets
					// contain it.
					if (rollCategory(rand, bonuses) == ArtifactCategory.OFFENSE) {
						target = rollUnit(rand, bonuses, armyLevel);
					}
					else {
						target = rollTarget(rand, bonuses, BuildingStats.getSiegeBuildings());
					}
					List<KingdomBonusType> list = new ArrayList<KingdomBonusType>();
					for (KingdomBonusType test : KingdomBonusType.getCachedValues()) {
						Collection<? extends Enum<?>> targets = getTargets(test);
						if (targets != null && targets.contains(target)) {
							list.add(test);
						}
					}
					bonusType = list.get(rand.nextInt(list.size()));
					return new Pair<KingdomBonusType, Integer>(bonusType, target.ordinal());
				}
			}
			case RARE: {
				if (rand.nextFloat() >= 0.3f) {
					Enum<?> target;
					// Like the case above, but the unit comes straight from the trainable units,
					// without rollUnit's army-level bands.
					if (rollCategory(rand, bonuses) == ArtifactCategory.OFFENSE) {
						target = rollTarget(rand, bonuses, UnitStats.getTrainableUnits());
					}
					else {
						target = rollTarget(rand, bonuses, BuildingStats.getSiegeBuildings());
					}
					List<KingdomBonusType> list = new ArrayList<KingdomBonusType>();
					for (KingdomBonusType test : KingdomBonusType.getCachedValues()) {
						Collection<? extends Enum<?>> targets = getTargets(test);
						if (targets != null && targets.contains(target)) {
							list.add(test);
						}
					}
					bonusType = list.get(rand.nextInt(list.size()));
					return new Pair<KingdomBonusType, Integer>(bonusType, target.ordinal());
				}
			}
			case UNCOMMON: {
				if (rand.nextFloat() >= 0.2f) {
					// The target goes through rollTarget, so existing targets are favoured; a misc
					// type has no target and stores 0.
					bonusType = bonusWeights.pick(rand);
					Enum<?> target = rollTarget(rand, bonuses, getTargets(bonusType));
					int targetBonus = target == null ? 0 : target.ordinal();
					return new Pair<KingdomBonusType, Integer>(bonusType, targetBonus);
				}
			}
			default: {
				// Weighted type with a uniformly random target, or 0 when the type has no targets.
				bonusType = bonusWeights.pick(rand);
				Enum<?> target = pickRandom(rand, getTargets(bonusType));
				int targetBonus = target != null ? target.ordinal() : 0;
				return new Pair<KingdomBonusType, Integer>(bonusType, targetBonus);
			}
		}
	}
	
	/**
	 * Splits one draw into bands: below 0.3 the default units, from 0.3 to 0.5 units unlocked near
	 * the army level, otherwise trainable units checked against the army level.
	 */
	private static UnitType rollUnit(Random rand, List<Pair<KingdomBonusType, Integer>> bonuses, int armyLevel) {
		UnitType target;
		int unitLevel = 0;
		int unitLevelMin = 0;
		float unitFilter = rand.nextFloat();
		if (unitFilter < 0.3f) {
			target = rollTarget(rand, bonuses, defaultUnits);
		} else if (unitFilter < 0.5f) {
			// units unlocked by barracks levels close to the army level
			List<UnitType> allowedUnits = new ArrayList<UnitType>(3);
			// Collects levels from the first whose unlock is at least armyLevel - 1 up to the last
			// whose unlock is at most armyLevel + 1; e.g. unlocks 1, 3, 5, 7 with armyLevel 4 give
			// levels 2 and 3.
			for (int b = 1; b <= BuildingStats.getMaxLevel(BuildingType.BARRACKS); b++) {
				int unlock = BuildingStats.getUnlockLevel(BuildingType.BARRACKS, b);
				if (unitLevelMin == 0 && armyLevel - 1 <= unlock) {
					unitLevelMin = b;
				}
				if (unlock > armyLevel + 1) {
					break;
				}
				unitLevel = b;
			}
			// If no unlock reached armyLevel - 1, unitLevelMin stays 0 and the loop starts at
			// level 0; levels with no unlocked unit are skipped.
			for (int b = unitLevelMin; b <= unitLevel; b++) {
				UnitType add = BuildingStats.getUnlockedUnit(BuildingType.BARRACKS, b); 
				if (add != null) {
					allowedUnits.add(add);
				}
			}
			target = rollTarget(rand, bonuses, allowedUnits);
		} else {
			// With no break, unitLevel ends as the highest level whose unlock is at most
			// armyLevel: unlocks 1, 3, 5 with armyLevel 4 give 2.
			for (int b = 1; b <= BuildingStats.getMaxLevel(BuildingType.BARRACKS); b++) {
				int unlock = BuildingStats.getUnlockLevel(BuildingType.BARRACKS, b);
				if (unlock <= armyLevel) {
					unitLevel = b;
				}
			}
			target = rollTarget(rand, bonuses, UnitStats.getTrainableUnits());
			// one reroll when the unit needs a higher barracks level
			if (unitLevel < UnitStats.getBarracksLevel(target)) {
				// The second pick is kept even if it also needs a higher level.
				target = rollTarget(rand, bonuses, UnitStats.getTrainableUnits());			
			}
		}
		return target;
	}
	
	@SuppressWarnings("unchecked")
	private static <T extends Enum> T rollTarget(Random rand, List<Pair<KingdomBonusType, Integer>> bonuses, Collection<T> targetPool) {
		if (targetPool == null) {
			return null;
		}
		// half of the time prefer a target the existing bonuses already have
		if (rand.nextFloat() < 0.5f) {
			// Duplicates are kept, so a target held by two existing bonuses is twice as likely;
			// entries that decode to null or fall outside the pool are ignored.
			List<T> list = new ArrayList<T>();
			for (Pair<KingdomBonusType, Integer> bonus : bonuses) {
				if (bonus.getFirst() != KingdomBonusType.NONE) {
					T target = (T)toTarget(bonus);
					if (target != null && targetPool.contains(target)) {
						list.add(target);
					}
				}
			}
			if (list.size() > 0) {
				return list.get(rand.nextInt(list.size()));
			}
		}
		// Reached when the coin flip fails or no existing target fits; an empty pool gives null.
		return targetPool.size() > 0 ? pickRandom(rand, targetPool) : null;
	}
	
	/**
	 * Half the time it copies the category of a random existing bonus: two OFFENSE entries and one
	 * DEFENSE entry give OFFENSE with chance 2/3. OTHER entries add nothing, and if no entry
	 * counts, or on the other half, a fair coin decides.
	 */
	private static ArtifactCategory rollCategory(Random rand, List<Pair<KingdomBonusType, Integer>> bonuses) {
		if (rand.nextBoolean()) {
			List<Boolean> list = new ArrayList<Boolean>();
			for (Pair<KingdomBonusType, Integer> bonus : bonuses) {
				if (bonus.getFirst() != KingdomBonusType.NONE) {
					switch (getCategory(bonus.getFirst())) {
						case OFFENSE: {
							list.add(true);
							break;
						}
						case DEFENSE: {
							list.add(false);
							break;
						}
					}
				}
			}
			if (list.size() > 0) {
				return list.get(rand.nextInt(list.size())) ? 
						ArtifactCategory.OFFENSE : 
						ArtifactCategory.DEFENSE;
			}
		}
		return rand.nextBoolean() ? 
				ArtifactCategory.OFFENSE : 
				ArtifactCategory.DEFENSE;
	}

	/**
	 * Values read from ArtifactBonusStats.tab.
	 */
	public static class BonusStats extends GeneralStats<KingdomBonusType, BonusColumn> {

	    /**
	     * Boolean.parseBoolean gives true only for "true" in any letter case, so any other cell
	     * leaves the type out.
	     */
	    EnumSet<KingdomBonusType> available = EnumSet.noneOf(KingdomBonusType.class);

	    // bonuses marked desirable in the tab file
	    EnumSet<KingdomBonusType> desirable = EnumSet.noneOf(KingdomBonusType.class);

	    /**
	     * Rows without a CATEGORY cell have no entry, so getCategory returns null for them;
	     * unknown names are stored with OTHER passed as the fallback.
	     */
	    EnumMap<KingdomBonusType, ArtifactCategory> categories = new EnumMap<KingdomBonusType, ArtifactCategory>(KingdomBonusType.class);

	    // bonus values for levels 0 to 10
	    float bonusValues[][] = new float[KingdomBonusType.getCachedValues().length][11];

	    /**
	     * Runs once, when ArtifactBonusHelper is first initialized through its stats field.
	     */
	    protected BonusStats() {
	        loadStats("ArtifactBonusStats.tab", KingdomBonusType.class, BonusColumn.class);        
	    }

	    @Override
	    protected String getStatsPath() {
	        return ResourcePaths.packagePath(ArtifactStats.class);
	    }

	    /**
	     * AVAILABLE and DESIRABLE only ever add types; a false cell changes nothing.
	     */
	    @Override
	    protected void saveStat(KingdomBonusType key, BonusColumn column, String value) {
	        switch (column) {
	        	case AVAILABLE: {
	        		if (Boolean.parseBoolean(value)) {
	        			available.add(key);
	        		}
	        		break;
		        }
		        case DESIRABLE: {
	        		if (Boolean.parseBoolean(value)) {
	        			desirable.add(key);
	        		}
	        		break;
		        }
		        case CATEGORY: {
		        	categories.put(key, EnumLookup.fromName(ArtifactCategory.class, value, ArtifactCategory.OTHER));
		        	break;
		        }
		        default: {
		        	// LEVEL_n columns: the level is the number after the underscore
		        	int level = ParseUtil.parseIntOr(column.name().substring(column.name().indexOf('_') + 1), -1);
		        	if (level >= 0) {
			            // Cells are percentages: 25 is stored as 0.25, and a cell that fails to
			            // parse as 0.
			            bonusValues[key.ordinal()][level] = ParseUtil.parseFloatOr(value, 0f) / 100f;
		        	}
	                break;
		        }
	        }
	    }

	    @Override
	    protected void onMissingRow(String filePath, KingdomBonusType key) {
	        // rows keyed NONE are skipped
	        if (key != KingdomBonusType.NONE) {
	            super.onMissingRow(filePath, key);
	        }
	    }
	}

}
