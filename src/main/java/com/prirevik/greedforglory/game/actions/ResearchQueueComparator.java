/*
 * Orders player states by ascending level, then breaks level ties by descending id, clamped to -1,
 * 0 or 1.
 */
package com.prirevik.greedforglory.game.actions;

import com.badlogic.gdx.math.MathUtils;
import com.prirevik.greedforglory.game.entity.PlayerState2;

import java.util.Comparator;

final class ResearchQueueComparator implements Comparator<PlayerState2> {
    public int compare(PlayerState2 state1, PlayerState2 state2) {
        int libraryDifference = state1.getLevel() - state2.getLevel();
        // With equal levels, ids 7 and 3 give clamp(3 - 7) = -1, so id 7 sorts first.
        return libraryDifference == 0 ? (int) MathUtils.clamp(state2.getId() - state1.getId(), -1.0F, 1.0F) : libraryDifference;
    }

}
