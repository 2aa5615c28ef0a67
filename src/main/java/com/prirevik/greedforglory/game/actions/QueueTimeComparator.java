/*
 * Orders player states by ascending id, returning the id difference cast to int.
 */
package com.prirevik.greedforglory.game.actions;

import com.prirevik.greedforglory.game.entity.PlayerState2;

import java.util.Comparator;

final class QueueTimeComparator implements Comparator<PlayerState2> {
    public int compare(PlayerState2 state1, PlayerState2 state2) {
        return (int) (state1.getId() - state2.getId());
    }

}
