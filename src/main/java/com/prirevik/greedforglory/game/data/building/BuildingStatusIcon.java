package com.prirevik.greedforglory.game.data.building;

/** Enum for the types of status icons buildings can display. */
public enum BuildingStatusIcon {
    NONE,
    NORMAL,
    FULL,
    TRAIN,
    RESEARCH,
    ARMY_FULL,
    EXCLAMATION,
    KINGDOM_BUILDER_NORMAL,
    KINGDOM_BUILDER_DISABLED,
    REFILL,
    VIP_DIAMONDS,
    JOIN_KINGDOM,
    TREASURE_CHEST,
    OVERTIME_READY,
    KEYS,
    RUNES,
    NEW_ARTIFACTS;
}
