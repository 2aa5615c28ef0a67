/*
 * Columns of MiniQuestReqStats.tab, one per MiniQuestRequirement field.
 */
package com.prirevik.greedforglory.game.data.miniquests;

public enum MiniQuestRequirementField {
    PROPERTY,
    OPERATION,
    VALUE,
    EXTRA;
}
