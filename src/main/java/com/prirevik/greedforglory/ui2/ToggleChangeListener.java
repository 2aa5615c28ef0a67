/*
 * Keeps the switch's state label and its ToggleListener in step with the button whenever its
 * checked state changes.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.terrain.Localizer;

/**
 * Change listener for the toggle button.  Updates the label and forwards the value to the toggle's listener
 *
 */
class ToggleChangeListener extends ChangeListener {
    final ToggleSwitch owner;

    ToggleChangeListener(ToggleSwitch toggle) {
        this.owner = toggle;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The cast assumes the listener is attached to a Button, as ToggleSwitch does with its
        // switchButton.
        Button checkButton = (Button)actor;
        if (checkButton.isChecked()) {
            owner.stateLabel.setText(Localizer.getGenericString("ON"));
        } else {
            owner.stateLabel.setText(Localizer.getGenericString("OFF"));
        }
        // With no listener set, only the label updates.
        if (owner.listener != null) {
            owner.listener.onToggled(checkButton.isChecked());
        }
    }
}
