/*
 * Exercises village jobs through the rule methods the screens' buttons call, and checks what each
 * charges, the timers it starts, and the events or queued server actions it leaves. Each test gets
 * a fresh headless Battlefield with a level 5 town centre and a builder shop, and a player holding
 * 100,000 gold, iron and mithril, so costs are checked as differences from 100,000. Tests that
 * listen for events register EventBus handlers under their own keys and unregister them
 * afterwards. pendingActions reads ActionQueue's private static map by reflection to find the
 * action queued for the server.
 */
package com.prirevik.greedforglory.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirevik.greedforglory.game.actions.ResearchUtil;
import com.prirevik.greedforglory.game.actions.ResourceProduction;
import com.prirevik.greedforglory.game.actions.TrapManager;
import com.prirevik.greedforglory.game.actions.TroopRequests;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.artifacts.ArtifactInstance;
import com.prirevik.greedforglory.game.data.artifacts.ArtifactStats;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.obstacle.ObstacleStats;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.data.trap.TrapStats;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.HeroLevel;
import com.prirevik.greedforglory.game.entity.Obstacle;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.AchievementType;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.LuckyStoneSize;
import com.prirevik.greedforglory.message.ObstacleType;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.Rarity;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.WarSkin;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.tutorial.TutorialManager;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.MainGameNetworkTest;
import com.prirevik.greedforglory.ui.GameplayScreen;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The village jobs through the rule calls the screens' buttons make, each in its action: a new
 * building (through the village screen's own placement), a collection, clearing an obstacle, research, a trap, a hero upgrade, an artifact upgrade, the achievement an upgrade counts toward and a troop
 * request's cooldown.
 */
public class VillageJobsTest {
    /**
     * Fixed time passed to jobs that take an explicit now, so timer ends compare exactly; for
     * example, a clearing started at NOW ends at NOW plus its removal time.
     */
    static final long NOW = 1_000_000L;
    Battlefield world;
    PlayerState player;

    @BeforeClass
    public static void noNatives() {
        // Set once for the class, before any Battlefield is built.
        GdxNativesLoader.disableNativesLoading = true;
    }

    @Before
    public void village() {
        world = new Battlefield(null, null, null, null, render.batch.CachedModelBatch.headless(), true, WarSkin.DEFAULT);
        player = new PlayerState();
        // Equal stocks of all three resources, 300,000 in total, so a cost paid in any one of them
        // shows up in their sum.
        player.setGold(100_000, "test");
        player.setIron(100_000, "test");
        player.setMithril(100_000, "test");
        building(BuildingType.TOWN_CENTER, 5);
        building(BuildingType.BUILDER_SHOP, 1);
    }

    Building building(BuildingType type, int level) {
        return addBuilding(world, type, level);
    }

    /** A building of the type and level in the village, as a loaded village holds it. */
    public static Building addBuilding(Battlefield world, BuildingType type, int level) {
        Building b = new Building(world);
        b.setType(type);
        b.setSlot(level);
        b.setId(world.nextEntityId());
        world.addBuilding(b);
        return b;
    }

    @Test
    public void aNewBuildingIsChargedAndItsConstructionRuns() throws Exception {
        // The build menu's card leaves the preview selected in the world.
        Building mine = new Building(world);
        mine.setType(BuildingType.GOLD_MINE);
        mine.setSlot(1);
        world.setSelectedBuilding(mine);
        // Records the entity of every EntityPairEvent posted while placement runs.
        final List<Object> changed = new ArrayList<Object>();
        com.prirevik.greedforglory.game.events.EventBus.register("placed", com.prirevik.greedforglory.game.events.EntityPairEvent.class,
                new com.prirevik.greedforglory.game.events.EventHandler<com.prirevik.greedforglory.game.events.EntityPairEvent>() {
                    public void handle(com.prirevik.greedforglory.game.events.EntityPairEvent event) {
                        changed.add(event.getEntity());
                    }
                });
        // The village screen (its constructor needs GL) with its world and game; its renderer holds
        // no cached meshes.
        MainGame game = MainGameNetworkTest.unconstructed(MainGame.class, "cityState", player);
        // The screen is built without its constructor, with only its world, game and unitRenderer
        // set; the renderer gets an empty cacheEntries map.
        GameplayScreen screen = MainGameNetworkTest.unconstructed(GameplayScreen.class, "world", world, "game", game,
                "unitRenderer", MainGameNetworkTest.unconstructed(render.batch.CachedModelBatch.class, "cacheEntries", new java.util.HashMap<Object, Object>()));
        // Taken in server time before placement, so the build's end can only be at or after now
        // plus the build time.
        long now = ServerClock.toServerTime(System.currentTimeMillis());

        // The placement's OK (ToggleAndRebuildListener).
        Method confirm = GameplayScreen.class.getDeclaredMethod("confirmPlacement");
        confirm.setAccessible(true);
        try {
            assertTrue((Boolean) confirm.invoke(screen));
        } finally {
            com.prirevik.greedforglory.game.events.EventBus.unregister("placed", com.prirevik.greedforglory.game.events.EntityPairEvent.class);
        }

        // A gold mine is paid for in iron: exactly its level 1 build cost for this player.
        assertEquals(100_000 - BuildingStats.getBuildCost(BuildingType.GOLD_MINE, 1, player), player.getIron());
        assertTrue(mine.getStart() >= now + BuildingStats.getBuildTimeMillis(BuildingType.GOLD_MINE, 1));
        // Live as a loaded building: its construction posts its changes (builder count, actions).
        assertTrue(changed.contains(mine));
        // The action the server applies places the building under the id it has here.
        PendingAction placed = null;
        // The static map may still hold PLACE_BUILDING actions from earlier tests, so the one with
        // the highest actionId is taken as this test's.
        for (PendingAction pending : pendingActions().values()) {
            if (pending.action.command == PlayerAction.PLACE_BUILDING && (placed == null || pending.action.actionId > placed.action.actionId)) {
                placed = pending;
            }
        }
        // elmId is a boxed Long and is compared with the id the mine holds locally.
        assertEquals(mine.getId(), placed.action.elmId.longValue());
    }

    @Test
    public void aConstructionTakesTheBuilderRestingAtItsShop() throws Exception {
        com.prirevik.greedforglory.game.entity.PlayerState2 shop = world.findBuildingByType(BuildingType.BUILDER_SHOP);
        com.prirevik.greedforglory.game.entity.BattleUnit builder = new com.prirevik.greedforglory.game.entity.BattleUnit(world, UnitType.BUILDER);
        // The builder is targeted at the shop before it is registered, so it starts out resting
        // there.
        com.prirevik.greedforglory.ai.BuilderAssignment.setBuilderTarget(builder, shop);
        world.onUnitAdded(builder);
        Building mine = building(BuildingType.GOLD_MINE, 1);

        // The construction starts at the fixed NOW and must pull the builder from its shop onto
        // the mine.
        com.prirevik.greedforglory.game.actions.BuildingActions.startBuildingConstruction(mine, world, player, NOW);

        assertEquals(mine, com.prirevik.greedforglory.ai.BuilderAssignment.getBuilderTarget(builder));
    }

    @Test
    public void aRowUpgradeWithGoldForNoWallTriesOnlyTheFirst() {
        List<Building> row = new ArrayList<Building>();
        // Two level 1 walls, and a player with no gold at all.
        row.add(building(BuildingType.WALL, 1));
        row.add(building(BuildingType.WALL, 1));
        player.setGold(0, "test");
        final List<Object> refused = new ArrayList<Object>();
        // Records the type carried by each ValueEvent payload posted during the upgrade.
        com.prirevik.greedforglory.game.events.EventBus.register("refused", com.prirevik.greedforglory.game.events.ValueEvent.class,
                new com.prirevik.greedforglory.game.events.EventHandler<com.prirevik.greedforglory.game.events.ValueEvent>() {
                    public void handle(com.prirevik.greedforglory.game.events.ValueEvent event) {
                        refused.add(event.getPayload().getType());
                    }
                });

        // The row's upgrade, confirmed (CityConfirmCallback).
        try {
            // The whole row is upgraded in one call; the test expects it to stop after the first
            // wall is refused rather than post one refusal per wall.
            BuildingActions.upgradeLowestBuildings(row, world, player);
        } finally {
            com.prirevik.greedforglory.game.events.EventBus.unregister("refused", com.prirevik.greedforglory.game.events.ValueEvent.class);
        }

        // The one refusal the village turns into its offer of the missing gold.
        assertEquals(1, refused.size());
    }

    @Test
    public void aBuildingLeftPastTheGridEdgeIsPlacedOnItsEdge() {
        Building mine = new Building(world);
        mine.setType(BuildingType.GOLD_MINE);
        mine.setSlot(1);
        // Far outside the grid along both axes.
        mine.setPosition(new Vector3(10_000, 0, 10_000));

        world.addBuilding(mine);

        // The position is read after addBuilding, and the tile at that position must hold the
        // mine, so the add must have moved it onto the grid.
        assertEquals(mine, world.getGrid().tileAt(mine.getPosition().x, mine.getPosition().z).entityA);
    }

    @SuppressWarnings("unchecked")
    static java.util.Map<Integer, PendingAction> pendingActions() throws Exception {
        // The map is a private static field, read with field.get(null).
        Field field = ActionQueue.class.getDeclaredField("pendingActions");
        field.setAccessible(true);
        return (java.util.Map<Integer, PendingAction>) field.get(null);
    }

    @Test
    public void aDraggedPreviewOverTheTownCenterCannotBePlacedAndLeavesItsTiles() {
        // Taken as the town centre, the first building the setup adds.
        Building center = world.getBuildings().iterator().next();
        PathNode tile = world.getGrid().tileAt(center.getPosition().x, center.getPosition().z);
        // Records who holds the tile before the preview moves over it.
        Object holder = tile.entityA;
        Building preview = new Building(world);
        preview.setType(BuildingType.BALLISTA);
        preview.setPosition(center.getPosition().x, 0, center.getPosition().z);

        // GameplayScreen.pan while placing
        world.getGrid().updateEntity(preview);

        // The preview overlaps the town centre, so it cannot be placed, and moving it must not
        // overwrite the tiles it passes over.
        assertFalse(world.getGrid().isPlaceable(preview));
        assertEquals(holder, tile.entityA);
    }

    @Test
    public void aFinishedUpgradeCountsTowardItsAchievement() throws Exception {
        Building hoard = building(BuildingType.GOLD_HOARD, 2);
        // Started and then completed at the hoard's own end time, from level 2.
        com.prirevik.greedforglory.game.actions.BuildingUpgrader.startUpgrade(hoard, world, player, NOW);

        com.prirevik.greedforglory.game.actions.BuildingUpgrader.completeUpgrade(hoard, world, player, hoard.getUpgradeEndTime(), false);

        // Progress 3 matches the level the hoard reaches from 2.
        assertEquals(3, player.getAchievements().getProgress(AchievementType.HOARDER));
    }

    @Test
    public void collectingMovesTheMinesGoldToThePlayer() {
        Building mine = building(BuildingType.GOLD_MINE, 3);
        // Production has accrued for ten level 3 intervals, so the test expects at least ten gold,
        // one per interval.
        mine.setTime(ServerClock.now() - 10 * BuildingStats.getIntervalMillis(BuildingType.GOLD_MINE, 3, 1f));
        player.setGold(0, "test");

        // The building popup's collect button.
        BuildingActions.performAction(mine, PlayerAction.COLLECT_GOLD, world, player);

        assertTrue(player.getGold() >= 10);
        // After the collect, nothing is collectable as of one millisecond earlier.
        assertEquals(0, ResourceProduction.computeCollectableAmount(mine, false, ServerClock.now() - 1));
    }

    @Test
    public void clearingAnObstacleIsPaidAndRunsItsTimer() throws Exception {
        Obstacle bush = new Obstacle(world);
        bush.setObstacleType(ObstacleType.BUSH);

        // The obstacle popup's clear button (ObstaclePlayerActions.performObstacleAction, REMOVE_OBSTACLE).
        com.prirevik.greedforglory.game.actions.ObstacleActions.startRemoveObstacle(bush, world, player, NOW);

        // Paid in the resource its table names.
        assertEquals(300_000 - ObstacleStats.getRemovalCost(ObstacleType.BUSH), player.getGold() + player.getIron() + player.getMithril());
        // The clearing's timer ends exactly its removal time after NOW.
        assertEquals(NOW + ObstacleStats.getRemovalTime(ObstacleType.BUSH, player), bush.getTimerEnd());

        // Finished with diamonds, the clear posts its reward as the event the village's
        // DiamondCollectedCallback shows (HeroLevelEvent).
        final int[] shown = { -1 };
        com.prirevik.greedforglory.game.events.EventBus.register("clear", com.prirevik.greedforglory.game.events.HeroLevelEvent.class,
                new com.prirevik.greedforglory.game.events.EventHandler<com.prirevik.greedforglory.game.events.HeroLevelEvent>() {
                    public void handle(com.prirevik.greedforglory.game.events.HeroLevelEvent event) {
                        shown[0] = event.getLevel();
                    }
                });
        player.setDiamonds(1_000, "test");
        // The 2 passed here is the value the handler must see as the event's level.
        com.prirevik.greedforglory.game.actions.ObstacleActions.finishObstacleWithDiamonds(bush, world, player, NOW, false, 2, -1);
        com.prirevik.greedforglory.game.events.EventBus.unregister("clear", com.prirevik.greedforglory.game.events.HeroLevelEvent.class);
        assertEquals(2, shown[0]);
    }

    @Test
    public void finishingAClearingEarlyCostsTheDiamondsOfItsTimeLeft() throws Exception {
        Obstacle bush = new Obstacle(world);
        bush.setObstacleType(ObstacleType.BUSH);
        com.prirevik.greedforglory.game.actions.ObstacleActions.startRemoveObstacle(bush, world, player, NOW);
        player.setDiamonds(1_000, "test");

        // Finished at once: its whole 10 s are left, which cost a diamond.
        com.prirevik.greedforglory.game.actions.ObstacleActions.finishObstacleWithDiamonds(bush, world, player, NOW, true, 0, -1);

        // 1,000 diamonds minus the one the remaining time costs.
        assertEquals(999, player.getDiamonds());
    }

    @Test
    public void researchSpendsIronAndStartsTheResearchTimer() {
        Building grounds = building(BuildingType.TRAINING_GROUNDS, 5);
        building(BuildingType.BARRACKS, 10);
        // The level 2 research cost is read before the call, while the knight is still at level 1.
        int cost = UnitStats.getResearchCost(UnitType.KNIGHT, 2);

        // The research window's confirm (ResearchConfirmCallback).
        ResearchUtil.startResearch(UnitType.KNIGHT, grounds, world, player);

        assertEquals(100_000 - cost, player.getIron());
        assertEquals(UnitType.KNIGHT, world.getResearchUnit());
        // A positive end time shows the research timer started.
        assertTrue(world.getResearchEndTime() > 0);
    }

    @Test
    public void aTrapNeedsATrapShopAndIsPaidInIron() throws Exception {
        // Without a trap shop the build must throw ClientErrorException and leave iron untouched.
        // The AssertionError is not caught by the handler, so a build that succeeds fails the
        // test.
        try {
            TrapManager.buildTrap(TrapType.SPIKE, world, player, NOW);
            throw new AssertionError("built without a trap shop");
        } catch (com.prirevik.greedforglory.ClientErrorException expected) {
            assertEquals(100_000, player.getIron());
        }
        building(BuildingType.TRAP_SHOP, 1);

        // TrapPlacementHandler
        TrapManager.buildTrap(TrapType.SPIKE, world, player, NOW);

        // Iron cost is the trap's ammo count times its refresh cost at the world's current spike
        // level.
        assertEquals(100_000 - TrapStats.getAmmo(TrapType.SPIKE) * TrapStats.getRefreshCost(TrapType.SPIKE, world.getTrapLevel(TrapType.SPIKE)),
                player.getIron());
    }

    @Test
    public void aHeroUpgradeSpendsMithrilAndStartsItsTimer() {
        HeroLevel hero = new HeroLevel(world, UnitType.HERO_CAPTAIN);
        hero.setUnitType(UnitType.HERO_CAPTAIN);
        hero.setLevel(1);
        world.addHero(hero);
        Building altar = building(BuildingType.HERO_ALTAR, 1);

        // The hero window's upgrade button (CompleteUpgradeListener).
        HeroActions.upgradeHero(UnitType.HERO_CAPTAIN, altar, world, player);

        // Paid in mithril at the hero's level 2 upgrade cost.
        assertEquals(100_000 - UnitStats.getUpgradeCost(UnitType.HERO_CAPTAIN, 2), player.getMithril());
        // A positive entry for the hero shows its upgrade timer started.
        assertTrue(world.getHeroUpgradeTimes().get(UnitType.HERO_CAPTAIN) > 0);
    }

    @Test
    public void anArtifactUpgradeTakesALuckyStoneAndEssence() throws Exception {
        ArtifactInstance artifact = new ArtifactInstance();
        artifact.setRarity(Rarity.RARE);
        artifact.setLevel(1);
        // One small lucky stone and 10,000 essence are in stock before the upgrade.
        ArtifactHelper.addArtifactStat(player, LuckyStoneSize.SMALL, 1, "test");
        ArtifactHelper.addArtifactBits(player, 10_000, "test");

        // ArtifactUpgradeScreen2.tryUpgrade
        assertTrue(ArtifactHelper.tryUpgradeArtifact(player, artifact, LuckyStoneSize.SMALL));

        // The upgrade takes the level 2 essence cost and the only stone.
        assertEquals(10_000 - ArtifactStats.getLevelCost(2), ArtifactHelper.getEssenceCount(player));
        assertEquals(0, ArtifactHelper.getArtifactStat(player, LuckyStoneSize.SMALL));
        // No stone left: the next upgrade is refused and costs nothing.
        assertFalse(ArtifactHelper.tryUpgradeArtifact(player, artifact, LuckyStoneSize.SMALL));
        assertEquals(10_000 - ArtifactStats.getLevelCost(2), ArtifactHelper.getEssenceCount(player));
    }

    @Test
    public void anArtifactUpgradeShortOfEssenceKeepsTheLuckyStone() {
        ArtifactInstance artifact = new ArtifactInstance();
        artifact.setRarity(Rarity.RARE);
        artifact.setLevel(1);
        ArtifactHelper.addArtifactStat(player, LuckyStoneSize.SMALL, 1, "test");

        // No essence is in stock, so the upgrade is refused and the single stone is still there
        // afterwards.
        assertFalse(ArtifactHelper.tryUpgradeArtifact(player, artifact, LuckyStoneSize.SMALL));
        assertEquals(1, ArtifactHelper.getArtifactStat(player, LuckyStoneSize.SMALL));
    }

    @Test
    public void aTroopRequestWaitsForItsCooldownUnlessPaidFor() {
        building(BuildingType.KINGDOM_CASTLE, 1);

        // The chat window's request (TroopRequests.requestTroops) sends one only when this allows it.
        assertTrue(TroopRequests.tryRefreshTroops(world, player, NOW, false));
        assertFalse(TroopRequests.tryRefreshTroops(world, player, NOW + 1, false));
        assertTrue(TroopRequests.tryRefreshTroops(world, player, NOW + 1, true));
    }

    /**
     * resolveStep, given END and nulls for everything except the world, must return END unchanged.
     */
    @Test
    public void aFinishedTutorialStaysEndedAtLogin() {
        // GameplayScreen resolves the kept step against the village at each login.
        assertEquals(TutorialStep.END, TutorialManager.resolveStep(TutorialStep.END, null, world, null, null));
    }
}
