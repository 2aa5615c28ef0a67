/*
 * Callbacks that a building's behavior receives: placement and removal, idle ticks, updates,
 * destruction, target changes, units coming in range or approaching, and changes to the building
 * itself. onDrag is the only default method, so implementations override it only when a drag must
 * be handled differently from removal.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;

public interface BuildingListener {
    void onBuildingAdded(PlayerState2 building);

    void onBuildingRemoved(PlayerState2 building);

    void updateIdle(PlayerState2 building);

    void onBuildingUpdated(PlayerState2 building);

    void onBuildingDestroyed(PlayerState2 building, PlayerState2 destroyed);

    void onTargetChanged(PlayerState2 building, BuildingView target);

    void onTargetInRange(PlayerState2 building, BarracksBuilding unit, boolean flag);

    void onUnitApproach(PlayerState2 building, BarracksBuilding unit);

    void onBuildingChanged(Building building);

    /**
     * The building was picked up to be moved: it leaves its spot as on removal.
     */
    default void onDrag(PlayerState2 building) {
        onBuildingRemoved(building);
    }
}
