/*
 * Moves the window to the previous hero type in heroTypes, wrapping from the first to the last,
 * and rebuilds with the owned hero's record or with the bare type.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.entity.HeroLevel;
import com.prirevik.greedforglory.message.UnitType;

class PreviousHeroListener extends ChangeListener {
    final HeroUpgradeWindow window;

    PreviousHeroListener(HeroUpgradeWindow window) {
        this.window = window;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        int heroIndex = window.heroTypes.indexOf(window.heroType) - 1;
        // Index 0 becomes -1 and wraps to size-1; an unlisted type gives -1-1=-2, which also wraps
        // to the last entry.
        if (heroIndex < 0) {
            heroIndex = window.heroTypes.size() - 1;
        }

        UnitType previous = window.heroTypes.get(heroIndex);
        if (window.unitsByType.containsKey(previous)) {
            window.buildUI(window.unitsByType.get(previous));
        } else {
            window.buildUI(previous);
        }

    }
}
