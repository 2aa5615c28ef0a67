/*
 * Runs the battle AI without a screen on a bare Battlefield. Helpers place buildings, traps and
 * units and hand them to EntityBehaviors, and the tests advance the battle with Battlefield.update
 * in 50 ms ticks. They then check outcomes: destroyed buildings, tower and trap hits, a frost
 * nova's reach, castle troops let out, a lightning coil firing, and status visuals ending with
 * their status. Order matters: buildings and traps must be on the field before startBattle passes
 * them to the AI, and units deployed later are handed over one at a time through onUnitAdded.
 * EntityBehaviors holds static state, so setUp sets enemyMode before each test.
 */
package com.prirevik.greedforglory.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.MainGameNetworkTest;
import com.prirevik.greedforglory.anim.ParticleEffect;
import com.prirevik.greedforglory.anim.ParticleEffectGroup;
import com.prirevik.greedforglory.anim.ParticleEffectPool;
import com.prirevik.greedforglory.anim.VisualFactory;
import com.prirevik.greedforglory.game.actions.BattleResults;
import com.prirevik.greedforglory.game.effect.EffectFactory;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.HeroLevel;
import com.prirevik.greedforglory.game.entity.Trap;
import com.prirevik.greedforglory.game.events.BuildingEffectEvent;
import com.prirevik.greedforglory.game.events.BuildingPairEffectEvent;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.RewardData;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.WarSkin;
import com.prirevik.greedforglory.terrain.SoundManager;
import com.prirevik.greedforglory.ui.BattleScreen;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;

/**
 * The battle AI on a Battlefield of its own: no screen can be built in a test (a gameplay screen
 * updates its camera and stage through libGDX natives), so the entities enter the AI through
 * EntityBehaviors, its own entry points, and Battlefield.update runs the ticks. The world holds no
 * model cache (it draws nothing), hence no walls are placed in it.
 */
public class BattleSimulationTest {
    /**
     * The simulated frame length in milliseconds; 20 ticks make one second of battle time.
     */
    private static final long TICK = 50L;
    /**
     * A fresh field is built in setUp for each test, so entities never carry over between tests.
     */
    private Battlefield field;

    @Before
    public void setUp() {
        GdxNativesLoader.disableNativesLoading = true;
        field = new Battlefield(null, null, null, null, null, true, WarSkin.DEFAULT);
        // Static flag on EntityBehaviors, set before every test so no test depends on what another
        // left behind.
        EntityBehaviors.enemyMode = true;
    }

    /**
     * Places a building at full health: health is filled only after type and level are set, so
     * getMaxHealth reads the configured building. The building is marked initialized before it
     * joins the field, so it behaves like one already built rather than a new placement.
     */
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

    /**
     * Places an armed trap with a single charge at the given level and position, already
     * initialized.
     */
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

    /** Hands the village to the AI and starts the battle (the attack screen does so when its countdown ends). */
    private void startBattle() {
        BattleResults.restoreWorld(field, new RewardData());
        EntityBehaviors.attachWorld(field);
        // Only entities already on the field at this point reach the AI here; anything added later
        // must be passed to EntityBehaviors separately, as deploy does for units.
        for (Building b : field.getBuildings()) {
            EntityBehaviors.onEntityAdded(b);
        }
        for (Trap t : field.getTraps()) {
            EntityBehaviors.onEntityAdded(t);
        }
        // The field is marked started only after every building and trap has been registered.
        field.setStarted(true);
    }

    /** Puts an attacker on the field and hands it to the AI. */
    private <U extends BattleUnit> U deploy(U unit, float x, float z) {
        // Level and position are set first, and health is filled from getMaxHealth after the
        // level. The unit is then added to the field and flagged deployed before onUnitAdded gives
        // it to the AI.
        unit.setLevel(1);
        unit.setHealth(unit.getMaxHealth());
        unit.setPosition(x, 0, z);
        field.addUnit(unit);
        unit.setDeployed(true);
        EntityBehaviors.onUnitAdded(unit);
        return unit;
    }

    private BattleUnit deploy(UnitType type, float x, float z) {
        return deploy(new BattleUnit(field, type), x, z);
    }

    @Test
    public void attackersWreckAVillageWithATowerAndATrap() {
        // With no walls placed, the town centre and the tower are the targets.
        Building centre = building(BuildingType.TOWN_CENTER, 1, 0, 0);
        Building tower = building(BuildingType.ARCHER_TOWER, 1, 30, 0);
        trap(TrapType.SPIKE, 1, 45, 5);
        startBattle();
        for (int i = 0; i < 8; i++) {
            // Eight knights in a column at x = 60, with z running from -20 to 15 in steps of 5.
            deploy(UnitType.KNIGHT, 60, -20 + 5 * i);
        }

        // Runs at most five minutes of battle time, 6,000 ticks, and stops as soon as both
        // buildings are at zero health.
        for (long t = 0; t < 5 * 60 * 1000L && (centre.getHealthRatio() > 0 || tower.getHealthRatio() > 0); t += TICK) {
            field.update(TICK, true);
        }

        // A health ratio at or below zero counts as destroyed.
        assertTrue(centre.getHealthRatio() <= 0);
        assertTrue(tower.getHealthRatio() <= 0);
    }

    @Test
    public void targetFiltersSplitAirFromGroundPickWallsAndSkipTheDead() {
        BattleUnit flyer = deploy(UnitType.GRIFFIN, 50, 50);
        BattleUnit walker = deploy(UnitType.KNIGHT, 55, 50);
        // The wall is never added to the field; the filter only looks at the two entities it is
        // given.
        Building wall = new Building(field);
        wall.setType(BuildingType.WALL);
        Building tower = building(BuildingType.ARCHER_TOWER, 1, 20, 20);

        // Each filter is asked whether its first argument, the tower, may target the second:
        // airMovement takes only the flyer, and groundMovement below takes only the walker.
        assertTrue(EntityBehaviors.airMovement.accepts(tower, flyer));
        assertFalse(EntityBehaviors.airMovement.accepts(tower, walker));
        assertTrue(EntityBehaviors.groundMovement.accepts(tower, walker));
        assertFalse(EntityBehaviors.groundMovement.accepts(tower, flyer));
        // hoverMovement, asked on the walker's behalf, accepts the wall and refuses the tower.
        assertTrue(EntityBehaviors.hoverMovement.accepts(walker, wall));
        assertFalse(EntityBehaviors.hoverMovement.accepts(walker, tower));

        // At zero health the walker is refused even by noMovement, while the living flyer is still
        // accepted.
        walker.setHealth(0);
        assertFalse(EntityBehaviors.noMovement.accepts(tower, walker));
        assertTrue(EntityBehaviors.noMovement.accepts(tower, flyer));
    }

    @Test
    public void aTowerKillsAnAttackerInRangeAndIgnoresOneOutOfRange() {
        // A level 5 tower at the origin. The near halfling stands 10 units away and the far one
        // about 141 units away, at (100, 100).
        building(BuildingType.ARCHER_TOWER, 5, 0, 0);
        startBattle();
        BattleUnit near = deploy(UnitType.HALFLING, 10, 0);
        BattleUnit far = deploy(UnitType.HALFLING, 100, 100);
        // Keep both where they are: the tower must find them, not they it.
        near.setStunned(true);
        far.setStunned(true);
        // One hit point, so the first hit lands the near halfling at or below zero within the 200
        // ticks (10 s) allowed.
        near.setHealth(1);
        float farHealth = far.getHealthRatio();

        for (int i = 0; i < 200 && near.getHealthRatio() > 0; i++) {
            field.update(TICK, true);
        }

        assertTrue(near.getHealthRatio() <= 0);
        // An unchanged ratio, within 0.001, shows the tower never shot at the far halfling.
        assertEquals(farHealth, far.getHealthRatio(), 0.001f);
    }

    @Test
    public void aSpikeTrapFiresWhenAnAttackerStepsOnIt() {
        Trap spikes = trap(TrapType.SPIKE, 1, 25, 25);
        building(BuildingType.TOWN_CENTER, 1, 0, 0);
        startBattle();
        // The knight is deployed on the trap's own position, (25, 25).
        BattleUnit unit = deploy(UnitType.KNIGHT, 25, 25);
        // The town centre does not shoot: only the spikes can hurt the knight.
        float before = unit.getHealthRatio();

        // Two seconds of battle time.
        for (int i = 0; i < 40; i++) {
            field.update(TICK, true);
        }

        assertTrue(unit.getHealthRatio() < before);
        // The firing is checked two ways: the knight lost health, and the spikes now carry an
        // AttackBehavior as their first timer.
        assertTrue(spikes.getFirstTimer() instanceof com.prirevik.greedforglory.ability.AttackBehavior);
    }

    @Test
    public void frostNovaFreezesAndDamagesTheBuildingsAroundItsCentreOnly() {
        // The two towers stand at (10, 10) and (90, 90); the nova is aimed at (10, 10), so the far
        // tower is about 113 units from its centre.
        Building near = building(BuildingType.ARCHER_TOWER, 1, 10, 10);
        Building far = building(BuildingType.ARCHER_TOWER, 1, 90, 90);
        startBattle();
        HeroLevel hero = new HeroLevel(field, UnitType.HERO_FROST_MAGE);
        // Greatness 5 is ability tier 1 (HeroStats.getTier); its behaviour gives it one cast on spawn.
        hero.setStars(5);
        deploy(hero, 0, 0);
        // Set after deploy, because deploy resets the level to 1.
        hero.setLevel(10);
        float nearHealth = near.getHealthRatio();
        float farHealth = far.getHealthRatio();

        // The battle screen's hero drop (BattleScreen.handleDrop).
        assertTrue(EntityBehaviors.tryFire(hero, new Vector3(10, 0, 10)));

        // Only the tower near the centre is frostbitten and damaged; the far one keeps neither the
        // effect nor any health loss.
        assertNotNull(near.getEffect(EffectType.FROSTBITE));
        assertTrue(near.getHealthRatio() < nearHealth);
        assertNull(far.getEffect(EffectType.FROSTBITE));
        assertEquals(farHealth, far.getHealthRatio(), 0.001f);
        // The one cast is spent.
        assertFalse(EntityBehaviors.tryFire(hero, new Vector3(10, 0, 10)));
    }

    @Test
    public void theCastleLetsOutEachOfItsTroopsOnce() {
        Building castle = building(BuildingType.KINGDOM_CASTLE, 1, 0, 0);
        // Id 7 is matched by the creation time of 7 given to each troop below.
        castle.setId(7);
        // Troops donated to the castle carry its id as their train time.
        BattleUnit[] troops = new BattleUnit[2];
        for (int i = 0; i < troops.length; i++) {
            troops[i] = new BattleUnit(field, UnitType.KNIGHT);
            troops[i].setCreationTime(7);
            // The troops are registered with the field only, not deployed and not handed to the
            // AI.
            field.onUnitAdded(troops[i]);
        }
        // Gdx.app is global state, so it is saved here and put back in the finally block.
        Application previousApp = Gdx.app;
        // The release plays a sound through the game.
        MainGame game = new MainGame(null, null, "test", null, null, null, null, null, false, null, null) {
            @Override
            public SoundManager getAudioSettings() {
                return new SoundManager(this) {
                    @Override
                    public void play(String sound) {
                    }
                };
            }
        };
        // The dynamic proxy answers getApplicationListener with the game and returns null for
        // every other method. Any method with a primitive return type would therefore throw on
        // unboxing if called through it.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] { Application.class },
                (proxy, method, args) -> method.getName().equals("getApplicationListener") ? game : null);
        try {
            startBattle();
            // A stunned knight 30 units from the castle stays in place for the whole run.
            deploy(UnitType.KNIGHT, 30, 0).setStunned(true);
            // One second of battle time.
            for (int i = 0; i < 20; i++) {
                field.update(TICK, true);
            }
        } finally {
            Gdx.app = previousApp;
        }

        // Both troops end with a train time of 0, which the test takes as each having been let
        // out.
        assertEquals(0, troops[0].getTrainTime());
        assertEquals(0, troops[1].getTrainTime());
    }

    @Test
    public void aCoilWithoutTheChainBuffStillFires() {
        Building coil = building(BuildingType.LIGHTNING_COIL, 1, 0, 0);
        // The world is attached and the field started by hand, without startBattle, so the coil is
        // never passed through onEntityAdded; attackTarget is then called directly.
        EntityBehaviors.attachWorld(field);
        field.setStarted(true);
        BattleUnit knight = deploy(UnitType.KNIGHT, 10, 0);

        new LightningCoilAbility().attackTarget(coil, knight);

        // With no chain buff on the coil, attackTarget still left a timer on it, which the test
        // takes as the shot.
        assertNull(coil.getEffect(EffectType.LIGHTNING_COIL_BUFF));
        assertNotNull(coil.getFirstTimer());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theLoneWolfAndGnomishBoosterBuffEffectsEndWithTheirStatus() throws Exception {
        // The wolf is never added to the field; only its renderable and its effects matter here.
        BattleUnit wolf = new BattleUnit(field, UnitType.LONE_WOLF);
        // A particle group with empty pose and bounds-expansion methods and a fixed 1×2×1 box, so
        // it can be used without GL.
        ParticleEffectGroup view = new ParticleEffectGroup() {
            @Override
            public void applyPose(render.batch.BaseModelBatch overlay) {
            }

            @Override
            public void getBounds(BoundingBox box) {
                box.set(new Vector3(), new Vector3(1, 2, 1));
            }

            @Override
            public void expandBounds(BoundingBox box) {
            }
        };
        wolf.setRenderable(view);
        // The status listeners a battle screen registers; the screen (its constructor needs GL) unconstructed.
        VisualFactory visuals = MainGameNetworkTest.unconstructed(VisualFactory.class, "shamanBuff", new ParticleEffectPool(new ParticleEffect(), 1, 4));
        BattleScreen screen = MainGameNetworkTest.unconstructed(com.prirevik.greedforglory.ui.ReplayScreen.class, "animationManager", visuals);
        // Both listener classes are loaded by name, and their declared constructors are made
        // accessible before use.
        Constructor<?> visual = Class.forName("com.prirevik.greedforglory.ui.StatusEffectVisualListener").getDeclaredConstructor(BattleScreen.class, MainGame.class);
        Constructor<?> end = Class.forName("com.prirevik.greedforglory.ui.StatusEffectEndListener").getDeclaredConstructor(BattleScreen.class);
        visual.setAccessible(true);
        end.setAccessible(true);
        // Registered under test-only keys and removed in the finally block, because EventBus
        // registrations outlive the test.
        EventBus.register("testStatusVisual", BuildingPairEffectEvent.class, (EventHandler<BuildingPairEffectEvent>) visual.newInstance(screen, null));
        EventBus.register("testStatusEnd", BuildingEffectEvent.class, (EventHandler<BuildingEffectEvent>) end.newInstance(screen));
        try {
            // Each status must add exactly one particle effect to the view when applied and take
            // it away when removed; the count returns to 0 before the second status is applied.
            EffectFactory.apply(wolf, wolf, EffectType.LONE_WOLF, 1, 0, -1);
            assertEquals(1, view.getEffectCount());
            wolf.removeEffect(EffectType.LONE_WOLF);
            assertEquals(0, view.getEffectCount());
            EffectFactory.apply(wolf, wolf, EffectType.GNOMISH_BOOSTER_ACTIVE, 1, 0, 1000);
            assertEquals(1, view.getEffectCount());
            wolf.removeEffect(EffectType.GNOMISH_BOOSTER_ACTIVE);
            assertEquals(0, view.getEffectCount());
        } finally {
            EventBus.unregister("testStatusVisual", BuildingPairEffectEvent.class);
            EventBus.unregister("testStatusEnd", BuildingEffectEvent.class);
        }
    }
}
