/*
 * Captures a hero's unit type and HP percentage from a HeroUsed message at construction.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.message.HeroUsed;
import com.prirevik.greedforglory.message.UnitType;

public class TypedStateEvent extends PooledEvent {
    private UnitType mode;
    private float scale;

    /**
     * heroUsed and its hero must be non-null, or this throws NullPointerException.
     */
    public TypedStateEvent(HeroUsed heroUsed) {
        this.mode = heroUsed.hero.type;
        this.scale = heroUsed.percentHP;
    }

    public UnitType getMode() {
        return mode;
    }

    public float getScale() {
        return scale;
    }

    @Override
    public void reset() {
        // Restores DEFAULT and a scale of 1.0 rather than null and zero.
        this.mode = UnitType.DEFAULT;
        this.scale = 1.0f;
    }

}
