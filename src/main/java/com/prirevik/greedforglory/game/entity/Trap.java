/*
 * Trap entity keyed by TrapType that holds a level, ammo, a placement time and three flags,
 * exposing them through interface getters named differently, such as the level as getQueueCount
 * and the ammo as getLevelCap. Damage comes from TrapStats by type and level, splash by type
 * alone. It also keeps attached entities without repeats and effect layers by long key, and
 * destroy empties both. While the inherited dying flag is set, level and triggered changes post
 * events and ammo changes queue a restoring task.
 */
package com.prirevik.greedforglory.game.entity;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.LongMap;
import com.prirevik.greedforglory.anim.EffectLayer;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.data.trap.TrapStats;
import com.prirevik.greedforglory.game.data.unit.TargetLayer;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.TrapChangeEvent;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.message.TrapType;
import render.batch.BaseModelBatch;

public class Trap extends MapEntity implements ProductionBuilding, Comparable {

    private TrapType trapType;
    /**
     * Starts at level 1, so getDamage has a level to look up before setLevel is called.
     */
    private int level = 1;
    private long placementTime = 0;
    private int ammo;
    private boolean triggered;
    private boolean armed;
    private boolean disabled;
    /**
     * Kept in insertion order; addAttachedEntity skips an entity already present.
     */
    private Array<PlayerState2> attachedEntities = new Array<PlayerState2>();
    /**
     * Effects by the caller's key; putEffect replaces one at a time and clearAll empties them all.
     */
    private LongMap<EffectLayer> effectsByKey = new LongMap<EffectLayer>();

    public Trap(Battle battle, TrapType type) {
        super(battle);
        this.trapType = type;
    }

    @Override
    public String toString() {
        return String.format("%s[level: %d, ammo: %d, triggered: %s]", trapType, level, ammo, triggered);
    }

    @Override
    public int compareTo(Object other) {
        // Raw Comparable: the argument is cast to Trap, so comparing with anything else throws
        // ClassCastException.
        return compareTrap((Trap) other);
    }

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public int getHitPoints() {
        return 0;
    }

    @Override
    public long getAttackInterval() {
        // A fixed 1000 for every trap type and level.
        return 1000l;
    }

    @Override
    public float getAttackRange() {
        return 0f;
    }

    @Override
    public float getDamage() {
        return TrapStats.getDamage(trapType, level);
    }

    @Override
    public float getSplashRadius() {
        return TrapStats.getSplashRadius(trapType);
    }

    @Override
    public TargetLayer getTargetLayer() {
        return null;
    }

    @Override
    public TrapType getProduct() {
        return trapType;
    }

    @Override
    public String describe() {
        return super.describe() + ":" + trapType.name();
    }

    @Override
    public int getQueueCount() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
        // The level is stored first, so the TrapChangeEvent reports the new value.
        if (dying) {
            EventBus.post(new TrapChangeEvent(this, TrapField.LEVEL));
        }
    }

    @Override
    public long getReadyTime() {
        return placementTime;
    }

    @Override
    public void setPlacementTime(long placementTime) {
        this.placementTime = placementTime;
    }

    @Override
    public int getLevelCap() {
        return ammo;
    }

    @Override
    public void setAmmo(int ammo) {
        int previousAmmo = this.ammo;
        this.ammo = ammo;
        // Unlike level, ammo posts no event; the queued TrapAmmoTask carries the replaced value to
        // set back.
        if (dying) {
            ActionQueue.queueRunnable(new TrapAmmoTask(this, previousAmmo));
        }
    }

    @Override
    public boolean isLocked() {
        return triggered;
    }

    @Override
    public void setTriggered(boolean triggered) {
        this.triggered = triggered;
        if (dying) {
            EventBus.post(EventFactory.createShieldEvent(this, triggered));
        }
    }

    @Override
    public boolean isReady() {
        return armed;
    }

    @Override
    public void setArmed(boolean armed) {
        this.armed = armed;
    }

    @Override
    public boolean isUpgrading() {
        return disabled;
    }

    @Override
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public Iterable<? extends PlayerState2> getAttachedEntities() {
        // Returns the live array, so later adds or a clearAll are seen by the caller.
        return attachedEntities;
    }

    public void renderEffects(BaseModelBatch batch) {
        for (EffectLayer layer : effectsByKey.values()) {
            layer.render(batch);
        }
    }

    public void addAttachedEntity(PlayerState2 trapBound) {
        // contains with true compares by identity, so an equal but distinct entity is still added.
        if (!attachedEntities.contains(trapBound, true)) {
            attachedEntities.add(trapBound);
        }
    }

    /**
     * Stores an effect under the key, first calling clear on any effect it replaces.
     */
    public void putEffect(long key, EffectLayer effect) {
        // The replaced effect gets a final clear before it is dropped from the map.
        EffectLayer prevEffect = effectsByKey.get(key);
        if (prevEffect != null) {
            prevEffect.clear();
        }

        effectsByKey.put(key, effect);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Effects and attachments are dropped only after the inherited destroy has run.
        clearAll();
    }

    /**
     * removes all
     */
    public void clearAll() {
        // Every effect gets clear before the map is emptied.
        for (EffectLayer o : effectsByKey.values()) {
            o.clear();
        }
        effectsByKey.clear();
        // Attached entities are only forgotten here; nothing is called on them.
        attachedEntities.clear();
    }

    /**
     * Long.compare avoids the overflow that subtracting two times could give; traps placed at the
     * same time compare as 0.
     */
    public int compareTrap(Trap other) {
        // Earlier placement sorts first.
        return Long.compare(placementTime, other.placementTime);
    }

    // Names GameWorld uses for the members above.
    public void attach(PlayerState2 trapBound) {
        addAttachedEntity(trapBound);
    }

    public void setOffset(float x, float y, float z) {
        setPosition(x, y, z);
    }

    public void applyCache(BaseModelBatch batch) {
        renderEffects(batch);
    }

    /** A trap bought through an upsell gets the id the action names. */
    public void setCreatedTime(long id) {
        // The id is written over whatever id the trap had; the placement time is left unchanged.
        setId(id);
    }

    /** The direction the trap faces (the hot oil's pour). */
    public float getAngle() {
        // Reads the Y rotation set through the inherited rotation.
        return getRotationY();
    }
}
