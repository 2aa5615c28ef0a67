/*
 * Checks the selected hero on every frame in act: while it is sleeping, writes the current revive
 * cost into the window's wakeUpCostLabel, and once it is awake, rebuilds the window.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.prirevik.greedforglory.game.HeroActions;
import com.prirevik.greedforglory.game.entity.HeroLevel;
import com.prirevik.greedforglory.terrain.ServerClock;

import java.util.Iterator;

class CostLabel extends Label {
    final HeroUpgradeWindow window;

    CostLabel(HeroUpgradeWindow window, CharSequence text, LabelStyle style) {
        super(text, style);
        this.window = window;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        Iterator iterator = window.game.getSession().getPlayerState().getHeroes().iterator();

        HeroLevel heroLevel;
        // Same first-match search as in ApplyUpgradeListener: it ends with the first hero of the
        // selected type, or null when none is owned.
        do {
            if (!iterator.hasNext()) {
                heroLevel = null;
                break;
            }

            heroLevel = (HeroLevel) iterator.next();
        } while (heroLevel.getUnitType() != window.heroType);

        // With no hero of this type the label changes nothing that frame.
        if (heroLevel != null) {
            if (HeroActions.isHeroSleeping(heroLevel, ServerClock.now())) {
                window.wakeUpCostLabel.setText(Integer.toString(HeroActions.getReviveCost(heroLevel, ServerClock.now())));
            } else {
                // Rebuilds from the hero just found in the session, not from the cached
                // unitsByType entry.
                window.buildUI(heroLevel);
            }
        }

    }
}
