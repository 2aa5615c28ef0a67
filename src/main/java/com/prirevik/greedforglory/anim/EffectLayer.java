package com.prirevik.greedforglory.anim;

/**
 * Per-frame cycle, in an order that is not fixed by this interface: clearDirty rebuilds the
 * transforms, update advances time, and applyPose submits to the renderer.
 */
public interface EffectLayer {
    void clearDirty();
    
    void update(float dt);

    void applyPose(c.a.e renderer);
}
