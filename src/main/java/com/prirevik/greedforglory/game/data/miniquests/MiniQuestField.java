/*
 * Columns of MiniQuestStats.tab, each mapped by MiniQuestStatsLoader to one MiniQuestData field.
 */
package com.prirevik.greedforglory.game.data.miniquests;

public enum MiniQuestField {
    TEMPLATE,
    TYPE,
    PRIORITY,
    WEIGHT,
    REWARD_TYPE,
    REWARD_QTY,
    PREV_QUEST,
    UNLOCK_REQS,
    COMPLETE_REQS,
    VALUE,
    EXTRA,
    PARAMETER_SET
}
