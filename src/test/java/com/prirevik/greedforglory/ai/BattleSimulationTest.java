package com.prirevik.greedforglory.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirevik.greedforglory.game.actions.BattleResults;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.HeroLevel;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.Trap;
import com.prirevik.greedforglory.game.events.EntityKilledEvent;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.RewardData;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.WarSkin;

import render.batch.CachedModelBatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A battle run the way the battle screens run it, without a screen: a Battlefield with a cache that
 * holds no GPU resources, the village loaded as BaseGameplayScreen loads it (setInitialized, then
 * the AI registered per building and trap), attackers deployed as BattleScreen.spawnUnit does,
 * ticks of Battlefield.update, and each destroyed building counted by BattleResults as the screen's
 * kill handler does (ReplayScreen.onEntityReady).
 */
public class BattleSimulationTest {
    private static final long TICK = 50L;
    private Battlefield field;

    @Before
    public void setUp() {
        GdxNativesLoader.disableNativesLoading = true;
        field = new Battlefield(null, null, null, null, CachedModelBatch.headless(), true, WarSkin.DEFAULT);
        EntityBehaviors.enemyMode = true;
        EventBus.register("test-destruction", EntityKilledEvent.class, new EventHandler<EntityKilledEvent>() {
            @Override
            public void handle(EntityKilledEvent event) {
                BuildingView target = event.resolveTarget();
                if (target instanceof PlayerState2 && target.getWorld() == field) {
                    BattleResults.registerBuilding(field, (PlayerState2) target);
                }
            }
        });
    }

    @After
    public void tearDown() {
        EventBus.unregister("test-destruction", EntityKilledEvent.class);
    }

    private Building building(BuildingType type, int level, float x, float z) {
        Building b = new Building(field);
        b.setType(type);
        b.setIndex(level);
        b.setPosition(new Vector3(x, 0, z));
        b.setHealth(b.getMaxHealth());
        b.setInitialized(true);
        field.addBuilding(b);
        return b;
    }

    private Trap trap(TrapType type, int level, float x, float z) {
        Trap t = new Trap(field, type);
        t.setLevel(level);
        t.setAmmo(1);
        t.setArmed(true);
        t.setPosition(new Vector3(x, 0, z));
        t.setInitialized(true);
        field.addTrap(t);
        return t;
    }

    /** Registers the defences (BaseGameplayScreen.refreshEntityBehaviors) and starts the battle. */
    private void startBattle() {
        BattleResults.restoreWorld(field, new RewardData());
        EntityBehaviors.attachWorld(field);
        for (Building b : field.getBuildings()) {
            EntityBehaviors.onEntityAdded(b);
        }
        for (Trap t : field.getTraps()) {
            EntityBehaviors.onEntityAdded(t);
        }
        // The attack screen starts the battle when its countdown ends (ui/AttackScreen2).
        field.setStarted(true);
    }

    /** Deploys an attacker as the deploy panel does (BattleScreen.spawnUnit). */
    private <U extends BattleUnit> U deploy(U unit, float x, float z) {
        unit.setLevel(1);
        unit.setHealth(unit.getMaxHealth());
        unit.setPosition(x, com.prirevik.greedforglory.ability.PathFinder.getMovementCost(unit.getType()), z);
        unit.setRotation(90);
        field.addUnit(unit);
        unit.setDeployed(true);
        unit.setVisible(true);
        EntityBehaviors.onUnitAdded(unit);
        return unit;
    }

    private BattleUnit deploy(UnitType type, float x, float z) {
        return deploy(new BattleUnit(field, type), x, z);
    }

    private void run(long ms) {
        for (long t = 0; t < ms && field.getDestruction() < 1; t += TICK) {
            field.update(TICK, true);
        }
    }

    @Test
    public void attackersWreckAVillageWithATowerAWallAndATrapAndTheBattleScoresIt() {
        building(BuildingType.TOWN_CENTER, 1, 0, 0);
        building(BuildingType.ARCHER_TOWER, 1, 30, 0);
        building(BuildingType.WALL, 1, 15, 15);
        trap(TrapType.SPIKE, 1, 45, 5);
        startBattle();
        assertEquals(0f, field.getDestruction(), 0f);
        for (int i = 0; i < 8; i++) {
            deploy(UnitType.KNIGHT, 60, -20 + 5 * i);
        }

        run(5 * 60 * 1000L);

        // Town centre and tower fall (the wall scores nothing): full destruction, three stars.
        assertEquals(1f, field.getDestruction(), 0.001f);
        assertEquals(3, field.getStars());
    }

    @Test
    public void targetFiltersSplitAirFromGroundPickWallsAndSkipTheDead() {
        BattleUnit flyer = deploy(UnitType.GRIFFIN, 50, 50);
        BattleUnit walker = deploy(UnitType.KNIGHT, 55, 50);
        Building wall = building(BuildingType.WALL, 1, 10, 10);
        Building tower = building(BuildingType.ARCHER_TOWER, 1, 20, 20);

        assertTrue(EntityBehaviors.airMovement.accepts(tower, flyer));
        assertFalse(EntityBehaviors.airMovement.accepts(tower, walker));
        assertTrue(EntityBehaviors.groundMovement.accepts(tower, walker));
        assertFalse(EntityBehaviors.groundMovement.accepts(tower, flyer));
        assertTrue(EntityBehaviors.hoverMovement.accepts(walker, wall));
        assertFalse(EntityBehaviors.hoverMovement.accepts(walker, tower));

        walker.setHealth(0);
        assertFalse(EntityBehaviors.noMovement.accepts(tower, walker));
        assertTrue(EntityBehaviors.noMovement.accepts(tower, flyer));
    }

    @Test
    public void aTowerKillsAnAttackerInRangeAndIgnoresOneOutOfRange() {
        building(BuildingType.ARCHER_TOWER, 5, 0, 0);
        startBattle();
        BattleUnit near = deploy(UnitType.HALFLING, 10, 0);
        BattleUnit far = deploy(UnitType.HALFLING, 100, 100);
        // Keep both where they are: the tower must find them, not they it.
        near.setStunned(true);
        far.setStunned(true);
        near.setHealth(1);
        float farHealth = far.getHealthRatio();

        for (int i = 0; i < 200 && near.getHealthRatio() > 0; i++) {
            field.update(TICK, true);
        }

        assertTrue(near.getHealthRatio() <= 0);
        assertEquals(farHealth, far.getHealthRatio(), 0.001f);
    }

    @Test
    public void aSpikeTrapFiresWhenAnAttackerStepsOnIt() {
        Trap spikes = trap(TrapType.SPIKE, 1, 25, 25);
        building(BuildingType.TOWN_CENTER, 1, 0, 0);
        startBattle();
        BattleUnit unit = deploy(UnitType.KNIGHT, 25, 25);
        // The town centre does not shoot: only the spikes can hurt the knight.
        float before = unit.getHealthRatio();

        run(2000L);

        assertTrue(unit.getHealthRatio() < before);
        assertTrue(spikes.getFirstTimer() instanceof com.prirevik.greedforglory.ability.AttackBehavior);
    }

    @Test
    public void frostNovaFreezesAndDamagesTheBuildingsAroundItsCentreOnly() {
        Building near = building(BuildingType.ARCHER_TOWER, 1, 10, 10);
        Building far = building(BuildingType.ARCHER_TOWER, 1, 90, 90);
        startBattle();
        HeroLevel hero = new HeroLevel(field, UnitType.HERO_FROST_MAGE);
        // Greatness 5 is ability tier 1 (HeroStats.getTier); its behaviour gives it one cast on spawn.
        hero.setStars(5);
        deploy(hero, 0, 0);
        hero.setLevel(10);
        float nearHealth = near.getHealthRatio();
        float farHealth = far.getHealthRatio();

        // The battle screen's hero drop (BattleScreen.handleDrop).
        assertTrue(EntityBehaviors.tryFire(hero, new Vector3(10, 0, 10)));

        assertNotNull(near.getEffect(EffectType.FROSTBITE));
        assertTrue(near.getHealthRatio() < nearHealth);
        assertNull(far.getEffect(EffectType.FROSTBITE));
        assertEquals(farHealth, far.getHealthRatio(), 0.001f);
        // The one cast is spent.
        assertFalse(EntityBehaviors.tryFire(hero, new Vector3(10, 0, 10)));
    }
}
