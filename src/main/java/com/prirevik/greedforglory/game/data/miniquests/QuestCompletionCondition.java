/*
 * Reports how many times the entity completed a given quest. A numeric extra string fixes that
 * quest id; otherwise the id comes from the value kind, and CURRENT_QUEST, for example, uses the
 * quest being checked.
 */
package com.prirevik.greedforglory.game.data.miniquests;

import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.game.quest.QuestProgress;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;

class QuestCompletionCondition extends ComparisonCondition {
    private int count;

    protected QuestCompletionCondition(Comparison comparison, String targetName, String valueName) {
        super(comparison, targetName, valueName);
        count = ParseUtil.parseIntOr(valueName, -1);
    }

    @Override
    protected int computeValue(Entity source, Battle battle, QuestProgress progress, int id) {
        int questId = count;
        if (questId < 0) {
            questId = MiniQuestValues.getQuestValue(source, battle, progress, id, valueKind);
        }
        // Ids of 0 or below, including the negative markers, give 0 without asking the entity.
        return questId > 0 ? source.getQuestCompletions(questId) : 0;
    }
}
