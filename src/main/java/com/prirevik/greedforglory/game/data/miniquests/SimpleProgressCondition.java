/*
 * Requirement whose value is the counter stored in the quest's progress record, compared with the
 * target; reset clears that counter to 0. Both overrides read the record directly, so they need a
 * non-null progress.
 */
package com.prirevik.greedforglory.game.data.miniquests;

import com.prirevik.greedforglory.game.quest.QuestProgress;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;

class SimpleProgressCondition extends ComparisonCondition {
    protected SimpleProgressCondition(Comparison comparison, String extra, String valueName) {
        super(comparison, extra, valueName);
    }

    @Override
    public int getProgress(Entity source, Battle battle, QuestProgress progress) {
        return progress.getCount();
    }

    @Override
    public void reset(Entity source, Battle battle, QuestProgress progress) {
        progress.setCount(0);
    }
}
