/*
 * Build-event handler that acts only while the gameplay screen is active. It resets the gold, iron
 * and mithril bar maximums to the world's current storage capacity for each resource, then
 * refreshes the clock.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.actions.ResourceProduction;
import com.prirevik.greedforglory.game.events.BuildEvent;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.message.ResourceType;

class GoldIronMithrilListener implements EventHandler<BuildEvent> {
    final GameplayScreen screen;

    GoldIronMithrilListener(GameplayScreen gameplayScreen) {
        this.screen = gameplayScreen;
    }

    @Override
    public void handle(BuildEvent event) {
        if (screen.isActive()) {
            // The bar may not exist yet; the clock update still runs without it.
            if (screen.goldIronMithrilBar != null) {
                screen.goldIronMithrilBar.setGoldMax(ResourceProduction.getStorageCapacity(ResourceType.GOLD, screen.world));
                screen.goldIronMithrilBar.setIronMax(ResourceProduction.getStorageCapacity(ResourceType.IRON, screen.world));
                screen.goldIronMithrilBar.setMithrilMax(ResourceProduction.getStorageCapacity(ResourceType.MITHRIL, screen.world));
            }
            screen.updateClock();
        }
    }
}
