/*
 * Bridges a scene2d change event, such as a confirm button click, to TextInputDialog.submit, which
 * trims the text, closes the dialog and reports the text.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class DialogSubmitListener extends ChangeListener {
    final TextInputDialog dialog;

    DialogSubmitListener(TextInputDialog inputDialog) {
        dialog = inputDialog;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        dialog.submit();
    }
}
