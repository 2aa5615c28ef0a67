/*
 * Lifts a building view to a peak height and lowers it again over a fixed duration, and sways map
 * entities while it does. start(target, duration, peak) sets up the hop and start() restarts the
 * clock. Each update sets y from the elapsed time and writes the position back; once the duration
 * is reached it completes and levels the tilt.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.MapEntity;

public class HopMover extends SimAction<BuildingView> {
    private float peakHeight;
    private int durationMs;
    private int elapsedMs;
    private Vector3 pos = new Vector3();

    public HopMover() {
        super(null);
    }

    public void start(BuildingView target, int durationMs, float peakHeight) {
        this.target = target;
        this.durationMs = durationMs;
        this.peakHeight = peakHeight;
    }

    public void start() {
        super.start();
        this.elapsedMs = 0;
    }

    public void update(long deltaMs) {
        this.elapsedMs = (int)((long)this.elapsedMs + deltaMs);
        // The rise takes the first quarter and the fall the last sixth. For 1200 ms that is 0–300
        // ms up and 1000–1200 ms down. Interpolation.pow2 eases in and out, so at 150 ms or 1100
        // ms y is half the peak.
        int flyUpDuration = this.durationMs / 4;
        int finalHalfStart = this.durationMs * 5 / 6;
        // Between the rise and the fall, y keeps the height set on the previous tick. Heights are
        // absolute from y 0, not offsets from the starting height.
        float y = this.target.getPosition().y;
        MapEntity mapEntity;
        if(this.elapsedMs < flyUpDuration) {
            y = this.peakHeight * Interpolation.pow2.apply((float)this.elapsedMs / (float)flyUpDuration);
        } else if(this.elapsedMs > finalHalfStart) {
            long fallDuration = (long)(this.durationMs - finalHalfStart);
            y = this.peakHeight * Interpolation.pow2.apply(1.0F - (float)(this.elapsedMs - finalHalfStart) / (float)fallDuration);
        }

        if (this.target instanceof MapEntity) {
            mapEntity = (MapEntity)this.target;
            // The sway uses sines of elapsed time: amplitude 3 at 5 radians per second for X, and
            // amplitude 2 at 3 radians per second for Z.
            mapEntity.setTiltX(MathUtils.sin((float)this.elapsedMs / 1000.0F * 5.0F) * 3.0F);
            mapEntity.setTiltZ(MathUtils.sin((float)this.elapsedMs / 1000.0F * 3.0F) * 2.0F);
        }

        this.pos.set(this.target.getPosition());
        this.pos.y = y;
        this.target.setPosition(this.pos);
        if(this.elapsedMs >= this.durationMs) {
            // Like the other movers, this passes the overshoot past the duration to complete.
            this.complete((long)this.elapsedMs - (long)this.durationMs);
            if (this.target instanceof MapEntity) {
                mapEntity = (MapEntity)this.target;
                mapEntity.setTiltX(0.0F);
                mapEntity.setTiltZ(0.0F);
            }
        }

    }

    public void clearState() {
        this.durationMs = 0;
        this.peakHeight = 0.0F;
        this.elapsedMs = 0;
        this.pos.set(0.0F, 0.0F, 0.0F);
    }

    public boolean isBlocking() {
        return false;
    }
}
