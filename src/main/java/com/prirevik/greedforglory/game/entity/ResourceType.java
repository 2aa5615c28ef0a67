/*
 * Constants naming player-held values, from currencies to profile and kingdom fields. Ordinals
 * follow declaration order, so inserting a constant shifts those after it.
 */
package com.prirevik.greedforglory.game.entity;

public enum ResourceType
{
    DIAMONDS,
    GOLD,
    IRON,
    LEVEL,
    EXP,
    GLORY,
    NAME,
    SHIELD_END_TIME,
    DISPLAY,
    KINGDOM,
    KINGDOM_FLAG,
    LANGUAGE,
    KINGDOM_WAR,
    KINGDOM_WAR_HORSES,
    KINGDOM_WAR_SHIELD,
    KINGDOM_WAR_LIVES,
    KEYS,
    KINGDOM_MEDALS,
    MITHRIL,
    ESSENCE;
}
