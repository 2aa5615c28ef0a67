/*
 * Runs one attack sequence for a unit, building, trap or other entity. start reads per-type stats:
 * projectile type, spawn offset, fire delay, target layer and level. Each update cycle lasts
 * getCreatedTime milliseconds: it aims once, fires once after the fire delay unless SILENCE is
 * active, then repeats or completes. Firing either launches a projectile with this object as its
 * handler, so the hit comes back through onShot, or calls onShot at once when there is no
 * projectile type. onShot changes health on one target or on an area, and for traps claims dead
 * walls through the shared claimedWalls array.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.prirevik.greedforglory.ai.EntityBehaviors;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.constants.CombatConstants;
import com.prirevik.greedforglory.game.data.trap.TrapStats;
import com.prirevik.greedforglory.game.data.unit.ProjectileStats;
import com.prirevik.greedforglory.game.data.unit.TargetLayer;
import com.prirevik.greedforglory.game.data.unit.TargetPriority;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.ProductionBuilding;
import com.prirevik.greedforglory.game.entity.ProjectileType;
import com.prirevik.greedforglory.game.entity.BattleUnit2;
import com.prirevik.greedforglory.game.entity.TowerBuilding;
import com.prirevik.greedforglory.game.entity.Trap;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.message.UnitType;

public class Shooter<T extends BuildingView> extends SimAction<T> implements ShotHandler {
    /**
     * The entity being shot at; null when start was given only a point.
     */
    private BuildingView targetEntity;
    private TargetPriority unitType;
    private int rank;
    private ProjectileType projectileType;
    private float projectileHeight;
    private Vector3 spawnOffset;
    private Vector3 aimOffset = new Vector3();
    // Used by the Trap for wall claiming.
    public static SnapshotArray<PlayerState2> claimedWalls = new SnapshotArray<>();
    private static final TargetPriority NO_UNIT_TYPE = TargetPriority.NONE;
    private static final ProjectileType NO_PROJECTILE_TYPE = ProjectileType.NONE;
    private Vector3 targetPos;
    /**
     * Milliseconds from a cycle's start to its shot; delayRemaining counts this down.
     */
    private long fireDelay;
    private TargetLayer targetFilter;
    private boolean started;
    /**
     * Milliseconds left in the current cycle, which lasts target.getCreatedTime().
     */
    private long cooldown;
    private long delayRemaining;
    private int shotsRemaining;
    private boolean hasFired;
    private int level = 1;

    public Shooter() {
        super(null);
    }

    public void clearState() {
        this.shotsRemaining = 1;
        this.started = false;
        this.cooldown = 0;
        this.delayRemaining = 0;
        this.level = 1;
        this.targetEntity = null;
        this.aimOffset.set(0, 0, 0);
    }

    /**
     * Throws IllegalArgumentException when both targetObj and targetPos are null. The first cycle
     * lasts target.getCreatedTime() milliseconds, and shots count down from times.
     */
    protected void start(T target, BuildingView targetObj, Vector3 targetPos, int times) {
        this.target = target;

        if(targetObj == null && targetPos == null) {
            throw new IllegalArgumentException("either targetObj or targetLoc needs to be not null");
        }

        this.cooldown = target.getCreatedTime();
        this.targetEntity = targetObj;
        // This keeps the caller's vector rather than a copy, so updateAim writes into it; a null
        // targetPos is replaced by a fresh zero vector.
        this.targetPos = targetPos == null ? new Vector3() : targetPos;
        this.shotsRemaining = times;

        if(target instanceof BarracksBuilding) {
            UnitType unit = ((BarracksBuilding) target).getUnitType();
            this.unitType = UnitStats.getTargetPriority(unit);
            this.rank = UnitStats.getRank(unit);
            this.projectileType = UnitStats.getProjectileType(unit);
            this.spawnOffset = UnitStats.getSpawnOffset(unit);
            this.fireDelay = UnitStats.getFireDelay(unit);
            this.targetFilter = UnitStats.getTargetLayer(unit);
            // Update our level information from the unitCount
            this.level = ((BarracksBuilding) target).getUnitCount();
        } else if(target instanceof PlayerState2) {
            this.unitType = NO_UNIT_TYPE;
            this.rank = 1;
            BuildingType buildingType = ((PlayerState2) target).getState();
            // For buildings, the level comes from getIndex and also selects the spawn offset.
            this.level = ((PlayerState2) target).getIndex();
            this.projectileType = BuildingStats.getProjectileType(buildingType);
            this.spawnOffset = BuildingStats.getSpawnOffset(buildingType, this.level);
            this.fireDelay = BuildingStats.getFireDelay(buildingType);
            this.targetFilter = BuildingStats.getTargetLayer(buildingType);
        } else if(target instanceof ProductionBuilding) {
            // Production buildings use trap stats only for the target layer. They never launch a
            // projectile, so each shot goes straight to onShot.
            this.unitType = NO_UNIT_TYPE;
            this.rank = 1;
            TrapType trapType = ((ProductionBuilding) target).getProduct();
            this.projectileType = NO_PROJECTILE_TYPE;
            this.spawnOffset = Vector3.Zero;
            this.fireDelay = 0;
            this.targetFilter = TrapStats.getTargetLayer(trapType);
            this.level = ((ProductionBuilding) target).getQueueCount();
        } else {
            this.unitType = NO_UNIT_TYPE;
            this.rank = 1;
            this.projectileType = NO_PROJECTILE_TYPE;
            this.spawnOffset = Vector3.Zero;
            this.fireDelay = 0;
            this.level = 1;
        }

        // Fixed aim height: it is added to a non-homing aim point and passed to homing launches.
        this.projectileHeight = 3.0F;
        this.delayRemaining = this.fireDelay;
        this.hasFired = false;
    }

    /**
     * Worked cycle with getCreatedTime 1000, fire delay 300, 100 ms ticks and times 2: the shot
     * fires on the third tick, when delayRemaining reaches 0. On the tenth tick cooldown hits 0
     * with one shot left, and both counters gain 1000. delayRemaining goes from −700 to 300, so
     * the next shot again comes 300 ms into its cycle. The end of the second cycle completes with
     * the overshoot.
     */
    public void update(long deltaMs) {
        this.cooldown -= deltaMs;
        this.delayRemaining -= deltaMs;
        // Aiming happens once per cycle, on its first tick, because the cycle reset clears
        // started.
        if(!this.started) {
            this.updateAim();
            this.started = true;
        }

        // While SILENCE is on, hasFired stays false, so the shot fires on a later tick once
        // SILENCE lifts. If the cycle ends first, the reset skips that cycle's shot.
        if(!this.hasFired && this.delayRemaining <= 0L && this.target.getEffect(EffectType.SILENCE) == null) {
            if(this.projectileType == ProjectileType.NONE) {
                this.onShot(null, null, null);
            } else {
                this.fireProjectile();
            }

            this.hasFired = true;
        }

        if(this.cooldown <= 0L) {
            this.onReady();
            // A non-positive count is never decremented, so a start with times of zero or less
            // keeps shooting until targetEntity dies.
            if(this.shotsRemaining > 0) {
                --this.shotsRemaining;
            }

            // A targeted entity whose health ratio is not above zero also ends the sequence,
            // whatever count remains.
            if(this.shotsRemaining == 0 || this.targetEntity != null && !(this.targetEntity.getHealthRatio() > 0.0F)) {
                this.complete(-this.cooldown);
            } else {
                long duration = this.target.getCreatedTime();
                this.cooldown += duration;
                this.delayRemaining += duration;
                this.started = false;
                this.hasFired = false;
            }
        }

    }

    public BuildingView getTargetEntity() {
        return this.targetEntity;
    }

    private void onReady() {
    }

    /**
     * Creates a projectile at the shooter's position plus the spawn offset turned by getOutputRate
     * degrees about Y. It then picks a mover, adds the projectile to the battle and posts a launch
     * event carrying level.
     */
    private void fireProjectile() {
        if(this.projectileType != ProjectileType.NONE) {
            Battle battle = this.target.getWorld();
            TowerBuilding projectile = battle.getProjectileFactory().create(battle);
            projectile.setHandler(this);
            projectile.setProjectileType(this.projectileType);
            projectile.setPosition(this.target.getPosition());
            // start is the projectile's own position vector, so adding to it moves the projectile.
            Vector3 start = projectile.getPosition();
            // Copying into aimOffset keeps the rotation from altering the spawnOffset vector
            // itself.
            this.aimOffset.set(this.spawnOffset);
            this.aimOffset.rotate(Vector3.Y, this.target.getOutputRate());
            start.add(this.aimOffset);
            ProjectileMover mover;
            if(this.targetEntity != null) {
                if(ProjectileStats.isHoming(this.projectileType)) {
                    mover = ProjectileMover.launchAtTarget(projectile, this.targetEntity, this.projectileHeight);
                } else {
                    // A non-homing shot at an entity flies to the point updateAim captured at the
                    // start of the cycle, not to where the entity is now.
                    mover = ProjectileMover.launchAtPoint(projectile, this.targetPos);
                }
            } else {
                mover = ProjectileMover.launchAtPoint(projectile, this.targetPos);
            }

            projectile.setMover(mover);
            battle.addEntity(projectile);
            EventBus.post(EventFactory.createProjectileLaunchEvent(projectile, this.level));
        }

    }

    /**
     * For a non-homing projectile aimed at an entity, copies the entity's position raised by
     * projectileHeight into targetPos. It then posts an aim event for the entity, or for the point
     * when there is no entity.
     */
    private void updateAim() {
        if(this.projectileType != ProjectileType.NONE && this.targetEntity != null && !ProjectileStats.isHoming(this.projectileType)) {
            this.targetPos.set(this.targetEntity.getPosition());
            this.targetPos.y += this.projectileHeight;
        }

        if(this.targetEntity != null) {
            EventBus.post(EventFactory.createAimAtTargetEvent(this.target, this.targetEntity));
        } else if(this.targetPos != null) {
            EventBus.post(EventFactory.createAimAtPointEvent(this.target, this.targetPos));
        }

    }

    /**
     * Applies the hit, either to targetEntity alone or to every entity within the area radius of
     * targetPos.
     */
    public void onShot(ProjectileMover shot, TowerBuilding projectile, Vector3 pos) {
        float shootOffset = this.target.getMoveSpeed();
        if(this.targetEntity != null) {
            // Homing and projectile-less shots land on the entity's current position; non-homing
            // ones keep the aimed point.
            if(this.projectileType == ProjectileType.NONE || ProjectileStats.isHoming(this.projectileType)) {
                this.targetPos.set(this.targetEntity.getPosition());
            }
        }

        if(this.targetPos == null) {
            return;
        }
        float modelSize = this.target.getWorld().getMap().getScale();
        // Example: getTrainingTime 2 and map scale 1.5 give radius 3. An entity whose bounds are
        // 1.8 from the point counts, since 1.8·1.5 = 2.7.
        float trainingTime = this.target.getTrainingTime() * modelSize; // AoE Range
        // With no area, only targetEntity is hit, so a shot at a bare point changes nothing here.
        if(trainingTime <= 0.0F) {
            if(this.targetEntity != null) {
                this.damageTarget(this.targetEntity, shootOffset);
            }
        } else if(this.target instanceof PlayerState2) {
            // Candidates are collected before any health change, so the selection reflects the
            // state from before this hit.
            Array<BarracksBuilding> target = new Array<>();
            BattleUnit2 owner = this.target.getOwner();
            if (owner != null) {
                for (BarracksBuilding target1 : owner.getSkills()) {
                    if (!TargetFinder.isNotHostile(this.target, target1) && EntityBehaviors.distanceToBounds(this.targetPos, target1) * modelSize <= trainingTime && this.targetFilter.canTargetUnit(target1)) {
                        target.add(target1);
                    }
                }
                for (BarracksBuilding target1 : target) {
                    this.damageTarget(target1, shootOffset);
                }
            }
        } else if(this.target instanceof BarracksBuilding) {
            Array<BuildingView> target = new Array<>();

            // Buildings are checked by hostility and range only; units and skills must also pass
            // the target layer.
            for (PlayerState2 target1 : this.target.getWorld().getBuildings()) {
                if (!TargetFinder.isNotHostile(this.target, target1) && EntityBehaviors.distanceToBounds(this.targetPos, target1) * modelSize <= trainingTime) {
                    target.add(target1);
                }
            }

            for (BarracksBuilding target1 : this.target.getOwner().getUnits()) {
                if (!TargetFinder.isNotHostile(this.target, target1) && EntityBehaviors.distanceToBounds(this.targetPos, target1) * modelSize <= trainingTime && this.targetFilter.canTargetUnit(target1)) {
                    target.add(target1);
                }
            }

            for (BarracksBuilding target1 : this.target.getOwner().getSkills()) {
                if (!TargetFinder.isNotHostile(this.target, target1) && EntityBehaviors.distanceToBounds(this.targetPos, target1) * modelSize <= trainingTime && this.targetFilter.canTargetUnit(target1)) {
                    target.add(target1);
                }
            }
            for (BuildingView target1 : target) {
                this.damageTarget(target1, shootOffset);
            }
        } else if (this.target instanceof Trap) {
            // Only WALL entities within range count. They are split by health before any is hit,
            // so a wall killed by this hit is not claimed until a later shot.
            Array<PlayerState2> alive = new Array<>();
            Array<PlayerState2> dead = new Array<>();

            for (PlayerState2 target : ((Trap) this.target).getAttachedEntities()) {
                if (target.getState() == BuildingType.WALL && EntityBehaviors.distanceToBounds(this.targetPos, target) * modelSize <= trainingTime) {
                    if (target.getHealthRatio() > 0.0F) {
                        alive.add(target);
                    } else {
                        dead.add(target);
                    }
                }
            }

            for (PlayerState2 target1 : alive) {
                this.damageTarget(target1, shootOffset);
            }

            for (PlayerState2 target1 : dead) {
                // A dead wall is claimed once: it gets a destroyed event, an alert, and a recycle
                // action that receives claimedWalls.
                if (target1.getHealthRatio() <= 0.0F && !claimedWalls.contains(target1, true)) {
                    claimedWalls.add(target1);
                    EventBus.post(EventFactory.createDestroyedEvent((BuildingView) target1));
                    EntityBehaviors.onUnitAlerted(target1, target1);
                    target1.addAction(EntityBehaviors.createRecycleAction(target1, claimedWalls));
                }
            }
        }
    }

    /**
     * onStart calls release and onEnd calls retain; ShotHandler's default onProjectileReturned
     * also goes through onStart.
     */
    public void onStart() {
        this.release();
    }

    public void onEnd() {
        this.retain();
    }

    /**
     * Skips invulnerable entities and those whose health ratio is not above zero. Under HOT_OIL
     * the amount is scaled by 1 − hotOilHealReduction, so 40 with a reduction of 0.25 becomes 30.
     * The result is getHealthRatio() plus the amount, written through setHealth.
     */
    public void damageTarget(BuildingView target, float shootOffset) {
        if(!target.hasEffect(EffectType.INVULNERABLE) && !(target.getHealthRatio() <= 0.0F)) {
            if(target.getEffect(EffectType.HOT_OIL) != null) {
                shootOffset *= 1.0F - CombatConstants.hotOilHealReduction;
            }

            target.setHealth(target.getHealthRatio() + 1 * shootOffset);
        }
    }

    public static void removeEntity(BuildingView wall) {
        recycleDeadWall(wall);
    }

    /**
     * Acts only on a dead Building in a GameWorld. It refills health to maximum, runs the removal
     * behaviour, reports the building as completed to the world and posts a restored event. The
     * wall must also be a PlayerState2, or the cast throws ClassCastException.
     */
    public static void recycleDeadWall(BuildingView wall) {
        if(!(wall.getHealthRatio() > 0.0F) && wall.getWorld() instanceof GameWorld && wall instanceof Building) {
            Building building = (Building)wall;
            GameWorld gameWorld = (GameWorld)wall.getWorld();

            wall.setHealth(wall.getMaxHealth());
            EntityBehaviors.onBuildingRemoved(wall);
            gameWorld.onBuildingCompleted((PlayerState2) building);
            EventBus.post(EventFactory.createRestoredEvent(wall));
        }
    }

}
