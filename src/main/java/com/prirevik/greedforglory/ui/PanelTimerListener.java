package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.actions.CooldownUtil;

/**
 * Share button handler: while the share cooldown is running a wait popup is shown instead of the
 * share popup.
 */
class PanelTimerListener extends ChangeListener {
    final ReplayScreen panel;

    PanelTimerListener(ReplayScreen panel) {

        this.panel = panel;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if(CooldownUtil.getRemainingCooldown(this.panel.game.getCityState()) > 0L) {
            ReplayScreen.showWaitPopup(this.panel.game, this.panel.skin);
        } else {
            // The popup reference is kept on the screen; unboxing replayId and attackerWon throws
            // if either is null.
            this.panel.popup = ReplayScreen.showSharePopupWithListener(this.panel.game, this.panel.skin, this.panel.replayData.attackerName, this.panel.replayData.defenderName, this.panel.replayData.battleId.longValue(), this.panel.replayData.attackerWon.booleanValue(), this.panel.shareButton);
        }

    }
}
