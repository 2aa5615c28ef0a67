package com.prirevik.greedforglory.anim;

import render.batch.BaseModelBatch;

/**
 * Per-frame cycle, in an order that is not fixed by this interface: update advances time, render
 * submits to the renderer, and clear releases what the layer holds.
 */
public interface EffectLayer {
    void update(float dt);

    void render(BaseModelBatch batch);

    void clear();
}
