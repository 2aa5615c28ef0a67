/*
 * Column names of ability tables; BaseAbilityStats keeps one per-level array for each enabled
 * column.
 */
package com.prirevik.greedforglory.game.data.ability;

enum AbilityStatType {

    COST,
    SUMMON_COUNT,
    HEAL_AMOUNT,
    DURATION,
    DAMAGE,
    SPEED,
}
