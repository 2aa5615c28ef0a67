/*
 * Reports the battle's level for one building type as the value to compare. The type comes from
 * the extra text when it names a building type; otherwise it is looked up on each call from the
 * quest text that the inherited value kind selects.
 */
package com.prirevik.greedforglory.game.data.miniquests;

import com.prirevik.common.util.EnumLookup;
import com.prirevik.greedforglory.game.quest.QuestProgress;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.message.BuildingType;

class BuildingLevelCondition extends ComparisonCondition {

    private BuildingType buildingType;

    protected BuildingLevelCondition(Comparison comparison, String valueName, String extra) {
        super(comparison, valueName, extra);
        buildingType = EnumLookup.lookup(BuildingType.class, extra);
    }

    @Override
    protected int computeValue(Entity source, Battle battle, QuestProgress progress, int id) {
        final BuildingType type = buildingType != null ? buildingType : EnumLookup.lookup(BuildingType.class, MiniQuestValues.getQuestExtraText(source, battle, progress, id, valueKind));
        return battle.getBuildingLevel(type);
    }
}
