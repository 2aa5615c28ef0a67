/*
 * Handles a change event on a trap card's build control: an unlocked card hands its trap type to
 * the card's selection listener, if set, while a locked card shows a persistent error popup.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.data.trap.TrapStats;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.errors.ErrorCode;
import com.prirevik.greedforglory.errors.ErrorMessages;

class TrapBuildListener extends ChangeListener {
    final TrapCard panel;

    TrapBuildListener(TrapCard panel) {
        this.panel = panel;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        if (!this.panel.locked) {
            if (this.panel.selectListener != null) {
                this.panel.selectListener.onSelected(this.panel.trapType);
            }
        } else if (TrapStats.getKeepLevel(this.panel.trapType) > this.panel.game.getMainScreen().getBase().getTownCenterLevel()) {
            ErrorPopup.showPersistent(Localizer.getFormattedString("UPGRADE_TOWN_CENTER_TO_BUILD", new Object[]{Localizer.getTrapName(this.panel.trapType)}), false);
        } else {
            // Any other lock is reported as the trap limit, in the current language.
            ErrorPopup.showPersistent(ErrorMessages.getMessage(Localizer.getLanguageCode(), ErrorCode.TRAP_LIMIT_REACHED), false);
        }
    }
}
