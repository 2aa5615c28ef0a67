/*
 * Handles a click on an artifact card's button, and the button is always checked. During the
 * V2_SELECT_WIZARD tutorial step, a click on a wizard card clears noUnitsLeft, sets handTimer to
 * 10 and refreshes the main screen. In every case, a hint widget that is present is hidden.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.ui2.ArtifactCardBase;

class WizardSelectClickListener extends ClickListener {

    WizardSelectClickListener(SinglePlayerAttackScreen owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // The listener actor must be a Button whose parent is an ArtifactCardBase; otherwise these
        // casts throw ClassCastException.
        Button button = (Button)event.getListenerActor();
        button.setChecked(true);
        ArtifactCardBase card = (ArtifactCardBase)button.getParent();
        if(this.owner.game.getGameSession().tutorialStep == TutorialStep.V2_SELECT_WIZARD && card.getType() == UnitType.WIZARD) {
            this.owner.noUnitsLeft = false;
            this.owner.handTimer = 10.0F;
            this.owner.game.refreshMainScreen();
        }

        if(this.owner.hintWidget != null) {
            this.owner.hintWidget.setVisible(false);
        }

    }

    final SinglePlayerAttackScreen owner;
}
