package com.prirevik.greedforglory.game.events;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.game.entity.ParticleEffectType;

/**
 * Public fields; the point is a final, owned vector that is copied into rather than replaced.
 */
public class VectorPointEvent extends PooledEvent {
    public ParticleEffectType effectType;
    public final Vector3 point = new Vector3();
    
    /**
     * Copies the coordinates, so the caller may reuse or change its vector after posting.
     */
    public void setPoint(Vector3 point) {
        this.point.set(point);
    }

    /**
     * Nothing is cleared, so a reused instance keeps its previous effect type and point until
     * overwritten.
     */
    @Override
    public void reset() {
    }

}
