/*
 * Same shape as ResourceChangeEvent: the PlayerState2, the resource and both amounts go in order
 * to EntityResourceCountEvent. Only the class type tells the two apart.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.ResourceType;

/**
 * Resources collected from a building: the resource and the player's amount before and after.
 */
public class ResourceCollectedEvent extends EntityResourceCountEvent {
    public ResourceCollectedEvent(PlayerState2 building, ResourceType resource, int oldAmount, int newAmount) {
        super(building, resource, oldAmount, newAmount);
    }
}
