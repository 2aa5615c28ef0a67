/*
 * Change listener for a CommonPopup's close button. It calls hide(), which also runs the popup's
 * close callback.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class PromptCloseListener extends ChangeListener {
    final CommonPopup popup;

    PromptCloseListener(CommonPopup popup) {
        this.popup = popup;
    }

    @Override
    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
        this.popup.hide();
    }
}
