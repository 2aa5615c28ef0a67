/*
 * Models one troop in a battle: it derives max health, damage, speed and cooldown from UnitStats
 * by unit type and level, scaled by artifact and perk multipliers that applyArtifacts and
 * applyPerks set before recomputing max health and refilling health. setHealth is the central path
 * for damage and death: it clamps, reports damage, and on the drop to zero runs phoenix revives,
 * the colossus dying state, soul collection, and the death spawns of bats, halflings or skeletons.
 * Spawned units are built in one fixed order: create, set level and perks, place, announce, fill
 * health, pick a side, register with the owner, then apply that side's artifacts. Transparency is
 * applied through the renderable's decal materials, and the remaining members are flags and ids
 * that other code sets and reads.
 */
package com.prirevik.greedforglory.game.entity;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.RangeFilter;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.artifacts.Artifact;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.data.constants.CombatConstants;
import com.prirevik.greedforglory.game.effect.EffectFactory;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.effect.IceEffect;
import com.prirevik.greedforglory.game.effect.StatusEffect;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.game.events.UnitChangeEvent;
import com.prirevik.greedforglory.message.KingdomBonusType;
import com.prirevik.greedforglory.message.Perk;
import com.prirevik.greedforglory.message.UnitCategory;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.unit.HeroStats;
import com.prirevik.greedforglory.game.data.unit.TargetLayer;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.anim.AnimState;
import com.prirevik.greedforglory.anim.GroupedModelEffect;
import com.prirevik.greedforglory.anim.ParticleEffectGroup;
import com.prirevik.greedforglory.sim.ActionFactory;
import com.prirevik.greedforglory.ability.AttackBehavior;
import com.prirevik.greedforglory.ability.PathFinder;
import com.prirevik.greedforglory.ability.SimAction;
import com.prirevik.greedforglory.ability.TimerBehavior;
import com.prirevik.greedforglory.ai.EntityBehaviors;
import com.prirevik.greedforglory.ai.ReaperSoulCollector;
import render.batch.ModelInstance;
import render.batch.material.BlendingAttribute;
import render.batch.material.Material;

import java.util.Collection;
import java.util.List;

public class BattleUnit extends MapEntity implements BarracksBuilding {
    private UnitType unitType;
    /**
     * Level, which getUnitCount also returns as the unit's count; the spawn code reads it to size
     * the units it creates.
     */
    private int level = 1;
    private long creationTime = 0;
    /**
     * Holds -1 until onTimersCleared first computes it; getMaxHealth uses the negative value to
     * compute it lazily.
     */
    private int maxHealth = -1;
    private boolean asleep;
    private boolean stunned;
    private boolean disarmed;
    private boolean mirrored;
    private boolean spawned;
    private boolean boosted;
    /**
     * Holds -1 until getBaseArmor caches the UnitStats value.
     */
    private int baseArmor = -1;
    private Vector3 position2;
    private boolean transparent;

    // Artifact / perk modifiers
    protected float healthMultiplier = 1.0f;
    protected float damageMultiplier = 1.0f;
    protected float moveSpeedMultiplier = 1.0f;
    /**
     * Flat health added after all multipliers in onTimersCleared.
     */
    private int bonusHealth = 0;
    /**
     * Product of 1.25 per matching monolith perk, reset to 1 at the start of each applyPerks call.
     */
    protected float monolithMultiplier = 1.0f;

    public BattleUnit(Battle battle, UnitType unitType) {
        super(battle);
        this.unitType = unitType;
    }

    @Override
    public String toString() {
        return unitType.name() + " [" + id + "]";
    }

    public void applyArtifacts(List<Artifact> artifacts) {
        // Each multiplier is the summed artifact bonus plus 1, so no matching artifact leaves 1.0
        // and a bonus of 0.1 gives 1.1; timeScale is the inherited action-speed factor.
        healthMultiplier = ArtifactHelper.getBonusValue(artifacts, KingdomBonusType.UNIT_HEALTH, unitType) + 1.0f;
        damageMultiplier = ArtifactHelper.getBonusValue(artifacts, KingdomBonusType.UNIT_DAMAGE, unitType) + 1.0f;
        moveSpeedMultiplier = ArtifactHelper.getBonusValue(artifacts, KingdomBonusType.UNIT_MOVE_SPEED, unitType) + 1.0f;
        timeScale = ArtifactHelper.getBonusValue(artifacts, KingdomBonusType.UNIT_ACTION_SPEED, unitType) + 1.0f;

        // Max health has to be rebuilt with the new multiplier before the refill, or the unit
        // would be filled to the old maximum.
        onTimersCleared();
        setHealth(getMaxHealth());
    }

    @Override
    public void applyPerks(Collection<Perk> perks) {
        super.applyPerks(perks);

        // Resetting first keeps repeated calls from compounding; within one call each matching
        // entry multiplies by 1.25, so a collection listing the perk twice gives 1.5625.
        monolithMultiplier = 1.0f;

        for (Perk curPerk : perks) {
            switch (curPerk) {
                case MONOLITH_MILITIA:
                    if (UnitStats.getCategory(unitType) == UnitCategory.MILITIA) {
                        monolithMultiplier *= 1.25f;
                    }
                    break;
                case MONOLITH_MONSTERS:
                    if (UnitStats.getCategory(unitType) == UnitCategory.MONSTER) {
                        monolithMultiplier *= 1.25f;
                    }
                    break;
            }
        }

        // As in applyArtifacts, the maximum is rebuilt and then health is refilled to it.
        onTimersCleared();
        setHealth(getMaxHealth());
    }

    public boolean getAsleep() {
        return asleep;
    }

    public void setAsleep(boolean asleep) {
        this.asleep = asleep;
    }

    @Override
    public UnitType getUnitType() {
        return unitType;
    }

    @Override
    public String describe() {
        return super.describe() + ":" + unitType.name();
    }

    @Override
    public float getSpawnRate() {
        // Stays 0 while immobilized; otherwise it is base move speed times the artifact
        // multiplier, times the ice slow unless immune, times the lone-wolf buff, plus a flat
        // charge bonus. E.g. base 2, multiplier 1.1 and ice 0.5 with no other effects gives 1.1.
        float spawnRate = 0.0f;

        if (getStatusEffect(EffectType.IMMOBILIZED) == null) {
            float baseMoveSpeed = UnitStats.getBaseMoveSpeed(unitType) * moveSpeedMultiplier;

            StatusEffect ice = getStatusEffect(EffectType.ICE);
            // The slow applies only when the effect is an IceEffect instance and the type is not
            // ice immune; in every other case the factor is 1.0.
            float iceEffect = UnitStats.isIceImmune(unitType) || ice == null || !(ice instanceof IceEffect) ? 1.0f
                    : ((IceEffect) ice).getSpeedMultiplier();

            float multiplier = iceEffect;
            if (this.getStatusEffect(EffectType.LONE_WOLF) != null) {
                multiplier *= CombatConstants.loneWolfMoveSpeedBuff;
            }

            spawnRate = baseMoveSpeed * multiplier;

            if (getStatusEffect(EffectType.CHARGE) != null) {
                StatusEffect charge = getStatusEffect(EffectType.CHARGE);
                // The charge bonus is the captain hero's ability value at the effect's strength,
                // added after the multipliers, so slows do not reduce it.
                float captainBase = HeroStats.getAbilityIValue(UnitType.HERO_CAPTAIN, charge.getStrength());
                spawnRate += captainBase;
            }
        }

        return spawnRate;
    }

    @Override
    public int getCapacity() {
        return 0;
    }

    public void setUnitType(UnitType unitType) {
        this.unitType = unitType;
    }

    @Override
    public int getUnitCount() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;

        // The level-change event is posted only while the dying flag is set.
        if (dying) {
            EventBus.post(new UnitChangeEvent(this, UnitChangeType.LEVEL));
        }
    }

    /**
     * Forwards the animation state to the renderable, and does nothing before a renderable is set.
     */
    public void onAttach(AnimState buffState) {
        if (renderable != null) {
            renderable.onAttach(buffState);
        }
    }

    @Override
    public long getTrainTime() {
        return creationTime;
    }

    @Override
    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    @Override
    public int getMaxHealth() {
        // Computes the maximum on first use, while maxHealth still holds its -1 start value.
        if (maxHealth < 0) {
            onTimersCleared();
        }

        return maxHealth;
    }

    @Override
    public void onTimersCleared() {
        // Rebuilds max health from the level's base value in this order: boost, artifact
        // multiplier, monolith multiplier, flat bonus, then mind-control scale. E.g. 100 boosted
        // gives 120, times 1.1 gives 132, times 1.25 gives 165, and a bonus of 10 gives 175.
        // Current health is not changed here.
        int health = UnitStats.getHealthForLevel(unitType, level);
        if (boosted) {
            // The compound assignment of a float product into an int truncates toward zero.
            health *= 1.2f;
        }

        // Rounding happens after each multiplier rather than once at the end, so the order of
        // these steps can shift the result by a point.
        health = Math.round(health * healthMultiplier);
        health = Math.round(health * monolithMultiplier);
        health += bonusHealth;

        StatusEffect mind = getStatusEffect(EffectType.MIND_CONTROLLED);
        if (mind != null) {
            // Mind control scales the whole total, bonus health included, by the mind flayer
            // multiplier for the effect's strength.
            health = Math.round(health * BuildingStats.getMindFlayerMultiplier(mind.getStrength()));
        }

        maxHealth = health;
    }

    public void addBonusHealth(int amt) {
        // Raises only the maximum; current health stays where it is until something calls
        // setHealth.
        bonusHealth += amt;
        onTimersCleared();
    }

    public void copyFrom(BattleUnit unit) {
        // Copies only bonus health, the boost and the artifact health multiplier, then rebuilds
        // max health; the damage, speed and monolith multipliers and current health are left as
        // they were.
        bonusHealth = unit.bonusHealth;
        boosted = unit.boosted;
        healthMultiplier = unit.healthMultiplier;
        onTimersCleared();
    }

    @Override
    public long getBuildTime() {
        // The build time in seconds from UnitStats, rounded to the nearest whole number.
        return Math.round(UnitStats.getBuildTimeSeconds(unitType));
    }

    @Override
    public float getDamage() {
        // Boosted units get UnitStats' boosted damage for their level, which is then scaled by the
        // artifact damage multiplier.
        return UnitStats.getDamageForLevel(unitType, level, boosted) * damageMultiplier;
    }

    @Override
    public float getMoveSpeed() {
        // Unlike getSpawnRate, this ignores artifacts and status effects.
        return UnitStats.getMoveSpeedForLevel(unitType, level);
    }

    @Override
    public float getTrainingTime() {
        return UnitStats.getTrainingDuration(unitType);
    }

    @Override
    public TargetLayer getUnitData() {
        return UnitStats.getTargetLayer(unitType);
    }

    @Override
    public boolean isRallying() {
        // Rallying is the mirrored flag, which the spawn methods also use to choose between the
        // owner's passive and active lists.
        return mirrored;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    /** Marks a unit spawned in battle (skeletons, halflings, bats, summons) rather than deployed. */
    public void setSpawned(boolean spawned) {
        this.spawned = spawned;
    }

    public boolean isSpawned() {
        return this.spawned;
    }

    public void setSummoned(boolean summoned) {
        // Summoned and spawned share the one flag.
        setSpawned(summoned);
    }

    private void spawnSkeleton(boolean rallying) {
        BattleUnit skele = null;
        BattleUnit2 owner = getOwner();
        // Builds a skeleton at this unit's position on its owner's side, sized by how full this
        // unit was.
        skele = new BattleUnit(owner, UnitType.SKELETON);
        skele.setAsleep(owner.isAsleep());
        // The fill ratio is this unit's count over its type's base count. The skeleton's level is
        // that ratio of the skeleton base count, clamped between 1 and that base count, then
        // truncated; e.g. count 5 of base 10 with a skeleton base of 8 gives level 4.
        float percentFull = (float) getUnitCount() / UnitStats.getBaseCount(getUnitType());
        int level = (int) Math.max(1, Math.min(UnitStats.getBaseCount(skele.getUnitType()), percentFull * UnitStats.getBaseCount(skele.getUnitType())));
        skele.setLevel(level);
        // The parent's immunities collection is what gets applied to the spawn as its perks.
        skele.applyPerks(immunities);
        skele.placeAt(getPosition());
        EventBus.post(EventFactory.createUnitAddedEvent(skele));
        // Health is filled after the unit-added event, and applyArtifacts below refills it again
        // to the artifact-adjusted maximum.
        skele.setHealth(skele.getMaxHealth());
        skele.setMirrored(rallying);
        skele.setSpawned(true);
        // Passive units take the owner's passive artifacts and active units take its active ones,
        // matching the list they join.
        if (rallying) {
            owner.addPassiveUnit(skele);
            skele.applyArtifacts(owner.getPassiveArtifacts());
        }
        else {
            owner.addActiveUnit(skele);
            skele.applyArtifacts(owner.getArtifacts());
        }

        // The new unit is handed to the AI behaviors last, once its side, level and stats are set.
        EntityBehaviors.onEntityAdded((BuildingView) skele);
    }

    private void explodeTank() {
        // Deals this tank's damage as bonus damage to every target within the explosion radius.
        RangeFilter explosionFilter = RangeFilter.obtain(CombatConstants.gnomishTankExplosionRadius);
        Array<BuildingView> targets = TargetFinder.findTargets(this, explosionFilter);
        for (BuildingView be : targets) {
            AttackBehavior.applyBonusDamage(this, be, getDamage());
        }

        // The filter and the target array are pooled objects and go back to their pools once used.
        RangeFilter.release(explosionFilter);
        TargetFinder.release(targets);

        final BattleUnit2 owner = getOwner();
        // Every halfling gets the owner's stat value for halflings as its level.
        int count = owner.getStatValue(UnitType.HALFLING);
        int amount = CombatConstants.gnomishTankHalflingCount;
        for (int i = 0; i < amount; ++i) {
            // Halflings are spread at even angles around a full circle; with 4 halflings they go
            // out at 0, 90, 180 and 270 degrees.
            float angle = i * (MathUtils.PI2 / amount);
            BattleUnit halfling = new BattleUnit(owner, UnitType.HALFLING);
            halfling.setAsleep(owner.isAsleep());
            halfling.setLevel(count);
            halfling.applyPerks(immunities);
            halfling.placeAt(this.getPosition());
            EventBus.post(EventFactory.createUnitAddedEvent(halfling));
            halfling.setHealth(halfling.getMaxHealth());
            halfling.setMirrored(this.isRallying());
            halfling.setSpawned(true);
            if (this.isRallying()) {
                owner.addPassiveUnit(halfling);
                halfling.applyArtifacts(owner.getPassiveArtifacts());
            }
            else {
                owner.addActiveUnit(halfling);
                halfling.applyArtifacts(owner.getArtifacts());
            }
            float radius = owner.getSpawnRange().getRadius();
            // The jump distance is a random factor from 1 up to the max jump factor, times the
            // spawn range radius; e.g. a max factor of 3, a random value of 0.5 and a radius of 2
            // give (0.5 * 2 + 1) * 2 = 4.
            float distance = (owner.getRandom().nextFloat() * (CombatConstants.gnomishHalflingMaxJumpDist - 1.0f) + 1.0f) * radius;
            float x = halfling.getPosition().x + MathUtils.cos(angle) * distance;
            // The map plane is x and z; the z value is named y here and passed as the action's
            // third coordinate.
            float y = halfling.getPosition().z + MathUtils.sin(angle) * distance;
            halfling.addAction(ActionFactory.createEffect(halfling, x, 0, y, distance));
            // Each halfling also gets a timed buff from the tank, stamped with
            // MainGame.getStartTime.
            EffectFactory.apply(this, halfling, EffectType.GNOMISH_HALFLING_BUFF, 1, MainGame.getStartTime(), CombatConstants.gnomishHalflingBuffTime);
        }
    }

    private void spawnBats() {
        BattleUnit2 owner = getOwner();
        // Five bats at the vampire's level, each sent outward to the spawn range radius along its
        // own fixed angle step.
        int amount = 5;
        float baseRadius = owner.getSpawnRange().getRadius();
        for (int i = 0; i < amount; ++i) {
            float angle = i * 1.2566371f;

            BattleUnit bat = new BattleUnit(owner, UnitType.BAT);
            bat.setAsleep(owner.isAsleep());
            bat.setLevel(getUnitCount());
            bat.applyPerks(immunities);
            bat.placeAt(this.getPosition());
            EventBus.post(EventFactory.createUnitAddedEvent(bat));
            bat.setHealth(bat.getMaxHealth());
            bat.setMirrored(this.isRallying());
            bat.setSpawned(true);
            if (this.isRallying()) {
                owner.addPassiveUnit(bat);
                bat.applyArtifacts(owner.getPassiveArtifacts());
            }
            else {
                owner.addActiveUnit(bat);
                bat.applyArtifacts(owner.getArtifacts());
            }
            // The bat's movement cost from PathFinder is used as the height of its flight target.
            float height = PathFinder.getMovementCost(UnitType.BAT);
            float x = bat.getPosition().x + MathUtils.cos(angle) * baseRadius;
            float y = bat.getPosition().z + MathUtils.sin(angle) * baseRadius;
            bat.addAction(ActionFactory.createProjectile(bat, x, height, y));
        }
    }

    public boolean getStunned() {
        return stunned;
    }

    @Override
    public void setStunned(boolean stunned) {
        this.stunned = stunned;
    }

    @Override
    public void setDisarmed(boolean disarmed) {
        this.disarmed = disarmed;
    }

    public boolean getDisarmed() {
        return disarmed;
    }

    @Override
    public void setHealth(float health) {
        // The previous value is kept in lastHealth, so that damage and the crossing to death can
        // be measured against it.
        lastHealth = this.health;
        int maxHealth = getMaxHealth();
        // Healing past the maximum is clamped; e.g. with a max of 100 and current 90, healing to
        // 130 stores 100.
        if (health > maxHealth) {
            health = maxHealth;
        }

        // While a colossus is dying but not yet dead, every health change is ignored.
        if (hasEffect(EffectType.COLOSSUS_DYING) && !hasEffect(EffectType.COLOSSUS_DEAD)) {
            return;
        }

        if (health < lastHealth) {
            // Damage is dropped entirely while hidden or in the middle of a phoenix revive;
            // healing still passes through.
            if (hasEffect(EffectType.HIDE) || hasEffect(EffectType.PHOENIX_REVIVING)) {
                return;
            }

            // Damage reports the amount lost, e.g. 30 when going from 80 to 50, both to the
            // behaviors and as an event.
            EntityBehaviors.canRotateTo(this, lastHealth - health);
            EventBus.post(EventFactory.createTargetAmountEvent(this, lastHealth - health));
        }

        // Death handling runs only on the crossing from above zero to zero or below, so a dead
        // unit that is hit again does not repeat it, and only for units that have an owner.
        if (health <= 0 && lastHealth > 0) {
            if (getOwner() != null) {
                final StatusEffect revivesLeft = getStatusEffect(EffectType.PHOENIX_REVIVES_LEFT);
                final int stacks = revivesLeft == null ? 0 : revivesLeft.getStacks();
                if (stacks > 0) {
                    // Counts the revives already used, and each one doubles the delay; with a
                    // count of 3 and 2 stacks left, one revive was used and the delay is twice the
                    // base time.
                    int revives = CombatConstants.phoenixReviveCount - stacks;

                    // Health is set on the field directly and the method returns before
                    // super.setHealth, so the normal death path never runs for a reviving phoenix.
                    this.health = 0;
                    setDying(true);
                    updateTimers(true);
                    // every revive already used doubles the revive delay
                    long duration = CombatConstants.phoenixReviveBaseTime;
                    for (int i = 0; i < revives; ++i) {
                        duration *= 2;
                    }

                    // Status effects are cleared before the revive markers are reapplied, so the
                    // remaining revive count is stored again with one stack fewer.
                    clearStatusEffects();
                    EffectFactory.apply(this, this, EffectType.PHOENIX_REVIVING, getUnitCount(), MainGame.getStartTime(), -1);
                    EffectFactory.apply(this, this, EffectType.PHOENIX_REVIVES_LEFT, getUnitCount(), MainGame.getStartTime(), -1).setStacks(stacks - 1);

                    // Plays death and then sleep, followed by a timed action and a blocking delay
                    // of the same doubled duration.
                    addAction(ActionFactory.createBuff(this, AnimState.death));
                    addAction(ActionFactory.createBuff(this, AnimState.sleep));
                    addAction(ActionFactory.createTimedAction(this, duration, false));
                    addBlockingAction(ActionFactory.createDelay(this, duration));

                    EventBus.post(EventFactory.createBoolEvent(false));
                    return;
                }
                else if (unitType == UnitType.COLOSSUS && !hasEffect(EffectType.COLOSSUS_DEAD)) {
                    // A colossus without the dead marker is held at 1 health in a dying state
                    // instead of dying, and the check above ignores later changes until
                    // COLOSSUS_DEAD is applied.
                    this.health = 1;
                    setDying(true);
                    updateTimers(true);
                    EffectFactory.apply(this, this, EffectType.COLOSSUS_DYING);
                    addAction(ActionFactory.createBuff(this, AnimState.death));
                    addBlockingAction(ActionFactory.createDyingAction(this));
                    return;
                }

                // When a possessing ghost shaman dies, the owner of its possession effect is put
                // into the possessed state.
                StatusEffect gsPossess = getStatusEffect(EffectType.GHOST_SHAMAN_POSSESSING);
                if (gsPossess != null) {
                    BuildingView target = gsPossess.getOwner();
                    if (target != null) {
                        target.setState(EffectType.GHOST_SHAMAN_POSSESSED);
                    }
                }

                // The souls released equal base armor plus any collected soul stacks; e.g. armor 2
                // with 3 stacks gives 5.
                int baseArmor = getBaseArmor();
                StatusEffect soulsCollected = getStatusEffect(EffectType.SOULS_COLLECTED);
                int souls = soulsCollected == null ? baseArmor : baseArmor + soulsCollected.getStacks();
                ReaperSoulCollector.collectSouls(this, souls);

                switch (unitType) {
                    case VAMPIRE:
                        spawnBats();
                        break;
                    case GNOMISH_TANK:
                        explodeTank();
                        break;
                }

                // Ground units other than skeletons raise a skeleton when the owner's current
                // state carries the monolith aura with a positive ratio and the death is within 7
                // units of it; that skeleton joins the active side.
                if (!UnitStats.isFlying(unitType) && unitType != UnitType.SKELETON) {
                    BattleUnit2 owner = this.getOwner();
                    if (owner != null) {
                        PlayerState2 state = owner.getCurrentState();
                        if (state != null && state.getOwnerInfo() == Perk.MONOLITH_AURA && state.getRatio() > 0) {
                            float distance = EntityBehaviors.distanceToBounds(state.getPosition(), this);
                            if (distance <= 7.0f) {
                                spawnSkeleton(false);
                            }
                        }
                    }
                }
            }
        }
        // Ordinary damage and deaths both end here, with the clamped value.
        super.setHealth(health);
    }

    public void setBoosted(boolean boosted) {
        this.boosted = boosted;
    }

    @Override
    public void setTransparent(boolean transparent) {
        // Does nothing when the flag is unchanged, so repeated calls leave the materials alone.
        if (this.transparent == transparent) {
            return;
        }

        this.transparent = transparent;
        // Only a GroupedModelEffect renderable is changed, and only the first material of each
        // decal: alpha blending is added to make it transparent and removed to make it opaque.
        if (renderable != null && renderable instanceof GroupedModelEffect) {
            for (ModelInstance decal : ((GroupedModelEffect) renderable).getDecals()) {
                Material child = decal.materials.get(0);
                BlendingAttribute blend = (BlendingAttribute) child.get(BlendingAttribute.TYPE);
                if (blend != null && !transparent) {
                    child.remove(BlendingAttribute.TYPE);
                }
                else if (blend == null && transparent) {
                    child.set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA));
                }
            }
        }
    }

    @Override
    public void setRenderable(ParticleEffectGroup renderable) {
        super.setRenderable(renderable);
        // Ghost shamans and gladiators are made transparent as soon as a renderable is set.
        switch (getUnitType()) {
            case GHOST_SHAMAN:
            case GLADIATOR:
                setTransparent(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void updateEffects(long dt, boolean updateState) {
        super.updateEffects(dt, updateState);

        switch (getUnitType()) {
            case PHANTOM:
                // A phantom's transparency is re-evaluated on every effect update and follows
                // whether it is under threat.
                boolean threat = EntityBehaviors.isUnderThreat(this);
                setTransparent(threat);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isFull() {
        // Full is the boosted flag.
        return boosted;
    }

    public void setPosition(Vector3 position) {
        // The vector is created once and then reused, and set copies the argument's components;
        // getPosition2 returns null until this has been called.
        if (position2 == null) {
            position2 = new Vector3();
        }
        position2.set(position);
    }

    public Vector3 getPosition2() {
        return position2;
    }

    public int getBaseArmor() {
        // Cached from UnitStats on the first call, while the field still holds -1.
        if (baseArmor < 0) {
            baseArmor = UnitStats.getBaseArmor(unitType);
        }
        return baseArmor;
    }

    @Override
    public float getCooldown() {
        float cooldown = UnitStats.getBaseCooldown(unitType);
        // Ground units with a base cooldown above 2 get 1 added when the perk is held; e.g. 3
        // becomes 4, while 2 stays 2.
        if (hasPerk(Perk.BALLISTICS_RESEARCH) && cooldown > 2.0f && !UnitStats.isFlying(unitType)) {
            cooldown += 1.0f;
        }
        return cooldown;
    }

    @Override
    public void clearQueue() {
        // Health is zeroed on the field rather than through setHealth, so revives, soul collection
        // and death spawns do not run before the world removes the unit.
        health = 0.0f;
        setDying(true);
        clearStatusEffects();
        getWorld().onUnitRemoved(this);
    }

    @Override
    public void addAction(SimAction<?> action) {
        if (action instanceof TimerBehavior) {
        }

        super.addAction(action);
    }

    /** A unit the player deployed onto the battlefield. */
    private boolean deployed;

    public void setDeployed(boolean deployed) {
        this.deployed = deployed;
        // A deployed unit fights with the attackers and is live in the battle.
        setMirrored(deployed);
        // The dying flag takes the same value, which is also what lets setLevel post its level
        // events.
        this.dying = deployed;
    }

    public boolean isDeployed() {
        return this.deployed;
    }

    public void setVisible(boolean visible) {
        setHidden(!visible);
    }

    public void setArtifacts(List<Artifact> artifacts) {
        this.givenArtifacts = artifacts;
        // Stores the list and applies it, which rebuilds max health and refills the unit.
        applyArtifacts(artifacts);
    }

    /** The artifacts the unit was given with setArtifacts (empty when none). */
    private List<Artifact> givenArtifacts;

    public List<Artifact> getArtifacts() {
        // Returns an empty list rather than null before setArtifacts has been called.
        return givenArtifacts != null ? givenArtifacts : java.util.Collections.<Artifact>emptyList();
    }

    /** A unit with nothing to do waits for its AI to hand it a new action. */
    private boolean idle;

    @Override
    public void setIdle(boolean idle) {
        this.idle = idle;
    }

    public boolean isIdle() {
        return this.idle;
    }

    private long carrierId;

    @Override
    public long getCarrierId() {
        return this.carrierId;
    }

    @Override
    public void setCarrierId(long id) {
        this.carrierId = id;
    }

    @Override
    public void setUnitStats(int baseHealth) {
        // The max health is built from the level's base health with the unit's multipliers.
        onTimersCleared();
    }

    /** Sets the unit to the given health (ProtoConverters: full health once the level is known). */
    public void setUnitType(int health) {
        // Goes through setHealth, so the value is clamped to max health and can trigger damage or
        // death handling.
        setHealth(health);
    }

    /** A super donated troop. */
    public boolean isSuper() {
        return boosted;
    }

    // The battle screens' names and the flags they set on a unit.
    private boolean autoAttack;
    private boolean converted;
    private boolean pathing;
    private boolean tutorialUnit;
    private boolean replayMode;
    private long targetBuildingId;
    private int castleLevel;

    public void setPerks(java.util.Collection<Perk> perks) {
        applyPerks(perks);
    }

    public void setEnabledPerks(java.util.Collection<Perk> perks) {
        applyPerks(perks);
    }

    /** The side a unit fights on: true with the attackers (mirrored), false with the defenders. */
    public void setSide(boolean attacking) {
        setMirrored(attacking);
    }

    /** Plays that animation on the unit's renderable. */
    public void setAnimState(AnimState state) {
        onAttach(state);
    }

    /** The unit's immunities. */
    public void setUnlockedPaths(java.util.Collection<Perk> paths) {
        // The given perks join the immunities, which spawned units later receive as their perks.
        addImmunities(paths);
    }

    public void setAutoAttack(boolean autoAttack) {
        this.autoAttack = autoAttack;
    }

    public boolean isAutoAttack() {
        return autoAttack;
    }

    /** A dark knight raised from a fallen attacker. */
    public void setConverted(boolean converted) {
        this.converted = converted;
    }

    public boolean isConverted() {
        return converted;
    }

    /** The building carrying the unit, null when it walks. */
    public PlayerState2 getTransport() {
        // A carrier id of 0 means no carrier; otherwise the id is looked up as a building key in
        // the world, and the result is null when there is no world.
        return getCarrierId() != 0L && getWorld() != null ? getWorld().findBuildingByKey(getCarrierId()) : null;
    }

    /** The unit follows the path set on it (the tutorial's orcs). */
    public void setPathing(boolean pathing) {
        this.pathing = pathing;
    }

    public boolean isPathing() {
        return pathing;
    }

    public void setTutorialUnit(boolean tutorialUnit) {
        this.tutorialUnit = tutorialUnit;
    }

    public boolean isTutorialUnit() {
        return tutorialUnit;
    }

    public void setReplayMode(boolean replayMode) {
        this.replayMode = replayMode;
    }

    public boolean isReplayMode() {
        return replayMode;
    }

    /** The building the unit lives in (a tower's archers, a barracks' troops). */
    public long getHomeBuildingId() {
        return getBuildingId();
    }

    public void setHomeBuildingId(long id) {
        setCreationTime(id);
    }

    public long getOwnerId() {
        return getBuildingId();
    }

    public void setTargetBuildingId(long id) {
        this.targetBuildingId = id;
    }

    public long getTargetBuildingId() {
        return targetBuildingId;
    }

    /** Troops donated to the castle fight at the castle's level. */
    public void setCastleLevel(int level) {
        this.castleLevel = level;
    }

    public int getCastleLevel() {
        return castleLevel;
    }

    /** The perks a unit fights with (DeployPanel's name). */
    public void applyArtifacts(java.util.Collection<Perk> perks) {
        // Does the same as applyPerks for a collection of perks.
        applyPerks(perks);
    }
}
