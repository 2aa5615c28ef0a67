package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.BuildingView;

/**
 * Generic base for events aimed at one building; subclasses narrow the target type.
 */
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

    /**
     * Subclasses that add fields call this first and then clear their own.
     */
    @Override
    public void reset() {
        this.target = null;
    }
}
