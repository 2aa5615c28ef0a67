/*
 * Base for requirements that compare a computed value with a target through a Comparison. The
 * second constructor argument sets the target: a number becomes a fixed constant, while a
 * value-kind name makes the target come from the quest's stored value. The third argument becomes
 * the value kind of ValueCondition. Subclasses supply computeValue; isMet goes through getProgress
 * and getTarget, and isMetForId calls both sides directly.
 */
package com.prirevik.greedforglory.game.data.miniquests;

import com.prirevik.common.util.EnumLookup;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.game.quest.QuestProgress;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;

abstract class ComparisonCondition extends ValueCondition {

    protected Comparison comparison;
    protected QuestValueKind kind;
    protected int constant;

    protected ComparisonCondition(Comparison comparison, String targetName, String valueName) {
        super(valueName);
        this.comparison = comparison;
        kind = EnumLookup.lookupOrDefault(QuestValueKind.class, targetName, QuestValueKind.NONE);
        // A numeric target is used as is; otherwise the negated ordinal of its kind
        constant = ParseUtil.parseIntOr(targetName, -kind.ordinal());
    }

    @Override
    public int getTarget(Entity source, Battle battle, QuestProgress progress) {
        return getComparedValue(source, battle, progress, progress.getQuestId());
    }

    protected int getComparedValue(Entity source, Battle battle, QuestProgress progress, int id) {
        // Any kind other than NONE takes the target from MiniQuestStats.getTimeLimit for the
        // quest, and the constant is then ignored.
        switch (kind) {
            case NONE:
                return constant;
            default:
                return MiniQuestStats.getTimeLimit(id);
        }
    }

    @Override
    public boolean isMetForId(Entity source, Battle battle, int id) {
        // Progress is passed as null here, so the base computeValue yields 0, and subclasses must
        // compute their value without a progress record on this path.
        int value = computeValue(source, battle, null, id);
        int compared = getComparedValue(source, battle, null, id);
        return comparison.compare(value, compared);
    }

    @Override
    public boolean isMet(Entity source, Battle battle, QuestProgress progress) {
        int value = getProgress(source, battle, progress);
        int target = getTarget(source, battle, progress);
        return comparison.compare(value, target);
    }
}
