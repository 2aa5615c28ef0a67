/*
 * Forwards its PlayerState2, the ResourceType and the old and new amounts, in that order, to the
 * EntityResourceCountEvent constructor and adds nothing.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.ResourceType;

/**
 * A resource amount changed by an action on a building: the amount before and after.
 */
public class ResourceChangeEvent extends EntityResourceCountEvent {
    public ResourceChangeEvent(PlayerState2 building, ResourceType resource, int oldAmount, int newAmount) {
        super(building, resource, oldAmount, newAmount);
    }
}
