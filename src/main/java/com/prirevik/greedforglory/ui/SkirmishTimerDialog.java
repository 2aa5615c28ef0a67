/*
 * Choice popup whose two button labels are rebuilt every frame from the city's construction timer.
 * The confirm button shows the current diamond speed-up cost and the cancel button the remaining
 * wait time, so both stay current while the dialog is open.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.ConstructionTimer;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.ui2.ChoicePopup;

class SkirmishTimerDialog extends ChoicePopup {
    SkirmishTimerDialog(VisitVillageScreen owner, MainGame game, CharSequence label, Skin skin, String styleName,
            CharSequence title, CharSequence message, CharSequence yesLabel, String yesName, String noName) {
        super(game, label, skin, styleName, title, message, yesLabel, yesName, noName);
        this.owner = owner;
    }

    @Override
    public void act(float delta) {
        // Calling super.act first keeps the base popup's per-frame behaviour before the labels are
        // replaced.
        super.act(delta);
        long timeLeft = ConstructionTimer.getRemainingTime(this.game.getCityState());
        int diamondCost = ConstructionTimer.getDiamondSpeedUpCost(this.game.getCityState());
        this.confirmButton.setText(Localizer.getFormattedString("SKIRMISH_SKIP_INFO", diamondCost));
        this.cancelButton.setText(Localizer.getFormattedString("SKIRMISH_WAIT_INFO", Localizer.formatDuration(timeLeft, 3)));
    }

    final VisitVillageScreen owner;
}
