package com.prirevik.greedforglory.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirevik.greedforglory.ability.PathFinder;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.HeroLevel;
import com.prirevik.greedforglory.game.entity.Trap;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.WarSkin;

import org.junit.Before;
import org.junit.Test;

/**
 * DRAFT (kept in /work/drafts/battle until game/entity compiles): a battle run the way the battle
 * screen runs it — a headless Battlefield, the AI registered per building, trap and unit through
 * EntityBehaviors (as BaseGameplayScreen.refreshEntityBehaviors and Battle.spawnUnit do), then
 * ticks of Battlefield.update. Entity setters used below (setType, setIndex, setDeployed,
 * getDestruction, getStars...) follow the names the first commit's screens call; adjust them to
 * the names game/entity settles on.
 */
public class BattleSimulationTest {
    private static final long TICK = 50L;
    private Battlefield field;

    @Before
    public void setUp() {
        GdxNativesLoader.disableNativesLoading = true;
        field = new Battlefield(null, null, null, null, null, true, WarSkin.DEFAULT);
        // The battle screen sets this before any entity is registered (screens/Battle.initBattle).
        EntityBehaviors.enemyMode = true;
    }

    private Building building(BuildingType type, int level, float x, float z) {
        Building b = new Building(field);
        b.setType(type);
        b.setIndex(level);
        b.setPosition(new Vector3(x, 0, z));
        b.setHealth(b.getMaxHealth());
        field.addBuilding(b);
        return b;
    }

    private Trap trap(TrapType type, int level, float x, float z) {
        Trap t = new Trap(field, type);
        t.setLevel(level);
        t.setArmed(true);
        t.setPosition(new Vector3(x, 0, z));
        field.addTrap(t);
        return t;
    }

    /** Registers the defences, as BaseGameplayScreen.refreshEntityBehaviors does. */
    private void startBattle() {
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

    /** Deploys an attacker the way the deploy panel does (screens/Battle.spawnUnit). */
    private BattleUnit deploy(UnitType type, float x, float z) {
        BattleUnit unit = new BattleUnit(field, type);
        unit.setLevel(1);
        unit.setHealth(unit.getMaxHealth());
        unit.setPosition(x, PathFinder.getMovementCost(type), z);
        unit.setRotation(90);
        field.addUnit(unit);
        unit.setDeployed(true);
        EntityBehaviors.onEntityAdded(unit);
        return unit;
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
        trap(TrapType.SPIKE, 1, 20, 20);
        startBattle();
        for (int i = 0; i < 12; i++) {
            deploy(UnitType.KNIGHT, 60, -40 + 5 * i);
        }

        run(10 * 60 * 1000L);

        // The result is the code's: town centre and tower fall to twelve knights.
        assertTrue(field.getDestruction() > 0.5f);
        assertTrue(field.getStars() >= 1);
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
        BattleUnit far = deploy(UnitType.HALFLING, 200, 200);
        // Keep both where they are: the tower must find them, not they it.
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
        float before = unit.getHealthRatio();

        run(5000L);

        assertTrue(unit.getHealthRatio() < before);
        assertFalse(spikes.isReady());
    }

    @Test
    public void frostNovaFreezesAndDamagesTheBuildingsAroundItsCentreOnly() {
        Building near = building(BuildingType.ARCHER_TOWER, 1, 10, 10);
        Building far = building(BuildingType.ARCHER_TOWER, 1, 150, 150);
        startBattle();
        HeroLevel hero = new HeroLevel(field, UnitType.HERO_FROST_MAGE);
        hero.setLevel(10);
        // Greatness 5 is ability tier 1 (HeroStats.getTier); its behaviour gives it one cast on spawn.
        hero.setStars(5);
        hero.setPosition(0, 0, 0);
        field.addUnit(hero);
        hero.setDeployed(true);
        EntityBehaviors.onEntityAdded(hero);
        float nearHealth = near.getHealthRatio();
        float farHealth = far.getHealthRatio();

        // The battle screen's hero drop (screens/Battle.handleDrop).
        assertTrue(EntityBehaviors.tryFire(hero, new Vector3(10, 0, 10)));

        assertNotNull(near.getEffect(EffectType.FROSTBITE));
        assertTrue(near.getHealthRatio() < nearHealth);
        assertEquals(null, far.getEffect(EffectType.FROSTBITE));
        assertEquals(farHealth, far.getHealthRatio(), 0.001f);
    }
}
