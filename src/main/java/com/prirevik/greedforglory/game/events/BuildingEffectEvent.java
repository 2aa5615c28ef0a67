/*
 * Pooled event pairing one building with the status effect involved. EventFactory fills both, and
 * reset clears the effect after the inherited reset clears the target.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.effect.StatusEffect;
import com.prirevik.greedforglory.game.entity.BuildingView;

public class BuildingEffectEvent extends PooledTargetEvent<BuildingView> {
    private StatusEffect source;

    @Override
    public void reset() {
        super.reset();
        source = null;
    }

    public void setSource(StatusEffect source) {
        this.source = source;
    }

    public StatusEffect getSource() {
        return source;
    }
}
