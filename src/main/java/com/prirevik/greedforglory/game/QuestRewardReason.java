/*
 * Names the two kinds of kingdom quest reward claims and maps each to the label text passed to
 * grant calls and to the GainReason that rune grants receive.
 */
package com.prirevik.greedforglory.game;

import com.prirevik.greedforglory.game.actions.GainReason;

enum QuestRewardReason {
    RANK,
    PROGRESS;

    /**
     * This text becomes the reason label in resource, artifact and counter grants.
     */
    @Override
    public String toString() {
        String name = "NO_REASON";
        switch (this) {
            case RANK:
                name = "Kingdom Quest Rank Reward";
                break;
            case PROGRESS:
                name = "Kingdom Quest Progress Reward";
                break;
            default:
                break;
        }

        return name;
    }

    /**
     * The returned category is what player.addRunes receives when runes are granted.
     */
    public GainReason getRewardCategory() {
        GainReason reason = GainReason.NO_REASON;
        switch (this) {
            case RANK:
                reason = GainReason.KINGDOM_QUEST_RANK_REWARD;
                break;
            case PROGRESS:
                reason = GainReason.KINGDOM_QUEST_RANK_REWARD;
                break;
            default:
                break;
        }

        return reason;
    }
}
