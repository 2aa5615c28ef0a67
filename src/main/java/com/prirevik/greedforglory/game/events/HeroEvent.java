/*
 * Pooled event carrying a single hero building.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.ResourceBuilding;

public class HeroEvent extends PooledEvent {

    private ResourceBuilding hero;

    /**
     * Leaves the hero null so a pool can create the instance and set it later.
     */
    public HeroEvent() {}

    public HeroEvent(ResourceBuilding hero) {
        setHero(hero);
    }

    public ResourceBuilding getHero() {
        return this.hero;
    }

    public void setHero(ResourceBuilding hero) {
        this.hero = hero;
    }

    @Override
    public void reset() {
        // Drops the hero reference so a reused event holds no stale building.
        this.hero = null;
    }

}
