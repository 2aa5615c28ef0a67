/*
 * Defines the contract every mini-quest requirement follows: a check by quest id alone, a check
 * against a progress record, the current and target numbers shown as progress, and hooks that run
 * on reset and on finish.
 */
package com.prirevik.greedforglory.game.data.miniquests;

import com.prirevik.greedforglory.game.quest.QuestProgress;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;

public interface Condition {

    public boolean isMetForId(Entity source, Battle battle, int id);

    public boolean isMet(Entity source, Battle battle, QuestProgress progress);

    public int getProgress(Entity source, Battle battle, QuestProgress progress);

    public int getTarget(Entity source, Battle battle, QuestProgress progress);

    public void reset(Entity source, Battle battle, QuestProgress progress);

    public void finish(Entity source, Battle battle, QuestProgress progress);

}
