/*
 * Turns an entity to face a point on the ground plane in a single update, then completes.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.game.entity.BuildingView;

public class FacingTurner extends SimAction<BuildingView> {
   private float targetX;
   private float targetZ;

   public FacingTurner() {
      super(null);
   }

   @Override
   public void update(long ms) {
      Vector3 selfPosition = this.target.getPosition();
      // Only x and z are used: dx 0 and dz 1 give 90 degrees, while dx -1 and dz 0 give 180.
      float dx = this.getTargetX() - selfPosition.x;
      float dz = this.getTargetZ() - selfPosition.z;
      // radians to degrees
      float desiredAngle = (float)Math.atan2((double)dz, (double)dx) * MathUtils.radiansToDegrees;
      this.target.setFacingAngle(desiredAngle);
      this.complete(-ms);
   }

   public float getTargetX() {
      return this.targetX;
   }

   public void setTargetX(float value) {
      this.targetX = value;
   }

   public float getTargetZ() {
      return this.targetZ;
   }

   public void setTargetZ(float value) {
      this.targetZ = value;
   }

   @Override
   public void clearState() {
      // Cleared coordinates point at the world origin until new ones are set.
      this.targetX = 0.0F;
      this.targetZ = 0.0F;
   }
}
