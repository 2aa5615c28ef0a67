/*
 * Maps the generic SelectionListener callbacks onto achievement callbacks. Implementers write only
 * onClaimReward and onPerformAction, and the default onConfirm and onCancel forward to them.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.message.Achievement;

/**
 * The achievement rows' listener under the names its handler gives the two buttons: the claim
 * button confirms (claims the reward), the action button performs the achievement's action.
 */
public interface ChatAchievementListener extends SelectionListener {

    void onClaimReward(Achievement achievement);

    void onPerformAction(Achievement achievement);

    @Override
    default void onConfirm(Achievement achievement) {
        onClaimReward(achievement);
    }

    @Override
    default void onCancel(Achievement achievement) {
        onPerformAction(achievement);
    }
}
