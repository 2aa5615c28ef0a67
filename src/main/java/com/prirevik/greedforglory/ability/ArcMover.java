/*
 * Moves a barracks entity along a ballistic arc to a landing point, under a downward pull of 98
 * units per second squared. launch stores the target, landing point, peak height and heading mode,
 * and setup just delegates to it. start turns these into a launch velocity and flight time from
 * the entity's current position and posts a leap event. Each update then steps the position and
 * heading until the time runs out, so launch must come before start.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.game.events.StartEvent;

public class ArcMover extends SimAction<BarracksBuilding> {
    private float peakHeight;
    private long flightTimeLeft;
    private boolean keepHeading;
    private final float gravity = 98.0F;
    protected Vector3 landingPos = new Vector3();
    protected Vector3 velocity = new Vector3();
    private Vector3 step = new Vector3();
    private Vector2 flatVelocity = new Vector2();

    public ArcMover() {
        super(null);
    }

    public void setup(BarracksBuilding target, float x, float y, float z, float peakHeight, boolean heading) {
        launch(target, x, y, z, peakHeight, heading);
    }

    public void launch(BarracksBuilding target, float x, float y, float z, float peakHeight, boolean heading) {
        this.target = target;
        this.peakHeight = peakHeight;
        this.keepHeading = heading;
        this.landingPos.set(x, y, z);
    }

    public void clearState() {
        this.flightTimeLeft = 0L;
        this.flatVelocity.set(0.0F, 0.0F);
        this.step.set(0.0F, 0.0F, 0.0F);
        this.velocity.set(0.0F, 0.0F, 0.0F);
        this.landingPos.set(0.0F, 0.0F, 0.0F);
    }

    public void start() {
        super.start();
        this.velocity.set(this.landingPos).sub(this.target.getPosition());
        float horizontalDistance = this.velocity.len();
        // Flight time is T = 2·sqrt(2h/98); for h = 12.25 that gives T = 1 s.
        float flightTime = (float)(Math.sqrt(2.0F * this.peakHeight / 98.0F) * 2.0D);
        this.velocity.scl(horizontalDistance / flightTime / horizontalDistance);
        // Adding 49·T upward makes the vertical part rise and return to zero in exactly T. With T
        // = 1 it is 49, which peaks 12.25 above the straight line at 0.5 s, matching h.
        this.velocity.y += 49.0F * flightTime;
        this.flightTimeLeft = (long)(1000.0F * flightTime);
        StartEvent event = EventFactory.createLeapEvent((BuildingView) this.target);
        if (this instanceof NoopBehavior) {
            event.flag = true;
        }

        EventBus.post(event);
    }

    public void update(long deltaMs) {
        this.flightTimeLeft -= deltaMs;
        // On expiry the entity snaps to the exact landing point, which removes drift from the
        // per-tick steps, and the overshoot is passed on. At exactly zero one more step is taken.
        if(this.flightTimeLeft < 0L) {
            this.target.setPosition(this.landingPos);
            this.complete(-this.flightTimeLeft);
        } else {
            // The step uses the velocity from before this tick's gravity is applied.
            this.step.set(this.velocity).scl((float)deltaMs / 1000.0F);
            this.velocity.y -= 98.0F * (float)deltaMs / 1000.0F;
            this.target.getPosition().add(this.step);
        }

        if(this.keepHeading) {
            this.target.setFacing(this.target.getAttackRange());
        } else {
            this.target.setFacing(this.flatVelocity.set(this.velocity.x, this.velocity.z).angle());
        }

    }

    public boolean isBlocking() {
        return false;
    }
}
