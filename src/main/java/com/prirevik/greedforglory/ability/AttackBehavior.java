/*
 * Drives one attacker through repeated attack cycles as a SimAction: startAttack reads the fire
 * delay, projectile type, spawn offset and level from the owner's kind, then each update runs both
 * timers down, aims once per cycle, fires after the delay, and on cooldown expiry either completes
 * or starts the next cycle. A launched projectile calls back into onShot, and an instant attack
 * calls it directly; onShot deals single-target or area damage through the shared static damage
 * rules. The static helpers apply boosts and reductions multiplicatively and alert the victim.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.ai.EntityBehaviors;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.constants.CombatConstants;
import com.prirevik.greedforglory.game.data.unit.AttackType;
import com.prirevik.greedforglory.game.data.unit.ProjectileStats;
import com.prirevik.greedforglory.game.data.unit.TargetPriority;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.BattleUnit2;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.ProductionBuilding;
import com.prirevik.greedforglory.game.entity.ProjectileType;
import com.prirevik.greedforglory.game.entity.TowerBuilding;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.UnitType;

/**
 * Runs one or more attacks of the owning entity on a target entity or point: each cycle waits the
 * owner's fire delay, fires a projectile or hits at once, then waits out the owner's cooldown. The
 * damage rules every attacker shares are the static methods.
 */
public class AttackBehavior<T extends BuildingView> extends SimAction<T> implements ShotHandler {
    /**
     * Marks an attack that lands at once through onShot instead of launching a projectile; it also
     * replaces a null type from the stats.
     */
    private static final ProjectileType NO_PROJECTILE_TYPE = ProjectileType.NONE;

    private BuildingView targetEntity;
    /**
     * Point the attack lands on: set once per cycle for non-homing projectiles, moved to the
     * target entity at landing for instant and homing hits, and left as given for point attacks.
     */
    private Vector3 targetPos;
    private ProjectileType projectileType;
    /**
     * Offset from the firing position, rotated by the owner's heading before use; may be the
     * shared Vector3.Zero.
     */
    private Vector3 spawnOffset;
    /**
     * Scratch vector reused on each launch, so spawnOffset itself is never rotated.
     */
    private final Vector3 aimOffset = new Vector3();
    private float projectileHeight;
    /**
     * Milliseconds from a cycle's start until the shot; 0 for owners without projectile stats.
     */
    private long fireDelay;
    /**
     * Milliseconds left in the current cycle; it can go negative by the overshoot of the last
     * update.
     */
    private long cooldown;
    /**
     * Milliseconds until this cycle's shot; counts down alongside cooldown.
     */
    private long delayRemaining;
    /**
     * Cycles still to run; only positive values are decremented.
     */
    private int shotsRemaining;
    /**
     * False until the cycle's first update has aimed.
     */
    private boolean started;
    /**
     * Keeps a cycle from firing twice.
     */
    private boolean hasFired;
    private float damageMultiplier = 1.0F;
    /**
     * Sent with the projectile launch event: unit count, building index or queue count, by owner
     * kind.
     */
    private int level = 1;
    private BuildingView linkedUnit;
    /**
     * Set from the owner's stats only for PlayerState2 owners.
     */
    protected int ammo;
    protected float maxRange;
    protected float minRange;

    /**
     * No owner yet; startAttack sets it.
     */
    public AttackBehavior() {
        super(null);
    }

    /**
     * Returns every per-attack field to its start value so a reused instance carries nothing from
     * its previous attack; projectileType, spawnOffset, fireDelay and projectileHeight are not
     * reset here, but startAttack always sets them again.
     */
    @Override
    protected void clearState() {
        this.targetEntity = null;
        this.targetPos = null;
        this.linkedUnit = null;
        this.shotsRemaining = 1;
        this.started = false;
        this.hasFired = false;
        this.cooldown = 0L;
        this.delayRemaining = 0L;
        this.damageMultiplier = 1.0F;
        this.level = 1;
        this.ammo = 0;
        this.maxRange = 0.0F;
        this.minRange = 0.0F;
        this.aimOffset.set(0, 0, 0);
    }

    /**
     * Either targetObj or targetPos must be non-null. A times of zero or less keeps attacking until
     * the target dies.
     */
    public void startAttack(T owner, BuildingView targetObj, Vector3 targetPos, int times) {
        // A missing target is rejected before any field changes.
        if (targetObj == null && targetPos == null) {
            throw new IllegalArgumentException("either targetObj or targetLoc needs to be not null");
        }
        this.target = owner;
        this.targetEntity = targetObj;
        // A point-less attack gets its own vector, because updateAim and onShot write into
        // targetPos.
        this.targetPos = targetPos == null ? new Vector3() : targetPos;
        this.shotsRemaining = times;
        // getCreatedTime serves as the attack interval in ms: it seeds the first cycle here and is
        // added again for each later cycle in update.
        this.cooldown = owner.getCreatedTime();

        // The owner's kind picks where the attack stats come from; owners matching no branch
        // attack instantly with no delay.
        if (owner instanceof BarracksBuilding) {
            UnitType unit = ((BarracksBuilding) owner).getUnitType();
            this.projectileType = UnitStats.getProjectileType(unit);
            this.spawnOffset = UnitStats.getSpawnOffset(unit);
            this.fireDelay = UnitStats.getFireDelay(unit);
            this.level = ((BarracksBuilding) owner).getUnitCount();
        } else if (owner instanceof PlayerState2) {
            BuildingType buildingType = ((PlayerState2) owner).getState();
            this.level = ((PlayerState2) owner).getIndex();
            this.projectileType = BuildingStats.getProjectileType(buildingType);
            // For buildings the spawn offset depends on the level, the owner's index.
            this.spawnOffset = BuildingStats.getSpawnOffset(buildingType, this.level);
            this.fireDelay = BuildingStats.getFireDelay(buildingType);
            this.ammo = ((PlayerState2) owner).getCount();
            this.maxRange = BuildingStats.getMaxRange(buildingType);
            this.minRange = BuildingStats.getMinRange(buildingType);
        } else if (owner instanceof ProductionBuilding) {
            this.projectileType = NO_PROJECTILE_TYPE;
            this.spawnOffset = Vector3.Zero;
            this.fireDelay = 0L;
            this.level = ((ProductionBuilding) owner).getQueueCount();
        } else {
            this.projectileType = NO_PROJECTILE_TYPE;
            this.spawnOffset = Vector3.Zero;
            this.fireDelay = 0L;
        }
        // Stats with no projectile type make the attack instant.
        if (this.projectileType == null) {
            this.projectileType = NO_PROJECTILE_TYPE;
        }
        // Raises the aim point of non-homing shots above the target and is passed to homing
        // launches.
        this.projectileHeight = 3.0F;
        // The first cycle waits the full fire delay.
        this.delayRemaining = this.fireDelay;
        this.hasFired = false;
        this.started = false;
    }

    @Override
    public void update(long deltaMs) {
        // Both timers run down by the same step and may go negative, so overshoot carries into the
        // next cycle.
        this.cooldown -= deltaMs;
        this.delayRemaining -= deltaMs;
        // Aiming runs once per cycle, on its first update.
        if (!this.started) {
            this.updateAim();
            this.started = true;
        }
        // A silenced owner holds its attack until the silence ends.
        if (!this.hasFired && this.delayRemaining <= 0L && !this.target.hasEffect(EffectType.SILENCE)) {
            if (this.projectileType == NO_PROJECTILE_TYPE) {
                this.onShot(null, null, null);
            } else {
                this.fireProjectile();
            }
            this.hasFired = true;
        }
        // Example with interval 1000, fire delay 300 and 100 ms steps: the shot happens on the
        // third update, when delayRemaining reaches 0; on the tenth, cooldown is 0 and
        // delayRemaining is -700, so adding 1000 restarts them at 1000 and 300, keeping the delay
        // relative to each cycle's start.
        if (this.cooldown <= 0L) {
            // A negative count is never decremented, so such an attack ends only through the
            // health test below; a count of 0 ends after the first cycle.
            if (this.shotsRemaining > 0) {
                --this.shotsRemaining;
            }
            // The target counts as dead once its health ratio is not above 0; with only a point
            // target, the shot count alone can end the attack.
            if (this.shotsRemaining == 0 || this.targetEntity != null && !(this.targetEntity.getHealthRatio() > 0.0F)) {
                // Passes the time the cycle overran, e.g. 30 when cooldown reached -30.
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

    private void updateAim() {
        if (this.targetEntity != null) {
            // Non-homing projectiles fly to a point fixed here once per cycle, raised by
            // projectileHeight, even if the target moves afterwards; homing and instant attacks
            // leave targetPos to onShot.
            if (this.projectileType != NO_PROJECTILE_TYPE && !ProjectileStats.isHoming(this.projectileType)) {
                this.targetPos.set(this.targetEntity.getPosition());
                this.targetPos.y += this.projectileHeight;
            }
            EventBus.post(EventFactory.createAimAtTargetEvent(this.target, this.targetEntity));
        } else {
            EventBus.post(EventFactory.createAimAtPointEvent(this.target, this.targetPos));
        }
    }

    private void fireProjectile() {
        Battle battle = this.target.getWorld();
        TowerBuilding projectile = battle.getProjectileFactory().create(battle);
        // The projectile reports its hit back to this behavior through onShot.
        projectile.setTarget(this);
        projectile.setTower(this.projectileType);
        // An attack queued on a linked entity is issued from the owner but fired from there.
        projectile.setPosition((this.linkedUnit != null ? this.linkedUnit : this.target).getPosition());
        // Copied before rotating, because rotate changes the vector in place; getOutputRate is
        // used as the heading in degrees about the Y axis.
        this.aimOffset.set(this.spawnOffset);
        this.aimOffset.rotate(Vector3.Y, this.target.getOutputRate());
        projectile.getPosition().add(this.aimOffset);
        ProjectileMover mover;
        // Homing is only possible with a target entity; otherwise the projectile flies to
        // targetPos.
        if (this.targetEntity != null && ProjectileStats.isHoming(this.projectileType)) {
            mover = ProjectileMover.launchAtTarget(projectile, this.targetEntity, this.projectileHeight);
        } else {
            mover = ProjectileMover.launchAtPoint(projectile, this.targetPos);
        }
        projectile.addAction(mover);
        battle.addEntity(projectile);
        EventBus.post(EventFactory.createProjectileLaunchEvent(projectile, this.level));
    }

    /**
     * Lands the attack: on the target alone, or on every hostile entity within the owner's area
     * radius of the landing point.
     */
    @Override
    public void onShot(ProjectileMover shot, TowerBuilding projectile, Vector3 pos) {
        // Damage is read at landing, so the owner's current damage and multiplier apply, not those
        // at launch.
        float damage = this.target.getDamage() * this.damageMultiplier;
        // Instant and homing hits land on the entity's current position; non-homing hits land on
        // the aimed point.
        if (this.targetEntity != null && (this.projectileType == NO_PROJECTILE_TYPE || ProjectileStats.isHoming(this.projectileType))) {
            this.targetPos.set(this.targetEntity.getPosition());
        }
        float scale = this.target.getWorld().getMap().getScale();
        // The area radius is training time times map scale; zero or less means a single-target hit.
        float radius = this.target.getTrainingTime() * scale;
        // Example: training time 2 on a map of scale 0.5 gives radius 1, and an entity 1.5 map
        // units from the point scales to 0.75, so it is hit; for any positive scale the test
        // reduces to a distance no larger than the training time.
        if (radius <= 0.0F) {
            if (this.targetEntity != null) {
                applyDamage(this.target, this.targetEntity, damage);
            }
            return;
        }
        // Everything on the other side within the radius of the landing point is hit.
        Array<BuildingView> victims = new Array<>();
        // Candidates are those for which TargetFinder.isNotHostile(owner, entity) is true and
        // whose bounds lie within the radius of the landing point.
        for (PlayerState2 building : this.target.getWorld().getBuildings()) {
            if (TargetFinder.isNotHostile(this.target, building) && EntityBehaviors.distanceToBounds(this.targetPos, building) * scale <= radius) {
                victims.add(building);
            }
        }
        // Units and skills are searched only when the owner has an owner of its own.
        BattleUnit2 owner = this.target.getOwner();
        if (owner != null) {
            for (BarracksBuilding unit : owner.getUnits()) {
                if (TargetFinder.isNotHostile(this.target, unit) && EntityBehaviors.distanceToBounds(this.targetPos, unit) * scale <= radius) {
                    victims.add(unit);
                }
            }
            for (BarracksBuilding unit : owner.getSkills()) {
                if (TargetFinder.isNotHostile(this.target, unit) && EntityBehaviors.distanceToBounds(this.targetPos, unit) * scale <= radius) {
                    victims.add(unit);
                }
            }
        }
        // Victims are gathered first and damaged afterwards, so damage cannot change which
        // entities were collected.
        for (BuildingView victim : victims) {
            applyDamage(this.target, victim, damage);
        }
    }

    @Override
    public void onStart() {
        this.release();
    }

    @Override
    public void onEnd() {
        this.retain();
    }

    public BuildingView getTargetEntity() {
        return this.targetEntity;
    }

    public void setRemainingShots(int shots) {
        this.shotsRemaining = shots;
    }

    public void setRemainingAttacks(int shots) {
        setRemainingShots(shots);
    }

    public void setLinkedUnit(BuildingView linkedUnit) {
        this.linkedUnit = linkedUnit;
    }

    public void setDamageMultiplier(float multiplier) {
        this.damageMultiplier = multiplier;
    }

    // ------------------------------------------------------------------------------------------
    // Damage rules
    // ------------------------------------------------------------------------------------------

    /**
     * Deals damage from attacker to victim. Invulnerable or dead victims are skipped. Defense boosts
     * of the attacker and the halfling buff of the victim scale the amount; the victim and its
     * allies are then alerted to the attacker.
     */
    public static void applyDamage(BuildingView attacker, BuildingView victim, float damage) {
        // A null, invulnerable or dead victim takes nothing and alerts no one.
        if (victim == null || victim.hasEffect(EffectType.INVULNERABLE) || !(victim.getHealthRatio() > 0.0F)) {
            return;
        }
        damage = applyDamageModifiers(attacker, victim, damage);
        // Health is lowered by the modified amount and may end below zero; dead checks elsewhere
        // test for a value above 0.
        victim.setHealth(victim.getHealthRatio() - damage);
        // Self-damage and damage with no attacker alert no one.
        if (attacker != null && attacker != victim) {
            EntityBehaviors.onUnitAlerted(victim, attacker);
        }
    }

    /**
     * Returns the damage after the attacker's defense boosts and the victim's damage reduction.
     */
    public static float applyDamageModifiers(BuildingView attacker, BuildingView victim, float damage) {
        // Modifiers multiply, so order does not matter: 10 damage with both attacker boosts and
        // the victim's buff becomes 10 × military × magical × (1 − reduction).
        if (attacker != null) {
            if (attacker.hasEffect(EffectType.MILITARY_DEFENSES_DAMAGE_BOOST)) {
                damage *= CombatConstants.militaryDefensesMult;
            }
            if (attacker.hasEffect(EffectType.MAGICAL_DEFENSES_DAMAGE_BOOST)) {
                damage *= CombatConstants.magicalDefensesMult;
            }
        }
        if (victim.hasEffect(EffectType.GNOMISH_HALFLING_BUFF)) {
            damage *= 1.0F - CombatConstants.gnomishHalflingBuffDamageReduction;
        }
        return damage;
    }

    /**
     * Damage of a given attack type; a heal type restores health instead.
     */
    public static void applyDamageOfType(BuildingView attacker, BuildingView victim, float damage, AttackType type, int hitEffect) {
        // Healing adds the amount only to living victims and skips every damage modifier.
        if (type == AttackType.HEAL) {
            if (victim.getHealthRatio() > 0.0F) {
                victim.setHealth(victim.getHealthRatio() + damage);
            }
            return;
        }
        applyDamage(attacker, victim, damage);
    }

    /**
     * Damage dealt by an exploding unit, which is gone by the time it lands, so no one retaliates.
     */
    public static void applyBonusDamage(BuildingView attacker, BuildingView victim, float damage) {
        // Unlike applyDamage, the victim must not be null here, and no alert is raised after the
        // hit.
        if (victim.hasEffect(EffectType.INVULNERABLE) || !(victim.getHealthRatio() > 0.0F)) {
            return;
        }
        victim.setHealth(victim.getHealthRatio() - applyDamageModifiers(attacker, victim, damage));
    }

    /**
     * Damage dealt by a dying colossus.
     */
    public static void applyDeathDamage(BuildingView attacker, BuildingView victim, float damage) {
        // Same path as applyBonusDamage: modifiers apply and no alert is raised.
        applyBonusDamage(attacker, victim, damage);
    }

    /**
     * The owner's attack interval scaled by its time scale (a scale of 2 halves it).
     */
    public static long scaleCooldown(BuildingView owner, long cooldown, float timeScale) {
        // A scale of zero or less leaves the interval unchanged; otherwise the result truncates,
        // so 1000 at scale 2 gives 500, at 0.5 gives 2000, and at 3 gives 333.
        if (timeScale <= 0.0F) {
            return cooldown;
        }
        return (long) (cooldown / timeScale);
    }

    /**
     * Heading in degrees about the Y axis from one point to another on the ground plane.
     */
    public static float angleBetween(Vector3 from, Vector3 to) {
        // Only x and z are used, so height differences do not change the heading.
        return EntityBehaviors.angleBetween(from.x, from.z, to.x, to.z);
    }

    /**
     * Snaps a direction to the nearest of the four axis directions, keeping its length.
     */
    public static void snapToCardinal(Vector2 direction) {
        // Ties go to the x axis; (3, -4) has length 5 and becomes (0, -5), and a zero vector stays
        // zero because signum of 0 is 0.
        float len = direction.len();
        if (Math.abs(direction.x) >= Math.abs(direction.y)) {
            direction.set(Math.signum(direction.x) * len, 0.0F);
        } else {
            direction.set(0.0F, Math.signum(direction.y) * len);
        }
    }

    /**
     * Turns the entity to face another.
     */
    public static void faceTarget(BuildingView entity, BuildingView lookTarget) {
        // Delegates to EntityBehaviors.faceEntity.
        EntityBehaviors.faceEntity(entity, lookTarget);
    }

    /**
     * Damage of no particular attack type.
     */
    public static void applyDamageOfType(BuildingView attacker, BuildingView victim, float damage, TargetPriority none, int hitEffect) {
        // The priority argument is ignored and AttackType.NONE is always used, so this overload
        // never heals.
        applyDamageOfType(attacker, victim, damage, AttackType.NONE, hitEffect);
    }

    /**
     * Points a projectile from its position toward the end point.
     */
    public static void tryMindControl(TowerBuilding projectile, Vector3 endPos) {
        // Only sets the projectile's angle to EntityBehaviors.angleToPoint toward endPos; nothing
        // else changes.
        projectile.setAngle(EntityBehaviors.angleToPoint(projectile, endPos));
    }

    /**
     * Defenses the military defenses perk boosts: the direct-attack towers.
     */
    public static boolean isMilitia(Building building) {
        // Decided by the building's state through BuildingStats.isDirectAttack.
        return BuildingStats.isDirectAttack(building.getState());
    }

    /**
     * Defenses the magical defenses perk boosts: the magic towers.
     */
    public static boolean isSpellTarget(Building building) {
        // Decided by the building's state through BuildingStats.isMagicTower.
        return BuildingStats.isMagicTower(building.getState());
    }
}
