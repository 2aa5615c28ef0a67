/*
 * Pooled event carrying an artifact, the slot that changed and a free-form payload; reset clears
 * all three.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.artifacts.Artifact;

public class ArtifactEvent extends PooledEvent {

    protected Artifact artifact;
    protected ArtifactSlot slot;
    protected Object payload;

    @Override
    public void reset() {
        artifact = null;
        slot = null;
        payload = null;
    }

}
