/*
 * Four directions mapped to unit vectors: NORTH and SOUTH lie along x, and EAST and WEST along y.
 */
package com.prirevik.greedforglory.game.entity;

import com.badlogic.gdx.math.Vector2;

public enum Direction {
   NORTH(new Vector2(1.0F, 0.0F)),
   SOUTH(new Vector2(-1.0F, 0.0F)),
   EAST(new Vector2(0.0F, 1.0F)),
   WEST(new Vector2(0.0F, -1.0F));

   private final Vector2 vector;

   private Direction(Vector2 vector) {
      this.vector = vector;
   }

   /**
    * Copies the direction into target, so the constant vector itself is never handed out.
    */
   public Vector2 fillVector(Vector2 target) {
      return target.set(this.vector);
   }
}
