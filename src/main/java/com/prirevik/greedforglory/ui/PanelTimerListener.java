/*
 * On change, checks the city's remaining cooldown. While it is above zero, a wait popup is shown.
 * Otherwise the share popup opens with the replay's names, battle id and outcome, and is stored in
 * the screen's popup field.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.actions.CooldownUtil;

class PanelTimerListener extends ChangeListener {
    final ReplayScreen screen;

    PanelTimerListener(ReplayScreen screen) {

        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if(CooldownUtil.getRemainingCooldown(this.screen.game.getCityState()) > 0L) {
            ReplayScreen.showWaitPopup(this.screen.game, this.screen.skin);
        } else {
            // battleId and attackerWon are unboxed, so either being null throws
            // NullPointerException.
            this.screen.popup = ReplayScreen.showSharePopupWithListener(this.screen.game, this.screen.skin, this.screen.replayData.attackerName, this.screen.replayData.defenderName, this.screen.replayData.battleId.longValue(), this.screen.replayData.attackerWon.booleanValue(), this.screen.shareButton);
        }

    }
}
