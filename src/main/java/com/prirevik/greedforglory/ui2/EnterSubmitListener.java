/*
 * Submits the owning TextInputDialog when a typed character is a line break. It checks both
 * newline and carriage return, so either one triggers the submit.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

class EnterSubmitListener implements TextField.TextFieldListener {
    final TextInputDialog dialog;

    EnterSubmitListener(TextInputDialog inputDialog) {
        dialog = inputDialog;
    }

    @Override
    public void keyTyped(TextField textField, char c) {
        if (c == '\n' || c == '\r') {
            dialog.submit();
        }
    }
}
