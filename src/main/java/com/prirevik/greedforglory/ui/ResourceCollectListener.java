/*
 * On a resource event, walks every building in the screen's world and registers the storages and
 * producers of that resource with the animation manager. GOLD matches GOLD_HOARD and GOLD_MINE,
 * IRON matches IRON_PIT and IRON_QUARRY, and MITHRIL matches MITHRIL_STORAGE and MITHRIL_MINE.
 * Buildings of other states are skipped.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.ResourceEvent;
import com.prirevik.greedforglory.terrain.IterableUtils;

class ResourceCollectListener implements EventHandler<ResourceEvent> {

    final BaseGameplayScreen screen;

    ResourceCollectListener(BaseGameplayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void handle(ResourceEvent resourceEvent) {
        // An inactive screen registers nothing, so events that arrive while it is not active leave
        // the animation manager untouched.
        if (!screen.isActive()) return;
        // Attacking modes such as ATTACK and SINGLE_PLAYER_ATTACK skip collection animations
        // entirely; only non-attacking modes like BUILD or VISIT reach the switch.
        if (screen.getGameMode().getAttacking()) return;
        // A resource type other than these three matches no case and does nothing. For example, a
        // GOLD event over one GOLD_HOARD and two GOLD_MINE buildings gives one addStorage call and
        // two addProducer calls, in the order the world lists the buildings.
        switch (resourceEvent.getResourceType()) {
            case GOLD:
                for (Building state : IterableUtils.asIterable(screen.world.getBuildings())) {
                    switch (state.getState()) {
                        case GOLD_HOARD:
                            screen.animationManager.addStorage(state);
                            break;
                        case GOLD_MINE:
                            screen.animationManager.addProducer(state);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case IRON:
                for (Building state2 : IterableUtils.asIterable(screen.world.getBuildings())) {
                    switch (state2.getState()) {
                        case IRON_PIT:
                            screen.animationManager.addStorage(state2);
                            break;
                        case IRON_QUARRY:
                            screen.animationManager.addProducer(state2);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case MITHRIL:
                for (Building state3 : IterableUtils.asIterable(screen.world.getBuildings())) {
                    switch (state3.getState()) {
                        case MITHRIL_MINE:
                            screen.animationManager.addProducer(state3);
                            break;
                        case MITHRIL_STORAGE:
                            screen.animationManager.addStorage(state3);
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
    }
}
