/*
 * Base listener for press-and-hold buttons. touchDown calls onPress and schedules a RepeatTask at
 * once; that task calls onRepeat repeatedly while pressed stays true. touchUp calls onRelease with
 * the repeat count reached, cancels the task and resets the shared counters, so it relies on
 * touchDown having created the task.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;

public abstract class HoldRepeatListener extends ClickListener {
   private RepeatTask timer;
   boolean pressed;
   /**
    * -1 until the first repeat runs, which makes RepeatTask use one step.
    */
   long lastRepeatTime = -1L;
   int repeatCount = 0;

   @Override
   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      boolean handled = super.touchDown(event, x, y, pointer, button);
      this.pressed = true;
      Actor listenerActor = event.getListenerActor();
      this.onPress(listenerActor);
      this.timer = new RepeatTask(this, listenerActor);
      Timer.schedule(this.timer, 0.0F);
      return handled;
   }

   @Override
   public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      Actor listenerActor = event.getListenerActor();
      this.onRelease(listenerActor, this.repeatCount);
      this.timer.cancel();
      this.repeatCount = 0;
      this.lastRepeatTime = -1L;
      this.pressed = false;
      super.touchUp(event, x, y, pointer, button);
   }

   // The delay between repeats shrinks the longer the button is held.
   long getRepeatDelay(int count) {
      // Counts 0–3 give 200 ms, 4–8 give 100, 9–15 give 50 and above 15 give 20, matching the
      // intervals RepeatTask reschedules with.
      return count > 15?20L:(count > 8?50L:(count > 3?100L:200L));
   }

   protected abstract void onPress(Actor actor);

   protected abstract boolean onRepeat(Actor actor, int count, int steps);

   protected abstract void onRelease(Actor actor, int count);
}
