/*
 * Links a button's checked state to the screen's zoom, so toggling the button switches between the
 * two zoom levels.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

public class ToggleListener extends ChangeListener {
    final BaseGameplayScreen screen;
    Button button;

    public ToggleListener(BaseGameplayScreen screen, Button button) {
        this.screen = screen;
        this.button = button;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The state is read when the change fires, so it is the new state: checked zooms out,
        // unchecked zooms in.
        if (this.button.isChecked()) {
            this.screen.zoomOut();
        } else {
            this.screen.zoomIn();
        }
    }
}
