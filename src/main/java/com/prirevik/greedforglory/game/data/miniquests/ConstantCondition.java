/*
 * Requirement whose answer is fixed when it is built, for requirements that always or never pass.
 * It keeps no state, so reset and finish do nothing.
 */
package com.prirevik.greedforglory.game.data.miniquests;

import com.prirevik.greedforglory.game.quest.QuestProgress;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;

class ConstantCondition implements Condition {

    private boolean result;

    public ConstantCondition(boolean result) {
        this.result = result;
    }

    @Override
    public boolean isMetForId(Entity source, Battle battle, int id) {
        return result;
    }

    @Override
    public boolean isMet(Entity source, Battle battle, QuestProgress progress) {
        return result;
    }

    @Override
    public int getProgress(Entity source, Battle battle, QuestProgress progress) {
        // Progress is reported as 1 of 1 when the result is true and 0 of 1 when it is false,
        // matching the fixed target of 1.
        return result ? 1 : 0;
    }

    @Override
    public int getTarget(Entity source, Battle battle, QuestProgress progress) {
        return 1;
    }

    @Override
    public void reset(Entity source, Battle battle, QuestProgress progress) {
    }

    @Override
    public void finish(Entity source, Battle battle, QuestProgress progress) {
    }

}
