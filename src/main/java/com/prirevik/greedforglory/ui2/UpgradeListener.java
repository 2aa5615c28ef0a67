/*
 * Unlocks the selected hero type through HeroActions.unlockHero, then rebuilds the window's
 * unitsByType map from the session's hero list so later lookups see the updated heroes.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.HeroActions;
import com.prirevik.greedforglory.game.entity.HeroLevel;

import java.util.Iterator;

class UpgradeListener extends ChangeListener {
    final HeroUpgradeWindow window;

    UpgradeListener(HeroUpgradeWindow window) {
        this.window = window;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        HeroActions.unlockHero(window.heroType, window.playerState, window.game.getSession().getPlayerState(), window.game.getProfile());

        // Clearing first drops entries that are no longer in the list. This listener does not call
        // buildUI itself.
        window.unitsByType.clear();
        Iterator iterator = window.game.getSession().getPlayerState().getHeroes().iterator();

        while (iterator.hasNext()) {
            HeroLevel heroLevel = (HeroLevel) iterator.next();
            window.unitsByType.put(heroLevel.getUnitType(), heroLevel);
        }

    }
}
