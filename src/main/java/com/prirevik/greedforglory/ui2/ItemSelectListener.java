/*
 * Receives the building type picked from a building card.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.message.BuildingType;

public interface ItemSelectListener {
    void onItemSelected(BuildingType buildingType);
}
