/*
 * Goal kinds that progress is credited to; formatLabel turns a kind and a key into the label
 * matched against active quests' progress text.
 */
package com.prirevik.greedforglory.game.quest;

public enum QuestGoalType {
    ATTACK_WITH_ARCHERS,
    ATTACK_WITH_HALFLINGS,
    ATTACK_WITH_BRUTES,
    ATTACK_WITH_GOBLINS,
    ATTACK_WITH_GRIFFINS,
    NUM_RAIDS,
    CLEAR_OBSTACLES,
    MAX_UNITS_USED,
    SP_STARS,
    MAX_RAID_STARS,
    REQUEST_TROOPS,
    DONATE_TROOPS,
    APPLY_KINGDOM_BUILDER,
    RESEARCH_UNIT,
    RAIDS_WON,
    TRAPS_BUILT,
    HEARTS_TAKEN,
    HOUSING_TRAINED,
    HOUSING_DONATED,
	RAID_STARS,
	OPEN_CHESTS,
	EARN_RUNES,
	IMPROVE_ARTIFACT,
    DESTROYED_BUILDINGS("DESTROYED_$"),
    WIN_WITH_UNITS("WIN_WITH_$");
    
    private String label = null;

    private QuestGoalType() {
    }

    private QuestGoalType(String label) {
        this.label = label;
    }

    public String formatLabel(String value) {
        // Plain kinds ignore the value and return their name; templated kinds replace the first $,
        // so WIN_WITH_$ with KNIGHT gives WIN_WITH_KNIGHT.
        return label == null ? name() : label.replaceFirst("\\$", value);
    }
}
