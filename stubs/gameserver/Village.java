/*
 * Stand-in for the game's server (not part of this project): one player's kept village and
 * resources. They are held in the client's own classes, a headless Battlefield and a PlayerState,
 * so each action the client sends is applied by the client's own rules (BuildingActions,
 * BuildingUpgrader, ObstacleActions, UnitTrainingQueue, ResearchUtil, TrapManager, HeroActions...)
 * with the action's time, and refused where those rules throw. The village goes out as the WorldData that the client's
 * populateWorld reads (ProtoConverters' fields). Kept in memory only.
 */
package gameserver;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.anim.VisualFactory;
import com.prirevik.greedforglory.game.HeroActions;
import com.prirevik.greedforglory.game.KingdomQuests;
import com.prirevik.greedforglory.game.ProtoConverters;
import com.prirevik.greedforglory.game.actions.BattleResults;
import com.prirevik.greedforglory.game.TreasureChestRewards;
import com.prirevik.greedforglory.game.TreasureChests;
import com.prirevik.greedforglory.game.actions.BuildingActions;
import com.prirevik.greedforglory.game.actions.BuildingBoosts;
import com.prirevik.greedforglory.game.actions.BuildingRefill;
import com.prirevik.greedforglory.game.actions.BuildingUpgrader;
import com.prirevik.greedforglory.game.actions.LeagueRewards;
import com.prirevik.greedforglory.game.actions.MonolithRewards;
import com.prirevik.greedforglory.game.actions.MonolithPerks;
import com.prirevik.greedforglory.game.actions.ObstacleActions;
import com.prirevik.greedforglory.game.actions.Overtime;
import com.prirevik.greedforglory.game.actions.ResearchUtil;
import com.prirevik.greedforglory.game.actions.ResourceProduction;
import com.prirevik.greedforglory.game.actions.ResourceUtil;
import com.prirevik.greedforglory.game.actions.ShieldPurchase;
import com.prirevik.greedforglory.game.actions.TrapManager;
import com.prirevik.greedforglory.game.actions.TreasureActions;
import com.prirevik.greedforglory.game.actions.TroopRequests;
import com.prirevik.greedforglory.game.actions.UnitTrainingQueue;
import com.prirevik.greedforglory.game.actions.UpsellActions;
import com.prirevik.greedforglory.game.actions.VipHelper;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.artifacts.ArtifactShop;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.trap.TrapStats;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.CounterType;
import com.prirevik.greedforglory.game.entity.HeroLevel;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.game.entity.Obstacle;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.ProductionBuilding;
import com.prirevik.greedforglory.game.entity.ResourceBuilding;
import com.prirevik.greedforglory.game.quest.MiniQuestManager;
import com.prirevik.greedforglory.game.quest.QuestProgressImpl;
import com.prirevik.greedforglory.game.entity.Trap;
import com.prirevik.greedforglory.message.Action2;
import com.prirevik.greedforglory.message.BattleAction;
import com.prirevik.greedforglory.message.BattleActionType;
import com.prirevik.greedforglory.message.ArtifactData;
import com.prirevik.greedforglory.message.BattleHero;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.CombatBuildingExtra;
import com.prirevik.greedforglory.message.HeroData;
import com.prirevik.greedforglory.message.HeroDefender;
import com.prirevik.greedforglory.message.LuckyStoneSize;
import com.prirevik.greedforglory.message.MiniQuestData;
import com.prirevik.greedforglory.message.ObstacleData;
import com.prirevik.greedforglory.message.ObstacleType;
import com.prirevik.greedforglory.message.OpenChestRequest;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.Perk;
import com.prirevik.greedforglory.message.Position;
import com.prirevik.greedforglory.message.QueueLostUnits;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.TrapData;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.message.TreasureReward;
import com.prirevik.greedforglory.message.UnitDataMessage;
import com.prirevik.greedforglory.message.UnitQueueEntryMessage;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.WarSkin;
import com.prirevik.greedforglory.message.WorldData;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import render.batch.CachedModelBatch;

class Village {

    /** A new player's diamonds: no stats table holds a starting amount. */
    static final int START_DIAMONDS = 500;
    /** The starting obstacles and their tiles (top-left column, row of the playable grid). */
    static final ObstacleType[] START_OBSTACLES = { ObstacleType.TREE_1, ObstacleType.ROCK_1, ObstacleType.BUSH,
            ObstacleType.STUMP_1, ObstacleType.TREE_2 };
    static final int[][] OBSTACLE_TILES = { { 6, 6 }, { 30, 8 }, { 8, 30 }, { 28, 30 }, { 12, 20 } };

    /** Headless: no visuals; the wall connectors the client's world links get none. */
    final Battlefield world = new Battlefield(new VisualFactory(null, null) {
        @Override
        public void attachBuildingPreview(MapEntity entity, int wallIndex, LoadType loadMode) {
        }
    }, null, null, null, CachedModelBatch.headless(), true, WarSkin.DEFAULT);
    final PlayerState city = new PlayerState();
    /** The units of each QueueLostUnits the client sent, by its action's id, until that action comes. */
    final Map<Integer, QueueLostUnits> lostUnits = new ConcurrentHashMap<Integer, QueueLostUnits>();

    /**
     * A plain starting village: a town center, a builder shop and a war camp at level 1 in the
     * middle (the tutorial trains its knights into the camp and shows it at TRAIN_COMPLETE), the
     * kingdom castle as a ruin (level 0, which the client repairs by upgrading it to unlock
     * kingdoms), a few obstacles around them, gold and iron filling the storage the village has,
     * some diamonds.
     */
    static Village starting() {
        Village village = new Village();
        village.building(BuildingType.TOWN_CENTER, 18, 18, 1);
        village.building(BuildingType.BUILDER_SHOP, 24, 19, 1);
        village.building(BuildingType.WAR_CAMP, 12, 25, 1);
        village.building(BuildingType.KINGDOM_CASTLE, 5, 12, 0);
        for (int i = 0; i < START_OBSTACLES.length; i++) {
            Obstacle obstacle = new Obstacle(village.world);
            obstacle.setObstacleType(START_OBSTACLES[i]);
            obstacle.setId(village.world.nextId());
            obstacle.setPosition(tileCenter(OBSTACLE_TILES[i][0], OBSTACLE_TILES[i][1], obstacle.getSize()));
            village.world.addObstacle(obstacle);
        }
        village.city.setGold(ResourceProduction.getStorageCapacity(ResourceType.GOLD, village.world));
        village.city.setIron(ResourceProduction.getStorageCapacity(ResourceType.IRON, village.world));
        village.city.setDiamonds(START_DIAMONDS);
        return village;
    }

    private void building(BuildingType type, int column, int row, int level) {
        Building building = new Building(world);
        building.setType(type);
        building.setSlot(level);
        building.setId(world.nextId());
        building.setPosition(tileCenter(column, row, building.getCapacity()));
        building.setHealth(building.getMaxHealth());
        world.addBuilding(building);
    }

    /** The world position of an entity of the size whose top-left tile of the playable grid is given. */
    static Vector3 tileCenter(int column, int row, int size) {
        float tile = Battlefield.WIDTH / Battlefield.COLS;
        float edge = -Battlefield.PADDED_WIDTH / 2f + 3 * tile;
        return new Vector3(edge + (column + size / 2f) * tile, 0f, edge + (row + size / 2f) * tile);
    }

    /** Action2 carries a grid position as x and y. */
    static Vector3 worldPosition(Position position) {
        return ProtoConverters.toWorldPosition(position.x, position.y);
    }

    /**
     * Applies the action as the client applied it, with the action's time; false where the
     * client's rule refuses it (or it names nothing in the village). Actions that change nothing
     * this server keeps are accepted.
     */
    synchronized boolean apply(Action2 action) {
        long time = action.time.getTime();
        int[] before = { city.getGold(), city.getIron(), city.getMithril(), city.getDiamonds() };
        boolean applied = false;
        Object reason = "refused by the rule";
        try {
            applied = applyRule(action, time);
        } catch (ClientErrorException e) {
            reason = e.getErrorType();
        } catch (RuntimeException e) {
            // An element the village does not hold, or extra data the action cannot carry.
            reason = e;
        }
        if (!applied) {
            // A refused action leaves the resources as they were, as the client's rollback does.
            city.setGold(before[0]);
            city.setIron(before[1]);
            city.setMithril(before[2]);
            city.setDiamonds(before[3]);
            GameServer.log.info("Refused " + action + ": " + reason);
        }
        return applied;
    }

    private boolean applyRule(Action2 action, long time) throws ClientErrorException {
        switch (action.command) {
        case PLACE_BUILDING:
            return place(BuildingType.valueOf(action.extra), action.elmId, worldPosition(action.position), time);
        case MOVE_BUILDING: {
            Building building = building(action.elmId);
            Vector3 from = new Vector3(building.getPosition());
            building.setPosition(worldPosition(action.position));
            if (!world.moveBuilding(building)) {
                building.setPosition(from);
                return false;
            }
            return true;
        }
        case MOVE_OBSTACLE: {
            Obstacle obstacle = obstacle(action.elmId);
            Vector3 from = new Vector3(obstacle.getPosition());
            obstacle.setPosition(worldPosition(action.position));
            if (!world.moveObstacle(obstacle)) {
                obstacle.setPosition(from);
                return false;
            }
            return true;
        }
        case COMPLETE_BUILD: {
            Building building = building(action.elmId);
            BuildingActions.finishBuilding(building, city, time, false);
            return true;
        }
        case COMPLETE_UPGRADE:
            BuildingUpgrader.finishUpgrade(building(action.elmId), world, city, time, false);
            return true;
        case REMOVE_OBSTACLE:
            ObstacleActions.startRemoveObstacle(obstacle(action.elmId), world, city, time);
            return true;
        case CANCEL_OBSTACLE:
            ObstacleActions.cancelRemoveObstacle(obstacle(action.elmId), world, city, time);
            return true;
        case COMPLETE_OBSTACLE:
            ObstacleActions.finishObstacleRemoval(obstacle(action.elmId), world, city, time, number(action.extra, 0, 0));
            return true;
        case FINISH_OBSTACLE:
            ObstacleActions.finishObstacleWithDiamonds(obstacle(action.elmId), world, city, time, true, number(action.extra, 1, 0),
                    number(action.extra, 0, -1));
            return true;
        case TRAIN_UNIT:
            UnitTrainingQueue.enqueueUnits(UnitType.valueOf(part(action.extra, 0)), number(action.extra, 1, 1), building(action.elmId),
                    world, city, time, false, number(action.extra, 2, 0));
            return true;
        case UNTRAIN_UNIT:
            UnitTrainingQueue.removeUnits(UnitType.valueOf(part(action.extra, 0)), number(action.extra, 1, 1), building(action.elmId),
                    world, city, time, number(action.extra, 2, 0));
            return true;
        case COMPLETE_UNITS:
            return completeUnit(building(action.elmId));
        case FINISH_UNITS: {
            Building barracks = building(action.elmId);
            Map<UnitType, Integer> queued = queued(barracks);
            UnitTrainingQueue.finishUnitsWithDiamonds(barracks, world, city, time);
            spawnLeft(barracks, queued);
            return true;
        }
        case RESEARCH:
            ResearchUtil.startResearchAt(UnitType.valueOf(action.extra), building(action.elmId), world, city, time);
            return true;
        case COMPLETE_RESEARCH:
            ResearchUtil.completeResearch(city, building(action.elmId), world, time, true);
            return true;
        case FINISH_RESEARCH:
            ResearchUtil.finishResearchAt(building(action.elmId), world, city, time, number(action.extra, 0, -1));
            return true;
        default:
            return applyTrapOrHero(action, time);
        }
    }

    /**
     * The trap and hero actions, by the client's TrapManager and HeroActions on the kept wall,
     * training grounds, altar or hero, and the essence and stone upsells, monolith perks and mithril
     * shop by ArtifactHelper, MonolithPerks and ArtifactShop; the rest go on to the building actions.
     */
    private boolean applyTrapOrHero(Action2 action, long time) throws ClientErrorException {
        switch (action.command) {
        case ADD_TRAP:
            return addTrap(building(action.elmId), TrapType.valueOf(action.extra.split(":")[0]), time);
        case REMOVE_TRAP:
            if (world.getTrap(action.elmId) == null) {
                return false;
            }
            world.removeTrap(action.elmId);
            return true;
        case REFILL_TRAP:
            TrapManager.refillTrap(building(action.elmId), world, city);
            return true;
        case REFILL_ALL_TRAPS:
            TrapManager.refillAllTraps(world, city);
            return true;
        case RESEARCH_TRAP:
            TrapManager.startTrapResearch(TrapType.valueOf(action.extra), building(action.elmId), world, city, time);
            return true;
        case COMPLETE_TRAP_RESEARCH:
            // The rule's own path without a queued action.
            TrapManager.completeTrapResearch(building(action.elmId), world, time, true);
            return true;
        case FINISH_TRAP_RESEARCH:
            TrapManager.payToFinishTrapResearch(building(action.elmId), world, city, time, number(action.extra, 0, -1));
            return true;
        case UNLOCK_HERO:
            unlockHero(UnitType.valueOf(action.extra), building(action.elmId));
            return true;
        case UPGRADE_HERO:
            HeroActions.beginHeroUpgrade(UnitType.valueOf(action.extra), building(action.elmId), world, city, time);
            return true;
        case COMPLETE_HERO_UPGRADE:
            HeroActions.completeHeroUpgrade(UnitType.valueOf(action.extra), building(action.elmId), world, time, true);
            return true;
        case FINISH_HERO_UPGRADE:
            HeroActions.payToFinishUpgrade(UnitType.valueOf(action.extra), building(action.elmId), world, city, time);
            return true;
        case REVIVE_HERO:
            HeroActions.doReviveHero(hero(action.elmId), city, time, false);
            return true;
        case ARTIFACT_BIT_UPSELL:
            ArtifactHelper.addEssence(city, number(action.extra, 0, 0), "ESSENCE_UPSELL:" + part(action.extra, 1));
            return true;
        case LUCKY_STONE_UPSELL:
            ArtifactHelper.addLuckyStones(city, LuckyStoneSize.valueOf(part(action.extra, 2)), number(action.extra, 0, 0),
                    part(action.extra, 2) + "_UPSELL:" + part(action.extra, 1));
            return true;
        case CHOOSE_PERKS: {
            // The client's getMonolithId finds the monolith in its own village.
            city.setMonolithId(world.findMonolith().getId());
            // No perk: the builder upsell's finish, which the FinishChangePerk sent with it applies.
            if (!action.extra.isEmpty()) {
                MonolithPerks.selectPerk(city, world, building(action.elmId), Perk.valueOf(action.extra), time);
            }
            return true;
        }
        case MITHRIL_ARTIFACT:
            ArtifactShop.purchaseArtifact(city);
            return true;
        case MITHRIL_SMALL_BITS:
        case MITHRIL_MEDIUM_BITS:
        case MITHRIL_LARGE_BITS:
            ArtifactShop.purchaseBits(city, action.command);
            return true;
        default:
            return applyToBuilding(action, time);
        }
    }

    /** The building actions of the client's game.BuildingActions.performActionWithCost, on the kept building. */
    private boolean applyToBuilding(Action2 action, long time) throws ClientErrorException {
        // Only the FINISH_ actions carry a cost (diamonds) first in their extra; a dig's finish carries its tap time.
        int cost = action.command.name().startsWith("FINISH_") && action.command != PlayerAction.FINISH_DIG_FOR_TREASURE
                ? number(action.extra, 0, -1) : -1;
        switch (action.command) {
        case CANCEL_BUILD: {
            Building building = building(action.elmId);
            if (building.getStart() <= 0L) {
                return false;
            }
            BuildingActions.demolishBuilding(building, world, city);
            return true;
        }
        case FINISH_BUILD: {
            Building building = building(action.elmId);
            BuildingActions.finishBuildingWithDiamonds(building, world, city, time, cost);
            return true;
        }
        case UPGRADE:
        case REPAIR:
            BuildingUpgrader.startUpgrade(building(action.elmId), world, city, time);
            return true;
        case CANCEL_UPGRADE:
            BuildingUpgrader.cancelUpgrade(building(action.elmId), world, city, time);
            return true;
        case FINISH_UPGRADE:
            BuildingUpgrader.finishUpgradeWithDiamonds(building(action.elmId), world, city, time, cost);
            return true;
        case COLLECT_GOLD:
        case COLLECT_IRON:
        case COLLECT_MITHRIL: {
            Building building = building(action.elmId);
            if (building.isInOvertime()) {
                Overtime.collectOvertimeResources(building, world, city, time);
            } else {
                ResourceProduction.collect(building, world, city, time);
            }
            return true;
        }
        case BOOST:
            BuildingBoosts.boostBuilding(building(action.elmId), city, time);
            return true;
        case OVERTIME:
            Overtime.startOvertime(building(action.elmId), world, city, time);
            return true;
        case FINISH_OVERTIME:
            Overtime.finishOvertimeWithDiamonds(building(action.elmId), world, city, time, cost);
            return true;
        case CANCEL_OVERTIME:
            Overtime.cancelOvertime(building(action.elmId), world, city, time);
            return true;
        case COMPLETE_OVERTIME:
            Overtime.finishOvertime(building(action.elmId), world, city, time, true);
            return true;
        case FINISH_DIG_FOR_TREASURE:
            TreasureChests.finishObstacle(Long.parseLong(action.extra), obstacle(action.elmId), world, city, time);
            return true;
        case COMPLETE_DIG_FOR_TREASURE:
            TreasureChests.placeTreasureChests(Long.parseLong(action.extra), obstacle(action.elmId), world, city, time);
            return true;
        case BUY_KEY:
            TreasureChests.buyKeyWithDiamonds(city);
            return true;
        case SWITCH_MODE: {
            Building building = building(action.elmId);
            BuildingType base = BuildingStats.getFirstMode(building.getType());
            BuildingType upgraded = BuildingStats.getSecondMode(building.getType());
            building.setType(building.getType() == upgraded ? base : upgraded);
            return true;
        }
        case RESOURCE_UPSELL: {
            String followUp = part(action.extra, 2);
            UpsellActions.grantResourceUpsell(city, world, ResourceType.valueOf(part(action.extra, 0)), number(action.extra, 1, 0),
                    followUp.isEmpty() ? null : followUp);
            return true;
        }
        case TEN_GOLD:
        case HALF_GOLD:
        case FILL_GOLD:
        case TEN_IRON:
        case HALF_IRON:
        case FILL_IRON:
        case TEN_MITHRIL:
        case HALF_MITHRIL:
        case FILL_MITHRIL:
            TreasureActions.applyTreasurePurchase(world, city, action.command);
            return true;
        case BUY_ONE_DAY_SHIELD:
        case BUY_TWO_DAY_SHIELD:
        case BUY_ONE_WEEK_SHIELD:
            ShieldPurchase.applyShieldPurchase(city, action.command, time);
            return true;
        case CLAIM_QUEST_PROGRESS_REWARD:
            KingdomQuests.claimProgressReward(city, world, Quests.ACTIVE, action.elmId.intValue());
            return true;
        case CLAIM_QUEST_RANK_REWARD:
            KingdomQuests.claimRankReward(city, world, Quests.ACTIVE);
            return true;
        case QUEUE_LOST_UNITS: {
            // Its units and the barracks queues they were lost from came before it (QueueLostUnits).
            QueueLostUnits lost = lostUnits.remove(action.actionId);
            Map<Long, List<UnitSummaryMessage>> queues = new LinkedHashMap<Long, List<UnitSummaryMessage>>();
            for (UnitQueueEntryMessage entry : lost.queuedUnits) {
                List<UnitSummaryMessage> queue = queues.get(entry.buildingId);
                if (queue == null) {
                    queue = new ArrayList<UnitSummaryMessage>();
                    queues.put(entry.buildingId, queue);
                }
                queue.add(entry.unitSummary);
            }
            UnitTrainingQueue.retrainUnits(lost.units, new LinkedHashMap<Long, Iterable<UnitSummaryMessage>>(queues), world, city, time,
                    lost.mode);
            return true;
        }
        case RETRAIN_FINISH: {
            Map<Building, Map<UnitType, Integer>> queued = new LinkedHashMap<Building, Map<UnitType, Integer>>();
            for (PlayerState2 barracks : UnitTrainingQueue.getBarracks(world)) {
                queued.put((Building) barracks, queued((Building) barracks));
            }
            UnitTrainingQueue.finishRetrainUnits(world, city, time);
            for (Map.Entry<Building, Map<UnitType, Integer>> barracks : queued.entrySet()) {
                spawnLeft(barracks.getKey(), barracks.getValue());
            }
            return true;
        }
        case UPDATE_MINI_QUESTS:
            // The client's MiniQuestManager.refreshQuests: the quests its seed (the user id) picks.
            while (MiniQuestManager.tryGiveNewQuest(city, world) >= 0) {
            }
            return true;
        case COMPLETE_MINI_QUEST:
            MiniQuestManager.finishQuest(city.getQuest(action.elmId.intValue()), city, world);
            return true;
        case ROTATE_BUILDING: {
            Building building = building(action.elmId);
            building.setRotation((building.getRotation() + 45f) % 360f);
            return true;
        }
        case REFILL_BUILDING:
            BuildingRefill.refillBuilding(building(action.elmId), world, city);
            return true;
        case REFILL_ALL_BUILDINGS:
            BuildingRefill.refillAllBuildings(world, city);
            return true;
        case COLLECT_VIP_DIAMONDS:
            VipHelper.collectVip(city, time);
            return true;
        case COLLECT_MONOLITH_KEYS:
            MonolithRewards.collectFreeKeys(city, time);
            return true;
        case BUY_MEDALS:
            MonolithRewards.purchaseRunes(city, world, time);
            return true;
        default:
            // Only commands that change nothing kept here, such as the TURN_INTO_* names: they
            // label the client's SWITCH_MODE button, and its performActionWithCost applies none.
            return true;
        }
    }

    /**
     * The trap screen's TrapPlacementHandler: the rule's builder, town center, capacity and cost
     * checks, then a full trap of the village's level for that type on the wall, known by the
     * wall's id (and held by it, as a trap from the server is).
     */
    private boolean addTrap(Building wall, TrapType type, long time) throws ClientErrorException {
        if (wall.getType() != BuildingType.WALL || world.getTrap(wall.getId()) != null) {
            return false;
        }
        TrapManager.buildTrap(type, world, city, time);
        Trap trap = new Trap(world, type);
        trap.setId(wall.getId());
        trap.setPlacementTime(wall.getId());
        trap.setLevel(world.getTrapLevel(type));
        trap.setPosition(wall.getPosition());
        trap.setAmmo(TrapStats.getAmmo(type));
        world.addTrap(trap);
        return true;
    }

    /**
     * HeroActions.doUnlockHero: its checks and the mithril; the hero it then makes only in the
     * running game (BuildingFlags), made here as it makes it, at the altar.
     */
    private void unlockHero(UnitType type, Building altar) throws ClientErrorException {
        boolean first = !world.getHeroes().iterator().hasNext();
        HeroActions.doUnlockHero(type, altar, world, city);
        HeroLevel hero = new HeroLevel(world, type);
        hero.setId(world.nextEntityId());
        hero.setLevel(1);
        hero.setAltarId(altar.getId());
        hero.setBaseUnitLevel(world.getUnitLevel(HeroActions.getHeroBaseUnit(type)));
        HeroActions.placeHeroAtAltar(hero, altar);
        hero.setDefender(first ? HeroDefender.RAID_AND_WAR : HeroDefender.NONE);
        world.addHero(hero);
    }

    /** The heroes defending raids and wars, as the client's HeroDefenseWindow marks them on close. */
    synchronized void defend(UnitType raidHero, UnitType warHero) {
        for (HeroLevel hero : world.getHeroes()) {
            UnitType type = hero.getUnitType();
            hero.setDefender(type == raidHero && type == warHero ? HeroDefender.RAID_AND_WAR
                    : type == raidHero ? HeroDefender.RAID : type == warHero ? HeroDefender.WAR : HeroDefender.NONE);
        }
    }

    /**
     * A finished battle's report on the village's traps: each trap keeps the charges it had left
     * (the report's entry of its wall), and stays so until the owner refills it.
     */
    synchronized void spendTraps(Iterable<CombatBuildingExtra> report) {
        for (CombatBuildingExtra entry : report) {
            ProductionBuilding trap = world.getTrap(entry.buildingId);
            if (trap != null) {
                trap.setAmmo(Math.min(trap.getAmmo(), Math.max(0, entry.ammoLeft)));
            }
        }
    }

    /** A chest's reward, granted as the client's TreasureChestRewards grants it on the chest screen. */
    synchronized void grantChestReward(TreasureReward reward) {
        try {
            TreasureChestRewards.grantTreasureReward(reward, city, world, System.currentTimeMillis(), false);
        } catch (ClientErrorException e) {
            GameServer.log.info("Chest reward " + reward.type + " not granted: " + e.getErrorType());
        }
    }

    /**
     * What opening a chest takes, as the client takes it once the rewards come: a key unlock a key
     * (ChestResponseRunnable), a bought chest its diamonds (TreasureChestPurchaseListener), a free
     * key a stocked chest, the profile's refresh count (SpendKeyCallback,
     * ChestOpenFromStockListener), else a won war's chest, its warChests (WarChestRewardCallback),
     * a random chest a quest chest (ChestOpenFromQuestListener,
     * ChestOpenCallback), and a smash (directOpen) needs the chest it names; the chest named leaves
     * the village (RewardCallback). False when the player lacks what the opening takes.
     */
    synchronized boolean openChest(OpenChestRequest request) {
        boolean keyUnlock = !Requests.isSet(request.directOpen) && !Requests.isSet(request.skipKeyAnimation)
                && !Requests.isSet(request.useFreeKey) && !Requests.isSet(request.openRandomChest);
        ResourceBuilding named = world.findObstacleByKey(request.chestId);
        ResourceBuilding chest = named != null && named.getResourceType() == ObstacleType.TREASURE_CHEST ? named : null;
        if (Requests.isSet(request.skipKeyAnimation) && city.getDiamonds() < TreasureChestRewards.getChestSalePercent(city)
                || keyUnlock && city.getKeys() < 1 || Requests.isSet(request.directOpen) && chest == null
                || Requests.isSet(request.useFreeKey) && city.getRefreshCount() < 1 && city.getPendingWarChests() < 1
                || Requests.isSet(request.openRandomChest) && city.getCounter(CounterType.QUEST_CHESTS) < 1) {
            return false;
        }
        if (Requests.isSet(request.skipKeyAnimation)) {
            ResourceUtil.spendResource(city, ResourceType.DIAMONDS, TreasureChestRewards.getChestSalePercent(city), "buy treasure chest");
        }
        if (keyUnlock) {
            city.setKeys(city.getKeys() - 1, "OpenChest");
        }
        if (Requests.isSet(request.useFreeKey) && city.getRefreshCount() > 0) {
            city.setRefreshCount(city.getRefreshCount() - 1);
        } else if (Requests.isSet(request.useFreeKey)) {
            city.setPendingWarChests(city.getPendingWarChests() - 1);
        }
        if (Requests.isSet(request.openRandomChest)) {
            city.setCounter(CounterType.QUEST_CHESTS, city.getCounter(CounterType.QUEST_CHESTS) - 1, "opening quest chest");
        }
        if (chest != null) {
            world.removeObstacle(chest);
        }
        return true;
    }

    /**
     * A perk switch finished for diamonds, as the client's PerkFinishListener finishes it with
     * MonolithPerks; with too few diamonds the switch stays.
     */
    synchronized void finishChangePerk(Perk perk, long now) {
        try {
            MonolithPerks.finishChangePerk(city, world, perk, now);
        } catch (ClientErrorException e) {
            GameServer.log.info("Refused the finish of a switch to " + perk + ": " + e.getErrorType());
        }
    }

    /** A perk switch undone, as the client's PerkCancelCallback reverts it with MonolithPerks. */
    synchronized void revertPerk(Perk perk, long now) {
        MonolithPerks.revertPerk(city, world, perk, now);
    }

    /** The units of a QueueLostUnits, kept until the QUEUE_LOST_UNITS action of its id comes. */
    synchronized void keepLostUnits(QueueLostUnits lost) {
        lostUnits.put(lost.actionId, lost);
    }

    /** A scrapped artifact's essence, as the client's ArtifactScrapListener credits it. */
    synchronized void scrapArtifact(ArtifactData artifact) {
        ArtifactHelper.addArtifactBits(city, ArtifactHelper.getUpgradeCost(ProtoConverters.convertArtifact(artifact)), "ScrapArtifact");
    }

    /**
     * The essence and lucky stone an artifact upgrade or evolve costs, by the client's
     * ArtifactHelper; false where it refuses (too little of either, or the top level).
     */
    synchronized boolean payForImprovement(ArtifactData artifact, LuckyStoneSize stone, boolean evolve) {
        try {
            if (evolve) {
                ArtifactHelper.evolveArtifact(city, ProtoConverters.convertArtifact(artifact), stone);
            } else {
                ArtifactHelper.upgradeArtifact(city, ProtoConverters.convertArtifact(artifact), stone);
            }
            return true;
        } catch (ClientErrorException e) {
            return false;
        }
    }

    /** The kept essence and lucky stones (the city's counters), as the client's profile counters. */
    synchronized void counters(Map<String, Integer> counters) {
        for (CounterType type : CounterType.values()) {
            if (city.getCounter(type) != 0) {
                counters.put(type.name(), city.getCounter(type));
            } else {
                counters.remove(type.name());
            }
        }
    }

    /** The city's mini quests and their progress, as the client reads them from its profile at login. */
    synchronized void quests(List<MiniQuestData> quests) {
        quests.clear();
        for (QuestProgressImpl quest : city.getItems()) {
            MiniQuestData data = new MiniQuestData();
            data.questId = quest.getQuestId();
            data.parameter = quest.getSource();
            data.progress = quest.getCount();
            data.startTime = quest.getStartTime();
            data.forceClaimable = quest.isCompleted();
            quests.add(data);
        }
    }

    /** The client's confirmPlacement: the cost and builder check, then the building and its construction. */
    private boolean place(BuildingType type, long id, Vector3 position, long time) throws ClientErrorException {
        BuildingActions.placeNewBuilding(type, world, city, time);
        Building building = new Building(world);
        building.setType(type);
        building.setId(id);
        building.setPosition(position);
        building.setHealth(building.getMaxHealth());
        building.setTime(time);
        // startBuildingConstruction checks the spot too, once the building stands on it.
        if (!world.getBuildingGrid().isValidPosition(building)) {
            return false;
        }
        world.addBuilding(building);
        BuildingActions.startBuildingConstruction(building, world, city, time);
        if (world.nextId() <= id) {
            world.setIdCounter(id + 1);
        }
        return true;
    }

    /**
     * The first unit of the barracks' queue joins the village when there is housing for it, as the
     * client's UnitTrainingQueue.completeUnit and the village screen's unit creation do; false
     * when the queue is empty or the housing full.
     */
    private boolean completeUnit(Building barracks) {
        Iterator<UnitSummaryMessage> queue = barracks.getEffects().iterator();
        if (!queue.hasNext()) {
            return false;
        }
        UnitType type = queue.next().type;
        if (world.getUsedHousing() + UnitStats.getHousing(type) > world.getMaxHousing(city)) {
            return false;
        }
        barracks.getValueAt(type, 1, 0);
        if (!barracks.getEffects().iterator().hasNext()) {
            barracks.advanceTime(0);
            barracks.setElapsed(0);
        } else {
            barracks.advanceTime(UnitTrainingQueue.getUnitTrainTime(city, type, barracks, barracks.getRemaining()) + barracks.getRemaining());
        }
        spawn(type, barracks);
        // The retrain prompt counts the unit off the retrain queue (its RetrainDataListener).
        UnitSummaryMessage trained = new UnitSummaryMessage();
        trained.type = type;
        UnitTrainingQueue.updateRetrainQueue(world, city, trained);
        return true;
    }

    /** A trained unit in the village, at home in the building the client's findHomeBuilding picks. */
    private void spawn(UnitType type, Building barracks) {
        BattleUnit unit = new BattleUnit(world, type);
        unit.setId(world.nextId());
        unit.setLevel(world.getUnitLevel(type));
        PlayerState2 home = UnitTrainingQueue.findHomeBuilding(unit, world);
        unit.setCreationTime((home != null ? home : barracks).getId());
        unit.setPosition((home != null ? ((Building) home) : barracks).getPosition());
        world.onUnitAdded(unit);
    }

    /** The units that left the barracks' queue (its counts before are given) join the village. */
    private void spawnLeft(Building barracks, Map<UnitType, Integer> queued) {
        for (Map.Entry<UnitType, Integer> left : queued.entrySet()) {
            Integer still = queued(barracks).get(left.getKey());
            for (int i = left.getValue() - (still == null ? 0 : still); i > 0; i--) {
                spawn(left.getKey(), barracks);
            }
        }
    }

    /**
     * A troop request as the client's TroopRequests.requestTroops applies it: a refresh first pays
     * the diamonds of the cooldown left, then the cooldown starts again; false while it runs
     * without a refresh, with too few diamonds, or with the castle full.
     */
    synchronized boolean requestTroops(long now, boolean refresh) {
        long left = world.getLastClaimTime() - now;
        try {
            if (refresh && left > 0 && TroopRequests.isRequestReady(world, world.getLastClaimTime())) {
                ResourceUtil.spendResource(city, ResourceType.DIAMONDS, TroopRequests.getRequestDiamondCost(left), "refresh request troops");
            }
        } catch (ClientErrorException e) {
            return false;
        }
        return TroopRequests.tryRefreshTroops(world, city, now, refresh);
    }

    /**
     * A troop donated from the village: the first unit of the type not housed in the castle
     * leaves, as the client's TroopRequests.donateTroops takes it; false when there is none.
     */
    synchronized boolean giveUnit(UnitType type) {
        long castle = LeagueRewards.getCastleId(world);
        for (BattleUnit unit : world.getUnits()) {
            if (unit.getTrainTime() != castle && unit.getUnitType() == type) {
                world.removeUnit(unit);
                return true;
            }
        }
        return false;
    }

    /** A donated troop at the level given joins the village's castle, as the client's SpawnUnitEventHandler adds it. */
    synchronized void receiveUnit(UnitType type, int level) {
        PlayerState2 castle = LeagueRewards.findCastle(world);
        if (castle == null) {
            return;
        }
        BattleUnit unit = new BattleUnit(world, type);
        unit.setId(world.nextId());
        unit.setLevel(level);
        unit.setCreationTime(castle.getId());
        unit.setPosition(((Building) castle).getPosition());
        world.onUnitAdded(unit);
    }

    private static Map<UnitType, Integer> queued(Building barracks) {
        Map<UnitType, Integer> counts = new EnumMap<UnitType, Integer>(UnitType.class);
        for (UnitSummaryMessage entry : barracks.getEffects()) {
            Integer count = counts.get(entry.type);
            counts.put(entry.type, (count == null ? 0 : count) + entry.count);
        }
        return counts;
    }

    private Building building(long id) {
        PlayerState2 building = world.findBuildingByKey(id);
        if (building == null) {
            throw new IllegalArgumentException("no building " + id);
        }
        return (Building) building;
    }

    private HeroLevel hero(long id) {
        for (HeroLevel hero : world.getHeroes()) {
            if (hero.getId() == id) {
                return hero;
            }
        }
        throw new IllegalArgumentException("no hero " + id);
    }

    private Obstacle obstacle(long id) {
        ResourceBuilding obstacle = world.findObstacleByKey(id);
        if (obstacle == null) {
            throw new IllegalArgumentException("no obstacle " + id);
        }
        return (Obstacle) obstacle;
    }

    static String part(String extra, int index) {
        String[] parts = extra.split(",");
        return index < parts.length ? parts[index].trim() : "";
    }

    static int number(String extra, int index, int otherwise) {
        String part = part(extra, index);
        return part.isEmpty() ? otherwise : Integer.parseInt(part);
    }

    /**
     * Adds a battle's loot to the kept resources (a negative amount takes it), down to nothing and
     * up to the storage, as the client's BattleResults clamps the attacker's stock.
     */
    synchronized void addLoot(int gold, int iron, int mithril) {
        city.setGold(looted(city.getGold(), gold, ResourceType.GOLD));
        city.setIron(looted(city.getIron(), iron, ResourceType.IRON));
        city.setMithril(looted(city.getMithril(), mithril, ResourceType.MITHRIL));
    }

    private int looted(int kept, int amount, ResourceType resource) {
        int storage = Math.max(kept, ResourceProduction.getStorageCapacity(resource, world));
        return Math.max(0, amount > 0 ? Math.min(kept + amount, storage) : kept + amount);
    }

    /** A match search costs its gold, as the client's BattleResults.awardFindMatchGold charges it. */
    synchronized void payFindMatch() {
        try {
            BattleResults.awardFindMatchGold(city, world.getTownCenterLevel());
        } catch (ClientErrorException e) {
            GameServer.log.info("Refused a match search: " + e.getMessage());
        }
    }

    /**
     * The troops placed in a battle (its final report's PLACE_UNIT actions) are spent: they leave
     * the village, as the client's results count them lost and offer to train them again.
     */
    synchronized void spend(List<BattleAction> actions) {
        for (BattleAction action : actions) {
            if (action.type != BattleActionType.PLACE_UNIT) {
                continue;
            }
            UnitType type = BattleResults.unitTypeOf(action.data);
            for (BattleUnit unit : world.getUnits()) {
                if (unit.getUnitType() == type) {
                    world.onUnitRemoved(unit);
                    break;
                }
            }
        }
    }

    /** The village as the client's populateWorld and ProtoConverters read it. */
    synchronized WorldData worldData(long ownerId) {
        WorldData data = new WorldData();
        data.worldId = ownerId;
        data.ownerId = ownerId;
        data.userId = ownerId;
        data.startTime = new Date(System.currentTimeMillis());
        data.storedGold = (long) city.getGold();
        long highestId = 0;
        for (Building building : world.getBuildings()) {
            BattleHero hero = new BattleHero();
            hero.id = building.getId();
            hero.position = ProtoConverters.toGridPosition(building.getPosition());
            hero.type = building.getState();
            hero.level = building.getIndex();
            hero.addTime = new Date(building.getEnd());
            hero.endTime = new Date(building.getStart());
            hero.time = new Date(building.getElapsed());
            hero.startTime = new Date(building.getDuration());
            hero.elapsed = building.getTimerTotal();
            hero.advanceBy = new Date(building.getRemaining());
            hero.phase = building.getMaxCount();
            hero.duration = new Date(building.getLastUpdate());
            hero.active = building.isReady();
            // A barracks' training queue, in its order.
            if (building.getType() == BuildingType.BARRACKS) {
                for (UnitSummaryMessage entry : building.getEffects()) {
                    hero.trainingQueue.add(entry);
                }
            }
            hero.animation = building.getOwnerInfo() == null ? -1 : building.getOwnerInfo().ordinal();
            data.buildings.add(hero);
            highestId = Math.max(highestId, hero.id);
        }
        for (BattleUnit unit : world.getUnits()) {
            if (unit instanceof HeroLevel) {
                continue;
            }
            UnitDataMessage message = new UnitDataMessage();
            message.unitId = unit.getId();
            message.position = ProtoConverters.toGridPosition(unit.getPosition());
            message.type = unit.getUnitType();
            message.level = unit.getUnitCount();
            message.buildingId = unit.getTrainTime();
            data.units.add(message);
            highestId = Math.max(highestId, message.unitId);
        }
        for (Obstacle obstacle : world.getObstacles()) {
            ObstacleData message = new ObstacleData();
            message.obstacleId = obstacle.getId();
            message.position = ProtoConverters.toGridPosition(obstacle.getPosition());
            message.type = obstacle.getObstacleType();
            message.clearEndTime = new Date(obstacle.getClearEndTime());
            message.timerTotalTime = obstacle.getTimerTotalTime();
            data.obstacles.add(message);
            highestId = Math.max(highestId, message.obstacleId);
        }
        for (Trap trap : world.getTraps()) {
            TrapData message = new TrapData();
            message.iD = trap.getId();
            message.position = ProtoConverters.toGridPosition(trap.getPosition());
            message.type = trap.getTrapType();
            message.level = trap.getLevel();
            message.wallID = trap.getReadyTime();
            message.ammo = trap.getAmmo();
            data.traps.put(message.iD, message);
        }
        for (TrapType type : TrapType.values()) {
            if (type != TrapType.DEFAULT) {
                data.trapLevels.put(type, world.getTrapLevel(type));
            }
        }
        // Heroes, with what ProtoConverters.convertDecoration reads: the ally level is the level
        // of the hero's base troop; their upgrade times go with the unit timers.
        for (HeroLevel hero : world.getHeroes()) {
            HeroData message = new HeroData();
            message.heroId = hero.getId();
            message.unitSubData = new UnitDataMessage();
            message.unitSubData.unitId = hero.getId();
            message.unitSubData.type = hero.getUnitType();
            message.unitSubData.position = ProtoConverters.toGridPosition(hero.getPosition());
            message.unitSubData.level = hero.getLevel();
            message.unitSubData.buildingId = hero.getAltarId();
            message.sleepEndTime = new Date(hero.getSleepUntil());
            message.heroDefender = hero.getDefender() == null ? HeroDefender.NONE : hero.getDefender();
            message.allyLevel = world.getUnitLevel(HeroActions.getHeroBaseUnit(hero.getUnitType()));
            data.heroes.add(message);
            highestId = Math.max(highestId, message.heroId);
        }
        data.unitTimers.putAll(world.getUnitTimers());
        data.timedBoosts.putAll(world.getPerkCooldowns());
        data.builders.putAll(world.getRequests());
        data.unitLevels.putAll(world.getUnitLevels());
        data.researchEndTime = new Date(world.getResearchEndTime());
        data.currentResearch = world.getCurrentResearch() == null ? UnitType.DEFAULT : world.getCurrentResearch();
        data.researchLevel = world.getResearchLevel();
        data.lastClaimTime = new Date(world.getLastClaimTime());
        data.selectedTrap = world.getResearchTrap() == null ? TrapType.DEFAULT : world.getResearchTrap();
        // The client's new ids continue from here.
        long next = world.nextId();
        world.setIdCounter(next);
        data.nextObjectId = Math.max(next, highestId + 1);
        return data;
    }
}
