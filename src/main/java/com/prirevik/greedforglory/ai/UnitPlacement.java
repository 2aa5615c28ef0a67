/*
 * Adds one forwarding method over the placement helpers of EntityBehaviors; the class is abstract
 * and holds no state.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;

/**
 * The name the village unit behaviour uses for the placement helpers of {@link EntityBehaviors}.
 */
public abstract class UnitPlacement extends EntityBehaviors {
    /**
     * Passes the barracks, the target building and the x and z coordinates on to the inherited
     * beginAttack unchanged.
     */
    public static void beginBuildingAttack(final BarracksBuilding self, final BuildingView target, final float x, final float z) {
        beginAttack(self, target, x, z);
    }
}
