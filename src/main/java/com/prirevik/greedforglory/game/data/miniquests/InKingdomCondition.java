/*
 * Turns kingdom membership into a number: 0 when the entity's kingdom id is 0 and 1 otherwise, so
 * ZERO and NOT_ZERO comparisons can test whether the entity belongs to a kingdom.
 */
package com.prirevik.greedforglory.game.data.miniquests;

import com.prirevik.greedforglory.game.quest.QuestProgress;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;

class InKingdomCondition extends ComparisonCondition {

    protected InKingdomCondition(Comparison comparison, String valueName, String summonerValue) {
        super(comparison, valueName, summonerValue);
    }

    @Override
    protected int computeValue(Entity source, Battle battle, QuestProgress progress, int id) {
        return source.getKingdomId() == 0 ? 0 : 1;
    }
}
