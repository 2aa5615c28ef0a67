/*
 * Pooled event carrying a hero building and its level.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.ResourceBuilding;

public class HeroLevelEvent extends PooledEvent {

    private ResourceBuilding hero;
    private int level;

    /**
     * The only place the level is set, since there is no level setter.
     */
    public HeroLevelEvent(ResourceBuilding hero, int level) {
        setHero(hero);
        this.level = level;
    }

    public ResourceBuilding getHero() {
        return this.hero;
    }

    public int getLevel() {
        return this.level;
    }

    public void setHero(ResourceBuilding hero) {
        this.hero = hero;
    }

    @Override
    public void reset() {
        this.hero = null;
        // Level returns to 0, which differs from the value a constructor call supplies.
        this.level = 0;
    }

}
