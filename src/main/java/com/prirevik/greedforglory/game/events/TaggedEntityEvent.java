/*
 * Pooled event bundling a name, a player, a battle, a unit summary, a position and a flag. Every
 * value is set only through the six-argument constructor, and a no-arg instance leaves the
 * references null and the flag false. Getters expose the player, the summary and the position.
 */
package com.prirevik.greedforglory.game.events;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.UnitSummaryMessage;

public class TaggedEntityEvent extends PooledEvent {

    private String name;
    private PlayerState2 entity;
    private Battle target;
    private UnitSummaryMessage action;
    private Vector3 position;
    private boolean flag;
    
    public TaggedEntityEvent() {}

    public TaggedEntityEvent(String name, PlayerState2 entity, Battle target, UnitSummaryMessage action, Vector3 position, boolean flag) {
        this.name = name;
        this.entity = entity;
        this.target = target;
        this.action = action;
        this.position = position;
        this.flag = flag;
    }

    @Override
    public void reset() {
        // Nulls every reference and clears the flag, so a reused instance matches a fresh no-arg
        // one.
        this.entity = null;
        this.target = null;
        this.action = null;
        this.name = null;
        this.position = null;
        this.flag = false;
    }

    public PlayerState2 getEntity() {
        return entity;
    }

    public UnitSummaryMessage getAction() {
        return action;
    }

    public Vector3 getPosition() {
        return position;
    }

}
