/*
 * Moves the window to the next hero type in heroTypes, wrapping from the last to the first, and
 * rebuilds with the owned hero's record or with the bare type.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.entity.HeroLevel;
import com.prirevik.greedforglory.message.UnitType;

class NextHeroListener extends ChangeListener {
    final HeroUpgradeWindow window;

    NextHeroListener(HeroUpgradeWindow window) {
        this.window = window;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Example: with three types, index 2 becomes 3 and wraps to 0; an unlisted type gives
        // -1+1=0, the first entry.
        int heroIndex = window.heroTypes.indexOf(window.heroType) + 1;
        if (heroIndex >= window.heroTypes.size()) {
            heroIndex = 0;
        }

        UnitType next = window.heroTypes.get(heroIndex);
        if (window.unitsByType.containsKey(next)) {
            window.buildUI(window.unitsByType.get(next));
        } else {
            window.buildUI(next);
        }

    }
}
