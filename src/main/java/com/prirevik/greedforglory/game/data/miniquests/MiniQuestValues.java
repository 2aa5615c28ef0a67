/*
 * Resolves a value kind into quest text or a number for a given quest id, so conditions can read
 * their parameters from quest data instead of fixed strings.
 */
package com.prirevik.greedforglory.game.data.miniquests;

import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.game.quest.QuestProgress;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;

public class MiniQuestValues {

    public static String getQuestExtraText(Entity source, Battle battle, QuestProgress progress, int id, QuestValueKind kind) {
        switch (kind) {
            case QUEST_EXTRA:
                return MiniQuestStats.getText(id);
            case QUEST_EXTRA_WITH_PARAM:
                // The first "$" in the quest text is replaced with the progress record's source,
                // and without a record the result is empty. Example: text "Build $" with source
                // "FARM" gives "Build FARM".
                return progress == null ? "" : MiniQuestStats.getText(id).replaceFirst("\\$", progress.getSource());
            default:
                return "";
        }
    }

    public static int getQuestValue(Entity source, Battle battle, QuestProgress progress, int id, QuestValueKind kind) {
        switch (kind) {
            case QUEST_EXTRA:
            case QUEST_EXTRA_WITH_PARAM:
                // Quest text that is not a number gives 0.
                return ParseUtil.parseIntOr(getQuestExtraText(source, battle, progress, id, kind), 0);
            case CURRENT_QUEST:
                return id;
            case PREVIOUS_QUEST:
                return MiniQuestStats.getPreviousId(id);
            // The completion-total kinds map to negative markers, which QuestCompletionCondition
            // treats as no quest and answers with 0.
            case TOTAL_QUESTS_COMPLETED_ID:
                return -1;
            case RAILS_QUESTS_COMPLETED_ID:
                return -2;
            case DAILY_QUESTS_COMPLETED_ID:
                return -3;
            default:
                return 0;
        }
    }

}
