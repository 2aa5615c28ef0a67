/*
 * Base for conditions that compute a number from quest state. It records which value kind the
 * extra string names and, by default, reports the progress record's count.
 */
package com.prirevik.greedforglory.game.data.miniquests;

import com.prirevik.common.util.EnumLookup;
import com.prirevik.greedforglory.game.quest.QuestProgress;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;

abstract class ValueCondition implements Condition {
    protected QuestValueKind valueKind;

    public ValueCondition(String valueName) {
        valueKind = EnumLookup.lookup(QuestValueKind.class, valueName);
    }

    @Override
    public int getProgress(Entity source, Battle battle, QuestProgress progress) {
        // Progress takes the quest id from the record, so it needs a non-null record, whereas
        // computeValue itself returns 0 for the null record that isMetForId supplies.
        return computeValue(source, battle, progress, progress.getQuestId());
    }

    protected int computeValue(Entity source, Battle battle, QuestProgress progress, int id) {
        return progress != null ? progress.getCount() : 0;
    }

    @Override
    public void finish(Entity source, Battle battle, QuestProgress progress) {
    }

    @Override
    public void reset(Entity source, Battle battle, QuestProgress progress) {
    }
}
