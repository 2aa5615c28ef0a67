/*
 * Redraws the window for the selected hero type, using the owned hero's record from unitsByType
 * when there is one.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.entity.HeroLevel;

class CurrentHeroListener extends ChangeListener {
    final HeroUpgradeWindow window;

    CurrentHeroListener(HeroUpgradeWindow window) {
        this.window = window;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // With no cached record, buildUI gets the bare unit type instead of a HeroLevel.
        if (window.unitsByType.containsKey(window.heroType)) {
            window.buildUI(window.unitsByType.get(window.heroType));
        } else {
            window.buildUI(window.heroType);
        }

    }
}
