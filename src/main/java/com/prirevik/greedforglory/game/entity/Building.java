/*
 * Holds the state of one map building: type, level, timers, chosen perk, worker count and, for
 * barracks, a unit queue and per-type unit limits. Stats such as max health, damage, footprint and
 * ranges come from BuildingStats by type and level, scaled by multipliers that applyArtifacts
 * derives from the owner's kingdom bonuses. Most setters store the new value and, only while the
 * inherited dying flag is true, post an EntityPairEvent naming the changed BuildingProperty and
 * queue an ActionQueue task carrying the previous value. setType(BARRACKS) must run before any
 * queue or limit method, since only that call creates those collections.
 */
package com.prirevik.greedforglory.game.entity;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.anim.AnimState;
import com.prirevik.greedforglory.anim.BuildingOverlay;
import com.prirevik.greedforglory.anim.GroupedModelEffect;
import com.prirevik.greedforglory.anim.ParticleEffectGroup;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.trap.TrapStats;
import com.prirevik.greedforglory.game.data.unit.TargetLayer;
import com.prirevik.greedforglory.game.events.EntityPairEvent;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.KingdomBonusType;
import com.prirevik.greedforglory.message.Perk;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class Building extends MapEntity implements PlayerState2 {
    private long upgradeEndTime;
    private long boostEndTime;
    private long buildEndTime;
    /**
     * Starts at 1; the BuildingStats lookups for max health and damage use it, and getIndex and
     * setSlot read and write it.
     */
    private int level = 1;
    private BuildingType type = BuildingType.DEFAULT;
    /**
     * Both multipliers stay 1 until applyArtifacts adds the owner's bonus, e.g. a bonus of 0.15
     * gives 1.15.
     */
    private float healthMultiplier = 1;
    private float damageMultiplier = 1;
    private int stars;
    private long lastCollectionTime;
    private float boostFactor;
    private long timerTotalTime;
    private int workerCount;
    private long trainStartTime;
    private long overtimeEndTime;
    private boolean overtimeResources;
    private boolean overtimeBoosted;
    /**
     * Both stay null unless setType(BARRACKS) ran; queue entries pair a unit type with a count,
     * and one type may appear in more than one entry.
     */
    private EnumMap<UnitType, Integer> unitLimits;
    Array<UnitSummaryMessage> unitQueue;
    private int variant;
    /**
     * Null means nothing chosen yet; getOwnerInfo then reports Perk.UNCHOSEN.
     */
    private Perk upgradeChoice;

    public Building(Battle battle) {
        super(battle);
    }

    /**
     * Recomputes the health, damage and time-scale multipliers as 1 plus the owner's bonus for
     * this building type, then refills health.
     */
    public void applyArtifacts() {
        healthMultiplier = 1 + ArtifactHelper.getBonusValue(owner, KingdomBonusType.BUILDING_HEALTH, type);
        damageMultiplier = 1 + ArtifactHelper.getBonusValue(owner, KingdomBonusType.BUILDING_DAMAGE, type);
        timeScale = 1 +  ArtifactHelper.getBonusValue(owner, KingdomBonusType.BUILDING_ACTION_SPEED, type);
        // Must follow the multiplier updates because getMaxHealth uses healthMultiplier, e.g. a
        // table value of 1000 with a 0.2 bonus refills to 1200.
        setHealth(getMaxHealth());
    }

    public void updateRenderable(float delta, Camera camera) {
        if (renderable != null) {
            renderable.update(delta, camera);
        }
    }

    @Override
    public int getIndex() {
        return level;
    }

    @Override
    public void setSlot(int amount) {
        int prev = level;
        level = amount;
        if (dying) {
            EventBus.post(new EntityPairEvent(this, BuildingProperty.LEVEL));
            ActionQueue.queueRunnable(new IndexedCallTask(this, prev));
        }
    }

    @Override
    public BuildingType getState() {
        return type;
    }

    @Override
    public String describe() {
        return super.describe() + ":" + type;
    }

    public void setType(BuildingType type) {
        // Each call with BARRACKS allocates fresh collections, dropping any queue or limits held
        // before; the queue's initial capacity is the number of unit types, and other types leave
        // the fields as they were.
        if (type == BuildingType.BARRACKS) {
            unitQueue = new Array<UnitSummaryMessage>(UnitType.getCachedValues().length);
            unitLimits = new EnumMap<UnitType, Integer>(UnitType.class);
        }
        BuildingType prev = this.type;
        this.type = type;
        if (dying) {
            EventBus.post(new EntityPairEvent(this, BuildingProperty.TYPE));
            ActionQueue.queueRunnable(new CallBuildingTypeTask(this, prev));
        }
    }

    @Override
    public long getElapsed() {
        return lastCollectionTime;
    }

    @Override
    public void setTime(long amount) {
        long prev = lastCollectionTime;
        lastCollectionTime = amount;
        if (dying) {
            EventBus.post(new EntityPairEvent(this, BuildingProperty.LAST_COLLECTION_TIME));
            ActionQueue.queueRunnable(new CallBuildingLongAddTask(this, prev));
        }
    }

    @Override
    public int getCapacity() {
        // The footprint is the minimum of the type's size range.
        return BuildingStats.getSizeRange(type).getMin();
    }

    @Override
    public long getDuration() {
        return upgradeEndTime;
    }

    @Override
    public void setStartTime(long amount) {
        long prev = upgradeEndTime;
        upgradeEndTime = amount;
        if (dying) {
            EventBus.post(new EntityPairEvent(this, BuildingProperty.UPGRADE_END_TIME));
            ActionQueue.queueRunnable(new CallBuildingLongBTask(this, prev));
        }
    }

    @Override
    public long getStart() {
        return buildEndTime;
    }

    @Override
    public void setEndTime(long amount) {
        buildEndTime = amount;
        // Unlike the other timers no previous value is queued, and the event fires only when the
        // time is cleared to zero or below.
        if (dying && amount <= 0) {
            EventBus.post(new EntityPairEvent(this, BuildingProperty.BUILD_END_TIME));
        }
    }

    @Override
    public long getEnd() {
        return boostEndTime;
    }

    @Override
    public void addTime(long amount) {
        long prev = boostEndTime;
        boostEndTime = amount;
        if (dying) {
            EventBus.post(new EntityPairEvent(this, BuildingProperty.BOOST_END_TIME));
            ActionQueue.queueRunnable(new CallBuildingLongDTask(this, prev));
        }
    }

    /**
     * Returns the type's range bonus except in two cases: a monolith's value depends on its chosen
     * perk, and a wall with a trap placed on it takes the trap's value.
     */
    public float getBonusValue() {
        float bonus = BuildingStats.getRangeBonus(type);
        switch(type) {
            case MONOLITH: {
                switch(getOwnerInfo()) {
                    case MONOLITH_ATTACK:
                        return bonus;
                    case MONOLITH_AURA:
                        // An aura monolith reports a fixed 7, and any other perk, including
                        // UNCHOSEN, gives 0.
                        return 7;
                    default:
                        return 0; // No bonus!
                }
            }
            case WALL: {
                ProductionBuilding placed = getWorld().getTrapFor(id);
                // With no trap for this wall's id the case falls through to default and returns
                // the range bonus; a gnomish booster gives a fixed 1.5, any other trap its trigger
                // radius.
                if (placed != null) {
                    switch (placed.getProduct()) {
                        case GNOMISH_BOOSTER:
                            return 1.5f;
                        default:
                            return TrapStats.getTriggerRadius(placed.getProduct());
                    }
                }
            }
            default:
                return bonus;
        }
    }

    public float getBaseRange() {
        return BuildingStats.getSpeedBonus(type);
    }

    @Override
    public void setElapsed(long amount) {
        long prev = timerTotalTime;
        timerTotalTime = amount;
        if (dying) {
            EventBus.post(new EntityPairEvent(this, BuildingProperty.TIMER_TOTAL_TIME));
            ActionQueue.queueRunnable(new CallBuildingLongETask(this, prev));
        }
    }

    public long getTimerTotal() {
        return timerTotalTime;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Everything below runs only for buildings rendered with a BuildingOverlay: the overlay
        // and the trap placed on this building get the same flag, and a grouped trap effect
        // receives it through setPaused.
        if (renderable instanceof BuildingOverlay) {
            BuildingOverlay overlay = (BuildingOverlay)renderable;
            overlay.setEnabled(enabled);
            renderable.markDirty();
            // getTrapFor must return a Trap or null here, since the result is cast.
            Trap trap = (Trap)getWorld().getTrapFor(id);
            if (trap != null) {
                trap.setEnabled(enabled);
                ParticleEffectGroup peg = trap.getRenderable();
                if (peg instanceof GroupedModelEffect) {
                    ((GroupedModelEffect)peg).setPaused(enabled);
                    peg.markDirty();
                }
            }
        }
    }

    @Override
    public long getRemaining() {
        return trainStartTime;
    }

    @Override
    public void advanceTime(long amount) {
        long prev = trainStartTime;
        trainStartTime = amount;
        if (dying) {
            EventBus.post(new EntityPairEvent(this, BuildingProperty.TRAIN_START_TIME));
            ActionQueue.queueRunnable(new CallBuildingLongFTask(this, prev));
        }
    }

    /**
     * Adds val to the at-th queue entry of the given type, counting only that type's entries from
     * zero; i counts those entries, r counts every entry.
     */
    @Override
    public void setValueAt(UnitType type, int val, int at) {
        boolean found = false;
        int i = 0;
        int r = 0;
        UnitSummaryMessage unit;
        for (UnitSummaryMessage unitSummaryMessage : unitQueue) {
            unit = unitSummaryMessage;
            if (unit.type == type) {
                // The queue's last entry also matches when it has this type, so an at past the
                // type's entries lands there; e.g. [A2, B1, A3] with type A and at 5 raises the
                // last A to 3 + val.
                if (i == at || r == unitQueue.size - 1) {
                    unit.count += val;
                    if (dying) {
                        ActionQueue.queueRunnable(new ReduceBuildingQueueTask(this, unit, val));
                    }
                    found = true;
                    break;
                }
                i++;
            }
            r++;
        }
        // No match appends a new entry with count val, e.g. [A2, B1] with type A and at 3 gives
        // [A2, B1, A(val)].
        if (!found) {
            unit = new UnitSummaryMessage();
            unit.type = type;
            unit.count = val;
            unitQueue.add(unit);
            if (dying) {
                ActionQueue.queueRunnable(new ReduceBuildingQueueAltTask(this, unit, val));
            }
        }
        // The two paths queue different task types, but the UNIT_QUEUE event is posted once here
        // for both.
        if (dying) {
            EventBus.post(new EntityPairEvent(this, BuildingProperty.UNIT_QUEUE));
        }
    }

    /**
     * Takes val units from the at-th entry of the type and reports the outcome: the entry's queue
     * position if it was removed, -1 if it was only reduced, or the queue size when nothing
     * matched.
     */
    @Override
    public int getValueAt(UnitType type, int val, int at) {
        int i = 0;
        int r = 0;
        for (UnitSummaryMessage unitSummaryMessage : unitQueue) {
            if (unitSummaryMessage.type == type) {
                if (i == at) {
                    // A count at or below val removes the entry, matched by identity; e.g. [A2,
                    // B1, A3] with type A, val 3, at 1 removes the second A and returns 2, while
                    // val 1, at 0 drops the first A to 1 and returns -1.
                    if (unitSummaryMessage.count <= val) {
                        unitQueue.removeValue(unitSummaryMessage, true);
                    } else {
                        unitSummaryMessage.count -= val;
                        r = -1;
                    }
                    if (dying) {
                        EventBus.post(new EntityPairEvent(this, BuildingProperty.UNIT_QUEUE));
                        ActionQueue.queueRunnable(new AddUnitQueueTask(this, type, val));
                    }
                    // The loop stops right after any removal, so iteration never continues over
                    // the shifted array.
                    break;
                }
                i++;
            }
            r++;
        }
        return r;
    }

    /**
     * Returns the queue itself, so callers see and can change the live entries.
     */
    @Override
    public Iterable<UnitSummaryMessage> getEffects() {
        return unitQueue;
    }

    /**
     * Appends saved entries without events or tasks, even while dying is set; unitQueue must
     * already exist, since it is not checked for null.
     */
    public void restoreUnitQueue(List<UnitSummaryMessage> units) {
        for (UnitSummaryMessage unitSummaryMessage : units) {
            unitQueue.add(unitSummaryMessage);
        }
    }

    /**
     * Negative values are ignored; a limit may always be set first or lowered, but raised only
     * while no entry of that type is queued, e.g. with limit A=3 and A queued, setValue(A, 5) is
     * dropped and setValue(A, 2) is stored.
     */
    @Override
    public void setValue(UnitType type, int val) {
        if (val >= 0) {
            Integer curMax = unitLimits.get(type);
            if (curMax != null && val > curMax) {
                boolean found = false;
                for (UnitSummaryMessage unit : unitQueue) {
                    if (unit.type == type) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    unitLimits.put(type, val);
                }
            } else {
                unitLimits.put(type, val);
            }
        }
    }

    @Override
    public int getValue(UnitType type) {
        Integer val = unitLimits.get(type);
        // -1 marks a type with no recorded limit.
        return val == null ? -1 : val;
    }

    /**
     * Only barracks hold a limit map, so for other types this does nothing.
     */
    public void restoreUnitLimits(Map<UnitType, Integer> limits) {
        if (unitLimits != null) {
            unitLimits.putAll(limits);
        }
    }

    @Override
    public int getMaxHealth() {
        // The table value at the current level times healthMultiplier, rounded: 1000 × 1.15 gives
        // 1150.
        return Math.round(BuildingStats.getSecondaryValue(type, level) * healthMultiplier);
    }

    @Override
    public long getBuildTime() {
        return BuildingStats.getDurationMillis(type);
    }

    @Override
    public float getDamage() {
        return BuildingStats.getDamage(type, level) * damageMultiplier;
    }

    @Override
    public float getMoveSpeed() {
        return 0; // Buildings don't move
    }

    @Override
    public float getTrainingTime() {
        return BuildingStats.getScale(type);
    }

    @Override
    public TargetLayer getUnitData() {
        return BuildingStats.getUnitDef(type);
    }

    @Override
    public void setHealth(float health) {
        // lastHealth is updated even when the early return below is taken.
        lastHealth = this.health;
        // Setting a building already at zero or below to zero or below changes nothing else, so
        // repeated lethal hits post no further events.
        if (lastHealth <= 0 && health <= 0) {
            return;
        }
        // Health is capped at the max but not floored, e.g. 2000 against a max of 1150 stores
        // 1150.
        float max = getMaxHealth();
        if (health > max) {
            health = max;
        }
        this.health = health;
        if (dying) {
            // The event carries old minus new, so 500 to 450 posts 50 and healing posts a negative
            // value.
            EventBus.post(EventFactory.createEntityFloatEvent(this, lastHealth - health));
        }
        super.setHealth(health);
    }

    @Override
    public int getCapacity2() {
        return variant;
    }

    @Override
    public void setIndex(int amount) {
        this.variant = amount;
    }

    @Override
    public String toString() {
        return type + " " + level + " (" + id + ")";
    }

    @Override
    public void linkRenderer(ParticleEffectGroup pe) {
        // The current overlay's callback is copied onto pe before super.linkRenderer receives it,
        // so the callback carries over when both are BuildingOverlays.
        if (renderable != null && renderable instanceof BuildingOverlay && pe instanceof BuildingOverlay) {
            ((BuildingOverlay)pe).setCallback(((BuildingOverlay)renderable).getCallback());
        }
        super.linkRenderer(pe);
    }

    @Override
    public int getMaxCount() {
        return stars;
    }

    @Override
    public void setPhase(int amount) {
        // Stars are clamped to the type's unlock level only while dying is set, e.g. unlock level
        // 3 turns 5 into 3; no event is posted, only the task with the previous count.
        if (dying) {
            if (amount > BuildingStats.getUnlockLevel(type)) {
                amount = BuildingStats.getUnlockLevel(type);
            }
        }
        int prev = stars;
        stars = amount;
        if (dying) {
            ActionQueue.queueRunnable(new CallBuildingIntTask(this, prev));
        }
    }

    @Override
    public long getLastUpdate() {
        return overtimeEndTime;
    }

    @Override
    public void setDuration(long value) {
        long prev = overtimeEndTime;
        overtimeEndTime = value;
        if (dying) {
            EventBus.post(new EntityPairEvent(this, BuildingProperty.OVERTIME_END_TIME));
            ActionQueue.queueRunnable(new CallBuildingLongTask(this, prev));
        }
    }

    @Override
    public boolean isReady() {
        return overtimeResources;
    }

    @Override
    public void setActive(boolean state) {
        boolean prev = overtimeResources;
        overtimeResources = state;
        if (dying) {
            EventBus.post(new EntityPairEvent(this, BuildingProperty.OVERTIME_RESOURCES));
            ActionQueue.queueRunnable(new CallBuildingBoolTask(this, prev));
        }
    }

    @Override
    public boolean isFinished() {
        return overtimeBoosted;
    }

    @Override
    public void setPaused(boolean state) {
        boolean prev = overtimeBoosted;
        overtimeBoosted = state;
        if (dying) {
            EventBus.post(new EntityPairEvent(this, BuildingProperty.OVERTIME_BOOSTED));
            ActionQueue.queueRunnable(new CallBuildingFlagTask(this, prev));
        }
    }

    public void setUpgradeChoice(Perk upgrade) {
        this.upgradeChoice = upgrade;
    }

    @Override
    public Perk getOwnerInfo() {
        return upgradeChoice == null ? Perk.UNCHOSEN : upgradeChoice;
    }

    @Override
    public float getScale() {
        return boostFactor;
    }

    public void setScale(float scale) {
        setBoostFactor(scale);
    }

    public void setBoostFactor(float boost) {
        boostFactor = boost;
    }

    @Override
    public boolean isActive() {
        // True only in a GameWorld where this building is not the selected target; any other world
        // gives false.
        return getWorld() instanceof GameWorld ? ((GameWorld)getWorld()).getSelectedTarget() != this : false;
    }

    @Override
    public int getStarCap() {
        return BuildingStats.getBonusCapacity(getState());
    }

    @Override
    public int getCount() {
        return workerCount;
    }

    /**
     * reset adds one worker and refresh removes one; getCount reports the running total.
     */
    @Override
    public void reset() {
        workerCount ++;
    }

    @Override
    public void refresh() {
        workerCount --;
    }

    /*
    Passes the animation state to the renderable, if there is one.
    */
    public void setAnimation(AnimState anim) {
        if (this.renderable != null) {
            renderable.onAttach(anim);
        }
    }

    public void render(float delta, Camera camera) {
        updateRenderable(delta, camera);
    }

    public float getRotation() {
        return getRotationX();
    }

    public int getMaxHitpoints() {
        return getMaxHealth();
    }

    public void setHitpoints(float hitpoints) {
        setHealth(hitpoints);
    }

    /** The model follows getRotationX each frame. */
    public void setDisplayRotation(float rotation) {
        setRotationX(rotation);
    }

    public int getRadiusCells() {
        return getRadius();
    }

    public void addMove(com.prirevik.greedforglory.ability.SimAction<?> move) {
        addTimer(move);
    }

    public void attachEffect(com.prirevik.greedforglory.ability.SimAction<?> effect) {
        addTimer(effect);
    }

    // Walls built in build mode start transparent: the renderable's alpha (0-255).
    private int alpha = 255;

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getAlpha() {
        return alpha;
    }

    // The values the city message carries for a building (ProtoConverters.convertMapObject).
    public void setSlot(Long level) {
        // Unboxing means a null level throws NullPointerException.
        setSlot(level.intValue());
    }

    /**
     * The city message's one enum-valued field a building keeps: its chosen upgrade path (a Perk,
     * by ordinal; the rest of what convertMapObject sets covers every other stored field).
     */
    public void setAnimation(Integer choice) {
        // Maps the ordinal onto Perk values; null or out-of-range ordinals, such as -1, leave the
        // current choice unchanged.
        Perk[] perks = Perk.values();
        if (choice != null && choice >= 0 && choice < perks.length) {
            setUpgradeChoice(perks[choice]);
        }
    }

    /** The renderable is built by the visual factory when the building loads: a wire id links nothing. */
    public void linkRenderer(Long renderer) {
    }

    private int usageCount;

    @Override
    public int getUsageCount() {
        return usageCount;
    }

    @Override
    public void setUsageCount(int count) {
        usageCount = count;
    }

    /** A defending building switched on at the battle's start. */
    public void activate() {
        setEnabled(true);
    }

    /** The monolith perk that boosts this building. */
    public void setPerk(Perk perk) {
        setUpgradeChoice(perk);
    }

    /**
     * Behaves like the List overload; a List argument picks that overload instead.
     */
    public void restoreUnitQueue(Iterable<UnitSummaryMessage> units) {
        for (UnitSummaryMessage unitSummaryMessage : units) {
            unitQueue.add(unitSummaryMessage);
        }
    }

    // The village screen's names.
    private boolean showRange;
    private float rangeSize;

    public float getMinRange() {
        return BuildingStats.getMinRange(type);
    }

    /** Units trained here carry the building's id as their creation time. */
    public long getCreationTime() {
        return getId();
    }

    /** The mine holds as much as it can. */
    public boolean isProductionFull() {
        // Capacity comes from the type's table at the current level; zero or less means never
        // full, otherwise the amount collectable now by the server clock is compared with it.
        int capacity = BuildingStats.getStatS(type, getIndex());
        return capacity > 0 && com.prirevik.greedforglory.game.actions.ResourceProduction.computeCollectableAmount(this, false,
                com.prirevik.greedforglory.terrain.ServerClock.now()) >= capacity;
    }

    /** The equipment (perk) chosen for the building. */
    public void setEquipment(Perk perk) {
        setUpgradeChoice(perk);
    }

    /** The range ring shown while an artillery building is selected. */
    public void setShowRange(boolean showRange) {
        this.showRange = showRange;
    }

    public boolean isShowRange() {
        return showRange;
    }

    public void setRangeSize(float rangeSize) {
        this.rangeSize = rangeSize;
    }

    public float getRangeSize() {
        return rangeSize;
    }
}
