/*
 * Carries a player, a battle and a list of unit summaries in one pooled event. The list is held by
 * reference, so a caller that keeps changing it after building the event changes what handlers
 * see. Fields are filled through the three-argument constructor or the setters, and reset nulls
 * all three.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.UnitSummaryMessage;

import java.util.List;

public class EntityListEvent extends PooledEvent {
    private PlayerState2 entity;
    private Battle target;
    private List<UnitSummaryMessage> items;

    public EntityListEvent() {}

    public EntityListEvent(PlayerState2 entity, Battle target, List<UnitSummaryMessage> items) {
        setEntity(entity);
        setTarget(target);
        setItems(items);
    }

    public PlayerState2 getEntity() {
        return entity;
    }

    public List<UnitSummaryMessage> getItems() {
        return items;
    }

    public void setEntity(PlayerState2 entity) {
        this.entity = entity;
    }

    public void setTarget(Battle target) {
        this.target = target;
    }

    public void setItems(List<UnitSummaryMessage> items) {
        this.items = items;
    }

    @Override
    public void reset() {
        this.entity = null;
        this.target = null;
        this.items = null;
    }

}
