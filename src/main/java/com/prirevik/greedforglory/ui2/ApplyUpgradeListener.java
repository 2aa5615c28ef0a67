/*
 * Looks up the player's hero whose unit type matches the window's selected hero type and passes it
 * to HeroActions.reviveHero with the current server time and true. If the player owns no hero of
 * that type, the click does nothing.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.HeroActions;
import com.prirevik.greedforglory.game.entity.HeroLevel;
import com.prirevik.greedforglory.terrain.ServerClock;

import java.util.Iterator;

class ApplyUpgradeListener extends ChangeListener {
    final HeroUpgradeWindow window;

    ApplyUpgradeListener(HeroUpgradeWindow window) {
        this.window = window;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        Iterator iterator = window.game.getSession().getPlayerState().getHeroes().iterator();

        HeroLevel heroLevel;
        // The loop stops at the first hero of the matching type, or sets null once the iterator
        // runs out, so an empty hero list also gives null.
        do {
            if (!iterator.hasNext()) {
                heroLevel = null;
                break;
            }

            heroLevel = (HeroLevel) iterator.next();
        } while (heroLevel.getUnitType() != window.heroType);

        if (heroLevel != null) {
            HeroActions.reviveHero(heroLevel, window.game.getProfile(), ServerClock.now(), true);
        }

    }
}
