/*
 * Reports the battle's level for one unit type so it can be compared with the target. A unit type
 * named by the extra string is resolved once at construction; otherwise the type is looked up on
 * each call from the quest text chosen by the value kind.
 */
package com.prirevik.greedforglory.game.data.miniquests;

import com.prirevik.common.util.EnumLookup;
import com.prirevik.greedforglory.game.quest.QuestProgress;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.message.UnitType;

class UnitLevelCondition extends ComparisonCondition {

    private UnitType unitType;

    protected UnitLevelCondition(Comparison comparison, String valueName, String extra) {
        super(comparison, valueName, extra);
        unitType = EnumLookup.lookup(UnitType.class, extra);
    }

    @Override
    protected int computeValue(Entity source, Battle battle, QuestProgress progress, int id) {
        final UnitType type = unitType != null ? unitType : EnumLookup.lookup(UnitType.class, MiniQuestValues.getQuestExtraText(source, battle, progress, id, valueKind));
        return battle.getUnitLevel(type);
    }
}
