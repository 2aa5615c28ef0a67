/*
 * Keeps a clicked button checked, so clicking an already checked button does not leave it
 * unchecked.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Forces the clicked button to stay checked; the listener actor must be a Button.
 */
class StayCheckedListener extends ClickListener {

    StayCheckedListener(SkirmishScreen owner) {
        this.owner = owner;
    }

    /**
     * The cast throws ClassCastException if this listener is attached to anything other than a
     * Button.
     */
    @Override
    public void clicked(InputEvent event, float x, float y) {
        ((Button)event.getListenerActor()).setChecked(true);
    }

    final SkirmishScreen owner;
}
