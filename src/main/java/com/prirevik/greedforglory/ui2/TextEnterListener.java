/*
 * Makes Enter in the troop request text field act like the confirm button, reporting a positive
 * choice to the popup's listener.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldListener;

class TextEnterListener implements TextFieldListener {

    final TroopRequestPopup popup;

    TextEnterListener(TroopRequestPopup popup) {
        this.popup = popup;
    }

    @Override
    public void keyTyped(TextField field, char key) {
        // Either a carriage return or a line feed counts as Enter; every other key only edits the
        // text.
        if (key == '\r' || key == '\n') {
            if (popup.listener != null) {
                popup.listener.onChoice(true);
            }
        }
    }
}
