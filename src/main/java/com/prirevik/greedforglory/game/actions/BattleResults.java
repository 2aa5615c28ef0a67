/*
 * Tracks one raid at a time in static state, from setup to the record sent to the server, and
 * applies the outcome of raids made on the player. A restore method loads saved loot totals and
 * glory settings into a BattleUnit2, and a start method opens a pending Attack, SinglePlayerAttack
 * or Skirmish. The battle code then feeds placements, hero abilities, deaths, damage and destroyed
 * buildings into that record, while lootBuilding moves resources to the attacker. For multiplayer
 * and single-player raids a libGDX timer sends partial copies every 20 to 40 seconds, and a finish
 * method stamps times, stars, loot and bonuses, sends the record and clears the pending state.
 * applyOnlineAttack works the other way: it takes a server report of a raid on the player and
 * lowers their resources, buildings and troops.
 */
package com.prirevik.greedforglory.game.actions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.prirevik.common.crypto.HashUtil;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.BonusTimers;
import com.prirevik.greedforglory.game.ProtoConverters;
import com.prirevik.greedforglory.game.artifacts.Artifact;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.unit.HeroStats;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.BattleUnit2;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.HeroLevel;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.ProductionBuilding;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.TypedStateEvent;
import com.prirevik.greedforglory.game.events.SinglePlayerProgressEvent;
import com.prirevik.greedforglory.message.AchievementType;
import com.prirevik.greedforglory.message.Attack;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.message.BattleAction;
import com.prirevik.greedforglory.message.BattleActionType;
import com.prirevik.greedforglory.message.BuildingInstance;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.CombatBuildingExtra;
import com.prirevik.greedforglory.message.HeroUsed;
import com.prirevik.greedforglory.message.RewardData;
import com.prirevik.greedforglory.message.OnlineAttackSync;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.SinglePlayerAttack;
import com.prirevik.greedforglory.message.Skirmish;
import com.prirevik.greedforglory.message.TimedEventType;
import com.prirevik.greedforglory.message.UnitDeathMessage;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.grunt.core.GruntMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Never instantiated, and every member is static, so the pending records, the flag fields and the
 * bonus settings are shared by the whole client and only one raid of each kind can be pending.
 * Call a start method before recording anything and a finish method to close the raid. The restore
 * methods set the bonus fields that the star handlers read.
 */
public abstract class BattleResults {

	/**
	 * Reward of the most recent finished single-player raid, set by finishSinglePlayerRaid and
	 * kept until the next one finishes.
	 */
	public static int lastReward;
	/**
	 * Each pending record is non-null from its start method until its finish method sends it. The
	 * add and record methods check these first and write nothing when the matching one is null.
	 */
	private static Attack pendingMultiplayer;
	private static SinglePlayerAttack pendingSinglePlayer;
	private static Skirmish pendingPractice;
	/**
	 * Set by recordUnitPlaced when a kingdom or merc flag is placed. The finish methods subtract
	 * one action for each flag that is set, and mercFlagPlaced also makes finishMultiplayerRaid
	 * use up a merc flag. The start methods clear both.
	 */
	private static boolean kingdomFlagPlaced;
	private static boolean mercFlagPlaced;
	/**
	 * bonusBase and bonusStep are the two glory values given to scaledBonus: bonusBase is split
	 * across the stars and bonusStep is returned while no star is earned. They keep the values
	 * from the last restore call that set them.
	 */
	private static int bonusBase;
	private static int bonusStep;
	/**
	 * Values for negatedScaledBonus, set only by restoreWorldWithBonuses and read only by
	 * updateDestructionProgress.
	 */
	private static int orcBonusBase;
	private static int orcBonusStep;
	/**
	 * Timer task that sends partial updates. It is created by the multiplayer and single-player
	 * start methods and cancelled and cleared by their finish methods; practice raids never set
	 * it.
	 */
	private static Task advanceTask;
	/**
	 * Battle state read by sendProgressUpdate and by finishSinglePlayerRaid. It is set by the same
	 * start methods and cleared when those raids finish.
	 */
	private static BattleUnit2 world;
	/**
	 * Durations in milliseconds, e.g. 180000 for three minutes and 210000 for three and a half
	 * minutes.
	 */
	public static final long THREE_MINUTES = TimeUnit.MILLISECONDS.convert(3, TimeUnit.MINUTES);
	public static final long THIRTY_SECONDS = TimeUnit.MILLISECONDS.convert(30, TimeUnit.SECONDS);
	public static final long FIVE_MINUTES = TimeUnit.MILLISECONDS.convert(5, TimeUnit.MINUTES);
	public static final long THREE_MINUTES_THIRTY_SECONDS = THREE_MINUTES + TimeUnit.MILLISECONDS.convert(30, TimeUnit.SECONDS);
	public static final long TWELVE_HOURS = TimeUnit.MILLISECONDS.convert(12, TimeUnit.HOURS);
	public static final long SIXTEEN_HOURS = TimeUnit.MILLISECONDS.convert(16, TimeUnit.HOURS);
	public static final long TEN_MINUTES = TimeUnit.MILLISECONDS.convert(10, TimeUnit.MINUTES);
	public static final long TWO_HOURS = TimeUnit.MILLISECONDS.convert(2, TimeUnit.HOURS);

	/**
	 * Sets up a raid with one glory range. minCharges becomes the total split over stars and is
	 * also passed to setDodge, maxCharges becomes the no-star value, and the group is reset to 0
	 * before the saved state is applied. The orc values keep whatever they held before.
	 */
	public static void restoreWorldWithBonus(BattleUnit2 battleUnit, int minCharges, int maxCharges, RewardData bonus) {
		bonusBase = minCharges;
		bonusStep = maxCharges;
		battleUnit.setDodge(minCharges);
		battleUnit.setGroup(0);
		applyBattleState(battleUnit, bonus);
	}

	/**
	 * Applies the saved state without touching any bonus field, so the star handlers go on using
	 * the values from an earlier restore.
	 */
	public static void restoreWorld(BattleUnit2 battleUnit, RewardData bonus) {
		applyBattleState(battleUnit, bonus);
	}

	/**
	 * Same as restoreWorldWithBonus, but also sets the orc pair that updateDestructionProgress
	 * passes to negatedScaledBonus.
	 */
	public static void restoreWorldWithBonuses(BattleUnit2 battleUnit, int minCharges, int maxCharges, int orcMinCharges, int orcMaxCharges, RewardData bonus) {
		bonusBase = minCharges;
		bonusStep = maxCharges;
		orcBonusBase = orcMinCharges;
		orcBonusStep = orcMaxCharges;
		battleUnit.setDodge(minCharges);
		battleUnit.setGroup(0);
		applyBattleState(battleUnit, bonus);
	}

	// Resets the buildings and loads the saved loot values into the world
	private static void applyBattleState(BattleUnit2 battleUnit, RewardData bonus) {
		// Counts the buildings that score a point toward destruction, which leaves out walls and a
		// kingdom castle with index 0. E.g. ten buildings, three of them walls, give an energy of
		// 7.
		int energy = 0;
		for (PlayerState2 playerState : battleUnit.getBuildings()) {
			energy += buildingScore(playerState);
			// Rotatable buildings take their rotation from their scale value, and all others are
			// set to 90.
			if (BuildingStats.isRotatable(playerState.getState())) {
				playerState.setRotation(playerState.getScale());
			} else {
				playerState.setRotation(90.0f);
			}
		}

		battleUnit.setEnergy(energy);
		// The experience value of the reward is stored with setShield and is used below as the
		// divisor for loot from buildings other than the town center.
		float damageVal = bonus.experience.floatValue();
		battleUnit.setShield(damageVal);
		float enabledVal = 0.0f;
		float chargesVal = 0.0f;
		float decayVal = 0.0f;

		// Sums the loot each building can give and skips extras whose building id matches no
		// building in this world. Each matched extra is also attached to its building with
		// setStateEffect, which is what getEffectFor returns later.
		for (CombatBuildingExtra buildingEffect : bonus.buildingExtras) {
			PlayerState2 state = battleUnit.getEffect(buildingEffect.buildingId.longValue());
			if (state != null) {
				battleUnit.setStateEffect(state, buildingEffect);
				// Town center totals are added unscaled, in line with lootBuilding, which uses the
				// raw amount as the scaled amount for town centers.
				if (state.getState() == BuildingType.TOWN_CENTER) {
					enabledVal += buildingEffect.totalAvailableGold;
					chargesVal += buildingEffect.totalAvailableIron;
					decayVal += buildingEffect.totalAvailableMithril;
				} else {
					// Gold and iron are divided by the experience value. Mithril is divided by
					// Math.min(1, value), so it is scaled only when that value is below 1. With a
					// value of 2, 100 gold counts as 50 while 100 mithril stays 100; with 0.5,
					// both count as 200.
					enabledVal += buildingEffect.totalAvailableGold / damageVal;
					chargesVal += buildingEffect.totalAvailableIron / damageVal;
					decayVal += buildingEffect.totalAvailableMithril / Math.min(1.0f, damageVal);
				}
			}
		}

		// Every trap is made undamaged, unselected and active again before the battle starts.
		for (ProductionBuilding building : battleUnit.getTraps()) {
			building.setDamaged(false);
			building.setSelected(false);
			building.setActive(true);
		}
		// The total setters get the saved totals, while accuracy, block and critDamage get the
		// same numbers as float counters that the loot methods lower by each raw amount taken.
		battleUnit.setGoldTotal(bonus.gold.intValue());
		battleUnit.setIronTotal(bonus.iron.intValue());
		battleUnit.setMithrilTotal(bonus.mithril.intValue());
		battleUnit.setAccuracy((float) bonus.gold.intValue());
		battleUnit.setBlock((float) bonus.iron.intValue());
		battleUnit.setCritDamage((float) bonus.mithril.intValue());
		battleUnit.setBattleModifier(bonus.diamonds.longValue());

		// The scaled sums are stored twice: truncated to int here, and as floats below, which
		// lootGold, lootIron and lootMithril lower by each scaled amount. E.g. a sum of 45.8 is
		// stored as 45 and as 45.8.
		battleUnit.setSpawnCount((int) enabledVal);
		battleUnit.setTicks((int) chargesVal);
		battleUnit.setSort((int) decayVal);

		battleUnit.setDefense(enabledVal);
		battleUnit.setCritChance(chargesVal);
		battleUnit.setBarrier(decayVal);
	}

	/**
	 * Handles a building destroyed in a multiplayer raid: it marks the building's extra as fully
	 * damaged, adds achievement progress, raises progress and stars, and finishes the raid once
	 * progress reaches 1. It returns true only when that finish call sent the record.
	 */
	public static boolean onBuildingDestroyed(BattleUnit2 battleUnit, PlayerState2 buildingState, Entity attacker, Entity defender,
			int playerId, int seed, int rank1, int rank2) {
		// A zero from getCharges is reported through the HUD when BuildingFlags.isActivated() is
		// true, and the method carries on either way.
		boolean showErrors = battleUnit.getCharges() == 0;
		
		if (showErrors) {
            String theErrorString ="World had damageDenominator of 0, but building destroyed: " + buildingState.getState();
            if (BuildingFlags.isActivated()) {
                final MainGame game = (MainGame) Gdx.app.getApplicationListener();
                game.getHud().report(new Throwable(theErrorString));
            }
		}

        // Uses the extra returned by getEffectFor directly, so one is expected to exist. For
        // walls, ammoLeft comes from the linked barracks' hit points when a link exists and
        // otherwise stays at getMaxCount.
        CombatBuildingExtra buildingEffect = battleUnit.getEffectFor(buildingState);
        buildingEffect.percentDamaged = 1.0f;
        buildingEffect.ammoLeft = buildingState.getMaxCount();

        if (buildingState.getState() == BuildingType.WALL) {
            ProductionBuilding barrack = battleUnit.getWallLink(buildingState.getKey());
            if (barrack != null) {
                buildingEffect.ammoLeft = barrack.getHitPoints();
            }
        }

		switch (buildingState.getState()) {
		case TOWN_CENTER:
			attacker.getAchievements().addProgress(attacker, AchievementType.SUBJUGATOR, 1);
			break;
		case WALL:
			attacker.getAchievements().addProgress(attacker, AchievementType.OFF_THE_WALL, 1);
			break;
		case BUILDER_SHOP:
			attacker.getAchievements().addProgress(attacker, AchievementType.CLOSE_UP_SHOP, 1);
			break;
		case TREBUCHET:
			attacker.getAchievements().addProgress(attacker, AchievementType.TREBUCHET_TROUNCER, 1);
			break;
		case ICE_CATAPULT:
			attacker.getAchievements().addProgress(attacker, AchievementType.KAPUT_CATAPULT, 1);
			break;
		default:
			break;
		}

		// Progress is read before and after adding this building's score, so the crossing of 0.5
		// is seen by exactly one destruction.
		float oldDamage = battleUnit.getShieldValue();
		battleUnit.setDamage(battleUnit.getDamage() + buildingScore(buildingState));
		float newDamage = battleUnit.getShieldValue();

		// Stars rise in three ways: a town center adds one, crossing 0.5 adds one, and reaching
		// 1.0 sets three. These can combine in one call; a town center that also moves progress
		// from 0.4 to 0.6 gives two stars. Each change recomputes the group from scaledBonus.
		if (buildingState.getState() == BuildingType.TOWN_CENTER) {
			battleUnit.setWave(battleUnit.getStacks() + 1);
			battleUnit.setGroup(scaledBonus(bonusBase, bonusStep, battleUnit.getStacks()));
		}

		if (oldDamage < 0.5f && newDamage >= 0.5f) {
			battleUnit.setWave(battleUnit.getStacks() + 1);
			battleUnit.setGroup(scaledBonus(bonusBase, bonusStep, battleUnit.getStacks()));
		}

		// At full destruction the stars become three whatever they were before, and the raid is
		// finished right after.
		if (newDamage >= 1.0f) {
			battleUnit.setWave(3);
			battleUnit.setGroup(scaledBonus(bonusBase, bonusStep, battleUnit.getStacks()));
		}

		if (newDamage >= 1.0f) {
			// Passes the remaining arguments on to finishMultiplayerRaid in the order given.
			return finishMultiplayerRaid(battleUnit, attacker, defender, false, true, playerId, seed, rank1, rank2);
		}

		return false;
	}

	/**
	 * Returns 0 for walls and for a kingdom castle with index 0, and 1 for anything else. Because
	 * && binds tighter than ||, the index test applies only to kingdom castles.
	 */
	public static int buildingScore(PlayerState2 buildingState) {
		return buildingState.getState() == BuildingType.WALL || buildingState.getState() == BuildingType.KINGDOM_CASTLE
				&& buildingState.getIndex() == 0 ? 0 : 1;
	}

	/**
	 * Updates the damage progress, the stars and the glory bonuses of a world
	 * map battle.
	 */
	public static void updateDestructionProgress(BattleUnit2 battleUnit, PlayerState2 buildingState) {
		// Neither finishes the raid nor touches any extra. Here an orc stronghold earns a star
		// just like a town center, and every star change also updates the slot index from the orc
		// values.
		float oldDamage = battleUnit.getShieldValue();
		battleUnit.setDamage(battleUnit.getDamage() + buildingScore(buildingState));
		float newDamage = battleUnit.getShieldValue();

		if (buildingState.getState() == BuildingType.TOWN_CENTER || buildingState.getState() == BuildingType.ORC_STRONGHOLD) {
			battleUnit.setWave(battleUnit.getStacks() + 1);
			battleUnit.setGroup(scaledBonus(bonusBase, bonusStep, battleUnit.getStacks()));
			battleUnit.setSlotIndex(negatedScaledBonus(orcBonusBase, orcBonusStep, battleUnit.getStacks()));

		}

		if (oldDamage < 0.5f && newDamage >= 0.5f) {
			battleUnit.setWave(battleUnit.getStacks() + 1);
			battleUnit.setGroup(scaledBonus(bonusBase, bonusStep, battleUnit.getStacks()));
			battleUnit.setSlotIndex(negatedScaledBonus(orcBonusBase, orcBonusStep, battleUnit.getStacks()));
		}

		if (newDamage >= 1.0f) {
			battleUnit.setWave(3);
			battleUnit.setGroup(scaledBonus(bonusBase, bonusStep, battleUnit.getStacks()));
			battleUnit.setSlotIndex(negatedScaledBonus(orcBonusBase, orcBonusStep, battleUnit.getStacks()));
		}
	}

	/**
	 * Updates the damage progress and the stars of a practice battle and
	 * finishes it once everything is destroyed.
	 */
	public static boolean onBuildingDestroyedSimple(BattleUnit2 battleUnit, PlayerState2 buildingState, Entity attacker, Entity defender) {
		// Practice raids change only the star count here, with no glory group, extra or
		// achievement updates.
		boolean finishedSpawns = false;
		float oldDamage = battleUnit.getShieldValue();
		battleUnit.setDamage(battleUnit.getDamage() + buildingScore(buildingState));
		float newDamage = battleUnit.getShieldValue();

		if (buildingState.getState() == BuildingType.TOWN_CENTER) {
			battleUnit.setWave(battleUnit.getStacks() + 1);
		}

		if (oldDamage < 0.5f && newDamage >= 0.5f) {
			battleUnit.setWave(battleUnit.getStacks() + 1);
		}

		if (newDamage >= 1.0f) {
			battleUnit.setWave(3);
		}

		if (newDamage >= 1.0f) {
			return finishPracticeRaid(battleUnit, attacker, defender, false, true);
		}

		// False while scoring buildings remain; otherwise the result of finishPracticeRaid.
		return finishedSpawns;
	}

	/**
	 * Single-player version of the destroy handler, where an orc stronghold rather than the town
	 * center earns a star. The trailing arguments go straight to finishSinglePlayerRaid.
	 */
	public static boolean onBuildingDestroyedSinglePlayer(BattleUnit2 battleUnit, PlayerState2 buildingState, Entity attacker,
			BuildingInstance mercs, int playerId, int seed, int rank1, int rank2, int wizardInfernus, int thodaInfernus,
			int archRank) {
		boolean showErrors = battleUnit.getCharges() == 0;
		if (showErrors) {
		    final String theErrorString ="World had damageDenominator of 0, but building destroyed: " + buildingState.getState();
		    if (BuildingFlags.isActivated()) {
	            final MainGame game = (MainGame) Gdx.app.getApplicationListener();
	            game.getHud().report(new Throwable(theErrorString));
		    }
		}

		CombatBuildingExtra buildingEffect = battleUnit.getEffectFor(buildingState);
		// A building without an extra gets a new one keyed by the building's key, so its
		// destruction still appears in the record's building list.
		if (buildingEffect == null) {
			buildingEffect = new CombatBuildingExtra();
			battleUnit.setStateEffect(buildingState, buildingEffect);
			buildingEffect.buildingId = buildingState.getKey();
		}
		buildingEffect.percentDamaged = 1.0f;

		float oldDamage = battleUnit.getShieldValue();
		battleUnit.setDamage(battleUnit.getDamage() + buildingScore(buildingState));
		float newDamage = battleUnit.getShieldValue();

		// No glory group is recomputed in single-player raids; only the star count changes.
		if (buildingState.getState() == BuildingType.ORC_STRONGHOLD) {
			battleUnit.setWave(battleUnit.getStacks() + 1);
		}

		if (oldDamage < 0.5f && newDamage >= 0.5f) {
			battleUnit.setWave(battleUnit.getStacks() + 1);
		}

		if (newDamage >= 1.0f) {
			battleUnit.setWave(3);
		}

		if (newDamage >= 1.0f) {
			return finishSinglePlayerRaid(battleUnit, attacker, mercs, playerId, seed, rank1, rank2, wizardInfernus, thodaInfernus,
					archRank, false, true);
		}

		return false;
	}

	/**
	 * Takes the loot for damage dealt to a resource building and returns the
	 * whole amount of resources gained.
	 */
	public static int lootBuilding(PlayerState2 buildingState, BattleUnit2 battleUnit, float damage, Entity attacker, int goldCap,
			int ironCap, int mithrilCap, boolean apply) {
		// Only the part of the hit that brought health down to zero counts. E.g. with max health
		// 1000, a hit of 300 that leaves health at -100 gives (300 - 100) / 1000 = 0.2 of the
		// building's loot.
		float damageFraction = (buildingState.getHealth() < 0.0f ? damage + buildingState.getHealth() : damage)
				/ buildingState.getMaxHealth();
		int looted;
		switch (buildingState.getState()) {
		case GOLD_MINE:
		case GOLD_HOARD: {
			CombatBuildingExtra buildingEffect = battleUnit.getEffectFor(buildingState);
			float amount;
			if (buildingEffect == null) {
				amount = 0.0f;
			} else {
				amount = damageFraction * buildingEffect.totalAvailableGold;
			}
			// Gold mines and hoards pay the raw amount to the attacker, but remove that amount
			// divided by getLootMultiplier from the scaled counter. If the extra is missing, the
			// amount is 0 and lootGold still runs.
			looted = lootGold(battleUnit, attacker, buildingEffect, amount, amount / battleUnit.getLootMultiplier(), goldCap, apply);
			break;
		}
		case IRON_QUARRY:
		case IRON_PIT: {
			CombatBuildingExtra buildingEffect = battleUnit.getEffectFor(buildingState);
			if (buildingEffect == null) {
				looted = 0;
				break;
			}
			float amount = damageFraction * buildingEffect.totalAvailableIron;
			looted = lootIron(battleUnit, attacker, buildingEffect, amount, amount / battleUnit.getLootMultiplier(), ironCap, apply);
			break;
		}
		case MITHRIL_MINE:
		case MITHRIL_STORAGE: {
			CombatBuildingExtra buildingEffect = battleUnit.getEffectFor(buildingState);
			// Mithril buildings divide the scaled amount by at most 1, in the same way as
			// applyBattleState.
			float amount = damageFraction * buildingEffect.totalAvailableMithril;
			looted = lootMithril(battleUnit, attacker, buildingEffect, amount,
					amount / Math.min(1.0f, battleUnit.getLootMultiplier()), mithrilCap, apply);
			break;
		}
		case TOWN_CENTER: {
			CombatBuildingExtra buildingEffect = battleUnit.getEffectFor(buildingState);
			if (buildingEffect == null) {
				looted = 0;
				break;
			}
			// Town centers and orc strongholds give both gold and iron from the same fraction,
			// using the raw amount as the scaled amount, and the case returns the sum of both
			// whole amounts.
			float goldAmount = damageFraction * buildingEffect.totalAvailableGold.floatValue();
			int goldLooted = lootGold(battleUnit, attacker, buildingEffect, goldAmount, goldAmount, goldCap, apply);
			float ironAmount = damageFraction * buildingEffect.totalAvailableIron.floatValue();
			looted = lootIron(battleUnit, attacker, buildingEffect, ironAmount, ironAmount, ironCap, apply) + goldLooted;
			break;
		}
		case ORC_STRONGHOLD: {
			CombatBuildingExtra buildingEffect = battleUnit.getEffectFor(buildingState);
			float goldAmount = damageFraction * buildingEffect.totalAvailableGold.floatValue();
			int goldLooted = lootGold(battleUnit, attacker, buildingEffect, goldAmount, goldAmount, goldCap, apply);
			float ironAmount = damageFraction * buildingEffect.totalAvailableIron.floatValue();
			looted = lootIron(battleUnit, attacker, buildingEffect, ironAmount, ironAmount, ironCap, apply) + goldLooted;
			break;
		}
		default:
			looted = 0;
			break;
		}
		return looted;
	}

	// Whole units go to the player, the fraction is carried over to the next hit
	private static int lootGold(BattleUnit2 battleUnit, Entity attacker, CombatBuildingExtra buildingEffect, float amount,
			float scaledAmount, int goldCap, boolean apply) {
		// Both counters drop even when apply is false, so a dry run still changes the battle
		// state; only the attacker's gold is left alone.
		battleUnit.setAccuracy(battleUnit.getAccuracy() - amount);
		battleUnit.setDefense(battleUnit.getDefense() - scaledAmount);
		if (buildingEffect != null) {
			buildingEffect.availableGold = buildingEffect.availableGold - amount;
		}
		// Whole units are paid now, and the fraction joins the carried remainder, which adds one
		// unit once it reaches 1. E.g. 2.7 with a remainder of 0.5 gives whole 2 and fraction 1.2,
		// so 3 units are paid and 0.2 is carried. Both parts are below 1, so one carry keeps the
		// remainder below 1.
		int whole = (int) Math.floor(amount);
		float fraction = amount - whole + battleUnit.getGoldRemainder();
		if (fraction >= 1.0f) {
			fraction -= 1.0f;
			whole++;
		}
		battleUnit.setGoldRemainder(fraction);
		int newGold = attacker.getGold() + whole;
		// The cap applies to the new total, so an attacker already above the cap is set down to
		// it. The return value is the units taken, not what fit under the cap.
		if (apply) {
			attacker.setGold(Math.min(newGold, goldCap), new String[0]);
		}
		return whole;
	}

	private static int lootIron(BattleUnit2 battleUnit, Entity attacker, CombatBuildingExtra buildingEffect, float amount,
			float scaledAmount, int ironCap, boolean apply) {
		// Same steps as lootGold for iron, with block and critChance as the counters; unlike
		// lootGold, this needs a non-null extra.
		battleUnit.setBlock(battleUnit.getBlock() - amount);
		battleUnit.setCritChance(battleUnit.getCritChance() - scaledAmount);
		buildingEffect.availableIron = buildingEffect.availableIron - amount;
		int whole = (int) Math.floor(amount);
		float fraction = amount - whole + battleUnit.getIronRemainder();
		if (fraction >= 1.0f) {
			fraction -= 1.0f;
			whole++;
		}
		battleUnit.setIronRemainder(fraction);
		int newIron = attacker.getIron() + whole;
		if (apply) {
			attacker.setIron(Math.min(newIron, ironCap), new String[0]);
		}
		return whole;
	}

	private static int lootMithril(BattleUnit2 battleUnit, Entity attacker, CombatBuildingExtra buildingEffect, float amount,
			float scaledAmount, int mithrilCap, boolean apply) {
		// Same steps again for mithril, with critDamage and barrier as the counters.
		battleUnit.setCritDamage(battleUnit.getCritDamage() - amount);
		battleUnit.setBarrier(battleUnit.getBarrier() - scaledAmount);
		buildingEffect.availableMithril = buildingEffect.availableMithril - amount;
		int whole = (int) Math.floor(amount);
		float fraction = amount - whole + battleUnit.getMithrilRemainder();
		if (fraction >= 1.0f) {
			fraction -= 1.0f;
			whole++;
		}
		battleUnit.setMithrilRemainder(fraction);
		int newMithril = attacker.getMithril() + whole;
		if (apply) {
			attacker.setMithril(Math.min(newMithril, mithrilCap), new String[0]);
		}
		return whole;
	}

	public static void startMultiplayerRaid(long matchedAt, long defenderId, Entity attacker, String matchToken, long matchId,
			boolean autoMatched, long revengeId, BattleUnit2 battleUnit) {
		// A revenge attack clears the attacker's guard end time, and any other attack clears their
		// shield end time.
		if (revengeId > 0L) {
			if (attacker.getGuardEndTime() != 0L) {
				attacker.setGuardEndTime(0L);
			}
		} else if (attacker.getShieldEndTime() != 0L) {
			attacker.setShieldEndTime(0L);
		}
		// The start time is reset before it is copied into the world and the record, so both hold
		// the same value. It stays in client time until the raid ends and is then turned into
		// server time.
		MainGame.resetStartTime();
		if (battleUnit instanceof GameWorld) {
			((GameWorld) battleUnit).setStartTime(MainGame.getStartTime());
		}
		kingdomFlagPlaced = false;
		mercFlagPlaced = false;
		// A new Attack replaces any earlier pending one without sending it.
		pendingMultiplayer = new Attack();
		pendingMultiplayer.matchedAt.setTime(matchedAt);
		pendingMultiplayer.startedAt.setTime(MainGame.getStartTime());
		pendingMultiplayer.defenderId = defenderId;
		pendingMultiplayer.matchToken = matchToken;
		pendingMultiplayer.matchId = matchId;
		pendingMultiplayer.revengeId = revengeId;
		pendingMultiplayer.autoMatched = autoMatched;
		// world is set here for sendProgressUpdate, which the task first runs after a random whole
		// number of seconds from 20 to 40.
		world = battleUnit;
		advanceTask = new BuildingTickTask();
		Timer.schedule(advanceTask, MathUtils.random(20, 40));
	}

	/**
	 * Starts a single-player raid the same way, without shield or guard changes, and uses the
	 * secondary tick task.
	 */
	public static void startSinglePlayerRaid(String levelId, BattleUnit2 battleUnit) {
		MainGame.resetStartTime();
		if (battleUnit instanceof GameWorld) {
			((GameWorld) battleUnit).setStartTime(MainGame.getStartTime());
		}
		kingdomFlagPlaced = false;
		mercFlagPlaced = false;
		pendingSinglePlayer = new SinglePlayerAttack();
		pendingSinglePlayer.levelId = levelId;
		pendingSinglePlayer.startedAt.setTime(MainGame.getStartTime());
		world = battleUnit;
		advanceTask = new BuildingTickTaskSecondary();
		Timer.schedule(advanceTask, MathUtils.random(20, 40));
	}

	/**
	 * Practice raids open a Skirmish but leave world and the tick task alone, so no partial
	 * updates are sent for them.
	 */
	public static void startPracticeRaid(long matchedAt, long targetId, Entity attacker, BattleUnit2 battleUnit) {
		MainGame.resetStartTime();
		if (battleUnit instanceof GameWorld) {
			((GameWorld) battleUnit).setStartTime(MainGame.getStartTime());
		}
		kingdomFlagPlaced = false;
		mercFlagPlaced = false;
		pendingPractice = new Skirmish();
		pendingPractice.matchedAt.setTime(matchedAt);
		pendingPractice.startedAt.setTime(MainGame.getStartTime());
		pendingPractice.targetId = targetId;
	}

	// Fills in the state of the heroes of both sides from the deaths and the living heroes
	private static void recordHeroes(BattleUnit2 battleUnit, List<UnitDeathMessage> deaths, HeroUsed attackerHero,
			HeroUsed defenderHero, boolean postEvent) {
		// First marks every dead hero on its side as at 0 HP, then overwrites those values with
		// any hero still alive, so a living hero's state wins. If several living heroes are found
		// on one side, the last one iterated is kept.
		for (UnitDeathMessage death : deaths) {
			if (HeroStats.isHero(death.unit.type)) {
				HeroUsed hero;
				if (death.isAttacking) {
					hero = attackerHero;
				} else {
					hero = defenderHero;
				}
				if (hero != null) {
					hero.percentHP = 0.0f;
					hero.hero.level = death.unit.level;
					hero.hero.type = death.unit.type;
					hero.isAttacking = death.isAttacking;
				}
			}
		}
		// Attacker heroes are found among the battle's units because they are HeroLevel instances.
		if (attackerHero != null) {
			for (BattleUnit unit : battleUnit.getUnits()) {
				if (unit instanceof HeroLevel) {
					attackerHero.percentHP = unit.getHealth() / unit.getMaxHealth();
					attackerHero.hero.level = unit.getLevel();
					attackerHero.hero.type = unit.getType();
					attackerHero.isAttacking = true;
				}
			}
		}
		if (defenderHero != null) {
			for (HeroLevel hero : battleUnit.getDefenderHeroes()) {
				defenderHero.percentHP = hero.getHealth() / hero.getMaxHealth();
				defenderHero.hero.level = hero.getLevel();
				defenderHero.hero.type = hero.getType();
				defenderHero.isAttacking = false;
			}
		}
		// The TypedStateEvent is posted only on final calls, not on partial updates.
		if (postEvent && attackerHero != null) {
			EventBus.post(new TypedStateEvent(attackerHero));
		}
	}

	/**
	 * Closes the pending multiplayer raid, pays event, win and VIP bonuses to the attacker, sends
	 * the record and clears the raid state. With no multiplayer raid pending it does nothing and
	 * returns false, so a repeated call changes nothing.
	 */
	public static boolean finishMultiplayerRaid(BattleUnit2 battleUnit, Entity attacker, Entity defender, boolean surrendered,
			boolean destroyedAll, int goldCap, int ironCap, int mithrilCap, int townCenterLevel) {
		boolean finished;
		if (pendingMultiplayer != null) {
			// The off-by-one fix runs before the looted totals are copied into the record.
			fixResourceOffByOne(battleUnit, attacker, goldCap, ironCap, mithrilCap);
			long now = ServerClock.toServerTime(MainGame.getStartTime());
			// A raid that destroyed everything gets an end time 25 later than now. startedAt is
			// converted to server time in place, which happens only once because the record is
			// dropped afterwards.
			long endTime = destroyedAll ? now + 25L : now;
			recordHeroes(battleUnit, pendingMultiplayer.unitDeaths, pendingMultiplayer.attackerHero,
					pendingMultiplayer.defenderHero, true);
			pendingMultiplayer.endedAt.setTime(endTime);
			pendingMultiplayer.startedAt.setTime(ServerClock.toServerTime(pendingMultiplayer.startedAt.getTime()));
			pendingMultiplayer.damage = battleUnit.getShieldValue();
			if (battleUnit.getCharges() == 0) {
				int totalBuildings = 0;
				for (PlayerState2 buildingState : battleUnit.getBuildings()) {
					totalBuildings = buildingScore(buildingState) + totalBuildings;
				}
				String theErrorString = "World had damageDenominator of 0. Total Buildings: " + totalBuildings;
				if (BuildingFlags.isActivated()) {
					final MainGame game = (MainGame) Gdx.app.getApplicationListener();
					game.getHud().report(new Throwable(theErrorString));
				}
			}
			pendingMultiplayer.surrendered = surrendered;
			pendingMultiplayer.goldLooted = battleUnit.getGoldLooted();
			pendingMultiplayer.ironLooted = battleUnit.getIronLooted();
			pendingMultiplayer.mithrilLooted = battleUnit.getMithrilLooted();
			if (battleUnit.getGoldLooted() >= 10000) {
				attacker.getAchievements().addProgress(attacker, AchievementType.NEED_FOR_GREED, 1);
			}
			if (battleUnit.getIronLooted() >= 10000) {
				attacker.getAchievements().addProgress(attacker, AchievementType.IRON_FIST, 1);
			}
			// Stars come from getStacks, and three stars add progress to PERFECTIONIST.
			pendingMultiplayer.stars = battleUnit.getStacks();
			if (battleUnit.getStacks() == 3) {
				attacker.getAchievements().addProgress(attacker, AchievementType.PERFECTIONIST, 1);
			}
			// Each building's extra gets its final damage from current health, e.g. 250 of 1000
			// left gives 0.75, and its ammo from getMaxCount. Traps then overwrite the ammo with
			// their own where an extra exists.
			for (PlayerState2 buildingState : battleUnit.getBuildings()) {
				CombatBuildingExtra buildingEffect = battleUnit.getEffectFor(buildingState);
				buildingEffect.percentDamaged = 1.0f - buildingState.getHealth() / buildingState.getMaxHealth();
				buildingEffect.ammoLeft = buildingState.getMaxCount();
			}
			for (ProductionBuilding wall : battleUnit.getTraps()) {
				CombatBuildingExtra buildingEffect = battleUnit.getEffectById(wall.getBuildingKey());
				if (buildingEffect != null) {
					buildingEffect.ammoLeft = wall.getAmmo();
				}
			}
			for (CombatBuildingExtra buildingEffect : battleUnit.getBuildingEffects()) {
				pendingMultiplayer.buildings.add(buildingEffect);
			}
			// Glory and its achievement change only when at least one action was recorded, and the
			// new glory is kept at 0 or above. Action times are turned into server time in the
			// same step.
			if (pendingMultiplayer.actions.size() != 0) {
				pendingMultiplayer.gloryChange = scaledBonus(bonusBase, bonusStep, battleUnit.getStacks());
				attacker.setGlory(Math.max(0, attacker.getGlory() + pendingMultiplayer.gloryChange.intValue()));
				attacker.getAchievements().setProgress(attacker, AchievementType.GLORY_SEEKER, attacker.getGlory());
				for (BattleAction action : pendingMultiplayer.actions) {
					action.time.setTime(ServerClock.toServerTime(action.time.getTime()));
				}
			}
			// A placed merc flag is used up only when the raid finishes.
			if (mercFlagPlaced) {
				attacker.useMercFlag();
			}
			battleUnit.setBattleDuration(pendingMultiplayer.endedAt.getTime() - pendingMultiplayer.startedAt.getTime());
			// Placed flags are not counted as actions
			int flagCount = (kingdomFlagPlaced ? 1 : 0) + (mercFlagPlaced ? 1 : 0);
			battleUnit.setActionCount(pendingMultiplayer.actions.size() - flagCount);
			battleUnit.setGroup(pendingMultiplayer.gloryChange.intValue());
			// The general raid-resources event and the gold event share one payout at the larger
			// of their multipliers, and a value that does not parse counts as 3. E.g. 1000 gold
			// looted at 3 gives round(2 * 1000) = 2000, added up to the gold cap. A multiplier of
			// 1 or less gives nothing.
			boolean resourceBonusActive = BonusTimers.isActive(TimedEventType.BONUS_RAID_RESOURCES, attacker);
			float resourceMultiplier = ParseUtil.parseFloatOr(BonusTimers.getValue(TimedEventType.BONUS_RAID_RESOURCES), 3.0f);
			if (resourceBonusActive || BonusTimers.isActive(TimedEventType.BONUS_RAID_GOLD, attacker)) {
				float multiplier = Math.max(resourceMultiplier,
						ParseUtil.parseFloatOr(BonusTimers.getValue(TimedEventType.BONUS_RAID_GOLD), 3.0f));
				float looted = battleUnit.getGoldLooted();
				battleUnit.setEventGoldBonus(Math.round(Math.max(0.0f, multiplier - 1.0f) * looted));
				attacker.setGold(Math.min(goldCap, attacker.getGold() + battleUnit.getEventGoldBonus()), "event bonus");
			}
			if (resourceBonusActive || BonusTimers.isActive(TimedEventType.BONUS_RAID_IRON, attacker)) {
				float multiplier = Math.max(resourceMultiplier,
						ParseUtil.parseFloatOr(BonusTimers.getValue(TimedEventType.BONUS_RAID_IRON), 3.0f));
				float looted = battleUnit.getIronLooted();
				battleUnit.setEventIronBonus(Math.round(Math.max(0.0f, multiplier - 1.0f) * looted));
				attacker.setIron(Math.min(ironCap, attacker.getIron() + battleUnit.getEventIronBonus()), "event bonus");
			}
			// Mithril has only its own event; the general resource event does not apply to it.
			if (BonusTimers.isActive(TimedEventType.BONUS_RAID_MITHRIL, attacker)) {
				float multiplier = ParseUtil.parseFloatOr(BonusTimers.getValue(TimedEventType.BONUS_RAID_MITHRIL), 3.0f);
				float looted = battleUnit.getMithrilLooted();
				battleUnit.setEventMithrilBonus(Math.round(Math.max(0.0f, multiplier - 1.0f) * looted));
				attacker.setMithril(Math.min(mithrilCap, attacker.getMithril() + battleUnit.getEventMithrilBonus()), "event bonus");
			}
			// Win bonuses need at least two stars. An available first win sets FIRST_WIN and, with
			// the extra-wins event, two bonus wins. Otherwise 2 wins left gives SECOND_WIN, 1
			// gives THIRD_WIN, and any other positive count pays with type NONE. The same amount,
			// based on town center level, goes to both gold and iron.
			int winBonus = 0;
			if (battleUnit.getStacks() >= 2) {
				boolean bonusEarned = false;
				WinBonusType winBonusType = WinBonusType.NONE;
				if (WinBonuses.isFirstWinAvailable(attacker, pendingMultiplayer.endedAt.getTime())) {
					bonusEarned = true;
					winBonusType = WinBonusType.FIRST_WIN;
					attacker.setLastFirstWinTime(pendingMultiplayer.endedAt.getTime());
					if (BonusTimers.isEnabled(TimedEventType.EXTRA_2_STAR_WINS, attacker)) {
						attacker.setBonusWinsLeft(2);
						bonusEarned = true;
					}
				} else {
					int winsLeft = attacker.getBonusWinsLeft();
					if (winsLeft > 0) {
						WinBonusType secondType = winsLeft == 2 ? WinBonusType.SECOND_WIN : winBonusType;
						winBonusType = winsLeft == 1 ? WinBonusType.THIRD_WIN : secondType;
						attacker.setBonusWinsLeft(winsLeft - 1);
						bonusEarned = true;
					}
				}
				if (bonusEarned) {
					winBonus = WinBonuses.firstWinReward(townCenterLevel);
					battleUnit.setFirstWinBonus(winBonus);
					battleUnit.setWinBonusType(winBonusType);
					attacker.setGold(Math.min(goldCap, attacker.getGold() + winBonus), "first win bonus");
					attacker.setIron(Math.min(ironCap, attacker.getIron() + winBonus), "first win bonus");
				} else {
					winBonus = 0;
				}
			}
			// VIP bonuses are computed on loot plus the win bonus. The result of the call with
			// false is paid and added to VIP earnings, while the result with true is only stored
			// on the battle unit.
			int vipGold = WinBonuses.vipBonus(attacker, battleUnit.getGoldLooted() + winBonus, false);
			if (vipGold > 0) {
				attacker.setGold(Math.min(goldCap, attacker.getGold() + vipGold), "multi-player vip");
				attacker.setVipGoldEarned(attacker.getVipGoldEarned() + vipGold);
			}
			battleUnit.setVipGoldBonus(WinBonuses.vipBonus(attacker, battleUnit.getGoldLooted() + winBonus, true));
			int vipIron = WinBonuses.vipBonus(attacker, battleUnit.getIronLooted() + winBonus, false);
			if (vipIron > 0) {
				attacker.setIron(Math.min(ironCap, attacker.getIron() + vipIron), "multi-player vip");
				attacker.setVipIronEarned(attacker.getVipIronEarned() + vipIron);
			}
			battleUnit.setVipIronBonus(WinBonuses.vipBonus(attacker, winBonus + battleUnit.getIronLooted(), true));
			((MainGame) Gdx.app.getApplicationListener()).getClient().send(pendingMultiplayer);
			// The record has already been sent when the state is cleared, and the task is
			// cancelled so no partial update follows.
			pendingMultiplayer = null;
			kingdomFlagPlaced = false;
			world = null;
			advanceTask.cancel();
			advanceTask = null;
			finished = true;
		} else {
			finished = false;
		}
		return finished;
	}

	// Gives the last unit of a resource when all but one was looted
	private static void fixResourceOffByOne(BattleUnit2 battleUnit, Entity attacker, int goldCap, int ironCap, int mithrilCap) {
		// When all but one unit of a resource was looted, the remaining counter is set to zero and
		// the attacker gets that unit, capped. E.g. 500 lootable and 499 looted pays 1 more.
		if (battleUnit.getGoldLooted() == battleUnit.getLootableGold() - 1) {
			battleUnit.setAccuracy(0.0f);
			attacker.setGold(Math.min(attacker.getGold() + 1, goldCap), "resourceOffByOne");
			System.out.println("setting available gold == 0");
		}
		if (battleUnit.getIronLooted() == battleUnit.getLootableIron() - 1) {
			battleUnit.setBlock(0.0f);
			attacker.setIron(Math.min(attacker.getIron() + 1, ironCap), "resourceOffByOne");
			System.out.println("setting available iron == 0");
		}
		if (battleUnit.getMithrilLooted() == battleUnit.getLootableMithril() - 1) {
			battleUnit.setCritDamage(0.0f);
			attacker.setMithril(Math.min(attacker.getMithril() + 1, mithrilCap), "resourceOffByOne");
			System.out.println("setting available mithril == 0");
		}
	}

	/**
	 * Closes the pending single-player raid: it records stars and loot, pays the reward for new
	 * stars, updates the level's saved progress, adds faction achievements and VIP bonuses, posts
	 * a progress event and sends the record. Returns false when nothing is pending.
	 */
	public static boolean finishSinglePlayerRaid(BattleUnit2 battleUnit, Entity attacker, BuildingInstance progress,
			int totalReward, int levelGold, int levelIron, int levelMithril, int goldCap, int ironCap, int mithrilCap,
			boolean surrendered, boolean destroyedAll) {
		boolean finished;
		if (pendingSinglePlayer != null) {
			fixResourceOffByOne(battleUnit, attacker, goldCap, ironCap, mithrilCap);
			long now = ServerClock.toServerTime(MainGame.getStartTime());
			long endTime = destroyedAll ? now + 25L : now;
			// Only the attacker's hero is recorded; there is no defender hero here.
			recordHeroes(world, pendingSinglePlayer.unitDeaths, pendingSinglePlayer.attackerHero, null, true);
			pendingSinglePlayer.endedAt.setTime(endTime);
			pendingSinglePlayer.startedAt.setTime(ServerClock.toServerTime(pendingSinglePlayer.startedAt.getTime()));
			pendingSinglePlayer.damage = battleUnit.getShieldValue();
			if (battleUnit.getCharges() == 0) {
				int totalBuildings = 0;
				for (PlayerState2 buildingState : battleUnit.getBuildings()) {
					totalBuildings = buildingScore(buildingState) + totalBuildings;
				}
				String theErrorString = "World had damageDenominator of 0. Total Buildings: " + totalBuildings;
				if (BuildingFlags.isActivated()) {
					final MainGame game = (MainGame) Gdx.app.getApplicationListener();
					game.getHud().report(new Throwable(theErrorString));
				}
			}
			pendingSinglePlayer.surrendered = surrendered;
			// Only stars beyond the level's earlier best pay out. E.g. with a total of 10, one
			// earlier star and three now, the payout is 3 + 4 = 7.
			pendingSinglePlayer.reward = starReward(battleUnit.getStacks(), progress.stars.intValue(), totalReward);
			lastReward = pendingSinglePlayer.reward;
			attacker.setRewardPoints(attacker.getRewardPoints() + pendingSinglePlayer.reward.intValue(), new String[0]);
			pendingSinglePlayer.goldLooted = battleUnit.getGoldLooted();
			pendingSinglePlayer.ironLooted = battleUnit.getIronLooted();
			pendingSinglePlayer.mithrilLooted = battleUnit.getMithrilLooted();
			pendingSinglePlayer.stars = battleUnit.getStacks();
			for (CombatBuildingExtra buildingEffect : battleUnit.getBuildingEffects()) {
				pendingSinglePlayer.buildings.add(buildingEffect);
			}
			for (BattleAction action : pendingSinglePlayer.actions) {
				action.time.setTime(ServerClock.toServerTime(action.time.getTime()));
			}
			battleUnit.setBattleDuration(pendingSinglePlayer.endedAt.getTime() - pendingSinglePlayer.startedAt.getTime());
			int flagCount = (kingdomFlagPlaced ? 1 : 0) + (mercFlagPlaced ? 1 : 0);
			battleUnit.setActionCount(pendingSinglePlayer.actions.size() - flagCount);
			// previousStars is read before the best is raised, because the achievement step and
			// the event need the old value.
			int previousStars = progress.stars;
			progress.stars = Math.max(progress.stars.intValue(), battleUnit.getStacks());
			// Looted fractions add up across attempts, and the remaining amounts follow from them.
			// E.g. with level gold 1000, an earlier fraction of 0.25 and 250 looted now, the
			// fraction becomes 0.5 and goldRemaining 500.
			progress.goldLootedFraction = progress.goldLootedFraction + (float) pendingSinglePlayer.goldLooted.intValue() / levelGold;
			progress.ironLootedFraction = progress.ironLootedFraction + (float) pendingSinglePlayer.ironLooted.intValue() / levelIron;
			progress.goldRemaining = (int) (levelGold * (1.0f - progress.goldLootedFraction));
			progress.ironRemaining = (int) (levelIron * (1.0f - progress.ironLootedFraction));
			// The remaining reward is what three stars would still pay on top of the best result
			// so far.
			progress.remainingReward = starReward(3, progress.stars.intValue(), totalReward);
			FactionInfo factionInfo = Factions.forFaction(progress.faction);
			// Achievement progress equals the number of newly earned stars; orc levels use
			// ORC_CRUSHER and other factions their own crusher achievement.
			if (battleUnit.getStacks() > previousStars) {
				switch (progress.faction) {
				case ORC:
					attacker.getAchievements().addProgress(attacker, AchievementType.ORC_CRUSHER,
							battleUnit.getStacks() - previousStars);
					break;
				default:
					attacker.getAchievements().addProgress(attacker, factionInfo.crusherAchievement,
							battleUnit.getStacks() - previousStars);
					break;
				}
			}
			int vipGold = WinBonuses.vipBonus(attacker, battleUnit.getGoldLooted(), false);
			if (vipGold > 0) {
				attacker.setGold(Math.min(goldCap, attacker.getGold() + vipGold), "single player vip", progress.nameKey);
				attacker.setVipGoldEarned(attacker.getVipGoldEarned() + vipGold);
			}
			battleUnit.setVipGoldBonus(WinBonuses.vipBonus(attacker, battleUnit.getGoldLooted(), true));
			int vipIron = WinBonuses.vipBonus(attacker, battleUnit.getIronLooted(), false);
			if (vipIron > 0) {
				attacker.setIron(Math.min(ironCap, attacker.getIron() + vipIron), "single player vip", progress.nameKey);
				attacker.setVipIronEarned(attacker.getVipIronEarned() + vipIron);
			}
			battleUnit.setVipIronBonus(WinBonuses.vipBonus(attacker, battleUnit.getIronLooted(), true));
			EventBus.post(new SinglePlayerProgressEvent(progress, previousStars));
			((MainGame) Gdx.app.getApplicationListener()).getClient().send(pendingSinglePlayer);
			pendingSinglePlayer = null;
			kingdomFlagPlaced = false;
			world = null;
			advanceTask.cancel();
			advanceTask = null;
			finished = true;
		} else {
			finished = false;
		}
		return finished;
	}

	/**
	 * Closes the pending practice raid and sends it without applying loot, rewards or bonuses.
	 * Returns true only when a record was sent.
	 */
	public static boolean finishPracticeRaid(BattleUnit2 battleUnit, Entity attacker, Entity defender, boolean surrendered,
			boolean destroyedAll) {
		boolean finished = true;
		if (pendingPractice != null) {
			long now = ServerClock.toServerTime(MainGame.getStartTime());
			long endTime = destroyedAll ? now + 25L : now;
			pendingPractice.endedAt.setTime(endTime);
			pendingPractice.startedAt.setTime(ServerClock.toServerTime(pendingPractice.startedAt.getTime()));
			pendingPractice.damage = battleUnit.getShieldValue();
			pendingPractice.surrendered = surrendered;
			pendingPractice.stars = battleUnit.getStacks();
			// Any star at all counts toward PRACTICE_MAKES_PERFECT.
			if (battleUnit.getStacks() > 0) {
				attacker.getAchievements().addProgress(attacker, AchievementType.PRACTICE_MAKES_PERFECT, 1);
			}
			for (CombatBuildingExtra buildingEffect : battleUnit.getBuildingEffects()) {
				pendingPractice.buildings.add(buildingEffect);
			}
			for (BattleAction action : pendingPractice.actions) {
				action.time.setTime(ServerClock.toServerTime(action.time.getTime()));
			}
			battleUnit.setBattleDuration(pendingPractice.endedAt.getTime() - pendingPractice.startedAt.getTime());
			int flagCount = (kingdomFlagPlaced ? 1 : 0) + (mercFlagPlaced ? 1 : 0);
			battleUnit.setActionCount(pendingPractice.actions.size() - flagCount);
			((MainGame) Gdx.app.getApplicationListener()).getClient().send(pendingPractice);
			pendingPractice = null;
			// Only kingdomFlagPlaced is cleared on finish; the start methods clear both flags.
			kingdomFlagPlaced = false;
		} else {
			finished = false;
		}
		return finished;
	}

	// Splits the total reward into thirds, one for each newly earned star
	public static int starReward(int newStars, int oldStars, int total) {
		// The second and third shares take the remainder. E.g. a total of 10 gives third 3 and
		// remainder 1, so shares of 3, 3 and 4; a total of 11 gives 3, 4 and 4. Only stars above
		// oldStars pay.
		int reward = 0;
		int third = (int) Math.floor(total / 3.0f);
		int remainder = total % 3;
		int secondShare = third + (remainder == 2 ? 1 : 0);
		int thirdShare = (remainder >= 1 ? 1 : 0) + third;
		if (newStars >= 1 && oldStars < 1) {
			reward = 0 + third;
		}
		if (newStars >= 2 && oldStars < 2) {
			reward += secondShare;
		}
		return newStars >= 3 && oldStars < 3 ? reward + thirdShare : reward;
	}

	/**
	 * Records a hero ability in the open raid's actions, checking multiplayer, then practice, then
	 * single-player. Nothing is recorded when no raid is open. The stored hash is of the
	 * description string.
	 */
	public static void recordHeroAbility(HeroLevel hero, Vector3 position) {
		List<BattleAction> actions = currentActions();
		List<String> hashes = currentActionHashes();
		if (actions != null && hashes != null) {
			BattleAction action = new BattleAction();
			action.id = ActionQueue.actionIdCounter.getAndIncrement();
			action.type = BattleActionType.TRIGGER_HERO_ABILITY;
			if (position != null) {
				action.position = ProtoConverters.toPosition(position);
			}
			action.time.setTime(MainGame.getStartTime());
			action.data = describeHero(hero);
			actions.add(action);
			hashes.add(HashUtil.hash("MD5", action.data));
		}
	}

	/**
	 * Records a unit placement. The stored hash covers the unit's type, level, stats and super
	 * flag rather than the description, and placing a flag sets the matching flag field.
	 */
	public static void recordUnitPlaced(BattleUnit unit, Vector3 position, UnitType upgradeType) {
		List<BattleAction> actions = currentActions();
		List<String> hashes = currentActionHashes();
		if (actions != null && hashes != null) {
			BattleAction action = new BattleAction();
			action.id = ActionQueue.actionIdCounter.getAndIncrement();
			action.type = BattleActionType.PLACE_UNIT;
			action.position = ProtoConverters.toPosition(position);
			action.time.setTime(MainGame.getStartTime());
			action.data = describePlacement(unit, upgradeType);
			actions.add(action);
			hashes.add(hashUnit(unit));
			switch (unit.getType()) {
			case KINGDOM_FLAG:
				kingdomFlagPlaced = true;
				break;
			case MERC_FLAG:
				mercFlagPlaced = true;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * If more than one record is pending, the first non-null in this order is used.
	 */
	private static List<BattleAction> currentActions() {
		return pendingMultiplayer != null ? pendingMultiplayer.actions
				: pendingPractice != null ? pendingPractice.actions
						: pendingSinglePlayer != null ? pendingSinglePlayer.actions : null;
	}

	private static List<String> currentActionHashes() {
		return pendingMultiplayer != null ? pendingMultiplayer.actionHashes
				: pendingPractice != null ? pendingPractice.actionHashes
						: pendingSinglePlayer != null ? pendingSinglePlayer.actionHashes : null;
	}

	/**
	 * Produces "TYPE:level:false", or with an upgrade "TYPE:level:true:UPGRADE:super", where super
	 * is the unit's isSuper value.
	 */
	private static String describePlacement(BattleUnit unit, UnitType upgradeType) {
		String description = unit.getType().name() + ":" + unit.getLevel() + ":" + (upgradeType != null);
		if (upgradeType != null) {
			String withType = description + ":" + upgradeType.name();
			description = withType + ":" + unit.isSuper();
		}
		return description;
	}

	private static String describeHero(HeroLevel hero) {
		return hero.getType().name() + ":" + hero.getLevel();
	}

	private static String hashUnit(BattleUnit unit) {
		return hashUnitStats(unit.getType(), unit.getLevel(), unit.isSuper());
	}

	/**
	 * Hashes the type name, the level, health and damage at that level, and "super" or an empty
	 * string, so the hash changes whenever the unit's stats change.
	 */
	public static String hashUnitStats(UnitType type, int level, boolean isSuper) {
		return HashUtil.hash("MD5", type.name(), Integer.toString(level), Float.toString(UnitStats.getHealth(type, level)),
				Float.toString(UnitStats.getDamage(type, level, false)), isSuper ? "super" : "");
	}

	/**
	 * Reads the type back from the first field of a description; an unknown name makes valueOf
	 * throw IllegalArgumentException.
	 */
	public static UnitType unitTypeOf(String description) {
		return UnitType.valueOf(description.split(":")[0]);
	}

	/**
	 * With no stars it returns noStarValue unchanged; otherwise it returns the starReward share of
	 * total for those stars counted from zero. E.g. a total of 10 with two stars gives 6.
	 */
	public static int scaledBonus(int total, int noStarValue, int stars) {
		return stars != 0 ? starReward(stars, 0, total) : noStarValue;
	}

	/**
	 * Splits the negated total and negates the result. Because floor(-10 / 3.0) is -4 and -10 % 3
	 * is -1, a total of 10 gives 4, 8 and 12 for one, two and three stars.
	 */
	public static int negatedScaledBonus(int noStarValue, int total, int stars) {
		return stars != 0 ? -starReward(stars, 0, -total) : noStarValue;
	}

	/**
	 * Charges the find-match cost in gold through ResourceUtil.spendResource, which can throw
	 * ClientErrorException.
	 */
	public static void applyFindMatchCost(Entity player, int townCenterLevel) throws ClientErrorException {
		int cost = findMatchCost(townCenterLevel);
		if (cost > 0) {
			ResourceUtil.spendResource(player, ResourceType.GOLD, cost, "find match");
		}
	}

	/**
	 * The cost rises with town center level from 20 at level 1 to 2500 at level 11; any other
	 * level, including 0 or a negative one, costs 3000.
	 */
	public static int findMatchCost(int townCenterLevel) {
		int cost;
		switch (townCenterLevel) {
		case 1:
			cost = 20;
			break;
		case 2:
			cost = 100;
			break;
		case 3:
			cost = 150;
			break;
		case 4:
			cost = 220;
			break;
		case 5:
			cost = 340;
			break;
		case 6:
			cost = 500;
			break;
		case 7:
			cost = 760;
			break;
		case 8:
			cost = 1160;
			break;
		case 9:
			cost = 1500;
			break;
		case 10:
			cost = 2000;
			break;
		case 11:
			cost = 2500;
			break;
		default:
			cost = 3000;
			break;
		}
		return cost;
	}

	/**
	 * Deaths are kept only while a multiplayer raid is pending.
	 */
	public static void addMultiplayerDeath(UnitDeathMessage death) {
		if (pendingMultiplayer != null) {
			pendingMultiplayer.unitDeaths.add(death);
		}
	}

	/**
	 * Artifacts go to the first pending record in the order multiplayer, single-player, practice,
	 * which differs from the order used for actions.
	 */
	public static void addArtifacts(List<Artifact> artifacts) {
		if (pendingMultiplayer != null) {
			for (Artifact artifact : artifacts) {
				pendingMultiplayer.artifacts.add(ProtoConverters.toArtifactMessage(artifact));
			}
		} else if (pendingSinglePlayer != null) {
			for (Artifact artifact : artifacts) {
				pendingSinglePlayer.artifacts.add(ProtoConverters.toArtifactMessage(artifact));
			}
		} else if (pendingPractice != null) {
			for (Artifact artifact : artifacts) {
				pendingPractice.artifacts.add(ProtoConverters.toArtifactMessage(artifact));
			}
		}
	}

	public static void addUnitLevels(Map<UnitType, Integer> levels) {
		if (pendingMultiplayer != null) {
			for (Map.Entry<UnitType, Integer> entry : levels.entrySet()) {
				// Only levels above 1 are recorded.
				if (entry.getValue().intValue() > 1) {
					pendingMultiplayer.unitLevels.put(entry.getKey(), entry.getValue());
				}
			}
		} else if (pendingSinglePlayer != null) {
			for (Map.Entry<UnitType, Integer> entry : levels.entrySet()) {
				if (entry.getValue().intValue() > 1) {
					pendingSinglePlayer.unitLevels.put(entry.getKey(), entry.getValue());
				}
			}
		} else if (pendingPractice != null) {
			for (Map.Entry<UnitType, Integer> entry : levels.entrySet()) {
				if (entry.getValue().intValue() > 1) {
					pendingPractice.unitLevels.put(entry.getKey(), entry.getValue());
				}
			}
		}
	}

	/**
	 * Adds damage to the attacker's or defender's per-type total, and only during multiplayer
	 * raids. E.g. 5 and then 3 for the same type gives 8.
	 */
	public static void addUnitDamage(UnitType type, float amount, boolean byAttacker) {
		if (pendingMultiplayer != null) {
			Map<UnitType, Float> damageByUnit;
			if (byAttacker) {
				damageByUnit = pendingMultiplayer.attackerUnitDamage;
			} else {
				damageByUnit = pendingMultiplayer.defenderUnitDamage;
			}
			Float current = damageByUnit.get(type);
			damageByUnit.put(type, (current == null ? 0.0f : current) + amount);
		}
	}

	public static void addPracticeDeath(UnitDeathMessage death) {
		if (pendingPractice != null) {
			pendingPractice.unitDeaths.add(death);
		}
	}

	public static void addSinglePlayerDeath(UnitDeathMessage death) {
		if (pendingSinglePlayer != null) {
			pendingSinglePlayer.unitDeaths.add(death);
		}
	}

	// Sends a partial copy of the running battle and schedules the next one
	/** The sync timer's step (BuildingTickTask): sends the pending raid's progress. */
	static void submitPendingRaid() {
		sendProgressUpdate();
	}

	/**
	 * Builds and sends a partial copy of the running raid. It copies instead of changing the
	 * pending record, because the pending times stay in client time until the finish method
	 * converts them in place.
	 */
	static void sendProgressUpdate() {
		GruntMessage update;
		if (pendingMultiplayer != null) {
			Attack attack = new Attack();
			attack.partial = true;
			attack.matchId = pendingMultiplayer.matchId;
			// Fills the pending hero fields without posting an event.
			recordHeroes(world, pendingMultiplayer.unitDeaths, pendingMultiplayer.attackerHero, pendingMultiplayer.defenderHero,
					false);
			attack.endedAt.setTime(ServerClock.toServerTime(MainGame.getStartTime()));
			attack.startedAt.setTime(ServerClock.toServerTime(pendingMultiplayer.startedAt.getTime()));
			attack.damage = world.getShieldValue();
			// Every partial update is marked partial and surrendered.
			attack.surrendered = true;
			if (pendingMultiplayer.actions.size() != 0) {
				// Glory is included only once an action exists; it is computed from the current
				// stars but not applied to the player.
				attack.gloryChange = scaledBonus(bonusBase, bonusStep, world.getStacks());
			}
			attack.goldLooted = world.getGoldLooted();
			attack.ironLooted = world.getIronLooted();
			attack.mithrilLooted = world.getMithrilLooted();
			attack.autoMatched = pendingMultiplayer.autoMatched;
			attack.revengeId = pendingMultiplayer.revengeId;
			for (BattleAction action : pendingMultiplayer.actions) {
				// Only the copies get server times, so the pending actions keep client times.
				BattleAction copy = new BattleAction();
				copy.id = action.id;
				copy.type = action.type;
				copy.position = action.position;
				copy.time.setTime(ServerClock.toServerTime(action.time.getTime()));
				copy.data = action.data;
				attack.actions.add(copy);
			}
			attack.matchToken = pendingMultiplayer.matchToken;
			attack.stars = world.getStacks();
			attack.unitDeaths.addAll(pendingMultiplayer.unitDeaths);
			attack.defenderId = pendingMultiplayer.defenderId;
			attack.matchedAt = pendingMultiplayer.matchedAt;
			// Extras are copied into a map by building id, so live damage can be written into the
			// copies without changing the originals. Each building's damage and ammo then
			// overwrite its copy, followed by trap ammo where a copy exists.
			Map<Long, CombatBuildingExtra> effects = new HashMap<>();
			for (CombatBuildingExtra buildingEffect : world.getBuildingEffects()) {
				CombatBuildingExtra copy = new CombatBuildingExtra();
				copy.ammoLeft = buildingEffect.ammoLeft;
				copy.availableGold = buildingEffect.availableGold;
				copy.availableIron = buildingEffect.availableIron;
				copy.buildingId = buildingEffect.buildingId;
				copy.percentDamaged = buildingEffect.percentDamaged;
				copy.totalAvailableGold = buildingEffect.totalAvailableGold;
				copy.totalAvailableIron = buildingEffect.totalAvailableIron;
				effects.put(copy.buildingId, copy);
			}
			for (PlayerState2 buildingState : world.getBuildings()) {
				CombatBuildingExtra buildingEffect = effects.get(buildingState.getKey());
				buildingEffect.percentDamaged = 1.0f - buildingState.getHealth() / buildingState.getMaxHealth();
				buildingEffect.ammoLeft = buildingState.getMaxCount();
			}
			for (ProductionBuilding wall : world.getTraps()) {
				CombatBuildingExtra buildingEffect = effects.get(wall.getBuildingKey());
				if (buildingEffect != null) {
					buildingEffect.ammoLeft = wall.getAmmo();
				}
			}
			for (CombatBuildingExtra buildingEffect : effects.values()) {
				attack.buildings.add(buildingEffect);
			}
			update = attack;
		} else if (pendingSinglePlayer != null) {
			// The single-player update sends the extras as copied, without refreshing damage from
			// live buildings, and with a reward of 0.
			SinglePlayerAttack attack = new SinglePlayerAttack();
			update = attack;
			attack.partial = true;
			attack.endedAt.setTime(ServerClock.toServerTime(MainGame.getStartTime()));
			attack.startedAt.setTime(ServerClock.toServerTime(pendingSinglePlayer.startedAt.getTime()));
			attack.damage = world.getShieldValue();
			attack.surrendered = true;
			attack.goldLooted = world.getGoldLooted();
			attack.ironLooted = world.getIronLooted();
			attack.mithrilLooted = world.getMithrilLooted();
			for (BattleAction action : pendingSinglePlayer.actions) {
				BattleAction copy = new BattleAction();
				copy.id = action.id;
				copy.type = action.type;
				copy.position = action.position;
				copy.time.setTime(ServerClock.toServerTime(action.time.getTime()));
				copy.data = action.data;
				attack.actions.add(copy);
			}
			attack.stars = world.getStacks();
			attack.unitDeaths.addAll(pendingSinglePlayer.unitDeaths);
			recordHeroes(world, pendingSinglePlayer.unitDeaths, pendingSinglePlayer.attackerHero, null, false);
			attack.reward = 0;
			attack.levelId = pendingSinglePlayer.levelId;
			Map<Long, CombatBuildingExtra> effects = new HashMap<>();
			for (CombatBuildingExtra buildingEffect : world.getBuildingEffects()) {
				CombatBuildingExtra copy = new CombatBuildingExtra();
				copy.ammoLeft = buildingEffect.ammoLeft;
				copy.availableGold = buildingEffect.availableGold;
				copy.availableIron = buildingEffect.availableIron;
				copy.buildingId = buildingEffect.buildingId;
				copy.percentDamaged = buildingEffect.percentDamaged;
				copy.totalAvailableGold = buildingEffect.totalAvailableGold;
				copy.totalAvailableIron = buildingEffect.totalAvailableIron;
				effects.put(copy.buildingId, copy);
			}
			for (CombatBuildingExtra buildingEffect : effects.values()) {
				attack.buildings.add(buildingEffect);
			}
		} else {
			update = null;
		}
		// Only a sent update schedules the next run, so the cycle stops once no multiplayer or
		// single-player raid is pending.
		if (update != null) {
			((MainGame) Gdx.app.getApplicationListener()).getClient().send(update);
			Timer.schedule(advanceTask, MathUtils.random(20, 40));
		}
	}

	/**
	 * Applies a server report of a raid on the player: it removes lost units, raises building
	 * usage, damages walls and buildings, takes resources, changes glory, and outside the tutorial
	 * extends shield and guard and lowers troops.
	 */
	public static void applyOnlineAttack(Entity player, GameWorld battlefield, OnlineAttackSync sync) {
		// Each lost unit removes one unit matching its type and level, and entries with no match
		// are skipped.
		for (UnitSummaryMessage lostUnit : sync.unitsLost) {
			BattleUnit unit = battlefield.findUnit(lostUnit.type, lostUnit.level.intValue());
			if (unit != null) {
				battlefield.removeUnit(unit);
			}
		}
		// Usage counts rise by the reported amount, only for buildings that exist.
		for (Map.Entry<Long, Integer> entry : sync.usageIncreases.entrySet()) {
			PlayerState2 buildingState = battlefield.getBuilding(entry.getKey().longValue());
			if (buildingState != null) {
				int usage = buildingState.getUsageCount();
				buildingState.setUsageCount(entry.getValue().intValue() + usage);
			}
		}
		for (Map.Entry<Long, Integer> entry : sync.buildingDamage.entrySet()) {
			PlayerState2 buildingState = battlefield.getBuilding(entry.getKey().longValue());
			if (buildingState != null) {
				// Wall damage comes off the wall segment's hit points, and other buildings lose it
				// from getMaxCount; both stop at 0.
				if (buildingState.getState() == BuildingType.WALL) {
					ProductionBuilding wall = battlefield.getWallSegment(buildingState.getKey());
					if (wall != null) {
						wall.setHitPoints(Math.max(0, wall.getHitPoints() - entry.getValue().intValue()));
					}
					continue;
				}
				buildingState.setMaxCount(Math.max(0, buildingState.getMaxCount() - entry.getValue().intValue()));
			}
		}
		// Resources and glory never go below 0; e.g. 300 gold with 500 lost leaves 0.
		player.setGold(Math.max(0, player.getGold() - sync.goldLost.intValue()), "multi-player attack", "online");
		player.setIron(Math.max(0, player.getIron() - sync.ironLost.intValue()), "multi-player attack", "online");
		player.setMithril(Math.max(0, player.getMithril() - sync.mithrilLost.intValue()), "multi-player attack", "online");
		player.setGlory(Math.max(0, player.getGlory() + sync.gloryChange.intValue()));
		if (sync.defended) {
			player.getAchievements().addProgress(player, AchievementType.COME_AGAIN_SOON, 1);
		}
		if (!BuildingFlags.isTutorial()) {
			// An expired shield or guard starts again from the attack time
			if (sync.shieldDuration > 0L) {
				// E.g. a shield that already ended becomes attack time plus the duration, while
				// one still running gains the whole duration on top of its current end.
				long shieldEnd = player.getShieldEndTime();
				player.setShieldEndTime(shieldEnd < ServerClock.toServerTime(System.currentTimeMillis())
						? sync.attackTime.longValue() + sync.shieldDuration.longValue()
						: shieldEnd + sync.shieldDuration.longValue());
			}
			if (sync.guardDuration > 0L) {
				long guardEnd = player.getGuardEndTime();
				player.setGuardEndTime(guardEnd < ServerClock.toServerTime(System.currentTimeMillis())
						? sync.attackTime.longValue() + sync.guardDuration.longValue()
						: guardEnd + sync.guardDuration.longValue());
			}
			// The troop count is lowered without a floor at 0.
			player.setTroopCount(player.getTroopCount() - sync.troopsLost.intValue());
		}
	}


	// Names the screens use.
	/** The scouting phase before the fight, the fight, and the results' stay on screen. */
	public static final long PREPARE_TIME = THIRTY_SECONDS;
	public static final long BATTLE_TIME = THREE_MINUTES;
	/** The defender's shield after a heavy and after a light defeat. */
	public static final long FULL_SHIELD_DURATION = SIXTEEN_HOURS;
	public static final long PARTIAL_SHIELD_DURATION = TWELVE_HOURS;

	/**
	 * Forwards to addUnitDamage, so it records only during multiplayer raids.
	 */
	public static void addUnitStat(UnitType type, float amount, boolean byAttacker) {
		addUnitDamage(type, amount, byAttacker);
	}

	/**
	 * Charges the find-match cost exactly like applyFindMatchCost; no gold is added.
	 */
	public static void awardFindMatchGold(Entity player, int townCenterLevel) throws ClientErrorException {
		applyFindMatchCost(player, townCenterLevel);
	}

	/**
	 * This overload charges the find-match cost and does not restore any world.
	 */
	public static void restoreWorld(Entity player, int townCenterLevel) throws ClientErrorException {
		applyFindMatchCost(player, townCenterLevel);
	}

	/**
	 * Returns the find-match cost for the level.
	 */
	public static int goldForLevel(int townCenterLevel) {
		return findMatchCost(townCenterLevel);
	}

	/**
	 * Forwards to applyOnlineAttack.
	 */
	public static void applyRemoteBattleResult(Entity player, GameWorld village, OnlineAttackSync sync) {
		applyOnlineAttack(player, village, sync);
	}

	/**
	 * Forwards to addMultiplayerDeath.
	 */
	public static void addPendingUnit(UnitDeathMessage death) {
		addMultiplayerDeath(death);
	}

	/**
	 * Forwards to addPracticeDeath.
	 */
	public static void addPracticeUnit(UnitDeathMessage death) {
		addPracticeDeath(death);
	}

	/**
	 * Forwards to lootBuilding with the same arguments.
	 */
	public static int collectBuildingLoot(PlayerState2 buildingState, BattleUnit2 battleUnit, float damage, Entity attacker, int goldCap,
			int ironCap, int mithrilCap, boolean apply) {
		return lootBuilding(buildingState, battleUnit, damage, attacker, goldCap, ironCap, mithrilCap, apply);
	}

	/** A destroyed building counts toward the battle's destruction (replays). */
	public static void registerBuilding(BattleUnit2 battleUnit, PlayerState2 buildingState) {
		updateDestructionProgress(battleUnit, buildingState);
	}

	/**
	 * Forwards to the two-argument restoreWorld, so no bonus field changes.
	 */
	public static void applySinglePlayerOutcome(BattleUnit2 battleUnit, RewardData bonus) {
		restoreWorld(battleUnit, bonus);
	}

	/**
	 * Forwards to restoreWorldWithBonuses.
	 */
	public static void applyMultiplayerOutcome(BattleUnit2 battleUnit, int minCharges, int maxCharges, int orcMinCharges, int orcMaxCharges, RewardData bonus) {
		restoreWorldWithBonuses(battleUnit, minCharges, maxCharges, orcMinCharges, orcMaxCharges, bonus);
	}
}
