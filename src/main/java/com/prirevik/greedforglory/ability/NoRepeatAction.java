/*
 * A timer behavior that reports itself as non-blocking.
 */
package com.prirevik.greedforglory.ability;

public class NoRepeatAction extends TimerBehavior {
   @Override
   public boolean isBlocking() {
      return false;
   }
}
