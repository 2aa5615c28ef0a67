/*
 * On any change event, calls buildUI with the window's current heroType and currentLevel, so the
 * window is rebuilt while showing the same hero and level.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

/**
 * Redraws the window for the hero type and level it already shows.
 */
class HeroWindowRefreshListener extends ChangeListener {
    final HeroUpgradeWindow window;

    HeroWindowRefreshListener(HeroUpgradeWindow window) {
        this.window = window;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        window.buildUI(window.heroType, window.currentLevel);
    }
}
