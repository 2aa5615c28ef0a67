/*
 * Upgrades the selected hero type through HeroActions.upgradeHero, using both the window's player
 * state and the session's, then redraws the window.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.HeroActions;
import com.prirevik.greedforglory.game.entity.HeroLevel;

class CompleteUpgradeListener extends ChangeListener {
    final HeroUpgradeWindow window;

    CompleteUpgradeListener(HeroUpgradeWindow window) {
        this.window = window;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        HeroActions.upgradeHero(window.heroType, window.playerState, window.game.getSession().getPlayerState(), window.game.getProfile());
        // Rebuilds from the cached unitsByType entry, which this listener does not refresh.
        window.buildUI(window.unitsByType.get(window.heroType));
    }
}
