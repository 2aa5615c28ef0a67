/*
 * Picks the status icon shown over a building and the text shown with it. getIndicator reads the
 * session's tutorial step through the application listener and returns NONE when an early guard
 * fails. Otherwise it switches on the building's state. Mine states are handed to
 * ResourceProduction.getIndicator, while other states check timestamps against server time, the
 * player's state and the building's Battle. getKingdomBuilderIndicator works alone and only for
 * viewers in the owner's nonzero kingdom, and getIndicatorText gives a label for an icon.
 */
package com.prirevik.greedforglory.game.actions;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.building.BuildingStatusIcon;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.game.entity.ProductionBuilding;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.tutorial.TutorialManager;

import java.util.Iterator;

public class BuildingIndicators {
    /**
     * At most one icon is chosen, and the first matching branch in each case wins. now is
     * converted with ServerClock before it is compared with getDuration and getStart.
     */
    public static BuildingStatusIcon getIndicator(Building building, PlayerState player) {
        BuildingStatusIcon icon = BuildingStatusIcon.NONE;
        TutorialStep step = ((MainGame)Gdx.app.getApplicationListener()).getGameSession().tutorialStep;

        // No indicator while TutorialManager.canTransition(FINISH_BUILDER, step) holds for the
        // current session step.
        if (TutorialManager.canTransition(TutorialStep.FINISH_BUILDER, step)) {
            return icon;
        }

        if (building.getHealthRatio() < building.getMaxHealth()) {
            return icon;
        }

        // A start time of zero or less gives NONE before any per-type check.
        if (building.getStartTime() <= 0L) {
            return icon;
        }

        long now = ServerClock.toServerTime(System.currentTimeMillis());
        switch(building.getState()) {
            case GOLD_MINE:
            case IRON_QUARRY:
            case MITHRIL_MINE:
                icon = ResourceProduction.getIndicator(building, player);
                break;
            case BARRACKS:
                // Readiness test used in several cases: not disabled, and both getDuration and
                // getStart at or before now. A stall on housing takes priority (EXCLAMATION), and
                // TRAIN shows only when getEffects is empty.
                if (!building.isDisabled() && building.getDuration() <= now && building.getStart() <= now) {
                    if (UnitTrainingQueue.isUnitStalledOnHousing(player, building, now)) {
                        icon = BuildingStatusIcon.EXCLAMATION;
                    } else if (!building.getEffects().iterator().hasNext()) {
                        icon = BuildingStatusIcon.TRAIN;
                    }
                }
                break;
            case TRAINING_GROUNDS:
                if (!building.isDisabled() && building.getDuration() <= now && building.getStart() <= now) {
                    Battle battle = building.getBattle();
                    // RESEARCH needs the battle's training end time to have passed and at least
                    // one upgrade that ResearchUtil finds affordable.
                    if (battle.getTrainingEndTime() <= now && ResearchUtil.canAffordAnyUpgrade(battle, building)) {
                        icon = BuildingStatusIcon.RESEARCH;
                    }
                }
                break;
            case WAR_CAMP:
                if (!building.isDisabled()) {
                    Battle battle = building.getBattle();
                    if (building.getDuration() <= now && building.getStart() <= now) {
                        // The icon shows once the army count reaches capacity, for example 40 of
                        // 40.
                        if (battle.getArmyCount() >= battle.getArmyCapacity(player)) {
                            icon = BuildingStatusIcon.ARMY_FULL;
                        }
                    }
                }
                break;
            case TRAP_SHOP:
                if (!building.isDisabled() && building.getDuration() <= now && building.getStart() <= now) {
                    Battle battle = building.getBattle();
                    Iterator<? extends ProductionBuilding> traps = battle.getTraps().iterator();

                    // The loop stops at the first trap whose level cap is 1 or below, because one
                    // such trap is enough.
                    while(traps.hasNext()) {
                        ProductionBuilding trap = traps.next();
                        if (trap.getLevelCap() <= 1) {
                            icon = BuildingStatusIcon.REFILL;
                            break;
                        }
                    }
                }
                break;
            case TOWN_CENTER:
                // The VIP check comes before the disabled check, so it can show even on a disabled
                // building.
                if (VipHelper.hasCollectableVip(player, now)) {
                    icon = BuildingStatusIcon.VIP_DIAMONDS;
                } else if (!building.isDisabled()) {
                    Battle battle = building.getBattle();
                    if (battle.hasAnyUnusedArtifact()) {
                        icon = BuildingStatusIcon.NEW_ARTIFACTS;
                    }
                }
                break;
            case KINGDOM_CASTLE:
                break;
            case MONOLITH:
                if (!building.isDisabled()) {
                    // Keys take priority over runes. With zero keys, RUNES depends on
                    // MonolithRewards.
                    if (player.getKeyCount() > 0) {
                        icon = BuildingStatusIcon.KEYS;
                    } else if (MonolithRewards.isMonolithAvailable(player, now)) {
                        icon = BuildingStatusIcon.RUNES;
                    }
                }
                break;
            default:
                // Refillable buildings ask for a refill once they drop below a third of their capacity
                if (BuildingStats.isRefillable(building.getState()) && !building.isDisabled() && building.getDuration() <= now && building.getStart() <= now && (float)building.getMaxCount() / (float)BuildingStats.getUnlockLevel(building.getState()) < 0.33F) {
                    icon = BuildingStatusIcon.REFILL;
                }
                break;
        }

        return icon;
    }

    /**
     * An icon appears only while start or duration lies after now. NORMAL needs getPendingKey
     * before now and no builder recorded for the building's start time, and anything else gives
     * DISABLED. A kingdom id of 0 on either side gives NONE.
     */
    public static BuildingStatusIcon getKingdomBuilderIndicator(Building building, Battle battle, PlayerState owner, GameWorld world, PlayerState viewer) {
        BuildingStatusIcon icon = BuildingStatusIcon.NONE;
        if (owner.getKingdomId() != 0L && viewer.getKingdomId() != 0L && owner.getKingdomId() == viewer.getKingdomId()) {
            long now = ServerClock.toServerTime(System.currentTimeMillis());
            if (building.getStart() > now || building.getDuration() > now) {
                if (world.getPendingKey() < now && battle.getKingdomBuilder(building.getStartTime()) == null) {
                    icon = BuildingStatusIcon.KINGDOM_BUILDER_NORMAL;
                } else {
                    icon = BuildingStatusIcon.KINGDOM_BUILDER_DISABLED;
                }
            }
        }

        return icon;
    }

    /**
     * KEYS gives the key count, for example "3". Every other icon gives an empty string, and
     * building is not read.
     */
    public static String getIndicatorText(BuildingStatusIcon icon, Building building, PlayerState player) {
        String text = "";
        switch(icon) {
            case KEYS:
                text = String.valueOf(player.getKeyCount());
                break;
            default:
                text = "";
        }

        return text;
    }
}
