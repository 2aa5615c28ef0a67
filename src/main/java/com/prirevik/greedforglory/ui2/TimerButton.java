/*
 * On every frame, recomputes the selected hero's remaining upgrade time, converts it to a diamond
 * finish cost and writes the formatted cost into the window's finishNowCostLabel.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.greedforglory.game.HeroActions;
import com.prirevik.greedforglory.game.actions.BuildingTimes;
import com.prirevik.greedforglory.game.entity.HeroLevel;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;

class TimerButton extends Button {
    final HeroUpgradeWindow window;

    TimerButton(HeroUpgradeWindow window, Drawable up, Drawable down) {
        super(up, down);
        this.window = window;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        long time = HeroActions.getRemainingUpgradeTime(window.heroType, window.game.getSession().getPlayerState(), ServerClock.now());
        int cost = BuildingTimes.getFinishDiamondCost(window.game.getProfile(), null, time);
        window.finishNowCostLabel.setText(UiUtils.formatNumber((long) cost));
        // When the time reaches zero or below, the window is rebuilt from the cached unitsByType
        // entry for the selected type.
        if (time <= 0L) {
            window.buildUI(window.unitsByType.get(window.heroType));
        }

    }
}
