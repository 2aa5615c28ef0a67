/*
 * Values of the requirement PROPERTY column; text matching none of them loads as NEVER.
 */
package com.prirevik.greedforglory.game.data.miniquests;

public enum MiniQuestRequirementProperty {
    NEVER,
    ALWAYS,
    SIMPLE_PROGRESS,
    BUILDING_LEVEL,
    BUILDING_COUNT,
    UNIT_LEVEL,
    QUEST_COMPLETION_COUNT,
    USER_COUNT,
    IN_KINGDOM,
    RUNES_AVAILABLE,
    ACHIEVEMENT
}
