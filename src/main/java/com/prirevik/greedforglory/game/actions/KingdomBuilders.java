package com.prirevik.greedforglory.game.actions;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.quest.MiniQuestManager;
import com.prirevik.greedforglory.game.quest.QuestGoalType;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.ApplyKingdomBuilder;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.KingdomBuilder;
import com.prirevik.greedforglory.message.AchievementType;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.NotificationManager;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.ui2.ErrorPopup;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Kingdom builder logic: a sender lends its builder to shorten a receiver's building or upgrade
 * timer, and later timers are restored.
 */
public class KingdomBuilders {
	private static final Logger log = Logger.getLogger(KingdomBuilders.class.getName());

	/**
	 * Applies a kingdom builder to a building
	 * 
	 * @param sendingBattle battle from the sender of the kingdom builder
	 * @param receiverBattle battle from the receiver which should receiver the kingdom builder
	 * @param minHouse MinHouse of the entity of the receiver
	 * @param receiverId id of the receiver
	 * @param kingdomBuilder data of the kingdom builder
	 * @param serverNow current server time to calculate the final time
	 * @return the time taken off the building's timer, or 0 if nothing was applied.
	 */
	public static long applyKingdomBuilder(Battle sendingBattle, Battle receiverBattle, Entity minHouse, long receiverId, KingdomBuilder kingdomBuilder, long serverNow, boolean isSuper, float artifactFactor) {
		// A sender has one builder; while its free time lies in the future, nothing is applied and
		// 0 is returned.
		if (sendingBattle.getBuilderFreeTime() > serverNow) {
			log.warning("Unable to doApplyKingdomBuilder. Sender's kingdom builder is not free yet.");
			return 0L;
		}

		// The sender's builder is booked only if the receiver's timer really got shorter.
		long timeReplacement = applyBuilderToReceiver(receiverBattle, kingdomBuilder, serverNow, isSuper, artifactFactor);
		if (timeReplacement > 0L) {
			setBuilderEndTimes(sendingBattle, kingdomBuilder, receiverId, serverNow, timeReplacement, isSuper, artifactFactor);

			// Client-only feedback: popup and local notification are skipped when the server flag
			// is set.
			if (!ServerFlags.isEnabled()) {
				PlayerState2 ps = receiverBattle.getBuilding(kingdomBuilder.buildingId);
				if (ps != null) {
					BuildingType buildingState = ps.getState();
					String buildingName = Localizer.getBuildingName(buildingState);
					ErrorPopup.show(Localizer.getFormattedString("KINGDOM_BUILDER_USED_POPUP", new Object[]{buildingName}), false);
				}

				NotificationManager.saveKdBuilderNotification(sendingBattle.getBuilderFreeTime());
			}

			// Runs on client and server alike whenever a builder was applied.
			minHouse.getBuildingHandler().setLevel(minHouse, AchievementType.SOCIAL_SCIENCE, 1);
		}
		return timeReplacement;
	}

	private static void setBuilderEndTimes(Battle sendingBattle, KingdomBuilder kingdomBuilder, long receiverId, long serverNow, long timeReplacement, boolean isSuper, float artifactFactor) {
		float speedFactor = LeagueRewards.getSpeedFactor(isSuper, artifactFactor);
		// Sender stays busy for timeReplacement/(f-1). Example: f = 2 and 1 h saved keeps the
		// builder busy 1 h. At f = 1 this divides by zero.
		long finalEndTime = (long) (timeReplacement / (speedFactor - 1.0F) + serverNow);
		sendingBattle.setBuilderEnd(finalEndTime);
		sendingBattle.setBuilderApplyTime(receiverId);
	}

	/**
	 * 
	 * @param battle receiver battle
	 * @param kingdomBuilder the kingdom builder which should be applied.
	 * @param serverNow current server time to calculate the final time
	 * @return the time taken off the building's timer, or 0 if nothing was applied.
	 */
	public static long applyBuilderToReceiver(Battle battle, KingdomBuilder kingdomBuilder, long serverNow, boolean isSuper, float artifactFactor) {
		// perc = 1/(1-1/f). Example: f = 2 gives perc = 2, so half of the remaining time is taken
		// off.
		float speedFactor = LeagueRewards.getSpeedFactor(isSuper, artifactFactor);
		float perc = 1.0F / (1.0F - 1.0F / speedFactor);
		long timeReplacement = 0L;
		// A building holds at most one kingdom builder; a second apply is logged and yields 0.
		if (battle.findKingdomBuilder(kingdomBuilder.buildingId) != null) {
			log.warning("Unable to applyKingdomBuilderToReceiver. Already had a builder.");
		} else {
			PlayerState2 building = battle.getBuilding(kingdomBuilder.buildingId);
			if (building == null) {
				log.warning("Unable to applyKingdomBuilderToReceiver. Building is null.");
			} else if (building.getStart() != 0L) {
				// Check if the end time is valid
				long buildEndTime = building.getStart();
				// getStart is treated as the build end time here; a timer already expired gets no
				// builder.
				long remaining = buildEndTime - serverNow;
				if (remaining <= 0L) {
					log.warning("Unable to applyKingdomBuilderToReceiver. BuildEndTime is past apply time.");
				} else {
					// Truncation toward zero, so very small remainders can yield 0, which the
					// caller treats as not applied.
					timeReplacement = (long) (remaining / perc);
					building.setEndTime(building.getStart() - timeReplacement);
					battle.addKingdomBuilder(kingdomBuilder);
				}
			} else if (building.getDuration() != 0L) {
				// Check if the end time is valid
				long upgradeEndTime = building.getDuration();
				long remaining = upgradeEndTime - serverNow;
				if (remaining <= 0L) {
					log.warning("Unable to applyKingdomBuilderToReceiver. UpgradeEndTime is past apply time.");
				} else {
					timeReplacement = (long) (remaining / perc);
					// getDuration serves as the upgrade end here; the earlier end is written back
					// through setStartTime.
					building.setStartTime(building.getDuration() - timeReplacement);
					
					// fix the training timer for the receiver
					if (building.getState() == BuildingType.TRAINING_GROUNDS) {
						long availTime = battle.getTrainingGroundsTimer();
						if (availTime != 0L) {
							// A zero training timer means none is running, so it is left alone.
							battle.setTrainingGroundsTimer(availTime - timeReplacement);
						}
					}
					
					long endTime = building.getEnd();
					if (endTime > serverNow) {
						// Only shifts the end while it still lies in the future.
						building.addTime(endTime - timeReplacement);
					}
					battle.addKingdomBuilder(kingdomBuilder);
				}
			} else {
				log.warning("Unable to applyKingdomBuilderToReceiver. Timers are all 0.");
			}
		}
		return timeReplacement;
	}

	/**
	 * Undoes active builders on this battle: remaining time is scaled back up by f, every builder
	 * is removed, and the owner ids of those actually reversed are returned.
	 */
	public static List<Long> speedUpTimers(Battle battle, long serverNow) {
		List<Long> ids = new LinkedList<Long>();
		List<Long> executed = new LinkedList<Long>();
		// Ids are collected first and removed after the loop so the map is not changed while it is
		// iterated.
		for (KingdomBuilder builder : battle.getKingdomBuilders().values()) {
			// Recorded before the checks, so builders on missing or finished buildings are also
			// cleared.
			ids.add(builder.buildingId);
			
			PlayerState2 building = battle.getBuilding(builder.buildingId);
			if (building == null) { continue; }
			
			if (building.getStart() != 0L) {
				long buildEndTime = building.getStart();
				long remaining = buildEndTime - serverNow;
				
				if (remaining <= 0L) { continue; }
				
				executed.add(builder.builderOwnerId);
				
				float f = LeagueRewards.getSpeedFactor(builder.isSuper, builder.artifactBonus);
				// Example: 30 min left at f = 2 becomes 60 min from now.
				remaining = Math.round(remaining * f);
				buildEndTime = serverNow + remaining;
				building.setEndTime(buildEndTime);
				NotificationManager.saveBuildingNotification(building);
			} else if (building.getDuration() != 0L) {
				long upgradeEndTime = building.getDuration();
				long remaining = upgradeEndTime - serverNow;
				
				if (remaining <= 0L) { continue; }
				
				executed.add(builder.builderOwnerId);
				
				float f = LeagueRewards.getSpeedFactor(builder.isSuper, builder.artifactBonus);
				upgradeEndTime = serverNow + Math.round(remaining * f);
				building.setStartTime(upgradeEndTime);

				// fix the training timer for the receiver
				remaining = Math.round(remaining * f) - remaining;
				if (building.getState() == BuildingType.TRAINING_GROUNDS) {
					long availTime = battle.getTrainingGroundsTimer();
					if (availTime != 0L) {
						// Adds back the amount removed when the builder was applied.
						battle.setTrainingGroundsTimer(availTime + remaining);
					}
				}
				
				long endTime = building.getEnd();
				if (endTime > serverNow) {
					building.addTime(remaining + endTime);
				}
				
				NotificationManager.saveUpgradeNotification(building);
			}
		}
		
		// Remove all kingdom builders
		for (Long key : ids) {
			battle.removeKingdomBuilder(key);
		}
		
		return executed;
	}
	
	/**
	 * Speedup timer for a specific ownerId.
	 * @param battle the battle of the receiver
	 * @param ownerId
	 * @param serverNow
	 */
	public static void speedUpOwnerTimers(Battle battle, long ownerId, long serverNow) {
		List<Long> ids = new LinkedList<Long>();
		for (KingdomBuilder builder : battle.getKingdomBuilders().values()) {
			// longValue() unboxes builderOwnerId, so a null owner id throws here.
			if (builder.builderOwnerId.longValue() != ownerId) { continue; }
			ids.add(builder.buildingId);
			
			PlayerState2 building = battle.getBuilding(builder.buildingId);
			if (building == null) { continue; }
				
			if (building.getStart() != 0L) {
				long buildEndTime = building.getStart();
				long remaining = buildEndTime - serverNow;
				
				if (remaining <= 0L) { continue; }
				
				float f = LeagueRewards.getSpeedFactor(builder.isSuper, builder.artifactBonus);
				remaining = Math.round(remaining * f);
				buildEndTime = serverNow + remaining;
				building.setEndTime(buildEndTime);
				NotificationManager.saveBuildingNotification(building);
			} else if (building.getDuration() != 0L) {
				long upgradeEndTime = building.getDuration();
				long remaining = upgradeEndTime - serverNow;

				if (remaining <= 0L) { continue; }

				float f = LeagueRewards.getSpeedFactor(builder.isSuper, builder.artifactBonus);
				upgradeEndTime = serverNow + Math.round(remaining * f);
				building.setStartTime(upgradeEndTime);
				
				// fix the training timer for the receiver.
				remaining = Math.round(remaining * f) - remaining;
				if (building.getState() == BuildingType.TRAINING_GROUNDS) {
					long availTime = battle.getTrainingGroundsTimer();
					if (availTime != 0L) {
						battle.setTrainingGroundsTimer(availTime + remaining);
					}
				}
				
				long endTime = building.getEnd();
				if (endTime > serverNow) {
					building.addTime(remaining + endTime);
				}

				NotificationManager.saveUpgradeNotification(building);
			}
		}
		
		// Remove all kingdom builders
		for (Long key : ids) {
			battle.removeKingdomBuilder(key);
		}
	}
	
	/**
	 * Creates and sends a kingdom builder.
	 * @param receiverBattle battle data from the receiver.
	 * @param senderBattle battle data from the sender.
	 * @param playerMinHouse MinHouse of the WorldMapEntry from the receiver.
	 * @param playerId id of the receiver
	 * @param buildingId id of the building which should be sped up.
	 * @param isBulk true for a super kingdom builder.
	 * @param artifactFactor artifact speedup factor.
	 */
	public static void sendKingdomBuilder(Battle receiverBattle, Battle senderBattle, Entity playerMinHouse, long playerId, long buildingId, boolean isBulk, float artifactFactor) {
		MainGame game = ((MainGame)Gdx.app.getApplicationListener());
		// Server-clock time keeps the local timer math and the sent applyTime on one clock.
		long serverNow = ServerClock.toServerTime(System.currentTimeMillis());
		
		KingdomBuilder builder = new KingdomBuilder();
		builder.builderOwnerId = game.getCityState().getUserId();
		builder.builderOwnerName = game.getCityState().getName();
		builder.buildingId = buildingId;
		builder.isSuper = isBulk;
		builder.artifactBonus = artifactFactor;
		
		// The sending battle is the home state's battle, not senderBattle; the return value is
		// ignored, so quest progress and the message go out even when nothing was applied.
		applyKingdomBuilder(game.getHomeState().getBattle(), receiverBattle, playerMinHouse, playerId, builder, serverNow, isBulk, artifactFactor);
		
		MiniQuestManager.addGoalProgress(playerMinHouse, senderBattle, QuestGoalType.APPLY_KINGDOM_BUILDER, 1);
		
		ApplyKingdomBuilder applyKingdomBuilder = new ApplyKingdomBuilder();
		applyKingdomBuilder.buildingID = buildingId;
		applyKingdomBuilder.userID = playerId;
		applyKingdomBuilder.applyTime = new Date(serverNow);
		game.getNetwork().send(applyKingdomBuilder);
	}
 
	/** The visitor lends his kingdom builder (VisitVillageScreen). */
	public static void applyKingdomBuilder(Battle receiverBattle, Battle senderBattle, Entity playerMinHouse, long playerId, long buildingId, boolean isBulk, float artifactFactor) {
		sendKingdomBuilder(receiverBattle, senderBattle, playerMinHouse, playerId, buildingId, isBulk, artifactFactor);
	}
}
