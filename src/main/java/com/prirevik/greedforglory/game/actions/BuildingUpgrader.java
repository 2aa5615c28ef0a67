/*
 * Runs the lifecycle of a building upgrade: checking, paying for and starting it, finishing it on
 * time or early with diamonds, cancelling it with a refund, and applying the new level's effects.
 * startUpgrade prices the next level through getBuildingCost and recordBuildingSpend, collects
 * pending production, assigns a builder and stamps the building's timing fields. completeUpgrade
 * (with or without an action-queue record) and finishUpgradeWithDiamonds both end in
 * finishUpgrade, which raises the level, releases the builder and hands off to
 * applyBuildingEffects. The shared state is the building's timing fields on PlayerState2, plus the
 * Battle's builder list and research finish time.
 */
package com.prirevik.greedforglory.game.actions;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.ai.BuilderAssignment;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.BonusTimers;
import com.prirevik.greedforglory.game.TileGrid;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.trap.TrapStats;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.KingdomBuilder;
import com.prirevik.greedforglory.message.ObstacleType;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.RankStat;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.TimedEventType;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.AchievementType;
import com.prirevik.greedforglory.terrain.NotificationManager;
import com.prirevik.greedforglory.errors.ErrorCode;

import java.util.Random;

/**
 * Holds only static helpers, and the abstract modifier keeps it from being instantiated.
 */
public abstract class BuildingUpgrader {

	/**
	 * Checks if the given building can be upgraded.
	 *
	 * Upgrades are allowed if:
	 * - isFreeUpgrade is false AND
	 * - the building is below its maximum level AND
	 * - the building isn't already upgrading AND
	 * - the building's last update is not after now
	 */
	public static boolean canUpgrade( Entity entity, PlayerState2 playerState, Battle battle, long now, boolean isFreeUpgrade) {
		// Only the playerState fields and the isFreeUpgrade flag are read; entity and battle are
		// passed but unused here. The index is compared against BuildingStats.getFootprint for the
		// type's maximum, and both getDuration and getStart must be at or below zero for no
		// upgrade to be underway.
		return !isFreeUpgrade
		&&  playerState.getIndex() < BuildingStats.getFootprint(playerState.getState())
        &&  playerState.getDuration() <= 0
        &&  playerState.getStart() <= 0 // are we currently upgrading?
        &&  playerState.getLastUpdate() <= now;
	}

	/**
	 * Starts from the base cost of the given level and applies at most one discount: the generic
	 * cheaper-buildings event for discounted types, otherwise the cheaper-walls event for walls,
	 * and never for level 1. Example: a base cost of 1000 with a CHEAPER_WALLS value of "40" gives
	 * (int)(1000 * 0.6) = 600; the fallback handed to parseIntOr is 25, which would give 750.
	 */
	public static int getBuildingCost(BuildingType type, int currentIndex, Entity entity) {
		int cost = BuildingStats.getBuildCost(type, currentIndex, entity);
		if (BonusTimers.isDiscountedBuilding(type) && currentIndex > 1 && BonusTimers.isLingering(TimedEventType.CHEAPER_BUILDINGS, entity)) {
			// The int cast truncates the float product, so a fractional cost rounds down.
			cost = (int) (cost * (1f - BonusTimers.getDiscount()));
		} else if (type == BuildingType.WALL && currentIndex > 1 && BonusTimers.isLingering(TimedEventType.CHEAPER_WALLS, entity)) {
			cost = (int) (cost * (1f - ((float)ParseUtil.parseIntOr(BonusTimers.getValue(TimedEventType.CHEAPER_WALLS), 25) / 100f)));
		}
		return cost;
	}

	/**
	 * Prices through getBuildingCost so any active discount applies. For walls, the same amount is
	 * added to the gold-spent-on-walls rank stat before the resource is spent.
	 */
	private static void recordBuildingSpend(BuildingType type, int currentIndex, Entity entity, String reason) {
		ResourceType resourceType = BuildingStats.getResourceType(type);
		int cost = getBuildingCost(type, currentIndex, entity);
		if( type == BuildingType.WALL )
			entity.addRankStat(RankStat.GOLD_SPENT_ON_WALLS, cost);
		ResourceUtil.spendResource(entity, resourceType, cost, reason, type.name(), Integer.toString(currentIndex));
	}

	/**
	 * Starts an upgrade on a building.
	 *
	 * @param playerState the instance to the building to be upgraded.
	 * @param battle the battle object
	 *
	 * @throws ClientErrorException if:
	 *             <ul>
	 *             <li>the building can't be upgraded (CANT_UPGRADE_BUILDING)</li>
	 *             <li>the next level needs a download first (NEED_BOOSTER_DOWNLOAD)</li>
	 *             <li>the building isn't allowed to be upgraded at the player's
	 *             town hall level (NEED_HIGHER_TOWN_CENTER_LEVEL)
	 *             <li>the monolith level is locked (WONDER_LEVEL_LOCKED)</li>
	 *             <li>the player doesn't have a free builder (NO_FREE_BUILDERS) </li>
	 *             </ul>
	 */
	public static void startUpgrade( PlayerState2 playerState, Battle battle, Entity entity, long now) throws ClientErrorException {
		// The checks run in a fixed order, so a building failing several of them reports only the
		// first: upgradeable, download, town centre level, monolith tier, then free builder.
		if (!canUpgrade(entity, playerState, battle, now, false)) {
			throw new ClientErrorException(ErrorCode.CANT_UPGRADE_BUILDING);
		}
		// Build time is looked up for the level being reached, one above the current index.
		long buildTime = BuildingStats.getBuildTimeMillis(playerState.getState(), playerState.getIndex() + 1);
		// When a world exists for that next level, the upgrade is refused before anything is
		// charged.
		if( WorldRegistry.hasWorldFor(entity, playerState.getState(), playerState.getIndex()+1) ) {
			//check for world download access
			throw new ClientErrorException( ErrorCode.NEED_BOOSTER_DOWNLOAD );
		}

		// getStatD of the next level is the town centre level the upgrade requires. For example, a
		// required 5 with the battle at 4 throws.
		if (battle.getTownCenterLevel() < BuildingStats.getStatD(playerState.getState(), playerState.getIndex() + 1))
			throw new ClientErrorException(ErrorCode.NEED_HIGHER_TOWN_CENTER_LEVEL);
		// The monolith can climb only to the tier maximum MonolithRewards derives from the
		// entity's monolith level; at or above it the upgrade is locked.
		if (playerState.getState() == BuildingType.MONOLITH && playerState.getIndex() >= MonolithRewards.getTierMaxLevel(entity.getMonolithLevel()))
			throw new ClientErrorException( ErrorCode.WONDER_LEVEL_LOCKED );
		if (BuildingTimes.countFreeBuilders(battle, now) < 1)
			throw new ClientErrorException(ErrorCode.NO_FREE_BUILDERS);
		// Payment comes only after every check has passed, so a refusal above leaves resources
		// untouched.
		recordBuildingSpend(playerState.getState(), playerState.getIndex() + 1, entity, "upgrade");

		// Production is collected before the timing fields below are rewritten.
		ResourceProduction.collect(playerState, battle, entity, now);

		BuilderAssignment.assignIdleBuilder(playerState);

		// The start time is set to when the upgrade ends and elapsed to the build time, then time
		// copies whatever getDuration reports. Example: now 1,000 and buildTime 60,000 give a
		// start time of 61,000.
		playerState.setStartTime(now + buildTime);
		playerState.setElapsed(buildTime);
		playerState.advanceTime(0L);
		playerState.setTime(playerState.getDuration());

		// A training grounds upgrade with research running moves the research finish to finishTime
		// - now + duration. Example: research ending at 5,000, now 1,000 and a duration of 3,000
		// store 7,000.
		if (playerState.getState() == BuildingType.TRAINING_GROUNDS) {
			long finishTime = battle.getResearchFinishTime();
			if (finishTime != 0L) {
				long extraTime = finishTime - now + playerState.getDuration();
				battle.setResearchFinishTime(extraTime);
			}
		}

		// Uses the same arithmetic for the building's own end time, but adds it through addTime.
		// Nothing changes when that end is not after now.
		long finishTime = playerState.getEnd();
		if (finishTime > now) {
			long extraTime = finishTime - now + playerState.getDuration();
			playerState.addTime(extraTime);
		}
		// The notification saved here is cleared later by cancelUpgrade or applyBuildingEffects.
		NotificationManager.saveUpgradeNotification( playerState );
	}

	/**
	 * The building finishes its upgrade.
	 *
	 * @param playerState the building being upgraded
	 * @param force True to finish directly, without recording a queued action
	 *
	 * @throws ClientErrorException if:
	 *         <ul>
	 *         <li>the building is not upgrading (NOT_UPGRADING)
	 *         </ul>
	 */

	public static void completeUpgrade( PlayerState2 playerState, Battle battle, Entity entity, long now, boolean force) throws ClientErrorException {

		// force calls finishUpgrade directly and lets any ClientErrorException reach the caller;
		// otherwise the finish is wrapped in a COMPLETE_UPGRADE action. finishUpgrade's own force
		// flag is false on both paths, so its not-yet-due check still applies.
		if ( force ) {
			finishUpgrade( playerState, battle, entity, now, false);
		} else {
			// The action is committed only if finishUpgrade returns normally. A failure aborts it
			// and is dispatched as a ValueEvent instead of thrown, so callers on this path never
			// see the exception.
			try {
				ActionQueue.beginAction(PlayerAction.COMPLETE_UPGRADE, playerState.getId(), null, null);
				ActionQueue.setCurrentActionTime(now);
				finishUpgrade( playerState, battle, entity, now, false);
				ActionQueue.commitAction();
			} catch (ClientErrorException cee) {
				ActionQueue.abortAction();
				EventBus.dispatchNow(new ValueEvent(cee));
			}
		}
	}

	public static void finishUpgrade( PlayerState2 playerState, Battle battle, Entity entity, long now, boolean force)
		throws ClientErrorException {
		// Refuses when the duration is 0, or when it is still after now and force is false.
		// Because && binds tighter than ||, force cannot bypass the zero check. Example: a
		// duration of 5,000 at now 4,000 throws unless forced.
		if (playerState.getDuration() == 0 || playerState.getDuration() > now && !force)
			throw new ClientErrorException(ErrorCode.NOT_UPGRADING);

		// The level rises by one only while below the type's maximum, so an already maxed building
		// keeps its index.
		if ( playerState.getIndex() < BuildingStats.getFootprint( playerState.getState() ) ) {
			playerState.setSlot( playerState.getIndex() + 1 );
		}

		BuilderAssignment.releaseBuilder( playerState );
		final long duration = playerState.getDuration();
		// completionTime is the earlier of now and the duration, so a forced early finish is
		// stamped at now and a late call at the recorded end. Example: duration 10,000 with now
		// 12,000 gives 10,000.
		final long completionTime = Math.min( now, duration );

		playerState.setTime( completionTime );
		// Start time and elapsed are zeroed before the effects run, the same reset cancelUpgrade
		// applies.
		playerState.setStartTime( 0L );
		playerState.setElapsed( 0L );

		applyBuildingEffects( playerState, battle, entity, now, completionTime, duration );
	}

	public static void finishUpgradeWithDiamonds( PlayerState2 playerState, Battle battle, Entity entity, long now, int cost )
		throws ClientErrorException {
		// The time left between the stored duration and now is what getFinishDiamondCost prices.
		final long timeLeft = BuildingTimes.subtractTimes( playerState.getDuration(), now );

		int diamonds = BuildingTimes.getFinishDiamondCost(entity, playerState, timeLeft);
		// A negative expected cost skips the comparison. Otherwise the computed price may exceed
		// the expected one by at most 5. Example: expected 20 with a computed 26 throws, while a
		// computed 25 or lower passes.
		if ( cost >= 0 && diamonds - cost > 5 ) { // Tolerate a small difference from the expected cost
			throw new ClientErrorException(ErrorCode.DIAMOND_COST_DISCREPENCY);
		}

		if (diamonds > 0) {
			ResourceUtil.spendResource(entity, ResourceType.DIAMONDS, diamonds, "finish upgrade", playerState.getState().name(), Integer.toString(playerState.getIndex() + 1));
		}

		// Runs forced, so finishing before the recorded time is allowed once paid.
		finishUpgrade(playerState, battle, entity, now, true);
	}

	/**
	 * Returns the owner id of the builder record removed from the battle, or 0 when the building
	 * was not upgrading or had no builder record.
	 */
	public static long cancelUpgrade( PlayerState2 playerState, Battle battle, Entity entity, long now ) {
		long ownerIdReleased = 0l;

		// Only a positive duration counts as upgrading; otherwise nothing changes and 0 is
		// returned.
		if (playerState.getDuration() > 0) {
			// Refunds the next level's cost with a 0.5 factor passed to refundBuildingCost.
			BuildingActions.refundBuildingCost(playerState.getState(), playerState.getIndex() + 1, entity, 0.5f, "refund upgrade", battle);

			BuilderAssignment.releaseBuilder( playerState );

			// shift the building's end time by the unused upgrade time
			long timeLeft = playerState.getDuration() - now;
			// When time remains and the end is after now, addTime receives finish - timeLeft.
			// Example: end 9,000, duration 8,000 and now 5,000 give a timeLeft of 3,000 and add
			// 6,000.
			if (timeLeft > 0L) {
				long finish = playerState.getEnd();
				if (finish > now) {
					long pushForward = finish - timeLeft;
					playerState.addTime(pushForward);
				}
			}

			// For training grounds with research running, elapsed takes the research time (trap
			// research when the unit is null or DEFAULT, unit research otherwise) and the research
			// finish is pulled back by the unused time.
			switch (playerState.getState()) {
				case TRAINING_GROUNDS: {
					long finishTime = battle.getResearchFinishTime();
					if (finishTime != 0L ) {
						UnitType unitType = battle.getResearchUnit();
						if ( unitType == null || unitType == UnitType.DEFAULT ) {
							long elapsedTime = TrapStats.getResearchTime( battle.getResearchTrap(),
																			battle.getResearchLevel() );
							playerState.setElapsed( elapsedTime );
						} else {
							long elapsedTime = UnitStats.getResearchTime(unitType, battle.getResearchLevel());
							playerState.setElapsed( elapsedTime );
						}

						if (timeLeft > 0L) {
							battle.setResearchFinishTime(finishTime - timeLeft);
						}
					}
					break;
				}
				default:
					break;
			}
			// These resets run after the switch, so elapsed ends at 0 whatever the training
			// grounds branch stored, and time becomes now.
			playerState.setStartTime(0L);
			playerState.setElapsed(0L);
			playerState.setTime(now);
			NotificationManager.clearUpgradeNotification( playerState );

			// The builder record is read before removal so its owner id can be returned.
			KingdomBuilder builder = battle.getBuilder( playerState.getId() );
			if ( builder != null ){
				battle.removeBuilder(playerState.getId());
				ownerIdReleased = builder.builderOwnerId;
			}
		}

		return ownerIdReleased;
	}

	//Progression Based Upgrade affects
	public static void applyBuildingEffects( PlayerState2 playerState, Battle battle, Entity entity, long now, long completionTime, long duration ) {

		// shift the building's end time by the unused upgrade time
		long timeLeft = duration - now;
		// Applies the same end-time shift as cancelUpgrade, using the duration finishUpgrade
		// passes in. A call made at or after that duration has no time left and skips it.
		if (timeLeft > 0L) {
			long finish = playerState.getEnd();
			if (finish > now) {
				long pushForward = finish - timeLeft;
				playerState.addTime(pushForward);
			}
		}

		// Per-type effects read the index that finishUpgrade has just raised.
		switch (playerState.getState()) {
			case TRAINING_GROUNDS:
				// Training grounds repeats cancelUpgrade's research adjustment, and here the
				// stored elapsed is kept because nothing after the switch resets it.
				long finishTime = battle.getResearchFinishTime();
				if (finishTime != 0L ) {
					UnitType unitType = battle.getResearchUnit();
					if ( unitType == null || unitType == UnitType.DEFAULT ) {
						long elapsedTime = TrapStats.getResearchTime( battle.getResearchTrap(),
																		battle.getResearchLevel() );
						playerState.setElapsed( elapsedTime );
					} else {
						long elapsedTime = UnitStats.getResearchTime(unitType, battle.getResearchLevel());
						playerState.setElapsed( elapsedTime );
					}

					if (timeLeft > 0L) {
						battle.setResearchFinishTime(finishTime - timeLeft);
					}
				}
				break;
			case WAR_CAMP:
				// War camp first advances the training queues to completionTime, then raises
				// housing by the stat difference between the new and previous level. Example:
				// getStatS values of 20 and 15 add 5 to capacity.
				UnitTrainingQueue.updateQueues(battle, entity, completionTime);
				battle.setHousingCapacity(battle.getHousingCapacity((Entity)null) +
									  (BuildingStats.getStatS( playerState.getState(), playerState.getIndex() )
									   - BuildingStats.getStatS( playerState.getState(), playerState.getIndex() -1)));
				break;
			case BARRACKS:
				// The loop breaks after its first pass, so only the first effect entry advances
				// time to now and sets elapsed to that unit's train time. An empty list skips
				// both.
				for (UnitSummaryMessage msg : playerState.getEffects()){
					playerState.advanceTime(now);
					final long trainTime = UnitTrainingQueue.getUnitTrainTime(
														entity,
														msg.type,
														playerState,
														now );
					playerState.setElapsed(trainTime);
					break;
				}
				// The battle keeps the highest barracks level reached, so upgrading a lower
				// barracks never lowers it.
				if (playerState.getIndex() > battle.getBarracksLevel()) {
					battle.setBarracksLevel(playerState.getIndex());
				}
				entity.getAchievements().update( entity, AchievementType.ARMS_RACE, playerState.getIndex());
				break;
			case TOWN_CENTER:
				// Town centre records its new level. Level 2 then fills gold and iron to storage
				// capacity, and level 4 places treasures.
				battle.setTownCenterLevel(playerState.getIndex());
				switch(playerState.getIndex()) {
					case 2:
						entity.grantGold( ResourceProduction.getStorageCapacity(ResourceType.GOLD, battle), "town hall level 2");
						entity.grantIron( ResourceProduction.getStorageCapacity(ResourceType.IRON, battle), "town hall level 2");
						break;
					case 4:
						// add a couple of treasures to the map
						Random seededRandom = new Random(entity.getId());
						TileGrid grid = battle.getTileGrid();
						Array<Vector3> treasureSpots = new Array<Vector3>();
						int iterations = 0;
						// At most 50 random tiles are tried to find 2 free spots, so fewer than 2
						// treasures are added on a crowded grid. nextInt(width - 1) never picks
						// the last column or row.
						while(iterations < 50 && treasureSpots.size < 2) {
							iterations++;

							float x = grid.toWorldX(seededRandom.nextInt(grid.getWidth() - 1));
							float z = grid.toWorldZ(seededRandom.nextInt(grid.getHeight() - 1));

							if (!grid.isAreaFree(new Vector2(x, z), 1)) {
								continue;
							}
							treasureSpots.add(new Vector3(x, 0, z));
						}
						battle.addObstacles(ObstacleType.TREASURE_X_SMALL, treasureSpots);
						break;
				}
				entity.getAchievements().update( entity, AchievementType.NEW_TOWN_SMELL, playerState.getIndex() );
				break;
			case GOLD_HOARD:
				entity.getAchievements().update( entity, AchievementType.HOARDER, playerState.getIndex() );
				break;
			case KINGDOM_CASTLE:
				entity.getAchievements().update( entity, AchievementType.TIL_KINGDOM_COME, playerState.getIndex() );
				break;
			case TRAP_SHOP:
				// Falls through to default, which only breaks.
				entity.getAchievements().update( entity, AchievementType.TRAPPER_KEEPER, playerState.getIndex() );
			default:
				break;
		}

		// Every upgraded building ends at full health, and its builder entry and upgrade
		// notification are removed.
		playerState.setHealth((float) playerState.getMaxHealth());

		battle.removeBuilder(playerState.getId());
		NotificationManager.clearUpgradeNotification( playerState );
	}
}
