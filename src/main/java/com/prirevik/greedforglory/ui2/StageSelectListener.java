/*
 * Callback that receives the stage cell whose button changed and that cell's stage data.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.message.BuildingInstance;

public interface StageSelectListener {
    void onStageSelected(StageCell stageCell, BuildingInstance buildingInstance);
}
