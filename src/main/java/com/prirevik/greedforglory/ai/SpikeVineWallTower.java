/*
 * Listener that periodically vines WALL-type buildings in range of the tower. Each updateIdle pass
 * applies the same higher-index precedence used by SpikeVineTower and then schedules the next pass
 * 2000 ms later. onBuildingChanged strips all of this tower's vines, marks it initialized and
 * schedules a pass 1000 ms later. The remaining callbacks do nothing.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.ai.EffectFactory;
import com.prirevik.greedforglory.game.RangeFilter;
import com.prirevik.greedforglory.game.TargetFinder;
import com.prirevik.greedforglory.game.TileGrid;
import com.prirevik.greedforglory.game.UnitTypeFilter;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.effect.EffectApplier;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.effect.StatusEffect;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.BuildingType;

public class SpikeVineWallTower extends AbstractUnitListener {
    @Override
    public void onBuildingAdded(PlayerState2 building) {
    }

    @Override
    public void updateIdle(PlayerState2 building) {
        // The range filter here keeps the default distance mode and takes its bonus from the
        // SPIKE_VINE_TOWER entry.
        RangeFilter rangeFilter = RangeFilter.obtain(BuildingStats.getRangeBonus(BuildingType.SPIKE_VINE_TOWER));
        UnitTypeFilter typeFilter = UnitTypeFilter.obtain(BuildingType.WALL);
        Array<BuildingView> targets = TargetFinder.findAllTargets(building, rangeFilter, typeFilter, null, null);
        TileGrid tiles = building.getBattle().getTileGrid();
        for (BuildingView v : targets) {
            if (v instanceof PlayerState2) {
                // buildings next to more than one wall can't be vined
                if (SpikeVineTower.isSurroundedByWalls(tiles, (PlayerState2) v)) {
                    continue;
                }
                // check if the building is already vined by another spike vine tower
                // the higher index vine tower takes precedence
                PlayerState2 target = (PlayerState2) v;
                StatusEffect effect = target.getEffect(EffectType.SPIKE_VINE);
                if (effect != null && effect.getOwner() instanceof PlayerState2) {
                    PlayerState2 owner = (PlayerState2) effect.getOwner();
                    if (owner.getIndex() >= building.getIndex()) {
                        continue;
                    }
                }
                target.removeEffect(EffectType.SPIKE_VINE);
                EffectApplier.apply(building, v, EffectType.SPIKE_VINE, building.getIndex(), MainGame.getStartTime(), -1L);
            }
        }
        // Both filters and the target array are returned to their pools before the next pass is
        // queued.
        TargetFinder.release(targets);
        UnitTypeFilter.release(typeFilter);
        RangeFilter.release(rangeFilter);

        // Queuing this 2000 ms timed action is what spaces out the passes.
        building.addAction(EffectFactory.createAaTimed(building, 2000L));
    }

    @Override
    public void onBuildingRemoved(PlayerState2 building) {
    }

    @Override
    public void onBuildingChanged(Building building) {
        // Old vines are removed first, so vines from before the change do not linger on buildings
        // that may no longer be in range.
        SpikeVineTower.moveToCarriedUnit(building);

        // reset destroyed state
        building.setInitialized(true);

        // Queues a 1000 ms timed action, which comes before the regular 2000 ms spacing.
        building.addAction(EffectFactory.createAaTimed(building, 1000L));
    }

    @Override
    public void onBuildingDestroyed(PlayerState2 building, PlayerState2 other) {
    }

    @Override
    public void onTargetChanged(PlayerState2 building, BuildingView target) {
    }

    @Override
    public void onTargetInRange(PlayerState2 building, BarracksBuilding prevTarget, boolean forced) {
    }

    @Override
    public void onBuildingUpdated(PlayerState2 building) {
    }
}
