/*
 * Opens the end-battle confirmation whenever its actor changes. Each change builds a new localized
 * ChoicePopup, stores it in the screen's popup field, wires an EndBattleCallback to it and shows
 * it on the game stage.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.ui2.ChoicePopup;
import com.prirevik.greedforglory.terrain.Localizer;

class EndBattlePopupListener extends ChangeListener {

    EndBattlePopupListener(SkirmishScreen owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Stored on the screen before it is shown, because EndBattleCallback hides owner.popup
        // when the player declines.
        this.owner.popup = new ChoicePopup(this.owner.game, Localizer.getGenericString("END_BATTLE_TITLE"), this.owner.skin, "popup_info", Localizer.getGenericString("END_BATTLE_INFO"));
        EndBattleCallback callback = new EndBattleCallback(this);
        this.owner.popup.setListener(callback);
        this.owner.popup.show(this.owner.game.getStage());
    }

    final SkirmishScreen owner;
}
