/*
 * Computes how many runes remain below the maximum threshold from MonolithRewards by subtracting
 * the entity's collected runes from it, so a comparison can test whether any remain.
 */
package com.prirevik.greedforglory.game.data.miniquests;

import com.prirevik.greedforglory.game.actions.MonolithRewards;
import com.prirevik.greedforglory.game.quest.QuestProgress;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;

class RunesAvailableCondition extends ComparisonCondition {

    protected RunesAvailableCondition(Comparison comparison, String valueName, String extra) {
        super(comparison, valueName, extra);
    }

    @Override
    protected int computeValue(Entity source, Battle realm, QuestProgress progress, int id) {
        return MonolithRewards.getMaxThreshold() - source.getRunesCollected();
    }
}
