/*
 * Timer task behind HoldRepeatListener: each run calls onRepeat with the hold count and how many
 * repeat intervals have passed, then reschedules itself while the button stays pressed. It reads
 * and updates the listener's pressed, lastRepeatTime and repeatCount fields.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirevik.greedforglory.terrain.Button;
import com.badlogic.gdx.utils.Timer;

class RepeatTask extends Timer.Task {
   final HoldRepeatListener listener;
   private Actor actor;

   public RepeatTask(HoldRepeatListener listener, Actor actor) {
      this.listener = listener;
      this.actor = actor;
   }

   @Override
   public void run() {
      int steps = 1;
      if(this.listener.lastRepeatTime > 0L) {
         // Steps counts whole delays passed since the last run, at least 1. Example: count 10
         // gives a 50 ms delay, so 130 ms since the last run yields 2.
         steps = Math.max(1, (int)((System.currentTimeMillis() - this.listener.lastRepeatTime) / this.listener.getRepeatDelay(this.listener.repeatCount)));
      }

      this.listener.lastRepeatTime = System.currentTimeMillis();
      // A false return stops the repeats; no click sound plays for the call at count 0.
      if(this.listener.onRepeat(this.actor, this.listener.repeatCount, steps)) {
         if(this.listener.repeatCount > 0 && Button.clickSound != null) {
            Button.clickSound.play();
         }

         ++this.listener.repeatCount;
         if(this.listener.pressed) {
            if(this.listener.repeatCount > 15) {
               Timer.schedule(this, 0.02F);
            } else if(this.listener.repeatCount > 8) {
               Timer.schedule(this, 0.05F);
            } else if(this.listener.repeatCount > 3) {
               Timer.schedule(this, 0.1F);
            } else {
               Timer.schedule(this, 0.2F);
            }
         }

      }
   }
}
