/*
 * Callback for a click on a reward panel, fired through RewardClickHandler.
 */
package com.prirevik.greedforglory.ui2;

public interface RewardListener {
    void onRewardClicked();
}
