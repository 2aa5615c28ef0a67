/*
 * Hides its message popup when the button it is attached to reports a change, which for a button
 * means a click.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class MessagePopupCloseListener extends ChangeListener {
    final MessagePopup popup;

    MessagePopupCloseListener(MessagePopup popup) {
        this.popup = popup;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        this.popup.hide();
    }
}
