/*
 * Reacts only to HERO_UNLOCKED events: it rebuilds the window's unitsByType map from the session's
 * current hero list and redraws the window for the selected hero type. It ignores all other event
 * types.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.game.entity.HeroLevel;
import com.prirevik.greedforglory.game.entity.PendingEventType;
import com.prirevik.greedforglory.game.events.EventData;
import com.prirevik.greedforglory.game.events.EventHandler;

import java.util.Iterator;

class HeroUnlockListener implements EventHandler<EventData> {
    final HeroUpgradeWindow window;

    HeroUnlockListener(HeroUpgradeWindow window) {
        this.window = window;
    }

    @Override
    public void handle(EventData event) {
        if (event.getType() == PendingEventType.HERO_UNLOCKED) {
            // Clearing first removes stale entries; if two heroes share a unit type, the later one
            // in the list replaces the earlier.
            window.unitsByType.clear();
            Iterator iterator = window.game.getSession().getPlayerState().getHeroes().iterator();

            while (iterator.hasNext()) {
                HeroLevel heroLevel = (HeroLevel) iterator.next();
                window.unitsByType.put(heroLevel.getUnitType(), heroLevel);
            }

            window.buildUI(window.unitsByType.get(window.heroType));
        }

    }
}
