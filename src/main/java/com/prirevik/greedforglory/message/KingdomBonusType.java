/*
 * Lists the kinds of kingdom bonus, with NONE first, so each constant's ordinal is its position in
 * this list.
 */
package com.prirevik.greedforglory.message;

public enum KingdomBonusType {
    NONE,
    REDUCE_TRAINING_TIME,
    REDUCE_TRAINING_COST,
    UNIT_HEALTH,
    UNIT_DAMAGE,
    UNIT_ACTION_SPEED,
    UNIT_MOVE_SPEED,
    BUILDING_HEALTH,
    BUILDING_DAMAGE,
    BUILDING_ACTION_SPEED,
    BUILDING_RESOURCE_SPEED,
    BUILDING_AMMO_RECLAIM,
    HERO_DECREASE_REVIVE,
    HERO_DECREASE_ABILITY_COST,
    HERO_DAMAGE,
    HERO_ACTION_SPEED,
    HERO_MOVE_SPEED,
    TRAP_AMMO_RECLAIM,
    OBSTACLE_SPAWN_RATE,
    OBSTACLE_2X_DIAMONDS,
    TREASURE_SPAWN_RATE,
    TREASURE_LARGE_RATE,
    TREASURE_KEY_2X_CHANCE,
    RESEARCH_DECREASE_TIME,
    KINGDOM_BUILDER_SPEED,
    ;
    /**
     * Filled once by values() in declaration order, so index equals ordinal; for example, entry 1
     * is REDUCE_TRAINING_TIME.
     */
    private static KingdomBonusType[] cachedValues = values();

    /**
     * Returns the shared array itself, so a caller that writes into it changes what every later
     * caller sees.
     */
    public static KingdomBonusType[] getCachedValues() { return cachedValues; }

    public static KingdomBonusType[] cachedValues() {
        return getCachedValues();
    }
}
