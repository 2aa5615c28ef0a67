/*
 * Pooled event for a timed, scalable effect with a label, pause flag and priority.
 */
package com.prirevik.greedforglory.game.events;

import com.badlogic.gdx.math.MathUtils;

public class EffectEvent extends PooledEvent {

    public String label;
    private boolean active;
    private long remaining;
    private float scale;
    private boolean paused;
    private int priority;

    @Override
    public void reset() {
        // Defaults after reset: empty label, full scale, active, 100 remaining, not paused,
        // priority 3.
        label = "";
        scale = 1.0f;
        active = true;
        remaining = 100L;
        paused = false;
        priority = 3;
    }

    public EffectEvent setScale(float scale) {
        // Clamped to 0..1, so 1.5 becomes 1.0 and -0.2 becomes 0.0; it returns this so calls can
        // be chained.
        this.scale = MathUtils.clamp(scale, 0.0f, 1.0f);
        return this;
    }

    public float getScale() {
        return scale;
    }

    public boolean isPaused() {
        return paused;
    }

    public int getPriority() {
        return priority;
    }

    // only takes effect while time is still remaining
    public void refresh(long duration) {
        // After a reset, remaining is 100, so refresh(500) sets it to 500 and active to true; once
        // remaining is 0, the call changes nothing.
        if (remaining > 0L) {
            active = true;
            remaining = duration;
        }
    }

    public boolean isActive() {
        return active;
    }

    public long getRemaining() {
        return remaining;
    }
}
