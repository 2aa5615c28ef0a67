/*
 * Pooled event giving an artifact type and a count.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.message.ArtifactType;

public class ArtifactTypeEvent extends PooledEvent {

    protected ArtifactType artifactType;
    protected int count;

    @Override
    public void reset() {
        // Resets to NONE rather than null, so getArtifactType never returns null after a reset.
        artifactType = ArtifactType.NONE;
        count = 0;
    }

    public ArtifactType getArtifactType() {
        return artifactType;
    }

    public int getCount() {
        return count;
    }

}
