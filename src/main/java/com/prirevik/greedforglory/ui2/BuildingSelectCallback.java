/*
 * Receives the building group picked from a build category button.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.game.data.building.BuildingGroup;

public interface BuildingSelectCallback {
    void onCategorySelected(BuildingGroup buildingGroup);
}
