/*
 * Reads one of the entity's counters and compares it with the target. The counter type comes from
 * the extra string when it names one; otherwise it is resolved on each call from quest text picked
 * by the value kind, so one requirement can serve many quests.
 */
package com.prirevik.greedforglory.game.data.miniquests;

import com.prirevik.common.util.EnumLookup;
import com.prirevik.greedforglory.game.quest.QuestProgress;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.CounterType;
import com.prirevik.greedforglory.game.entity.Entity;

class UserCountCondition extends ComparisonCondition {

    private CounterType counterType;

    protected UserCountCondition(Comparison nameComparison, String summonerValue, String names) {
        super(nameComparison, summonerValue, names);
        counterType = EnumLookup.lookup(CounterType.class, names);
    }

    @Override
    protected int computeValue(Entity source, Battle battle, QuestProgress progress, int id) {
        final CounterType type = counterType != null ? counterType : EnumLookup.lookup(CounterType.class, MiniQuestValues.getQuestExtraText(source, battle, progress, id, valueKind));
        return source.getCounter(type);
    }
}
