/*
 * Lets a player pay diamonds to get past a blocker and then run the action that was blocked. The
 * blocker is either a resource shortfall, handled by buying gold, iron or mithril, or having no
 * free builder, handled by instantly finishing the building, obstacle, perk change or hero upgrade
 * that ends first. Each purchase runs as its own ActionQueue begin/commit, and a
 * ClientErrorException aborts it and is dispatched as a ValueEvent. The follow-up action runs as a
 * second, separate begin/commit only after the purchase has committed. findNextFinishedItem and
 * getTimeRemaining read the battle's timers to pick the item to finish and the time it has left.
 */
package com.prirevik.greedforglory.game.actions;

import com.badlogic.gdx.Gdx;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.errors.ErrorCode;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.BuildingActions;
import com.prirevik.greedforglory.game.HeroActions;
import com.prirevik.greedforglory.game.ObstaclePlayerActions;
import com.prirevik.greedforglory.game.TreasureChests;
import com.prirevik.greedforglory.game.artifacts.ArtifactShop;
import com.prirevik.greedforglory.game.data.trap.TrapStats;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.ResourceBuilding;
import com.prirevik.greedforglory.game.entity.Trap;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.PlaceBuildingEvent;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.message.Action2;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.ChangePerkMessage;
import com.prirevik.greedforglory.message.FinishChangePerk;
import com.prirevik.greedforglory.message.Perk;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.SoundEffect;

import java.util.Map;

/**
 * All members are static and take the player, battle and action explicitly; no state is kept
 * between calls.
 */
public abstract class UpsellActions {

	public static void purchaseResourceUpsell(Entity player, Battle battle, Action2 followUpAction, ResourceType type, int amount) {
		boolean success = false;
		try {
			// The action data records the purchase, e.g. "GOLD,300" or "GOLD,300,UPGRADE" when a
			// follow-up command is attached.
			ActionQueue.beginAction(PlayerAction.RESOURCE_UPSELL, player.getCurrentTime(), null, type + "," + amount + (followUpAction == null ? "" : "," + followUpAction.command.name()));
			grantResourceUpsell(player, battle, type, amount, followUpAction != null ? followUpAction.command.name() : null);
			ActionQueue.commitAction();
			success = true;
		} catch (ClientErrorException ex) {
			ActionQueue.abortAction();
			EventBus.dispatchNow(new ValueEvent(ex));
		}
		// The follow-up is committed separately, so if it fails the resource purchase stays
		// committed.
		if (success && followUpAction != null) {
			processUpsellAction(player, battle, followUpAction);
		}
	}

	/**
	 * Checks storage first, then charges diamonds, then raises the stored amount, so a purchase
	 * that would overflow storage throws before any diamonds are spent.
	 */
	public static void grantResourceUpsell(Entity player, Battle battle, ResourceType type, int amount, String actionName) throws ClientErrorException {
		int limit = ResourceProduction.getStorageCapacity(type, battle);
		// Types other than GOLD, IRON and MITHRIL keep a current amount of 0 and are not credited
		// by the setters below.
		int currentAmount = 0;
		if (type == ResourceType.GOLD) {
			currentAmount = player.getGold();
		} else if (type == ResourceType.IRON) {
			currentAmount = player.getIron();
		} else if (type == ResourceType.MITHRIL) {
			currentAmount = player.getMithril();
		}
		// Example: gold 800, amount 300, capacity 1000 gives 1100 > 1000, so
		// NOT_ENOUGH_GOLD_STORAGE is thrown; exactly reaching capacity is allowed.
		if ((currentAmount + amount) > limit) {
			if (type == ResourceType.GOLD) {
				throw new ClientErrorException(ErrorCode.NOT_ENOUGH_GOLD_STORAGE);
			} else if (type == ResourceType.IRON) {
				throw new ClientErrorException(ErrorCode.NOT_ENOUGH_IRON_STORAGE);
			}
			// Any type other than GOLD or IRON that exceeds capacity gets the mithril storage
			// error.
			throw new ClientErrorException(ErrorCode.NOT_ENOUGH_MITHRIL_STORAGE);
		}
		// The diamond price depends on the amount, player and type; if spending throws, the
		// setters below are not reached.
		int fillCost = TreasureActions.calculateFillCost(amount, player, type);
		if (actionName == null) {
			// The spend is tagged "upsell", plus the follow-up command name when there is one.
			ResourceUtil.spendResource(player, ResourceType.DIAMONDS, fillCost, new String[]{"upsell"});
		} else {
			ResourceUtil.spendResource(player, ResourceType.DIAMONDS, fillCost, new String[]{"upsell", actionName});
		}
		if (type == ResourceType.GOLD) {
			player.setGold(currentAmount + amount, new String[]{"upsell"});
		} else if (type == ResourceType.IRON) {
			player.setIron(currentAmount + amount, "upsell");
		} else if (type == ResourceType.MITHRIL) {
			player.setMithril(currentAmount + amount, "upsell");
		}
	}

	/**
	 * Returns the item whose smallest positive timer is earliest across all player states and
	 * resource buildings, or null when no value is positive. Zero or negative values count as "no
	 * timer".
	 */
	public static BuildingView findNextFinishedItem(Battle battle) {
		BuildingView chosen = null;
		long lowest = Long.MAX_VALUE;
		for (PlayerState2 playerState : battle.getPlayerStates()) {
			long test = playerState.getStart();
			// Strict < keeps the first item found on ties, so iteration order decides between
			// equal times.
			if (test > 0 && test < lowest) {
				chosen = playerState;
				lowest = test;
			}
			test = playerState.getDuration();
			if (test > 0 && test < lowest) {
				chosen = playerState;
				lowest = test;
			}
			test = playerState.getLastUpdate();
			if (test > 0 && test < lowest) {
				chosen = playerState;
				lowest = test;
			}
			if (playerState.getState() == BuildingType.MONOLITH) {
				// Monolith and hero-altar times come from the battle, not the building, so every
				// building of that type compares the same values and the first one scanned wins.
				for (long monolithTime : battle.getMonolithTimes().values()) {
					if (monolithTime > 0 && monolithTime < lowest) {
						chosen = playerState;
						lowest = monolithTime;
					}
				}
			}
			if (playerState.getState() == BuildingType.HERO_ALTAR) {
				for (Long altarTime : battle.getHeroAltarTimes().values()) {
					if (altarTime > 0 && altarTime < lowest) {
						chosen = playerState;
						lowest = altarTime;
					}
				}
			}
		}
		// getStoredAmount is compared as a time, the same way as the player-state timers.
		for (ResourceBuilding obstacle : battle.getResourceBuildings()) {
			long test = obstacle.getStoredAmount();
			if (test > 0 && test < lowest) {
				chosen = obstacle;
				lowest = test;
			}
		}
		return chosen;
	}

	/**
	 * Returns that timer minus the current server time. Unlike findNextFinishedItem, it takes the
	 * first qualifying timer in the fixed order start, duration, lastUpdate rather than the
	 * smallest. bv must be a PlayerState2 or a ResourceBuilding.
	 */
	public static long getTimeRemaining(BuildingView bv) {
		long lowest, test;
		if (bv instanceof PlayerState2) {
			PlayerState2 ps = (PlayerState2) bv;
			// For a monolith or hero altar, lowest starts as the earliest positive perk or upgrade
			// time, so the building's own timers count only when they end before it.
			switch (ps.getState()) {
				case MONOLITH:
					lowest = Long.MAX_VALUE;
					for (long monolithTime : ps.getWorld().getMonolithTimes().values()) {
						lowest = monolithTime > 0 && monolithTime < lowest ? monolithTime : lowest;
					}
					break;
				case HERO_ALTAR:
					lowest = Long.MAX_VALUE;
					for (long altarTime : ps.getWorld().getHeroAltarTimes().values()) {
						lowest = altarTime > 0 && altarTime < lowest ? altarTime : lowest;
					}
					break;
				default:
					lowest = Long.MAX_VALUE;
					break;
			}
			// Example: start 0, duration 9000, lastUpdate 7000, lowest MAX gives 9000 minus now,
			// because duration is checked before the smaller lastUpdate.
			test = ps.getStart();
			if (test > 0 && test < lowest) {
				return test - ServerClock.toServerTime(System.currentTimeMillis());
			}
			test = ps.getDuration();
			if (test > 0 && test < lowest) {
				return test - ServerClock.toServerTime(System.currentTimeMillis());
			} else {
				test = ps.getLastUpdate();
				// With no own timer below lowest, the result falls back to lowest minus now; for a
				// building that is neither monolith nor altar, lowest is still Long.MAX_VALUE
				// here.
				return test > 0 && test < lowest ? test - ServerClock.toServerTime(System.currentTimeMillis())
				: (lowest > 0 ? lowest - ServerClock.toServerTime(System.currentTimeMillis())
					: 0);
			}
		} else {
			// Any view that is not a PlayerState2 is cast, so other types throw
			// ClassCastException.
			return ((ResourceBuilding) bv).getStoredAmount() - ServerClock.toServerTime(System.currentTimeMillis());
		}
	}

	/**
	 * followUpAction must be non-null, since its time is read before anything else; the follow-up
	 * runs only after the finish commits.
	 */
	public static void finishTimedItem(Entity player, Battle battle, Action2 followUpAction, BuildingView targetItem) {
		boolean success = false;
		try {
			long time = battle.getNow();
			// The item is finished only when no builder is free at the follow-up's time; otherwise
			// control goes straight to the commit and the follow-up.
			if (BuildingTimes.countFreeBuilders(battle, followUpAction.time.getTime()) < 1) {
				if (targetItem instanceof ResourceBuilding) {
					ResourceBuilding target = (ResourceBuilding) targetItem;
					if (TreasureChests.isTreasure(target)) {
						// Treasure digs record the battle's current time as action data.
						ActionQueue.beginAction(PlayerAction.FINISH_DIG_FOR_TREASURE, targetItem.getStartTime(), null, String.valueOf(time));
						TreasureChests.finishObstacle(time, target, battle, player, ActionQueue.getCurrentActionTime());
					} else {
						// The price is computed before beginAction and recorded only when
						// non-negative. The finish call's result then replaces it as the action
						// data.
						int price = ObstaclePlayerActions.computeFinishCost(target, PlayerAction.FINISH_OBSTACLE, battle, player, ServerClock.now());
						ActionQueue.beginAction(PlayerAction.FINISH_OBSTACLE, targetItem.getStartTime(), null, price >= 0 ? String.valueOf(price) : null);
						ActionQueue.setCurrentActionData(Integer.toString(ObstacleActions.finishObstacleWithDiamonds(target, battle, player, ActionQueue.getCurrentActionTime(), false, -1, price)));
					}
				} else {
					PlayerState2 target = (PlayerState2) targetItem;
					// Each timer counts as running only when it is positive.
					boolean start = target.getStart() > 0;
					boolean duration = target.getDuration() > 0;
					boolean lastupdate = target.getLastUpdate() > 0;
					long monolithFinish = Long.MAX_VALUE;
					Perk perk = null;
					if (target.getState() == BuildingType.MONOLITH) {
						// Picks the earliest pending perk change and remembers its perk for the
						// finish call and the message sent below.
						for (Map.Entry<Perk, Long> entry : target.getWorld().getMonolithTimes().entrySet()) {
							if (entry.getValue() > 0 && entry.getValue() < monolithFinish) {
								monolithFinish = entry.getValue();
								perk = entry.getKey();
							}
						}
					}
					long altarFinish = Long.MAX_VALUE;
					UnitType unit = null;
					if (target.getState() == BuildingType.HERO_ALTAR) {
						for (Map.Entry<UnitType, Long> entry : target.getWorld().getHeroAltarTimes().entrySet()) {
							if (entry.getValue() > 0 && entry.getValue() < altarFinish) {
								altarFinish = entry.getValue();
								unit = entry.getKey();
							}
						}
					}
					// A perk change or hero upgrade ending before the building's own timers is finished first
					boolean monolith = (start && target.getStart() > monolithFinish) || (duration && target.getDuration() > monolithFinish) || (lastupdate && target.getLastUpdate() > monolithFinish) || (!start && !duration && !lastupdate && monolithFinish < Long.MAX_VALUE);
					// Like the monolith rule, except that when the building has no timer of its own
					// this is true, because altarFinish stays Long.MAX_VALUE (which is above 0)
					// even when no hero upgrade is pending.
					boolean altar = (start && target.getStart() > altarFinish) || (duration && target.getDuration() > altarFinish) || (lastupdate && target.getLastUpdate() > altarFinish) || (!start && !duration && !lastupdate && altarFinish > 0);
					// Precedence is monolith, altar, start, duration, lastUpdate. Example: start
					// 0, duration 9000, and a perk change ending at 5000 make monolith true, so
					// the perk change is finished, not the upgrade.
					if (monolith) {
						ActionQueue.beginAction(PlayerAction.CHOOSE_PERKS, target.getStartTime(), null, null);
						MonolithPerks.finishChangePerk(player, battle, perk, ActionQueue.getCurrentActionTime());
						FinishChangePerk changePerk = new FinishChangePerk();
						// The server is told which perk change was finished, after the local state
						// has been updated.
						changePerk.newPerkType = perk;
						((MainGame)Gdx.app.getApplicationListener()).getNetwork().send(changePerk);
					} else if (altar) {
						ActionQueue.beginAction(PlayerAction.FINISH_HERO_UPGRADE, target.getStartTime(), null, unit.name());
						HeroActions.payToFinishUpgrade(unit, target, battle, player, ActionQueue.getCurrentActionTime());
					} else if (start) {
						int price = BuildingActions.getActionCost(target, PlayerAction.FINISH_BUILD, battle, player, ServerClock.now());
						ActionQueue.beginAction(PlayerAction.FINISH_BUILD, target.getStartTime(), null, price >= 0 ? String.valueOf(price) : null);
						BuildingTimes.finishBuildingWithDiamonds(target, battle, player, ActionQueue.getCurrentActionTime(), price);
					} else if (duration) {
						int price = BuildingActions.getActionCost(target, PlayerAction.FINISH_UPGRADE, battle, player, ServerClock.now());
						ActionQueue.beginAction(PlayerAction.FINISH_UPGRADE, target.getStartTime(), null, price >= 0 ? String.valueOf(price) : null);
						BuildingUpgrader.finishUpgradeWithDiamonds(target, battle, player, ActionQueue.getCurrentActionTime(), price);
					} else if (lastupdate) {
						int price = BuildingActions.getActionCost(target, PlayerAction.FINISH_OVERTIME, battle, player, ServerClock.now());
						ActionQueue.beginAction(PlayerAction.FINISH_OVERTIME, target.getStartTime(), null, price >= 0 ? String.valueOf(price) : null);
						Overtime.finishOvertimeWithDiamonds(target, battle, player, ActionQueue.getCurrentActionTime(), price);
					}
				}
			}
			ActionQueue.commitAction();
			success = true;
		} catch (ClientErrorException ex) {
			ActionQueue.abortAction();
			EventBus.dispatchNow(new ValueEvent(ex));
		}
		if (success) {
			processUpsellAction(player, battle, followUpAction);
		}
	}

	/**
	 * Starts a new action from the follow-up's command, element id, position and extra string, and
	 * dispatches on the command. Unknown commands throw UPSELL_ACTION_FAILED, which the catch
	 * turns into an abort and a ValueEvent.
	 */
	private static void processUpsellAction(Entity player, Battle battle, Action2 followUpAction) {
		try {
			ActionQueue.beginAction(followUpAction.command, followUpAction.elmId, followUpAction.position, followUpAction.extra);
			switch (followUpAction.command) {
				case PLACE_BUILDING:
					// Placement is handed to event listeners instead of being applied here.
					EventBus.dispatchNow(new PlaceBuildingEvent(followUpAction.elmId));
					break;
				case UPGRADE:
					{
						PlayerState2 target = battle.getPlayerState(followUpAction.elmId);
						// A missing target is skipped silently, and the action is still committed.
						if (target != null) {
							BuildingUpgrader.startUpgrade(target, battle, player, ActionQueue.getCurrentActionTime());
						}
					}
					break;
				case REMOVE_OBSTACLE:
					{
						ResourceBuilding target = battle.getResourceBuilding(followUpAction.elmId);
						if (target != null) {
							ObstacleActions.startRemoveObstacle(target, battle, player, ActionQueue.getCurrentActionTime());
						}
					}
					break;
				case TRAIN_UNIT:
					{
						// extra is "unitType,count,n"; the three comma-separated fields feed
						// valueOf and two parseInt calls.
						String[] strings = followUpAction.extra.split(",");
						PlayerState2 target = battle.getPlayerState(followUpAction.elmId);
						if (target != null) {
							// Parse failures here throw unchecked exceptions, which the
							// ClientErrorException catch below does not handle.
							UnitTrainingQueue.enqueueUnits(UnitType.valueOf(strings[0]), Integer.parseInt(strings[1]), target, battle, player, ActionQueue.getCurrentActionTime(), false, Integer.parseInt(strings[2]));
						}
					}
					break;
				case RESEARCH:
					{
						PlayerState2 target = battle.getPlayerState(followUpAction.elmId);
						if (target != null) {
							ResearchUtil.startResearchAt(UnitType.valueOf(followUpAction.extra), target, battle, player, ActionQueue.getCurrentActionTime());
						}
					}
					break;
				case RESEARCH_TRAP:
					{
						PlayerState2 target = battle.getPlayerState(followUpAction.elmId);
						if (target != null) {
							TrapManager.startTrapResearch(TrapType.valueOf(followUpAction.extra), target, battle, player, ActionQueue.getCurrentActionTime());
						}
					}
					break;
				case ADD_TRAP:
					{
						PlayerState2 target = battle.getPlayerState(followUpAction.elmId);
						if (target != null) {
							// extra is "trapType:createdTime"; the trap takes the target's
							// position and start time, the battle's level for that type, and the
							// full ammo for the type.
							String[] strings = followUpAction.extra.split(":");
							TrapType type = TrapType.valueOf(strings[0]);
							TrapManager.buildTrap(type, battle, player, ActionQueue.getCurrentActionTime());
							Trap trap = new Trap(battle, type);
							trap.setCreatedTime(Long.parseLong(strings[1]));
							trap.setLevel(battle.getTrapLevel(type));
							trap.setPosition(target.getPosition());
							trap.setPlacementTime(target.getStartTime());
							trap.setAmmo(TrapStats.getAmmo(type));
							((MainGame)Gdx.app.getApplicationListener()).getContentManager().load(trap, LoadType.FULL);
							battle.addTrap(trap);
							trap.markDying();
						}
					}
					break;
				case OVERTIME:
					{
						PlayerState2 target = battle.getPlayerState(followUpAction.elmId);
						if (target != null) {
							Overtime.startOvertime(target, battle, player, ActionQueue.getCurrentActionTime());
						}
					}
					break;
				case CHOOSE_PERKS:
					{
						PlayerState2 target = battle.getPlayerState(followUpAction.elmId);
						if (target != null) {
							// The perk is chosen locally first and then sent to the server in a
							// ChangePerkMessage.
							Perk perk = EnumLookup.fromName(Perk.class, followUpAction.extra);
							MonolithPerks.selectPerk(player, battle, target, perk, ActionQueue.getCurrentActionTime());
							ChangePerkMessage chosen = new ChangePerkMessage();
							chosen.newPerkType = perk;
							((MainGame)Gdx.app.getApplicationListener()).getNetwork().send(chosen);
						}
					}
					break;
				case REFILL_ALL_TRAPS:
					TrapManager.refillAllTraps(battle, player);
					((MainGame)Gdx.app.getApplicationListener()).getAudioSettings().play(SoundEffect.REFILL);
					break;
				case REFILL_ALL_BUILDINGS:
					BuildingRefill.refillAllBuildings(battle, player);
					((MainGame)Gdx.app.getApplicationListener()).getAudioSettings().play(SoundEffect.REFILL);
					break;
				case REFILL_TRAP:
					// The refill cases play the refill sound after refilling; they pass the
					// looked-up state on without a null check.
					TrapManager.refillTrap(battle.getPlayerState(followUpAction.elmId),
					battle, player);
					((MainGame)Gdx.app.getApplicationListener()).getAudioSettings().play(SoundEffect.REFILL);
					break;
				case REFILL_BUILDING:
					BuildingRefill.refillBuilding(battle.getPlayerState(followUpAction.elmId), battle, player);
					((MainGame)Gdx.app.getApplicationListener()).getAudioSettings().play(SoundEffect.REFILL);
					break;
				case UNLOCK_HERO:
					{
						PlayerState2 target = battle.getPlayerState(followUpAction.elmId);
						if (target != null) {
							HeroActions.doUnlockHero(UnitType.valueOf(followUpAction.extra), target, battle, player);
						}
					}
					break;
				case UPGRADE_HERO:
					{
						PlayerState2 target = battle.getPlayerState(followUpAction.elmId);
						if (target != null) {
							HeroActions.beginHeroUpgrade(UnitType.valueOf(followUpAction.extra), target, battle, player, ActionQueue.getCurrentActionTime());
						}
					}
					break;
				case MITHRIL_ARTIFACT:
					ArtifactShop.purchaseArtifact(player);
					break;
				case MITHRIL_LARGE_BITS:
				case MITHRIL_MEDIUM_BITS:
				case MITHRIL_SMALL_BITS:
					// All three bit sizes share one call that is told the exact command.
					ArtifactShop.purchaseBits(player, followUpAction.command);
					break;
				default:
					// Reached for any command without a case above, including RESOURCE_UPSELL
					// itself.
					throw new ClientErrorException(ErrorCode.UPSELL_ACTION_FAILED);
			}
			ActionQueue.commitAction();
		} catch (ClientErrorException ex) {
			ActionQueue.abortAction();
			EventBus.dispatchNow(new ValueEvent(ex));
		}
	}

}
