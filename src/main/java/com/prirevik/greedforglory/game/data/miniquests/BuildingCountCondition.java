/*
 * Counts the battle's finished buildings of one type, so the count can be compared with a
 * requirement's target. The type is resolved once from the extra text, or otherwise on each call
 * from the quest text selected by the value kind.
 */
package com.prirevik.greedforglory.game.data.miniquests;

import com.prirevik.common.util.EnumLookup;
import com.prirevik.greedforglory.game.quest.QuestProgress;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.terrain.ServerClock;

class BuildingCountCondition extends ComparisonCondition {

    private BuildingType buildingType;

    protected BuildingCountCondition(Comparison comparison, String valueName, String extra) {
        super(comparison, valueName, extra);
        buildingType = EnumLookup.lookup(BuildingType.class, extra);
    }

    @Override
    protected int computeValue(Entity source, Battle battle, QuestProgress progress, int id) {
        final BuildingType type = buildingType != null ? buildingType : EnumLookup.lookup(BuildingType.class, MiniQuestValues.getQuestExtraText(source, battle, progress, id, valueKind));
        int count = 0;
        // The clock is read once, so every building is judged against the same instant. A building
        // whose completion time equals now already counts.
        long now = ServerClock.now();
        // Only buildings of the type that exist and are already finished count
        for (PlayerState2 state : battle.getBuildings()) {
            if (state.getBuildingType() == type && state.getId() > 0 && state.getCompletionTime() <= now) {
                ++count;
            }
        }
        return count;
    }
}
