/*
 * Turns a building's facing toward a goal angle at a set rate per update and completes the action
 * once the goal is reached. setRotation must come first; it stores the goal angle and the speed in
 * degrees per second.
 */
package com.prirevik.greedforglory.ability;

import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BuildingView;

public class AngleTurner<T extends BuildingView> extends SimAction<T> {
    private float targetAngle;
    private float turnSpeed;
  
    public AngleTurner() {
      super(null);
    }
  
    public void setRotation(float targetAngle, float turnSpeed) {
      this.targetAngle = targetAngle;
      this.turnSpeed = turnSpeed;
    }

    public void update(long deltaTime) {
        // SKIP_FIRST_ROTATION makes this update jump straight to the goal angle, and the effect is
        // then removed.
        if(this.target.hasEffect(EffectType.SKIP_FIRST_ROTATION)) {
            this.target.setFacing(this.targetAngle);
            this.target.removeEffect(EffectType.SKIP_FIRST_ROTATION);
            this.complete(deltaTime);
        }else {
            //normalize angles
            float current = this.normalizeAngle(this.target.getAttackRange());
            // Wrapping picks the short way round: a goal of 170 from -170 gives 340, which wraps
            // to -20, so the turn goes negative.
            float difference = this.normalizeAngle(this.targetAngle - current);
            float intendedSpeed = this.turnSpeed * (float) deltaTime / 1000.0F; //rotation possible in this step
            if (intendedSpeed > Math.abs(difference)) {
                this.target.setFacing(this.targetAngle);
                // Time left after the snap is passed on: at 90 degrees per second and a 100 ms
                // step, a 5 degree gap takes about 56 ms, leaving 44 ms.
                long remainingTime = (long) ((deltaTime / 1000.0F - difference / this.turnSpeed) * 1000.0F); //leftover time
                this.complete(remainingTime); //finish with the leftover time
            }else {
                float newAngle = difference > 0.0F ? current + intendedSpeed : current - intendedSpeed;
                this.target.setFacing(newAngle);
            }
        }
    }

    /**
     * This method limits the angle of rotation
     * in between -180 and 180
     */
    private float normalizeAngle(float angle) {
        while (angle > 180.0F) {
            angle -= 360.0F;
        }
        while (angle < -180.0F) {
            angle += 360.0F;
        }
        return angle;
    }
  
    protected void clearState() {
      this.targetAngle = 0;
      this.turnSpeed = 0;
    }
}
