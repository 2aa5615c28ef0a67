/*
 * Measures an entity's achievement tier as a rank, so a quest requirement can compare it against a
 * target. The achievement type comes from the requirement's extra text, or, when that gave null,
 * from the quest text chosen by the inherited value kind.
 */
package com.prirevik.greedforglory.game.data.miniquests;

import com.prirevik.common.util.EnumLookup;
import com.prirevik.greedforglory.game.TierUtils;
import com.prirevik.greedforglory.game.quest.QuestProgress;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.message.AchievementType;

class AchievementCondition extends ComparisonCondition {

    AchievementType achievement;

    protected AchievementCondition(Comparison comparison, String valueName, String extra) {
        super(comparison, valueName, extra);
        achievement = EnumLookup.lookup(AchievementType.class, extra);
    }

    @Override
    protected int computeValue(Entity source, Battle battle, QuestProgress progress, int id) {
        // The per-quest lookup runs on every call, so one condition object can serve quests whose
        // text names different achievements.
        final AchievementType type = achievement != null ? achievement : EnumLookup.lookup(AchievementType.class, MiniQuestValues.getQuestExtraText(source, battle, progress, id, valueKind));
        return TierUtils.getTierRank(source.getAchievements().getTier(source, type));
    }
}
