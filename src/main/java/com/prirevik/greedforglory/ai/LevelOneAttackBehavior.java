/*
 * Attack behavior that sets each spawned unit to rank 1 before the base spawn logic runs, so that
 * logic already sees the rank. Its passability check casts a hero ability toward the target
 * position and returns that cast's result.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.HeroLevel;
import com.prirevik.greedforglory.game.entity.TimedBuilding;
import com.prirevik.greedforglory.message.UnitType;

public class LevelOneAttackBehavior extends AttackBehavior {
    public LevelOneAttackBehavior(UnitType unitType_) {
        super(unitType_);
    }

    @Override
    public void onSpawned(BarracksBuilding self_) {
        ((HeroLevel)self_).setRank(1);
        super.onSpawned(self_);
    }
    
    @Override
    public boolean isPassable(TimedBuilding initiator_, Vector3 targetPosition_) {
        return HeroAbilities.castHeroAbility(initiator_, targetPosition_);
    }
}
