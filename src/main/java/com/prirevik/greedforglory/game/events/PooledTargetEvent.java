/*
 * Generic pooled event holding one building-typed target. Subclasses fix the type, as
 * BarracksTargetEvent does with BarracksBuilding.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.BuildingView;

public class PooledTargetEvent<T extends BuildingView> extends PooledEvent {
    private T target;

    public PooledTargetEvent() {}

    public PooledTargetEvent(T target) {
        setTarget(target);
    }

    public T getTarget() {
        return target;
    }

    public void setTarget(T target) {
        this.target = target;
    }

    // The target under the names the event factory uses for it.
    public void setBarracks(T barracks) {
        setTarget(barracks);
    }

    public void setFollower(T follower) {
        setTarget(follower);
    }

    public void setTower(T tower) {
        setTarget(tower);
    }

    public void setEntity(T entity) {
        setTarget(entity);
    }

    /**
     * getEntity and getSubject read the same single field, so setting the target under any name
     * changes what all the getters return.
     */
    public T getEntity() {
        return getTarget();
    }

    public T getSubject() {
        return getTarget();
    }

    @Override
    public void reset() {
        // Only the target is cleared. Subclasses with more fields call super.reset and clear their
        // own, as BuildingEffectEvent does.
        this.target = null;
    }
}
