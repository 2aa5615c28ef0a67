/*
 * Pooled event pairing a battle with a pending event type.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.PendingEventType;

public class EventData extends PooledEvent {

    private Battle battle;
    private PendingEventType type;

    public EventData() {}

    public EventData(Battle battle, PendingEventType type) {
        setBattle(battle);
        setType(type);
    }

    public Battle getBattle() {
        return this.battle;
    }

    public PendingEventType getType() {
        return this.type;
    }

    /**
     * Same as getBattle, under a world name.
     */
    public Battle getWorld() {
        return getBattle();
    }

    /**
     * Same as getType; it returns the pending event type, not a building.
     */
    public PendingEventType getTarget() {
        return getType();
    }

    public void setBattle(Battle battle) {
        this.battle = battle;
    }

    public void setType(PendingEventType type) {
        this.type = type;
    }

    @Override
    public void reset() {
        // Both fields go back to null, matching the no-arg constructor.
        this.battle = null;
        this.type = null;
    }
}
