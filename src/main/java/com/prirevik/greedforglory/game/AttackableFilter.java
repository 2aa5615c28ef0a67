package com.prirevik.greedforglory.game;

import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;

/**
 * Filter for excluding entities that the attacker unit cannot attack. Non-unit targets have no such restrictions, so are
 * always valid.
 */
final class AttackableFilter implements TargetFilter {

    /**
     * A unit target is accepted only if the attacker's getUnitData().canTarget allows it; anything
     * else always passes.
     */
    @Override
    public boolean accepts(BuildingView potentialAttacker, BuildingView potentialTarget) {
        if (potentialTarget instanceof BarracksBuilding) {
            BarracksBuilding target = (BarracksBuilding) potentialTarget;
            // Whether a unit can be hit is decided by the attacker's unit data.
            return potentialAttacker.getUnitData().canTarget(target);
        }
        return true; // Non-unit targets have no attack restrictions
    }

}
