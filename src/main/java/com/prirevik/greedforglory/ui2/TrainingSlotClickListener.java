/*
 * Hold-repeat handler for a training queue slot. Each repeat plays the click sound and asks the
 * queue source whether the slot's unit type can train at the slot's index. It returns true only
 * when that check passes and the slot holds more than one unit.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirevik.greedforglory.terrain.Button;

class TrainingSlotClickListener extends HoldRepeatListener {
    final TrainingQueueSlot slot;

    TrainingSlotClickListener(TrainingQueueSlot slot) {
        this.slot = slot;
    }

    // Always forwards to the queue source, but returns false for single-unit entries
    @Override
    protected boolean onRepeat(Actor actor, int pointer, int count) {
        // Sound plays only when pointer is 0. It plays even when the slot is empty.
        if (pointer == 0 && Button.clickSound != null) {
            Button.clickSound.play();
        }

        if (slot.queueEntry != null) {
            boolean multiple = slot.queueEntry.count.intValue() != 1;
            // canTrain is called for every non-empty slot, so a one-unit entry still reaches the
            // queue source. For example, count 1 gives multiple false, so false is returned even
            // when canTrain returns true.
            boolean handled = this.slot.queueSource.canTrain(this.slot.queueEntry.type, this.slot.queueIndex);
            return multiple && handled;
        }

        return false;
    }

    @Override
    protected void onPress(Actor actor) {
        // Nothing to do
    }

    @Override
    protected void onRelease(Actor actor, int pointer) {
        // Nothing to do
    }
}
