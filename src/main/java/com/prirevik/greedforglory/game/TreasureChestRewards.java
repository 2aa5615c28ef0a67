/*
 * Turns a treasure chest reward into its effect on a player and battle, and into display text.
 * getRewardAmount maps a reward type and level to a raw number: a multiplier of the town center's
 * threshold for gold, iron and mithril, hours for speed-ups and shields, and plain counts for most
 * others. grantTreasureReward and getRewardDescription both start from that number, so changing a
 * table entry changes the granted reward and its text together. The two percent getters read
 * active bonus timers for chest sales and key prices.
 */
package com.prirevik.greedforglory.game;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.game.actions.BuildingActions;
import com.prirevik.greedforglory.game.actions.BuildingBoosts;
import com.prirevik.greedforglory.game.actions.BuildingFlags;
import com.prirevik.greedforglory.game.actions.BuildingTimes;
import com.prirevik.greedforglory.game.actions.BuildingTimings;
import com.prirevik.greedforglory.game.actions.BuildingUpgrader;
import com.prirevik.greedforglory.game.actions.ResourceProduction;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.CounterType;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.TimedEventType;
import com.prirevik.greedforglory.message.TreasureReward;
import com.prirevik.greedforglory.message.TreasureRewardType;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.ui2.UiText;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

/**
 * Utilities for treasure chest openings and discounts on their cost
 */
public class TreasureChestRewards {

	/**
	 * Shared by the descriptions below and built with the default locale's pattern, so digit
	 * grouping and separators follow that locale.
	 */
	private static final DecimalFormat decimalFormat = new DecimalFormat();
	
	/**
	 * Returns 100 when there is no player or the TREASURE_CHEST_SALE timer is inactive; otherwise
	 * returns the timer's value as an int, with 70 passed to parseIntOr as the fallback.
	 */
	public static int getChestSalePercent(Entity player) {
		int chestSalePercent = 100;
		if (player != null) {
			if (BonusTimers.isActive(TimedEventType.TREASURE_CHEST_SALE, player)) {
				String valStr = BonusTimers.getValue(TimedEventType.TREASURE_CHEST_SALE);
				chestSalePercent = ParseUtil.parseIntOr(valStr, 70);
			}
		}
		return chestSalePercent;
	}
	
	/**
	 * Returns 50, or the CHEAPER_KEYS timer's value while that timer is active, with 30 as the
	 * parse fallback. buyKeyWithDiamonds spends this number as the diamond price of one key, so a
	 * key normally costs 50 diamonds.
	 */
	public static int getCheaperKeysPercent(Entity player) {
		int keyPercent = 50;
		if (player != null) {
			if (BonusTimers.isActive(TimedEventType.CHEAPER_KEYS, player)) {
				String valStr = BonusTimers.getValue(TimedEventType.CHEAPER_KEYS);
				keyPercent = ParseUtil.parseIntOr(valStr, 30);
			}
		}
		return keyPercent;
	}

	/** Grants the specified treasure to the player */
	public static void grantTreasureReward(TreasureReward reward, Entity player, Battle battle, long currentTime, boolean force)
			throws ClientErrorException {
		
		// Read once before the switch; only the SPEED_UP_RESEARCH branch uses it, passing it on to
		// getRemainingBuildTime.
		final boolean overrideEnabled = BuildingFlags.isOverrideEnabled();
		
		// Raw table value for this type and level. It is 0 for levels or types the table does not
		// list, so the amount-based branches then add nothing.
		float amount = getRewardAmount(reward.type, reward.level);
		switch (reward.type) {
			case GOLD: {
				// The gain is the town center level's threshold times the multiplier, rounded:
				// with a threshold of 10000, level 3 (0.75) gives 7500. The new total is capped at
				// storage capacity, so a player already above capacity is brought down to it.
				final int goldGain = Math.round(BuildingTimings.getThresholdForLevel(battle.getTownCenterLevel()) * amount);
				final int maxStorage = ResourceProduction.getStorageCapacity(ResourceType.GOLD, battle);
				player.setGold(Math.min(maxStorage, goldGain + player.getGold()),
						"TreasureChestReward");
				break;
			}
			case IRON: {
				final int ironGain = Math.round(BuildingTimings.getThresholdForLevel(battle.getTownCenterLevel()) * amount);
				final int maxStorage = ResourceProduction.getStorageCapacity(ResourceType.IRON, battle);
				player.setIron(Math.min(maxStorage, ironGain + player.getIron()),
						"TreasureChestReward");
				break;
			}
			// Same formula with the much smaller mithril multipliers: level 2 (0.01) on a
			// threshold of 10000 gives 100.
			case MITHRIL: {
				final int mithrilGain = Math.round(BuildingTimings.getThresholdForLevel(battle.getTownCenterLevel()) * amount);
				final int maxStorage = ResourceProduction.getStorageCapacity(ResourceType.MITHRIL, battle);
				player.setMithril(Math.min(maxStorage, mithrilGain + player.getMithril()),
						"TreasureChestReward");
				break;
			}
			// The level sets the count (1 to 3 keys). Any entry in additionalInfo doubles it, so
			// level 2 grants 4 keys instead of 2.
			case KEYS:
				int keysCount = (int) amount;
				if (reward.additionalInfo.size() > 0) {
					keysCount *= 2;
				}
				player.setKeys(keysCount + player.getKeys(), "TreasureChestReward");
				break;
			case DIAMONDS:
				player.setDiamonds(player.getDiamonds() + (int) amount, "TreasureChestReward");
				break;
			// Whole-number counts from 15 to 500, chosen by level.
			case ARTIFACT_BITS:
				ArtifactHelper.addArtifactBits(player, (int) amount, "TreasureChestReward");
				break;
			// The first info entry is the building id, parsed as a long, so a non-numeric entry
			// throws NumberFormatException. A missing building or an empty info list grants
			// nothing. The boost is keyed to currentTime plus the building's boost duration, and
			// the table amount (always 0 here) is not used.
			case BOOST_BARRACKS:
			case BOOST_MINE:
			case BOOST_QUARRY:
				if (reward.additionalInfo.size() > 0) {
					final PlayerState2 state = battle.getBuilding(Long.parseLong(reward.additionalInfo.get(0)));
					if (state != null) {
						state.addTime(currentTime + BuildingBoosts.getBoostDuration(state, player));
					}
				}
				break;
			// Each info string describes one placement, and entries whose parsed type is null are
			// skipped. A single one-slot array is reused, with its slot overwritten before each
			// addObstacles call, so each call receives exactly one position.
			case TREASURE_MAP: {
				final Array<Vector3> positions = new Array<Vector3>(1);
				positions.add(null);
				for (String info : reward.additionalInfo) {
					final EntityPlacement entity = EntityPlacement.parse(info);
					if (entity.entityType != null) {
						positions.set(0, entity.position);
						battle.addObstacles(entity.entityId, entity.entityType, positions);
					}
				}
				break;
			}
			// Same placement handling as TREASURE_MAP. The level's amount is not used; only the
			// entries listed in additionalInfo are.
			case OVERGROW: {
				final Array<Vector3> positions = new Array<Vector3>(1);
				positions.add(null);
				for (String info : reward.additionalInfo) {
					final EntityPlacement entity = EntityPlacement.parse(info);
					if (entity.entityType != null) {
						positions.set(0, entity.position);
						battle.addObstacles(entity.entityId, entity.entityType, positions);
					}
				}
				break;
			}
			// The first info entry is a numeric UnitType value, and an unknown value leaves the
			// reward ungranted. The count is the amount truncated, then integer-divided by housing
			// space: level 3 (20) with a housing space of 5 gives 4 units, and a housing space
			// above the amount gives 0.
			case MERCENARIES: {
				if (reward.additionalInfo.size() > 0) {
					UnitType mercType = EnumLookup.fromValue(UnitType.class, Integer.parseInt(reward.additionalInfo.get(0)), null);
					if (mercType != null) {
						int unitsPerRecruit = UnitStats.getHousingSpace(mercType);
						UnitSummaryMessage summary = new UnitSummaryMessage();
						summary.type = mercType;
						summary.count = (int) amount / unitsPerRecruit;
						summary.level = battle.getUnitLevel(mercType);
						player.addMercenaries(summary);
					}
				}
				break;
			}
			// The first info entry carries a building id and a flag. The amount is in hours, so
			// level 2 moves the time by 12 hours (43,200,000 ms). With the flag set, the start
			// time becomes getDuration() minus that and the upgrade finishes if the result is not
			// after currentTime. Otherwise the end time becomes getStart() minus that, and
			// construction finishes under the same test.
			case SPEED_UP_BUILDING: {
				if (reward.additionalInfo.size() > 0) {
					final IdWithFlag flagged = IdWithFlag.parse(reward.additionalInfo.get(0));
					final PlayerState2 state = battle.getBuilding(flagged.entityId);
					if (state != null) {
						long speedupMs = TimeUnit.HOURS.toMillis((int) amount);
						if (flagged.enabled) {
							final long newStart = state.getDuration() - speedupMs;
							state.setStartTime(newStart);
							if (newStart <= currentTime) {
								BuildingUpgrader.finishUpgrade(state, battle, player, currentTime, false);
							}
						} else {
							final long newEnd = state.getStart() - speedupMs;
							state.setEndTime(newEnd);
							if (newEnd <= currentTime) {
								BuildingActions.finishBuilding(state, player, currentTime, false);
							}
						}
					}
				}
				break;
			}
			// Looks for the first TRAINING_GROUNDS building; without one, the research time is
			// left unchanged. If one is found, the research end time is pulled earlier by the
			// amount in hours, e.g. 6 hours at level 1.
			case SPEED_UP_RESEARCH: {
				Iterable<? extends PlayerState2> allTrainingGrounds = battle.getBuildings();
				PlayerState2 trainingGround = null;
				for (PlayerState2 state2 : allTrainingGrounds) {
					if (state2.getState() == BuildingType.TRAINING_GROUNDS) {
						trainingGround = state2;
						break;
					}
				}
				if (trainingGround != null) {
					long speedupMs = TimeUnit.HOURS.toMillis((int) amount);
					battle.setResearchEndTime(battle.getResearchEndTime() - speedupMs);
					BuildingTimes.getRemainingBuildTime(trainingGround, battle, player, overrideEnabled, force);
				}
				break;
			}
			// Raises the wall's slot to its index plus one, then applies building effects with
			// currentTime for all three time arguments. An empty info list or an unknown id grants
			// nothing.
			case UPGRADE_WALL: {
				if (reward.additionalInfo.size() > 0) {
					final PlayerState2 state = battle.getBuilding(Long.parseLong(reward.additionalInfo.get(0)));
					if (state != null) {
						state.setSlot(state.getIndex() + 1);
						BuildingUpgrader.applyBuildingEffects(state, battle, player, currentTime, currentTime, currentTime);
					}
				}
				break;
			}
			// Extends from the later of the current shield end and now, so an expired shield
			// restarts from now. Level 1 on an expired shield ends 8 hours from now, while a
			// shield with 2 hours left ends in 10.
			case EXTEND_SHIELD:
				player.setShieldEndTime(Math.max(player.getShieldEndTime(), currentTime) + TimeUnit.HOURS.toMillis((int) amount));
				break;
			// Each capacity reward adds exactly 1 whatever its level, up to 20 for walls and army
			// and 12 for traps. At the cap, the reward changes nothing.
			case EXTRA_WALL_CAPACITY: {
				int wallCap = player.getExtraWallCapacity();
				if (wallCap < 20) {
					wallCap++;
					player.setExtraWallCapacity(wallCap);
				}
				break;
			}
			case EXTRA_ARMY_CAPACITY: {
				int armyCap = player.getExtraArmyCapacity();
				if (armyCap < 20) {
					armyCap++;
					player.setExtraArmyCapacity(armyCap);
				}
				break;
			}
			case EXTRA_TRAP_CAPACITY: {
				int trapCap = player.getExtraTrapCapacity();
				if (trapCap < 12) {
					trapCap++;
					player.setExtraTrapCapacity(trapCap);
				}
				break;
			}
			// The amount equals the level, and each fragment counter is capped at 100, so 99 plus
			// 2 gives 100.
			case DRAGON_FRAGMENT: {
				int fragments = player.getCounter(CounterType.CAMPAIGN_MAP_FRAGMENTS_DRAGON);
				player.setCounter(CounterType.CAMPAIGN_MAP_FRAGMENTS_DRAGON, Math.min(100, fragments + (int) amount), "TreasureChestReward");
				break;
			}
			case YETI_FRAGMENT: {
				int fragments = player.getCounter(CounterType.CAMPAIGN_MAP_FRAGMENTS_YETI);
				player.setCounter(CounterType.CAMPAIGN_MAP_FRAGMENTS_YETI, Math.min(100, fragments + (int) amount), "TreasureChestReward");
				break;
			}
			case CURSED_FRAGMENT: {
				int fragments = player.getCounter(CounterType.CAMPAIGN_MAP_FRAGMENTS_CURSED);
				player.setCounter(CounterType.CAMPAIGN_MAP_FRAGMENTS_CURSED, Math.min(100, fragments + (int) amount), "TreasureChestReward");
				break;
			}
			// Kingdom medals have a table amount and a description, but nothing is granted here.
			case KINGDOM_MEDALS:
			default:
				break;
		}
	}

	/**
	 * @return amount to give for the specified treasure reward level
	 */
	public static float getRewardAmount(TreasureRewardType rewardType, int level) {
		// Each inner switch returns for its listed levels; any other level breaks out to the final
		// return of 0.
		switch (rewardType) {
			// These are multipliers of the town center threshold rather than amounts, so level 7
			// gives five times the threshold.
			case GOLD:
			case IRON:
				switch (level) {
					case 1:
						return 0.2f;
					case 2:
						return 0.5f;
					case 3:
						return 0.75f;
					case 4:
						return 1;
					case 5:
						return 2;
					case 6:
						return 3;
					case 7:
						return 5;
				}
				break;
			case MITHRIL:
				switch (level) {
					case 1:
						return 0.005f;
					case 2:
						return 0.01f;
					case 3:
						return 0.02f;
					case 4:
						return 0.03f;
				}
				break;
			case KEYS:
				switch (level) {
					case 1:
						return 1;
					case 2:
						return 2;
					case 3:
						return 3;
				}
				break;
			// Diamond counts are given directly; levels 10 and 11 jump to 2500 and 10000.
			case DIAMONDS:
				switch (level) {
					case 1:
						return 25;
					case 2:
						return 50;
					case 3:
						return 75;
					case 4:
						return 100;
					case 5:
						return 200;
					case 6:
						return 250;
					case 7:
						return 300;
					case 8:
						return 400;
					case 9:
						return 500;
					case 10:
					    return 2500;
					case 11:
					    return 10000;

				}
				break;
			case ARTIFACT_BITS:
				switch (level) {
					case 1:
						return 15;
					case 2:
						return 20;
					case 3:
						return 25;
					case 4:
						return 50;
					case 5:
						return 75;
					case 6:
						return 100;
					case 7:
						return 250;
					case 8:
						return 500;
				}
				break;
			case KINGDOM_MEDALS:
				switch (level) {
					case 1:
						return 75;
					case 2:
						return 100;
					case 3:
						return 150;
					case 4:
						return 250;
					case 5:
						return 500;
					case 6:
						return 1000;
					case 7:
						return 2000;
					case 8:
						return 5000;
				}
				break;
			// These rewards carry no amount; their effect comes from additionalInfo.
			case UPGRADE_WALL:
			case BOOST_BARRACKS:
			case BOOST_MINE:
			case BOOST_QUARRY:
				break;
			case MERCENARIES:
				switch (level) {
					case 1:
						return 5;
					case 2:
						return 10;
					case 3:
						return 20;
					case 4:
						return 30;
				}
				break;
			// No break follows this switch, so levels outside 1 to 4 fall through into the
			// TREASURE_MAP switch. That switch matches none of them either, so they still reach
			// return 0.
			case OVERGROW:
				switch (level) {
					case 1:
						return 10;
					case 2:
						return 20;
					case 3:
						return 40;
					case 4:
						return 80;
				}
			case TREASURE_MAP:
				switch (level) {
					case 1:
					case 2:
					case 3:
					case 4:
						// Level 1 gives 2, up to level 4 giving 5.
						return level + 1;
				}
				break;
			// Hours of shield added.
			case EXTEND_SHIELD:
				switch (level) {
					case 1:
						return 8f;
					case 2:
						return 12f;
					case 3:
						return 24f;
				}
				break;
			// Hours taken off the build or research time.
			case SPEED_UP_BUILDING:
			case SPEED_UP_RESEARCH:
				switch (level) {
					case 1:
						return 6f;
					case 2:
						return 12f;
					case 3:
						return 24f;
				}
				break;
			case DRAGON_FRAGMENT:
			case YETI_FRAGMENT:
			case CURSED_FRAGMENT:
				// The fragment count equals the level with no upper bound here; the grant caps the
				// counter at 100.
				return level;
			default:
				return 0;
		}
		return 0;
	}

	/**
	 * @return description of provided treasure reward
	 */
	public static String getRewardDescription(Battle battle, TreasureReward reward) {
		// Uses the same raw amount as grantTreasureReward, so the text and the grant come from one
		// table.
		final float rawAmount = getRewardAmount(reward.type, reward.level);
		switch (reward.type) {
			case GOLD:
			case IRON:
			case MITHRIL:
				// Shows the full rounded gain with no storage cap, e.g. +7500 for a 10000
				// threshold at level 3, grouped by the default locale.
				final int resourceGain = Math.round(BuildingTimings.getThresholdForLevel(battle.getTownCenterLevel()) * rawAmount);
				return "+" + decimalFormat.format(resourceGain);
			case KEYS:
			case TREASURE_MAP:
			case OVERGROW:
				// The localization key is built from the type name, such as TREASURE_KEYS_DESC,
				// with the truncated amount as its argument.
				return Localizer.getFormattedString("TREASURE_" + reward.type.name() + "_DESC", decimalFormat.format((int) rawAmount));
			case DIAMONDS:
			case ARTIFACT_BITS:
				return "+" + decimalFormat.format(rawAmount);
			case KINGDOM_MEDALS:
				// Reads the first info entry, so this branch needs a non-empty additionalInfo.
				return Localizer.getFormattedString("KINGDOM_RUNE_TREASURE", reward.additionalInfo.get(0));
			case BOOST_BARRACKS:
			case BOOST_MINE:
			case BOOST_QUARRY:
			case UPGRADE_WALL:
				return "";
			case MERCENARIES: {
				// Same count as the grant: the truncated amount integer-divided by housing space.
				UnitType unitType = EnumLookup.fromValue(UnitType.class, Integer.parseInt(reward.additionalInfo.get(0)), null);
				int count = (int) rawAmount / UnitStats.getHousingSpace(unitType);
				return Localizer.getFormattedString("TREASURE_MERCENARIES_DESC", decimalFormat.format(count), Localizer.getUnitName(unitType));
			}
			case SPEED_UP_BUILDING:
			case SPEED_UP_RESEARCH:
				// Both speed-ups share one text, filled with the hour count.
				return UiText.treasureTimeDesc.format(decimalFormat.format((int) rawAmount));
			case EXTEND_SHIELD:
				return UiText.treasureTimeDescPositive.format(decimalFormat.format((int) rawAmount));
			case EXTRA_WALL_CAPACITY:
			case EXTRA_ARMY_CAPACITY:
			case EXTRA_TRAP_CAPACITY:
				// All three capacity rewards share one fixed text, since each grants exactly one.
				return UiText.treasureExtraDesc.toString();	
			case DRAGON_FRAGMENT:
				// The amount equals the level here and is shown with the matching campaign name.
				return Localizer.getFormattedString("MAP_FRAGMENT_TREASURE", (int) rawAmount, UiText.campaignNameDragon);
			case YETI_FRAGMENT:
				return Localizer.getFormattedString("MAP_FRAGMENT_TREASURE", (int) rawAmount, UiText.campaignNameWinter);
			case CURSED_FRAGMENT:
				return Localizer.getFormattedString("MAP_FRAGMENT_TREASURE", (int) rawAmount, UiText.campaignNameDark);
			default:
				return "";
		}
	}
}
