/*
 * When triggered, the trap applies a LIGHTWALL effect to every wall within its splash radius,
 * measured horizontally. It then advances the action of every flying unit the protected-unit
 * filter accepts. Finally it marks itself active and sets its queue count one below its level cap.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.RangeFilter;
import com.prirevik.greedforglory.game.TargetFilter;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.data.trap.TrapStats;
import com.prirevik.greedforglory.game.effect.EffectFactory;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.ProductionBuilding;
import com.prirevik.greedforglory.message.TrapType;

public class LightWallTrap extends TrapTargeting {
    /**
     * Shared stateless filters: one matches the WALL building type, the other matches units
     * PathFinder reports as able to fly.
     */
    private final static TargetFilter wallFilter = new WallFilter();
    private final static TargetFilter protectedUnitFilter = new ProtectedUnitFilter();
    
    private float radius;
    
    public LightWallTrap() {
        super(TrapType.LIGHT_WALL);
        // The splash radius is read once per instance from the LIGHT_WALL trap stats.
        radius = TrapStats.getSplashRadius(TrapType.LIGHT_WALL);
    }

    @Override
    protected void attack(ProductionBuilding trap_, BarracksBuilding source_) {
        // Pooled range filter; it and the result array are returned to their pools after the walls
        // are processed.
        RangeFilter range_ = RangeFilter.obtain(radius).withHorizontalDistance();
        Array<BuildingView> walls_ = TargetFinder.findAttackTargets(trap_, wallFilter, range_);
        for (BuildingView wall_ : walls_) {
            EffectFactory.apply(trap_, wall_, EffectType.LIGHTWALL, trap_.getQueueCount(), MainGame.getStartTime(), -1L);
        }
        TargetFinder.release(walls_);
        RangeFilter.release(range_);
        
        // The flying units are searched without a range filter, unlike the walls.
        Array<BuildingView> protectedUnits_ = TargetFinder.findTargets(trap_, protectedUnitFilter);
        for (BuildingView protectedUnit_ : protectedUnits_) {
            EntityBehaviors.tryAdvanceAction(protectedUnit_);
        }
        TargetFinder.release(protectedUnits_);
        
        trap_.setActive(true);
        // For example, a level cap of 3 leaves a queue count of 2.
        trap_.setQueueCount(trap_.getLevelCap() - 1);
    }
}
