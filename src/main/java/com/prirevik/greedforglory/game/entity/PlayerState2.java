package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.anim.ParticleEffectGroup;
import com.prirevik.greedforglory.game.effect.StatusEffect;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.Perk;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;

/**
 * This is the read and write view of one player state's timers, per-unit-type values and effects.
 * It extends BuildingView, so the same object can also be read as a building.
 */
public interface PlayerState2 extends BuildingView { 
	public abstract float getScale();
	public boolean isActive();
	public int getCount();
    public void reset();
    public void refresh();
    public int getValue(UnitType type);
    public void setSlot(int slot);
	public void setTime(long time);
    public void setValue(UnitType type, int value);
    public void setValueAt(UnitType type, int index, int value);
	public int getIndex();
	/**
	 * Reads the value stored for a unit type at the given index. The extra value argument is part
	 * of the signature for implementers.
	 */
	public int getValueAt(UnitType type, int index, int value);
	public void setIndex(int index);
	public void setStartTime(long time);
    public abstract void setActive(boolean b);
	public abstract BuildingType getState();
	public void setPhase(int phase);
	public void setPaused(boolean b);
	/**
	 * Start, end, elapsed, duration and remaining are separate accessors. Each implementer decides
	 * how they relate to one another.
	 */
	public abstract void setEndTime(long time);
	public abstract void addTime(long sec);
	public abstract long getElapsed();
	public abstract void setElapsed(long time);
	public abstract void advanceTime(long sec);
	public abstract long getDuration();
	public abstract void setDuration(long time);
	public abstract long getStart();
	public abstract long getEnd();
	public abstract long getRemaining();
	
	public Iterable<UnitSummaryMessage> getEffects();

	public int getCapacity2();
	public abstract int getMaxCount();
	public abstract long getLastUpdate();
	public abstract boolean isReady();
	public abstract boolean isFinished();
    public Perk getOwnerInfo();

    public StatusEffect getStatusEffect(EffectType type);
    public void setEnabled(boolean enabled);

    // Members the implementation overrides.
    void linkRenderer(ParticleEffectGroup pe);

    // The names callers use for the building's type, level, id and timers.
    default BuildingType getType() {
        return getState();
    }

    default BuildingType getBuildingType() {
        return getState();
    }

    default int getLevel() {
        return getIndex();
    }

    default long getBuildingId() {
        return getId();
    }

    default long getUpgradeEndTime() {
        return getDuration();
    }

    default long getBuildEndTime() {
        return getStart();
    }

    default long getBoostEndTime() {
        return getEnd();
    }

    default long getCompletionTime() {
        return getStart();
    }

    default long getUpgradeEnd() {
        return getDuration();
    }

    /** How much of the building stands: its health (0 once destroyed). */
    default float getRatio() {
        return getHealthRatio();
    }

    /** Overtime ends at getLastUpdate() (0 when none was started). */
    default long getOvertimeEndTime() {
        return getLastUpdate();
    }

    /** A finished overtime's yield waits here: Overtime.stopOvertime sets it, collectOvertimeResources takes it. */
    default boolean isInOvertime() {
        return isReady();
    }

    /** The setter of getScale(). */
    void setScale(float scale);

    /** A storage counts once it stands at a level above 0. */
    default int getAmount() {
        return getIndex();
    }

    /** The length of the running task (research), shown as the timer's total. */
    default void setTaskDuration(long duration) {
        setElapsed(duration);
    }

    /** How often the building was used (a tower's shots, a trap's triggers) in the running battle. */
    int getUsageCount();

    void setUsageCount(int count);

    /** The setter of getMaxCount(). */
    default void setMaxCount(int count) {
        setPhase(count);
    }

    /** The id units donated to this building (the castle) carry as their train time. */
    default long getReadyTime() {
        return getId();
    }

    /** 0 once the building stands idle; 1 while it is still being built or upgraded. */
    default int getStatus() {
        long now = com.prirevik.greedforglory.terrain.ServerClock.now();
        return getStart() > now || getDuration() > now ? 1 : 0;
    }
}
