package com.prirevik.greedforglory.game.actions;

/**
 * This enum represents the reason that a player has more of a resource
 */
public enum GainReason {
    /**
     * Each constant records why a player's resource total went up.
     */
    NO_REASON, 
    WAR_REWARD, 
    TREASURE_CHEST, 
    RAIDING, 
    PURCHASED, 
    COLLECTION, 
    QUEST_REWARD,
    QUEST_RANK_REWARD,
    SERV_TOOL, 
    KINGDOM_QUEST_RANK_REWARD,
    KINGDOM_QUEST_PROGRESS_REWARD,
    OTHER,
    MINI_QUEST_REWARD
}
