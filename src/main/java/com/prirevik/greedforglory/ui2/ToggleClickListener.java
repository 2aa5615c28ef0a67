package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click listener for the toggle that checks and unchecks the button.
 *
 * Uncheck the button to slide the button to the left.  Check the button to slide the button to the right.
 *
 */
class ToggleClickListener extends ClickListener {
    final ToggleSwitch toggle;

    ToggleClickListener(ToggleSwitch toggle) {
        this.toggle = toggle;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Flipping the checked state fires the button's change event, which updates the label and
        // notifies the owner.
        toggle.switchButton.setChecked(!toggle.switchButton.isChecked());
    }
}
