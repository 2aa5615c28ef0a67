/*
 * Holds a map obstacle's type and its two clear timers; its size comes from ObstacleStats, every
 * combat stat is zero or null, and facing goes through the inherited rotation. While the inherited
 * dying flag is set, each timer setter posts an ObstacleChangeEvent naming the field. It also
 * hands ActionQueue a task that writes the replaced value back through that same setter.
 */
package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.anim.ObstacleEffect;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.data.obstacle.ObstacleStats;
import com.prirevik.greedforglory.game.data.unit.TargetLayer;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.ObstacleChangeEvent;
import com.prirevik.greedforglory.message.ObstacleType;

/**
 * Represents an obstacle on the game map.
 */
public class Obstacle extends MapEntity implements ResourceBuilding {

    private ObstacleType type;
    private long clearEndTime;
    private long timerTotalTime;

    public Obstacle(Battle battle) {
        super(battle);
    }

    @Override
    public int getSize() {
        // Takes the first element of ObstacleStats' size pair for the current type, so it depends
        // on setObstacleType having been called.
        return ObstacleStats.getSize(type).getFirst();
    }

    @Override
    public int getHitPoints() {
        return 0;
    }

    @Override
    public long getAttackInterval() {
        return 0;
    }

    @Override
    public float getAttackRange() {
        return 0f;
    }

    @Override
    public float getDamage() {
        return 0f;
    }

    @Override
    public float getSplashRadius() {
        return 0f;
    }

    @Override
    public TargetLayer getTargetLayer() {
        return null;
    }

    @Override
    public ObstacleType getObstacleType() {
        return type;
    }

    public void setObstacleType(ObstacleType type) {
        this.type = type;
    }

    @Override
    public long getClearEndTime() {
        return clearEndTime;
    }

    @Override
    public void setClearEndTime(long clearEndTime) {
        long previousClearEndTime = this.clearEndTime;
        this.clearEndTime = clearEndTime;
        // The new value is stored before the check, so the posted event sees it while the queued
        // task keeps the old one.
        if (dying) {
            EventBus.post(new ObstacleChangeEvent(this, ObstacleTimerField.CLEAR_END_TIME));
            ActionQueue.queueRunnable(new ObstacleClearEndTimeTask(this, previousClearEndTime));
        }
    }

    @Override
    public void setTimerTotalTime(long timerTotalTime) {
        long previousTimerTotalTime = this.timerTotalTime;
        this.timerTotalTime = timerTotalTime;
        if (dying) {
            EventBus.post(new ObstacleChangeEvent(this, ObstacleTimerField.TIMER_TOTAL_TIME));
            ActionQueue.queueRunnable(new ObstacleTimerTask(this, previousTimerTotalTime));
        }
    }

    public long getTimerTotalTime() {
        return timerTotalTime;
    }

    @Override
    public void setHidden(boolean hidden) {
        super.setHidden(hidden);
        // Only an ObstacleEffect renderable learns of the change and is refreshed; any other
        // renderable gets just the inherited hiding.
        if (renderable instanceof ObstacleEffect) {
            ((ObstacleEffect)renderable).setObstacleHidden(hidden);
            renderable.refresh();
        }
    }

    public void setDirection(float angle) {
        // Model facing is offset by a quarter turn: an angle of 30 gives a rotation of 120.
        setRotation(90f + angle);
    }

    /** Marks an obstacle the server spawned into the village (rather than one of the map's own). */
    private boolean spawned;

    public void setSpawned(boolean spawned) {
        this.spawned = spawned;
    }

    public boolean isSpawned() {
        return this.spawned;
    }

    public void setAngleOffset(Float yaw) {
        // Unboxes the yaw, so a null Float throws NullPointerException.
        setDirection(yaw.floatValue());
    }
}
