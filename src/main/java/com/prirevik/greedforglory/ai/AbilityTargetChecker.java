/*
 * Answers whether a building view may be chosen by an ability, leaving the whole decision to
 * EntityBehaviors.isCombatant.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.game.entity.BuildingView;

/**
 * Whether a unit may be picked by a tower ability: only combat units and siege buildings
 * ({@link EntityBehaviors#isCombatant}).
 */
public class AbilityTargetChecker {
    public static boolean isValidTarget(BuildingView target) {
        return EntityBehaviors.isCombatant(target);
    }
}
