/*
 * Routes lifecycle and combat events for units (BarracksBuilding), buildings (PlayerState2) and
 * traps (ProductionBuilding) to per-type listener objects, and supplies the shared geometry,
 * targeting and placement helpers those listeners call. The static initializer fills six EnumMaps,
 * each keyed by a unit, building or trap type, with a dedicated listener or a fallback. The public
 * enemyMode flag chooses which maps the three getters read, and every event method picks a
 * listener by instanceof before forwarding. Two per-Battle WeakHashMap caches hold the flare traps
 * and archer towers that isUnderThreat scans. attachWorld drops those caches so they are rebuilt
 * on next use. Distances are measured on the x/z ground plane and divided by the grid cell size,
 * so results are in cells.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.ability.ActionSequence;
import com.prirevik.greedforglory.ability.EffectFactory;
import com.prirevik.greedforglory.ability.PathFinder;
import com.prirevik.greedforglory.ability.SimAction;
import com.prirevik.greedforglory.ability.SteeringBehavior;
import com.prirevik.greedforglory.ability.TimedRemovalAction;
import com.prirevik.greedforglory.game.PathNode;
import com.prirevik.greedforglory.game.TargetFilter;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.TileGrid;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.constants.CombatConstants;
import com.prirevik.greedforglory.game.data.trap.TrapStats;
import com.prirevik.greedforglory.game.data.unit.HeroStats;
import com.prirevik.greedforglory.game.data.unit.TargetLayer;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.HeroLevel;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.ProductionBuilding;
import com.prirevik.greedforglory.game.entity.TimedBuilding;
import com.prirevik.greedforglory.anim.AnimState;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.GeometryPools;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

/**
 * Holds only static state and static methods; every lookup and helper is reached through the class
 * name.
 */
public abstract class EntityBehaviors {
    /**
     * The four axis vectors are the objects pickEdgeDirection returns, so a caller that modifies a
     * returned vector changes it for every later caller.
     */
    private static final Vector3 POS_X = new Vector3(1.0f, 0.0f, 0.0f);
    private static final Vector3 NEG_X = new Vector3(-1.0f, 0.0f, 0.0f);
    private static final Vector3 POS_Z = new Vector3(0.0f, 0.0f, 1.0f);
    private static final Vector3 NEG_Z = new Vector3(0.0f, 0.0f, -1.0f);
    /**
     * One mutable static switch for the whole process. When true, the getters read
     * combatUnitBehaviors or ownUnitBehaviors, combatBuildingBehaviors and trapBehaviors. When
     * false, they read unitBehaviors and buildingBehaviors, and every trap gets
     * defaultTrapBehavior.
     */
    public static boolean enemyMode = false;
    /**
     * Fallback listeners: one shared instance serves every type that the static initializer leaves
     * without a dedicated listener.
     */
    private static final EntityListener defaultUnitBehavior = new NoOpAbilityListener();
    private static final BuildingListener defaultBuildingBehavior = new EmptyEntityListener();
    private static final TrapListener defaultTrapBehavior = new NoOpEventListener();
    /**
     * Read in enemyMode for units whose isControllable result is true.
     */
    private static final Map<UnitType, EntityListener> combatUnitBehaviors = new EnumMap<UnitType, EntityListener>(UnitType.class);
    /**
     * Read in enemyMode for units whose isControllable result is false.
     */
    private static final Map<UnitType, EntityListener> ownUnitBehaviors;
    /**
     * Read in enemyMode, keyed by the building's getState() value.
     */
    private static final Map<BuildingType, BuildingListener> combatBuildingBehaviors;
    /**
     * Read outside enemyMode for every unit, whatever isControllable returns.
     */
    private static final Map<UnitType, EntityListener> unitBehaviors;
    private static final Map<BuildingType, BuildingListener> buildingBehaviors;
    /**
     * Consulted only in enemyMode; outside it getTrapBehavior ignores the trap type.
     */
    private static final Map<TrapType, TrapListener> trapBehaviors;
    /**
     * Lazily filled by getFlareTraps and cleared by attachWorld. Weak keys let a Battle that is no
     * longer referenced elsewhere be collected together with its list. Traps added after the first
     * fill are not seen until attachWorld runs again.
     */
    private static WeakHashMap<Battle, List<ProductionBuilding>> flareTrapCache;
    /**
     * Archer towers per Battle, filled by getCombatBuildings under the same lifecycle as
     * flareTrapCache.
     */
    private static WeakHashMap<Battle, List<PlayerState2>> combatBuildingCache;
    /**
     * getTargetFilter hands out only airMovement and groundMovement; the other two filters are
     * reached through these public fields.
     */
    public static final TargetFilter noMovement;
    public static final TargetFilter groundMovement;
    public static final TargetFilter airMovement;
    public static final TargetFilter hoverMovement;

    /**
     * Selects the map by enemyMode, then looks up the building's getState() type. The lookup runs
     * on every event, so flipping enemyMode takes effect on the next event.
     */
    public static BuildingListener getBuildingBehavior(final PlayerState2 building) {
        return EntityBehaviors.enemyMode ? EntityBehaviors.combatBuildingBehaviors.get(building.getState()) : EntityBehaviors.buildingBehaviors.get(building.getState());
    }

    public static TrapListener getTrapBehavior(final ProductionBuilding trap) {
        return EntityBehaviors.enemyMode ? EntityBehaviors.trapBehaviors.get(trap.getProduct()) : defaultTrapBehavior;
    }

    /**
     * Three-way choice, recomputed on each call. Outside enemyMode the result is unitBehaviors. In
     * enemyMode it is combatUnitBehaviors when isControllable is true and ownUnitBehaviors
     * otherwise. A unit that gains or loses MIND_CONTROLLED therefore switches listener maps on
     * its next event.
     */
    public static EntityListener getUnitBehavior(final BarracksBuilding unit) {
        return EntityBehaviors.enemyMode ? (isControllable(unit) ? EntityBehaviors.combatUnitBehaviors.get(unit.getUnitType()) : EntityBehaviors.ownUnitBehaviors.get(unit.getUnitType())) : EntityBehaviors.unitBehaviors.get(unit.getUnitType());
    }

    /**
     * Drops the cached flare traps and combat buildings of the world, so they are gathered afresh
     * for the entities about to be registered.
     */
    public static void attachWorld(final Battle world) {
        // Without this, getCombatBuildings and getFlareTraps would keep returning the lists built
        // on their first call for this Battle.
        EntityBehaviors.flareTrapCache.remove(world);
        EntityBehaviors.combatBuildingCache.remove(world);
    }

    /**
     * Units get onSpawned first and only then their altitude, so the listener sees the position
     * the unit was added with.
     */
    public static void onEntityAdded(final BuildingView entity) {
        if (entity instanceof BarracksBuilding) {
            final BarracksBuilding unit = (BarracksBuilding)entity;
            getUnitBehavior(unit).onSpawned(unit);
            // A zero value leaves the unit's y untouched. Any other value replaces y outright
            // rather than adding to it.
            final float defaultAltitude = PathFinder.getMovementCost(unit.getUnitType());
            if (defaultAltitude != 0.0f) {
                // setPosition is called explicitly, so the new y reaches the unit whether or not
                // getPosition hands out its internal vector.
                final Vector3 tmpPos = unit.getPosition();
                tmpPos.y = defaultAltitude;
                unit.setPosition(tmpPos);
            }
        }
        else if (entity instanceof PlayerState2) {
            final PlayerState2 building = (PlayerState2)entity;
            getBuildingBehavior(building).onBuildingAdded(building);
        }
        else if (entity instanceof ProductionBuilding) {
            final ProductionBuilding trap = (ProductionBuilding)entity;
            // Trap listeners learn of additions through onTick and of removals, below, through
            // onStart. These pairings must stay in step with the trap listener implementations.
            getTrapBehavior(trap).onTick(trap);
        }
    }

    /**
     * Units get no callback here; a unit's end is reported through onEntityDeath.
     */
    public static void onEntityRemoved(final BuildingView entity) {
        if (entity instanceof PlayerState2) {
            final PlayerState2 building = (PlayerState2)entity;
            getBuildingBehavior(building).onBuildingRemoved(building);
        }
        else if (entity instanceof ProductionBuilding) {
            final ProductionBuilding trap = (ProductionBuilding)entity;
            getTrapBehavior(trap).onStart(trap);
        }
    }

    // The names the battle screen uses for the two registrations above.
    public static void onUnitAdded(final BuildingView unit) {
        onEntityAdded(unit);
    }

    public static void onTrapRemoved(final BuildingView trap) {
        onEntityRemoved(trap);
    }

    // The names the death handlers use for the notifications below: a building destroyed, an
    // enemy unit dead, an allied unit dead.
    public static void onBuildingRemoved(final BuildingView buildingView, final PlayerState2 destroyed) {
        onAttackedBy(buildingView, destroyed);
    }

    /**
     * Reaches the observer's onTargetFound through onAllyAssigned. Only BarracksBuilding observers
     * are notified; other kinds are ignored.
     */
    public static void onEnemyRemoved(final BuildingView buildingView, final BarracksBuilding dead) {
        onAllyAssigned(buildingView, dead);
    }

    /**
     * Reaches the observer's onTargetLost through onAllyUnassigned. Non-unit observers are
     * ignored.
     */
    public static void onAllyRemoved(final BuildingView buildingView, final BarracksBuilding dead) {
        onAllyUnassigned(buildingView, dead);
    }

    /**
     * Units get onDeath, buildings get updateIdle and traps get onTrigger.
     */
    public static void onEntityDeath(final BuildingView entity) {
        if (entity instanceof BarracksBuilding) {
            final BarracksBuilding unit = (BarracksBuilding)entity;
            getUnitBehavior(unit).onDeath(unit);
        }
        else if (entity instanceof PlayerState2) {
            final PlayerState2 building = (PlayerState2)entity;
            getBuildingBehavior(building).updateIdle(building);
        }
        else if (entity instanceof ProductionBuilding) {
            final ProductionBuilding trap = (ProductionBuilding)entity;
            getTrapBehavior(trap).onTrigger(trap);
        }
    }

    public static void onAttackedBy(final BuildingView buildingView, final PlayerState2 playerState2) {
        if (buildingView instanceof BarracksBuilding) {
            final BarracksBuilding barracksBuilding = (BarracksBuilding)buildingView;
            getUnitBehavior(barracksBuilding).onBuildingHit(barracksBuilding, playerState2);
        }
        else if (buildingView instanceof PlayerState2) {
            final PlayerState2 building = (PlayerState2)buildingView;
            getBuildingBehavior(building).onBuildingDestroyed(building, playerState2);
        }
        else if (buildingView instanceof ProductionBuilding) {
            final ProductionBuilding trap = (ProductionBuilding)buildingView;
            getTrapBehavior(trap).onBuildingDestroyed(trap, playerState2);
        }
    }

    /**
     * Single-argument overload, distinct from the two-argument onBuildingRemoved above. It only
     * reaches buildings, through onBuildingUpdated; units and traps are ignored.
     */
    public static void onBuildingRemoved(final BuildingView buildingView) {
        if (buildingView instanceof PlayerState2) {
            final PlayerState2 playerState2 = (PlayerState2)buildingView;
            getBuildingBehavior(playerState2).onBuildingUpdated(playerState2);
        }
    }

    /**
     * The flag b is passed through unchanged. Units get onAttackStarted, buildings get
     * onTargetInRange, and traps are ignored.
     */
    public static void onTargetChanged(final BuildingView buildingView, final BarracksBuilding barracksBuilding, final boolean b) {
        if (buildingView instanceof BarracksBuilding) {
            final BarracksBuilding barracksBuilding2 = (BarracksBuilding)buildingView;
            getUnitBehavior(barracksBuilding2).onAttackStarted(barracksBuilding2, barracksBuilding, b);
        }
        else if (buildingView instanceof PlayerState2) {
            final PlayerState2 playerState2 = (PlayerState2)buildingView;
            getBuildingBehavior(playerState2).onTargetInRange(playerState2, barracksBuilding, b);
        }
    }

    /**
     * Only buildings are notified, through onUnitApproach.
     */
    public static void onTargetSet(final BuildingView buildingView, final BarracksBuilding barracksBuilding) {
        if (buildingView instanceof PlayerState2) {
            final PlayerState2 playerState2 = (PlayerState2)buildingView;
            getBuildingBehavior(playerState2).onUnitApproach(playerState2, barracksBuilding);
        }
    }

    /**
     * Spends one count of getRank when three checks pass: the rank is positive, the tier for the
     * hero's slots is positive, and the unit listener's isPassable accepts pos. Example: rank 3
     * with tier 1 and an accepted pos leaves rank 2 and returns true. With rank 0 the
     * short-circuit skips isPassable, the rank stays unchanged, and the method returns false.
     */
    public static boolean tryFire(final HeroLevel hero, final Vector3 pos) {
        final int bats = hero.getRank();
        if (bats > 0 && HeroStats.getTier(hero.getSlots()) > 0 && getUnitBehavior(hero).isPassable(hero, pos)) {
            hero.setRank(bats - 1);
            return true;
        }
        return false;
    }

    /**
     * The alerted unit's own listener runs first. Then, for a unit whose raw isRallying is true,
     * the alert spreads to the owner's units. An owner unit is notified when
     * TargetFinder.isValidPair rejects the pair and its centre lies within 6 cells.
     */
    public static void onUnitAlerted(final BuildingView entity, final BuildingView agro) {
        if (entity instanceof BarracksBuilding) {
            final BarracksBuilding unit = (BarracksBuilding)entity;
            getUnitBehavior(unit).onAttacked(unit, agro);
            if (unit.isRallying()) {
                for (BarracksBuilding ally : unit.getOwner().getUnits()) {
                    if (TargetFinder.isValidPair(unit, ally)) {
                        continue;
                    }
                    // distanceBetweenCenters returns cells, so 6.0f is six cells. Each ally
                    // reached gets onAttackHit with the alerted unit and the original aggressor.
                    if (distanceBetweenCenters(ally, unit) < 6.0f) {
                        getUnitBehavior(ally).onAttackHit(ally, unit, agro);
                    }
                }
            }
        }
        else if (entity instanceof PlayerState2) {
            final PlayerState2 building = (PlayerState2)entity;
            getBuildingBehavior(building).onTargetChanged(building, agro);
        }
        else if (entity instanceof ProductionBuilding) {
            final ProductionBuilding trap = (ProductionBuilding)entity;
            getTrapBehavior(trap).onTargetEntered(trap, agro);
        }
    }

    /**
     * A BattleUnit goes through the unit lookup, so enemyMode and isControllable decide which
     * listener receives the new health.
     */
    public static void onUpdate(final BattleUnit unit, final float newHealth) {
        getUnitBehavior(unit).onDamageTaken(unit, newHealth);
    }

    public static void onAllyAssigned(final BuildingView buildingView, final BarracksBuilding barracksBuilding) {
        if (buildingView instanceof BarracksBuilding) {
            final BarracksBuilding barracksBuilding2 = (BarracksBuilding)buildingView;
            getUnitBehavior(barracksBuilding2).onTargetFound(barracksBuilding2, barracksBuilding);
        }
    }

    public static void onAllyUnassigned(final BuildingView buildingView, final BarracksBuilding barracksBuilding) {
        if (buildingView instanceof BarracksBuilding) {
            final BarracksBuilding barracksBuilding2 = (BarracksBuilding)buildingView;
            getUnitBehavior(barracksBuilding2).onTargetLost(barracksBuilding2, barracksBuilding);
        }
    }

    /**
     * Measures from entity1's centre to the edge of entity2's footprint, in cells.
     */
    public static float distanceBetweenBounds(final BuildingView entity1, final BuildingView entity2) {
        return distanceToBounds(entity1.getPosition(), entity2);
    }

    /**
     * Each axis offset is zero while the point lies within the footprint on that axis, so any
     * point inside the square gives 0. Example: cell size 5, a size-2 building at x=0 spans -5..5.
     * A point at x=8 with z inside gives dx 3 and a result of 3/5 = 0.6 cells. Entities with
     * footprint 0, such as traps, yield the plain centre distance.
     */
    public static float distanceToBounds(final Vector3 pos, final BuildingView entity2) {
        final float dx = 0.0f;
        float dz = 0.0f;
        final float scale = entity2.getWorld().getTileGrid().getCellSize();
        final Vector3 entityPos = entity2.getPosition();
        final float entitySize = getFootprintSize(entity2);
        final float leftBound = entityPos.x - entitySize * scale / 2.0f;
        final float rightBound = entityPos.x + entitySize * scale / 2.0f;
        final float topBound = entityPos.z - entitySize * scale / 2.0f;
        final float bottomBound = entityPos.z + entitySize * scale / 2.0f;
        float dx2;
        if (pos.x < leftBound) {
            dx2 = pos.x - leftBound;
        }
        else if (pos.x > rightBound) {
            dx2 = pos.x - rightBound;
        }
        else {
            dx2 = dx;
        }
        float dz2;
        if (pos.z < topBound) {
            dz2 = pos.z - topBound;
        }
        else if (pos.z > bottomBound) {
            dz2 = pos.z - bottomBound;
        }
        else {
            dz2 = dz;
        }
        final float distance = (float)Math.sqrt(dx2 * dx2 + dz2 * dz2);
        return distance / scale;
    }

    /**
     * Uses entity1's own current position as the point to classify.
     */
    public static Vector3 pickEdgeDirection(final BarracksBuilding entity1, final BuildingView entity2, final Random random) {
        return pickEdgeDirection(entity1, entity2, entity1.getPosition(), random);
    }

    // Returns one of the shared axis vectors pointing from the target's footprint side towards the position.
    public static Vector3 pickEdgeDirection(final BarracksBuilding entity1, final BuildingView entity2, final Vector3 pos, final Random random) {
        final Vector3 entityPos = entity2.getPosition();
        final float scale = entity1.getWorld().getTileGrid().getCellSize();
        final float entitySize = getFootprintSize(entity2);
        final float left = entityPos.x - scale * entitySize / 2.0f;
        final float right = entityPos.x + scale * entitySize / 2.0f;
        final float top = entityPos.z - scale * entitySize / 2.0f;
        final float bottom = entityPos.z + scale * entitySize / 2.0f;
        float dx = 0.0f;
        if (pos.x < left) {
            dx = pos.x - left;
        }
        else if (pos.x > right) {
            dx = pos.x - right;
        }
        float dz = 0.0f;
        if (pos.z < top) {
            dz = pos.z - top;
        }
        else if (pos.z > bottom) {
            dz = pos.z - bottom;
        }
        if (dx == 0.0f) {
            return random.nextBoolean() ? EntityBehaviors.POS_X : EntityBehaviors.NEG_X;
        }
        if (dz == 0.0f) {
            return random.nextBoolean() ? EntityBehaviors.POS_Z : EntityBehaviors.NEG_Z;
        }
        if (random.nextBoolean()) {
            return (dx > 0.0f) ? EntityBehaviors.NEG_X : EntityBehaviors.POS_X;
        }
        return (dz > 0.0f) ? EntityBehaviors.NEG_Z : EntityBehaviors.POS_Z;
    }

    /**
     * Buildings report their own size in cells, units a fixed 1.25, and any other entity 0.
     * Bound-based distances to such entities therefore fall back to centre distances.
     */
    public static float getFootprintSize(final BuildingView target) {
        float entitySize = 0.0f;
        if (target instanceof PlayerState2) {
            entitySize = ((PlayerState2)target).getSize();
        }
        else if (target instanceof BarracksBuilding) {
            entitySize = 1.25f;
        }
        return entitySize;
    }

    public static float distanceBetweenCenters(final BuildingView entity1, final BuildingView entity2) {
        // Uses entity1's grid cell size and ignores height.
        return scaledDistance(entity1.getPosition(), entity2.getPosition(), entity1.getWorld().getTileGrid().getCellSize());
    }

    /**
     * The result is in units of scale. A zero scale gives Infinity under float division, or NaN
     * when the points coincide.
     */
    public static float scaledDistance(final Vector3 p1, final Vector3 p2, final float scale) {
        final float dx = p1.x - p2.x;
        final float dy = p1.z - p2.z;
        final float modelScaleDistance = (float)Math.sqrt(dx * dx + dy * dy);
        return modelScaleDistance / scale;
    }

    /**
     * Degrees in the range -180..180, with 0 along +x. Example: from (0,0) to (0,1) gives 90. The
     * callers pass world x and z as the two coordinates.
     */
    public static float angleBetween(final float x1, final float y1, final float x2, final float y2) {
        return (float)(Math.atan2(y2 - y1, x2 - x1) * MathUtils.radiansToDegrees);
    }

    public static float angleToPoint(final BuildingView entity1, final Vector3 pos) {
        return angleBetween(entity1.getPosition().x, entity1.getPosition().z, pos.x, pos.z);
    }

    public static float angleToEntity(final BuildingView entity1, final BuildingView entity2) {
        return angleToPoint(entity1, entity2.getPosition());
    }

    public static RotationState rotateToPoint(final BuildingView entity, final Vector3 point, final float speed) {
        return rotateToAngle(entity, angleToPoint(entity, point), speed);
    }

    public static RotationState rotateToEntity(final BuildingView entity, final BuildingView target, final float speed) {
        return rotateToAngle(entity, angleToEntity(entity, target), speed);
    }

    /**
     * The gap between targetAngle and the entity's getAttackRange() value is folded into 0..180
     * degrees. Example: target 350 against 10 gives |340| % 360 = 340, folded to 20. That exceeds
     * the 15-degree tolerance, so an idle buff and then a rotation action are queued. Each call
     * outside the tolerance queues two more actions; nothing here checks for a rotation already
     * queued. CANT_ROTATE queues nothing.
     */
    public static RotationState rotateToAngle(final BuildingView entity, final float targetAngle, final float speed) {
        if (!canRotateTo(entity, targetAngle)) {
            return RotationState.CANT_ROTATE;
        }
        float deltaAngle = Math.abs(targetAngle - entity.getAttackRange()) % 360.0f;
        if (deltaAngle > 180.0f) {
            deltaAngle = 360.0f - deltaAngle;
        }
        if (deltaAngle > 15.0f) {
            entity.addAction(EffectFactory.createBuff(entity, AnimState.idle, 0, 0));
            entity.addAction(EffectFactory.createRotation(entity, targetAngle, speed));
            return RotationState.CURRENTLY_ROTATING;
        }
        return RotationState.CORRECT_ROTATION;
    }

    /**
     * Only buildings are limited. A negative getMinRange means unlimited; otherwise targetAngle
     * must lie within that many degrees of the building's getScale() value. Example: range 45,
     * getScale 90 and target 150 give a gap of 60, so the result is false.
     */
    public static boolean canRotateTo(final BuildingView entity, final float targetAngle) {
        if (entity instanceof PlayerState2) {
            final PlayerState2 building = (PlayerState2)entity;
            final float range = BuildingStats.getMinRange(building.getState());
            if (range >= 0.0f) {
                final boolean valid = angleDifference(targetAngle, building.getScale()) <= range;
                if (!valid) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Shortest unsigned gap between two headings, 0..180. Negative inputs work because abs is
     * taken first. Example: -170 and 170 give 340, folded to 20.
     */
    public static float angleDifference(final float angle1, final float angle2) {
        float deltaAngle = Math.abs(angle1 - angle2) % 360.0f;
        if (deltaAngle > 180.0f) {
            deltaAngle = 360.0f - deltaAngle;
        }
        return deltaAngle;
    }

    /**
     * Sets the heading at once, without an animation action and without the canRotateTo limit. It
     * uses the same angle convention as angleBetween.
     */
    public static void faceEntity(final BuildingView entity1, final BuildingView entity2) {
        final Vector3 entityPos = entity2.getPosition();
        final Vector3 myPos = entity1.getPosition();
        final float dx = entityPos.x - myPos.x;
        final float dz = entityPos.z - myPos.z;
        entity1.setAngle((float)(Math.atan2(dz, dx) * MathUtils.radiansToDegrees));
    }

    // Other names the behaviours use for the helpers above.
    public static float getDistance(final BuildingView entity1, final BuildingView entity2) {
        return distanceBetweenCenters(entity1, entity2);
    }

    /**
     * Distance to the footprint edge, unlike getDistance above.
     */
    public static float getPointDistance(final Vector3 pos, final BuildingView entity) {
        return distanceToBounds(pos, entity);
    }

    /**
     * Distance from entity1's centre to entity2's footprint edge.
     */
    public static float distanceBetween(final BuildingView entity1, final BuildingView entity2) {
        return distanceBetweenBounds(entity1, entity2);
    }

    public static RotationState rotateTowards(final BuildingView entity, final BuildingView target, final float speed) {
        return rotateToEntity(entity, target, speed);
    }

    /**
     * Same return value as tryAdvanceAction.
     */
    public static boolean cancelIdle(final BuildingView entity) {
        return tryAdvanceAction(entity);
    }

    public static boolean isTargetable(final BuildingView entity) {
        return canBeTargeted(entity);
    }

    public static TimedRemovalAction createRecycleAction(final PlayerState2 wall, final Array<PlayerState2> pending) {
        return EffectFactory.createTimedRemoval(wall, pending);
    }

    /**
     * Jumps the unit onto the top of the building.
     */
    public static void dropFromAbove(final BarracksBuilding unit, final PlayerState2 building, final float speed) {
        final Vector3 top = building.getPosition();
        // The footprint size in cells is added to y unscaled. Example: a size-3 building at y=0
        // puts the target at y=3. The last argument is ten times speed.
        unit.addAction(EffectFactory.createEffect(unit, top.x, top.y + getFootprintSize(building), top.z, 10.0f * speed));
    }

    /**
     * Jumps the unit from the building down to the ground beside one of its edges.
     */
    public static void landOnBuilding(final BarracksBuilding unit, final PlayerState2 building, final float speed) {
        // The side is picked from the unit's current position through pickEdgeDirection, with the
        // battle's random source.
        final Vector3 edge = pickEdgeDirection(unit, building, unit.getWorld().getRandom());
        // reach is a full footprint width from the centre, so the landing point lies half a width
        // beyond the edge. Example: size 2 and cell 5 give reach 10, landing 5 units past an edge
        // that sits 5 from the centre. The landing height is fixed at 0.
        final float reach = getFootprintSize(building) * unit.getWorld().getTileGrid().getCellSize();
        final Vector3 pos = building.getPosition();
        unit.addAction(EffectFactory.createEffect(unit, pos.x + edge.x * reach, 0.0f, pos.z + edge.z * reach, 10.0f * speed));
    }

    /**
     * Turns the unit toward the target before an attack; see {@link RotationState#isAllowed()}.
     */
    public static RotationState checkAttack(final BarracksBuilding unit, final BuildingView target, final float speed) {
        // May queue a turn on the unit as a side effect, exactly as rotateToEntity does.
        return rotateToEntity(unit, target, speed);
    }

    /**
     * A range in cells as world units: cells are 5 units wide.
     */
    public static float toWorldRange(final float cells) {
        // Fixed factor that does not read the grid's getCellSize. Example: 3 cells gives 15.
        return cells * 5.0f;
    }

    public static boolean canBeTargeted(final BuildingView entity) {
        // Passes true, so the PHANTOM rule in the overload below applies.
        return isTargetable(entity, true);
    }

    /**
     * PHOENIX_REVIVING or UNTARGETABLE excludes any entity. When the flag is true, a PHANTOM unit
     * is targetable only while isUnderThreat returns false. The one-argument isTargetable goes
     * through canBeTargeted to reach this overload.
     */
    public static boolean isTargetable(final BuildingView entity, final boolean alwaysVisibleToSide) {
        if (entity.hasEffect(EffectType.PHOENIX_REVIVING)) {
            return false;
        }
        if (entity.hasEffect(EffectType.UNTARGETABLE)) {
            return false;
        }
        if (alwaysVisibleToSide && entity instanceof BarracksBuilding) {
            final BarracksBuilding unit = (BarracksBuilding)entity;
            if (unit.getUnitType() == UnitType.PHANTOM) {
                return !isUnderThreat(unit);
            }
        }
        return true;
    }

    // True when no active defensive building and no armed flare is close enough to the unit.
    public static boolean isUnderThreat(final BarracksBuilding unit) {
        // Returns false at once for units whose isControllable result is false and for units under
        // LUNAR_MADNESS.
        if (!isControllable(unit)) {
            return false;
        }
        if (unit.getEffect(EffectType.LUNAR_MADNESS) != null) {
            return false;
        }
        // The scan covers every archer tower in the battle, with no owner check. A tower is
        // skipped when it is dead, disabled by DRUID_DISABLE or CLOUD_MONK_DISABLE, or has a
        // nonzero upgrade or build end time. A remaining tower within 6 cells of the unit makes
        // the result false.
        for (final PlayerState2 enemyBuilding : getCombatBuildings(unit.getWorld())) {
            if (enemyBuilding.getHealth() <= 0.0f || enemyBuilding.getEffect(EffectType.DRUID_DISABLE) != null) {
                continue;
            }
            if (enemyBuilding.getUpgradeEndTime() != 0L) {
                continue;
            }
            if (enemyBuilding.getBuildEndTime() != 0L) {
                continue;
            }
            if (enemyBuilding.hasEffect(EffectType.CLOUD_MONK_DISABLE)) {
                continue;
            }
            if (distanceBetweenCenters(enemyBuilding, unit) < 6.0f) {
                return false;
            }
        }
        for (final ProductionBuilding flare : getFlareTraps(unit.getWorld())) {
            if (flare.isActive() && !flare.isTriggered() && flare.getRemainingUses() > 0) {
                // A flare counts only while active, untriggered and with uses left. The reach is
                // its trigger radius plus half a cell, measured in cells.
                if (distanceBetweenCenters(flare, unit) < TrapStats.getTriggerRadius(TrapType.FLARE) + 0.5f) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds the list on first use per Battle by filtering getTraps() for FLARE products, then
     * returns the cached list itself until attachWorld clears it.
     */
    private static Iterable<ProductionBuilding> getFlareTraps(final Battle battle) {
        List<ProductionBuilding> list = EntityBehaviors.flareTrapCache.get(battle);
        if (list == null) {
            list = new ArrayList<ProductionBuilding>();
            for (final ProductionBuilding building : battle.getTraps()) {
                if (building.getProduct() != TrapType.FLARE) {
                    continue;
                }
                list.add(building);
            }
            EntityBehaviors.flareTrapCache.put(battle, list);
        }
        return list;
    }

    /**
     * Same lazy, per-Battle caching as getFlareTraps, keeping buildings whose type BuildingStats
     * reports as an archer tower. The returned Iterable is the cached list itself.
     */
    public static Iterable<PlayerState2> getCombatBuildings(final Battle battle) {
        List<PlayerState2> list = EntityBehaviors.combatBuildingCache.get(battle);
        if (list == null) {
            list = new ArrayList<PlayerState2>();
            for (final PlayerState2 building : battle.getBuildings()) {
                if (!BuildingStats.isArcherTower(building.getState())) {
                    continue;
                }
                list.add(building);
            }
            EntityBehaviors.combatBuildingCache.put(battle, list);
        }
        return list;
    }

    /**
     * Squared distance on the ground plane from a point to the entity's centre.
     */
    public static float distanceSquaredTo(final Vector3 pos, final BuildingView entity) {
        // Result is in squared world units, not cells, and has no square root, so it suits
        // distance comparisons.
        final float dx = pos.x - entity.getPosition().x;
        final float dz = pos.z - entity.getPosition().z;
        return dx * dx + dz * dz;
    }

    public static float distanceSquaredTo(final Vector3 pos, final PathNode node) {
        // A node's worldY is compared with the point's z coordinate.
        final float dx = pos.x - node.worldX;
        final float dz = pos.z - node.worldY;
        return dx * dx + dz * dz;
    }

    /**
     * For a building, scans size-by-size coarse cells starting at the column and row of its
     * minimum corner. A size-3 building tests 9 cells, stopping at the first blocked one. For a
     * unit, only the cell under it is tested. Any other entity gives false.
     */
    public static boolean overlapsBlockedTile(final TileGrid tileGrid, final BarracksBuilding unit, final BuildingView entity) {
        if (entity instanceof PlayerState2) {
            final PlayerState2 building = (PlayerState2)entity;
            final float xBorder = building.getPosition().x - building.getSize() / 2.0f * tileGrid.getCellSize();
            final float zBorder = building.getPosition().z - building.getSize() / 2.0f * tileGrid.getCellSize();
            final int col = tileGrid.getColumn(xBorder);
            final int row = tileGrid.getRow(zBorder);
            for (int x = col; x < col + building.getSize(); ++x) {
                for (int y = row; y < row + building.getSize(); ++y) {
                    final PathNode node = tileGrid.getNode(x, y);
                    if (isCellBlocked(tileGrid, unit, node)) {
                        return true;
                    }
                }
            }
            return false;
        }
        if (entity instanceof BarracksBuilding) {
            final BarracksBuilding otherUnit = (BarracksBuilding)entity;
            final PathNode node2 = tileGrid.getNodeAt(otherUnit.getPosition().x, otherUnit.getPosition().z);
            return isCellBlocked(tileGrid, unit, node2);
        }
        return false;
    }

    /**
     * True when node lies in a plus-shaped area around the unit's fine-grid tile: within half a
     * cell on one axis and 1.5 cells on the other. Example with cell 5: an offset of (0,7) passes,
     * since 0 ≤ 2.5 and 7 ≤ 7.5. An offset of (5,5) fails both tests. A null node, or a unit off
     * the fine grid, gives false.
     */
    public static boolean isCellBlocked(final TileGrid tileGrid, final BarracksBuilding unit, final PathNode node) {
        if (node != null) {
            final int col = tileGrid.getFineColumn(unit.getPosition().x);
            final int row = tileGrid.getFineRow(unit.getPosition().z);
            final PathNode tile = tileGrid.getFineNode(col, row);
            if (tile != null) {
                final float xDiff = Math.abs(node.worldX - tile.worldX);
                final float zDiff = Math.abs(node.worldY - tile.worldY);
                if (xDiff <= tileGrid.getCellSize() / 2.0f && zDiff <= tileGrid.getCellSize() * 1.5f) {
                    return true;
                }
                if (zDiff <= tileGrid.getCellSize() / 2.0f && xDiff <= tileGrid.getCellSize() * 1.5f) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean overlapsFootprint(final TileGrid tileGrid, final Vector2 vector2, final BuildingView entity) {
        final float tileSize = tileGrid.getCellSize();
        final Rectangle rectangle1 = GeometryPools.obtainRectangle();
        // The probe is a square two cells wide centred on the point, with vector2.y used as world
        // z.
        rectangle1.set(vector2.x - tileSize, vector2.y - tileSize, 2.0f * tileSize, 2.0f * tileSize);
        // An entity with footprint 0 gives a zero-size rectangle, which the strict test in
        // intersects still counts when its corner lies strictly inside the probe.
        final float halfExtent = getFootprintSize(entity) * tileGrid.getCellSize() / 2.0f;
        final Rectangle rectangle2 = GeometryPools.obtainRectangle();
        rectangle2.set(entity.getPosition().x - halfExtent, entity.getPosition().z - halfExtent, 2.0f * halfExtent, 2.0f * halfExtent);
        // The result is computed before both pooled rectangles go back to the pool, and they are
        // freed on this single return path.
        final boolean result = intersects(rectangle1, rectangle2);
        GeometryPools.freeRectangle(rectangle2);
        GeometryPools.freeRectangle(rectangle1);
        return result;
    }

    private static boolean intersects(final Rectangle r1, final Rectangle r2) {
        // Strict inequalities, so rectangles that only touch along an edge do not intersect.
        // Example: r1 spanning x 0..10 and r2 starting at x 10 fails 10 > 10.
        return r1.x < r2.x + r2.width && r1.x + r1.width > r2.x && r1.y < r2.y + r2.height && r1.y + r1.height > r2.y;
    }

    // Searches square rings of growing radius around the start cell for a free spot of the given size.
    /** The name the unit creation handler uses for {@link #findFreePosition}. */
    public static void findSpawnPosition(final Battle battle, final int size, final Vector3 vector3) {
        findFreePosition(battle, size, vector3);
    }

    /**
     * Rings run from radius 0 to 19 cells. For each ring, offset starts at a random value in
     * 0..radius+1 and then alternates: k becomes -k, -k becomes k+1, and 0 becomes 1. It stops
     * once it exceeds radius. Example: radius 2 starting at 1 visits 1, -1, 2 and -2, skipping 0.
     * A start of radius+1 skips the ring entirely. If nothing is free, vector3 is left unchanged.
     */
    public static void findFreePosition(final Battle battle, final int size, final Vector3 vector3) {
        final TileGrid grid = battle.getTileGrid();
        final Random rnd = battle.getRandom();
        final int startX = grid.getColumn(vector3.x);
        final int startY = grid.getRow(vector3.z);
        final Vector2 testPos = GeometryPools.obtainVector2();
        int radius = 0;
    search:
        while (radius < 20) {
            int offset = rnd.nextInt(radius + 2);
            while (true) {
                while (offset <= radius) {
                    // At each offset four candidates are tried in a fixed order: right column,
                    // left column, then the rows at startY+radius and startY-radius. The first
                    // free one wins.
                    testPos.set(grid.columnToX(startX + radius), grid.rowToZ(startY + offset));
                    if (grid.isAreaFree(testPos, size)) {
                        // Only x and z are written back; the caller's y is kept.
                        vector3.x = testPos.x;
                        vector3.z = testPos.y;
                        GeometryPools.freeVector2(testPos);
                        return;
                    }
                    testPos.set(grid.columnToX(startX - radius), grid.rowToZ(startY + offset));
                    if (grid.isAreaFree(testPos, size)) {
                        vector3.x = testPos.x;
                        vector3.z = testPos.y;
                        GeometryPools.freeVector2(testPos);
                        return;
                    }
                    testPos.set(grid.columnToX(startX + offset), grid.rowToZ(startY + radius));
                    if (grid.isAreaFree(testPos, size)) {
                        vector3.x = testPos.x;
                        vector3.z = testPos.y;
                        GeometryPools.freeVector2(testPos);
                        return;
                    }
                    testPos.set(grid.columnToX(startX + offset), grid.rowToZ(startY - radius));
                    if (grid.isAreaFree(testPos, size)) {
                        vector3.x = testPos.x;
                        vector3.z = testPos.y;
                        GeometryPools.freeVector2(testPos);
                        return;
                    }
                    if (offset > 0) {
                        offset = -offset;
                    }
                    else if (offset < 0) {
                        offset = -offset + 1;
                    }
                    else {
                        offset = 1;
                    }
                }
                // The inner while(true) body runs once per ring. continue search moves to the next
                // radius, with a fresh random starting offset.
                ++radius;
                continue search;
            }
        }
        GeometryPools.freeVector2(testPos);
    }

    public static void computeSpawnPosition(final Battle battle, final PlayerState2 building, final BarracksBuilding unit, final Vector3 pos) {
        final Random rng = battle.getRandom();
        // Units larger than one cell are placed by the ring search around the building's centre.
        // Smaller units get a random point in the building's area.
        if (UnitStats.getSize(unit.getUnitType()) > 1) {
            pos.set(building.getPosition());
            findFreePosition(battle, UnitStats.getSize(unit.getUnitType()), pos);
        }
        else {
            final float tileSize = battle.getTileGrid().getCellSize();
            final Vector3 castlePoint = building.getPosition();
            pos.x = castlePoint.x;
            pos.z = castlePoint.z;
            switch (building.getState()) {
                case KINGDOM_CASTLE: {
                    // A castle spawns on a random side of a three-cell square. Example with cell 5
                    // at (100,100): the first coin picks the x sides, and a true second coin gives
                    // -1.5, so x becomes 92.5. z is then uniform within 92.5..107.5.
                    if (rng.nextBoolean()) {
                        pos.x += (rng.nextBoolean() ? -1.5 : 1.5) * tileSize;
                        pos.z += (rng.nextFloat() - 0.5f) * 3.0f * tileSize;
                        break;
                    }
                    pos.x += (rng.nextFloat() - 0.5f) * 3.0f * tileSize;
                    pos.z += (rng.nextBoolean() ? -1.5 : 1.5) * tileSize;
                    break;
                }
                case HERO_ALTAR: {
                    // The altar uses the same square as the castle but only its two z sides.
                    pos.x += (rng.nextFloat() - 0.5f) * 3.0f * tileSize;
                    pos.z += (rng.nextBoolean() ? -1.5 : 1.5) * tileSize;
                    break;
                }
                default: {
                    // Any other building spreads the unit uniformly over its own footprint.
                    pos.x += (rng.nextFloat() - 0.5f) * tileSize * building.getSize();
                    pos.z += (rng.nextFloat() - 0.5f) * tileSize * building.getSize();
                    break;
                }
            }
        }
        // Both branches keep the unit's current height.
        pos.y = unit.getPosition().y;
    }

    /**
     * Looks at the entity's current action, using the first element when that action is a
     * non-empty ActionSequence. A SteeringBehavior leads to freeTimers(false). An AttackBehavior
     * has its remaining attacks set to 1 before cancelActions(false, 1), and any other action also
     * goes to cancelActions. With no current action the result is true.
     */
    public static boolean tryAdvanceAction(final BuildingView entity) {
        SimAction<?> action = entity.getCurrentAction();
        if (action != null) {
            if (action instanceof ActionSequence) {
                final Array<SimAction<?>> actionList = ((ActionSequence)action).getActions();
                if (actionList.size > 0) {
                    action = actionList.get(0);
                }
            }
            if (action instanceof SteeringBehavior) {
                return entity.freeTimers(false);
            }
            if (action instanceof com.prirevik.greedforglory.ability.AttackBehavior) {
                ((com.prirevik.greedforglory.ability.AttackBehavior)action).setRemainingAttacks(1);
            }
            return entity.cancelActions(false, 1);
        }
        return true;
    }

    public static void onCollision(final TimedBuilding combatObj1, final TimedBuilding combatObj2) {
        // Only the first object's listener is told; notifying the second needs a separate call
        // with the arguments swapped. TimedBuilding objects go through the unit lookup.
        getUnitBehavior(combatObj1).onPositionChanged(combatObj1, combatObj2);
    }

    /**
     * Layers other than AIR and GROUND give null. A null layer throws NullPointerException at the
     * switch.
     */
    public static TargetFilter getTargetFilter(final TargetLayer layer) {
        TargetFilter filter = null;
        switch (layer) {
            case AIR: {
                filter = EntityBehaviors.airMovement;
                break;
            }
            case GROUND: {
                filter = EntityBehaviors.groundMovement;
                break;
            }
        }
        return filter;
    }

    /**
     * Units count when UnitStats marks their type as combat. Buildings count when their type is a
     * siege building. Traps and anything else give false.
     */
    public static boolean isCombatant(final BuildingView entity) {
        if (entity instanceof BarracksBuilding) {
            return UnitStats.isCombatUnit(((BarracksBuilding)entity).getUnitType());
        }
        if (entity instanceof PlayerState2) {
            return BuildingStats.isSiegeBuilding(((PlayerState2)entity).getState());
        }
        return false;
    }

    /**
     * True when the unit may act on its own (jump, cast): alive and neither disabled nor netted,
     * and not immobilized unless the action ignores that.
     */
    public static boolean canAct(final BarracksBuilding unit, final boolean ignoreImmobilized) {
        return unit.getHealthRatio() > 0.0f
                && !unit.hasEffect(EffectType.DISABLED)
                && !unit.hasEffect(EffectType.NET)
                && (ignoreImmobilized || !unit.hasEffect(EffectType.IMMOBILIZED));
    }

    /**
     * The trap standing on the building with that id (a trap's ready time holds its host's id),
     * or null when there is none.
     */
    public static ProductionBuilding findTrapOn(final Battle battle, final long hostId) {
        // Linear scan over the battle's traps; the first match is returned when several share the
        // id.
        for (final ProductionBuilding trap : battle.getTraps()) {
            if (trap.getReadyTime() == hostId) {
                return trap;
            }
        }
        return null;
    }

    // Mind control inverts the unit's side.
    public static boolean isControllable(final BarracksBuilding unit) {
        // The result is isRallying XOR MIND_CONTROLLED. A rallying unit without the effect gives
        // true, a rallying unit with it gives false, and a non-rallying unit with it gives true.
        // The result picks the unit map in getUnitBehavior and gates isUnderThreat.
        boolean flyingMode = unit.isRallying();
        if (unit.hasEffect(EffectType.MIND_CONTROLLED)) {
            if (!flyingMode) {
                flyingMode = true;
            }
            else {
                flyingMode = false;
            }
        }
        return flyingMode;
    }

    public static void beginAttack(final BarracksBuilding self, final BuildingView target, final float type, final float range) {
        // Queues five actions in this order: pause, burrow, tunnel toward the target, emerge,
        // pause. Both pauses last CombatConstants.worldWormBurrowPause. type and range are passed
        // to createTunnel unchanged.
        self.addAction(EffectFactory.createPause(self, CombatConstants.worldWormBurrowPause));
        self.addAction(EffectFactory.createBurrow(self));
        self.addAction(EffectFactory.createTunnel(self, target, type, range));
        self.addAction(EffectFactory.createEmerge(self));
        self.addAction(EffectFactory.createPause(self, CombatConstants.worldWormBurrowPause));
    }

    public static SimAction<?> getCurrentAnimation(final BuildingView entity) {
        if (entity != null) {
            // Only the first action in getActions() is examined, since the loop returns on its
            // first pass. A non-empty sequence yields its first element, while an empty sequence
            // is returned as itself. A null entity or an empty action list gives null.
            for (final SimAction<?> action : entity.getActions()) {
                if (action instanceof ActionSequence) {
                    final Array<SimAction<?>> actionList = ((ActionSequence)action).getActions();
                    if (actionList.size > 0) {
                        return actionList.first();
                    }
                }
                return action;
            }
        }
        return null;
    }

    static {
        // Dedicated listeners are put first. Each fill loop below writes only where get returns
        // null, so it does not overwrite them.
        combatUnitBehaviors.put(UnitType.HEALER, new HealerAi(UnitType.HEALER));
        combatUnitBehaviors.put(UnitType.MARTYR, new MartyrAbility());
        combatUnitBehaviors.put(UnitType.GOBLIN_MANIAC, new WallPlacementAbility());
        combatUnitBehaviors.put(UnitType.YETI, new UnitAI(UnitType.YETI));
        combatUnitBehaviors.put(UnitType.GLADIATOR, new MindFlayerTowerAbility());
        combatUnitBehaviors.put(UnitType.PHOENIX, new PhoenixAbility());
        combatUnitBehaviors.put(UnitType.NINJA, new NinjaAbility());
        combatUnitBehaviors.put(UnitType.WORLD_WORM, new WorldWormAi());
        combatUnitBehaviors.put(UnitType.CLOUD_MONK, new CloudMonkBehavior());
        combatUnitBehaviors.put(UnitType.COLOSSUS, new ColossusBehavior());
        combatUnitBehaviors.put(UnitType.ORC_BERSERKER, new OrcBerserkerAbility());
        combatUnitBehaviors.put(UnitType.CONJURED_APPARITION, new ConjuredApparitionBehavior());
        // Gaps in the combat map: special heroes get HeroUnitBehavior, other combat units get
        // UnitAI, and non-combat types get the shared default.
        for (final UnitType type : UnitType.getCachedValues()) {
            if (EntityBehaviors.combatUnitBehaviors.get(type) == null) {
                if (UnitStats.isCombatUnit(type)) {
                    if (HeroStats.isSpecialHero(type)) {
                        EntityBehaviors.combatUnitBehaviors.put(type, new HeroUnitBehavior(type));
                    }
                    else {
                        EntityBehaviors.combatUnitBehaviors.put(type, new UnitAI(type));
                    }
                }
                else {
                    EntityBehaviors.combatUnitBehaviors.put(type, defaultUnitBehavior);
                }
            }
        }
        (ownUnitBehaviors = new EnumMap<UnitType, EntityListener>(UnitType.class)).put(UnitType.BUILDER, new KamikazeBehavior(UnitType.BUILDER));
        // Built like combatUnitBehaviors, but the fill loop uses OwnHeroBehavior and
        // OwnUnitBehavior for combat types.
        EntityBehaviors.ownUnitBehaviors.put(UnitType.KINGDOM_BUILDER, new KamikazeBehavior(UnitType.KINGDOM_BUILDER));
        EntityBehaviors.ownUnitBehaviors.put(UnitType.VILLAGER, new KamikazeBehavior(UnitType.VILLAGER));
        EntityBehaviors.ownUnitBehaviors.put(UnitType.ORC, new KamikazeBehavior(UnitType.ORC));
        EntityBehaviors.ownUnitBehaviors.put(UnitType.HEALER, new BuildingAi(UnitType.HEALER));
        EntityBehaviors.ownUnitBehaviors.put(UnitType.GLADIATOR, new GladiatorAbility());
        EntityBehaviors.ownUnitBehaviors.put(UnitType.PHOENIX, new PhoenixTriggerAbility());
        EntityBehaviors.ownUnitBehaviors.put(UnitType.ORC_BERSERKER, new OrcBerserkerTriggerAbility());
        // CLOUD_MONK is given the default explicitly, so the fill loop below gives it no
        // OwnUnitBehavior even if UnitStats marks it as combat.
        EntityBehaviors.ownUnitBehaviors.put(UnitType.CLOUD_MONK, defaultUnitBehavior);
        EntityBehaviors.ownUnitBehaviors.put(UnitType.CONJURED_APPARITION, new ConjuredApparitionSecondaryBehavior());
        for (final UnitType type2 : UnitType.getCachedValues()) {
            if (EntityBehaviors.ownUnitBehaviors.get(type2) == null) {
                if (UnitStats.isCombatUnit(type2)) {
                    if (HeroStats.isSpecialHero(type2)) {
                        EntityBehaviors.ownUnitBehaviors.put(type2, new OwnHeroBehavior(type2));
                    }
                    else {
                        EntityBehaviors.ownUnitBehaviors.put(type2, new OwnUnitBehavior(type2));
                    }
                }
                else {
                    EntityBehaviors.ownUnitBehaviors.put(type2, defaultUnitBehavior);
                }
            }
        }
        (combatBuildingBehaviors = new EnumMap<BuildingType, BuildingListener>(BuildingType.class)).put(BuildingType.EYE_TOWER, new EyeTowerAbility());
        // BuildingType.WALL is listed here among the dedicated entries, so the fill loop leaves it
        // as set.
        EntityBehaviors.combatBuildingBehaviors.put(BuildingType.SILENCE_TOWER, new SilenceTower());
        EntityBehaviors.combatBuildingBehaviors.put(BuildingType.MONOLITH, new MonolithAbility());
        EntityBehaviors.combatBuildingBehaviors.put(BuildingType.SNIPER_BALLISTA, new SniperBallistaTower());
        EntityBehaviors.combatBuildingBehaviors.put(BuildingType.LUNAR_TOWER, new IdleStateAbility());
        EntityBehaviors.combatBuildingBehaviors.put(BuildingType.NET_CATAPULT, new NetCatapultAbility());
        EntityBehaviors.combatBuildingBehaviors.put(BuildingType.SPIKE_VINE_TOWER, new SpikeVineTower());
        EntityBehaviors.combatBuildingBehaviors.put(BuildingType.WALL, new SpikeVineTowerBehavior());
        EntityBehaviors.combatBuildingBehaviors.put(BuildingType.DRAGON_SENTINEL, new DragonSentinelAbility());
        EntityBehaviors.combatBuildingBehaviors.put(BuildingType.GOLEM_SENTINEL, new GolemSentinelAbility());
        EntityBehaviors.combatBuildingBehaviors.put(BuildingType.MIND_FLAYER_TOWER, new MindFlayerTowerBehavior());
        EntityBehaviors.combatBuildingBehaviors.put(BuildingType.LIGHTNING_COIL, new LightningCoilAbility());
        EntityBehaviors.combatBuildingBehaviors.put(BuildingType.SKELETON_TOWER, new SkeletonTower());
        EntityBehaviors.combatBuildingBehaviors.put(BuildingType.BAT_TOWER, new BatTowerAi());
        EntityBehaviors.combatBuildingBehaviors.put(BuildingType.FIRESTORM_TREBUCHET, new FirestormTrebuchetAbility());
        EntityBehaviors.combatBuildingBehaviors.put(BuildingType.KINGDOM_CASTLE, new KingdomCastleAbility(BuildingType.KINGDOM_CASTLE));
        EntityBehaviors.combatBuildingBehaviors.put(BuildingType.HERO_ALTAR, new HeroAltarAbility(BuildingType.HERO_ALTAR));
        // Remaining siege building types get a BuildingAttackBehavior built for their type; all
        // others get the shared default.
        for (final BuildingType type3 : BuildingType.getValues()) {
            if (EntityBehaviors.combatBuildingBehaviors.get(type3) == null) {
                if (BuildingStats.isSiegeBuilding(type3)) {
                    EntityBehaviors.combatBuildingBehaviors.put(type3, new BuildingAttackBehavior(type3));
                }
                else {
                    EntityBehaviors.combatBuildingBehaviors.put(type3, defaultBuildingBehavior);
                }
            }
        }
        (unitBehaviors = new EnumMap<UnitType, EntityListener>(UnitType.class)).put(UnitType.VILLAGER, new WorldAmbientBehavior());
        // Maps read outside enemyMode. Combat units without a dedicated entry share no instance:
        // each gets a new UnitBehavior.
        EntityBehaviors.unitBehaviors.put(UnitType.BUILDER, new BuilderAssignment());
        EntityBehaviors.unitBehaviors.put(UnitType.KINGDOM_BUILDER, new BuilderAssignment());
        EntityBehaviors.unitBehaviors.put(UnitType.YETI, new WanderAi());
        for (final UnitType type2 : UnitType.getCachedValues()) {
            if (EntityBehaviors.unitBehaviors.get(type2) == null) {
                if (UnitStats.isCombatUnit(type2)) {
                    EntityBehaviors.unitBehaviors.put(type2, new UnitBehavior());
                }
                else {
                    EntityBehaviors.unitBehaviors.put(type2, defaultUnitBehavior);
                }
            }
        }
        (buildingBehaviors = new EnumMap<BuildingType, BuildingListener>(BuildingType.class)).put(BuildingType.IRON_QUARRY, new GatheringBehavior(BuildingType.IRON_QUARRY));
        EntityBehaviors.buildingBehaviors.put(BuildingType.GOLD_MINE, new GatheringBehavior(BuildingType.GOLD_MINE));
        EntityBehaviors.buildingBehaviors.put(BuildingType.WIZARD_SPIRE, new SkyDropBehavior());
        EntityBehaviors.buildingBehaviors.put(BuildingType.WIZARD_ROCKETS, new WizardRocketsBehavior());
        EntityBehaviors.buildingBehaviors.put(BuildingType.SPIKE_VINE_TOWER, new SpikeVineWallTower());
        EntityBehaviors.buildingBehaviors.put(BuildingType.GOLEM_SENTINEL, new BasicUnitListener());
        EntityBehaviors.buildingBehaviors.put(BuildingType.LIGHTNING_COIL, new EmptyAbility());
        // Outside enemyMode, remaining artillery types get BuildingIdleBehavior and all others get
        // the shared default.
        for (final BuildingType type3 : BuildingType.getValues()) {
            if (EntityBehaviors.buildingBehaviors.get(type3) == null) {
                if (BuildingStats.isArtillery(type3)) {
                    EntityBehaviors.buildingBehaviors.put(type3, new BuildingIdleBehavior(type3));
                }
                else {
                    EntityBehaviors.buildingBehaviors.put(type3, defaultBuildingBehavior);
                }
            }
        }
        (trapBehaviors = new EnumMap<TrapType, TrapListener>(TrapType.class)).put(TrapType.HOT_OIL, new TrapTargeting(TrapType.HOT_OIL));
        // Every trap type left over after the dedicated entries gets the shared default, so trap
        // lookups in enemyMode find a listener for each type the enum lists.
        EntityBehaviors.trapBehaviors.put(TrapType.SCARECROW, new TrapTargeting(TrapType.SCARECROW));
        EntityBehaviors.trapBehaviors.put(TrapType.SNAP_VINES, new WallRepairTrap(TrapType.SNAP_VINES));
        EntityBehaviors.trapBehaviors.put(TrapType.SPIKE, new SpikeTrap(TrapType.SPIKE));
        EntityBehaviors.trapBehaviors.put(TrapType.FLARE, new TrapTargeting(TrapType.FLARE));
        EntityBehaviors.trapBehaviors.put(TrapType.HARPOON, new TrapTargeting(TrapType.HARPOON));
        EntityBehaviors.trapBehaviors.put(TrapType.SACRED_FLAME, new SacredFlameTower());
        EntityBehaviors.trapBehaviors.put(TrapType.GNOMISH_BOOSTER, new GnomishBoosterTrap());
        EntityBehaviors.trapBehaviors.put(TrapType.LIGHT_WALL, new LightWallTrap());
        for (final TrapType type4 : TrapType.getValues()) {
            if (EntityBehaviors.trapBehaviors.get(type4) == null) {
                EntityBehaviors.trapBehaviors.put(type4, defaultTrapBehavior);
            }
        }
        // The caches and filters are assigned last. Any static call triggers this block first, so
        // they are in place before attachWorld or the cache getters run.
        EntityBehaviors.flareTrapCache = new WeakHashMap<Battle, List<ProductionBuilding>>();
        EntityBehaviors.combatBuildingCache = new WeakHashMap<Battle, List<PlayerState2>>();
        noMovement = new AliveTargetFilter();
        groundMovement = new GroundTargetFilter();
        airMovement = new AirTargetFilter();
        hoverMovement = new WallTargetFilter();
    }
}
