/*
 * Pooled event pairing a player state with a flag, readable under two sets of accessor names.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.PlayerState2;

public class BuildEvent extends PooledEvent {

    private PlayerState2 playerState;
    private boolean flag;

    public BuildEvent() {}

    public BuildEvent(PlayerState2 playerState, boolean flag) {
        setPlayerState(playerState);
        setFlag(flag);
    }

    public PlayerState2 getPlayerState() {
        return this.playerState;
    }

    public boolean isFlag() {
        return this.flag;
    }

    /**
     * Same value as getPlayerState, under a building name.
     */
    public PlayerState2 getBuilding() {
        return getPlayerState();
    }

    /**
     * Same value as isFlag: a true flag is what this reports as complete.
     */
    public boolean isComplete() {
        return isFlag();
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setPlayerState(PlayerState2 playerState) {
        this.playerState = playerState;
    }

    @Override
    public void reset() {
        // Back to null and false, the same state the no-arg constructor leaves.
        this.playerState = null;
        this.flag = false;
    }

}
