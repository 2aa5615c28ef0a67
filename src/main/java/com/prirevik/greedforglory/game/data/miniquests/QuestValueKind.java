/*
 * Lists where a condition draws a quest-derived value from. ComparisonCondition uses the ordinal
 * as a fallback constant, so the declaration order matters.
 */
package com.prirevik.greedforglory.game.data.miniquests;

public enum QuestValueKind {

    NONE,
    QUEST_EXTRA,
    QUEST_EXTRA_WITH_PARAM,
    QUEST_VALUE,
    QUEST_PARAMETER,
    CURRENT_QUEST,
    PREVIOUS_QUEST,
    TOTAL_QUESTS_COMPLETED_ID,
    DAILY_QUESTS_COMPLETED_ID,
    RAILS_QUESTS_COMPLETED_ID;

    public static final QuestValueKind[] VALUES = values();
}
