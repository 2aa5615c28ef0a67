/*
 * Carries a building, a status effect and a position offset for one effect event. setOffset keeps
 * the caller's Vector3 itself, so later changes the caller makes to that vector show up in the
 * event. reset drops all three.
 */
package com.prirevik.greedforglory.game.events;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.game.effect.StatusEffect;
import com.prirevik.greedforglory.game.entity.BuildingView;

public class BuildingEffectOffsetEvent extends PooledTargetEvent<BuildingView> {
    private StatusEffect source;
    private Vector3 offset;

    @Override
    public void reset() {
        super.reset();
        source = null;
        offset = null;
    }

    public void setSource(StatusEffect source) {
        this.source = source;
    }

    public StatusEffect getSource() {
        return source;
    }

    public void setOffset(Vector3 offset) {
        this.offset = offset;
    }

    public Vector3 getOffset() {
        return offset;
    }
}
