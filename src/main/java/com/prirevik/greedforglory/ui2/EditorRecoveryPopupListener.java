package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * A {@link ChangeListener} that closes the {@link EditorRecoveryPopup} when the accept button is clicked.
 */
class EditorRecoveryPopupListener extends ChangeListener {
    
    /**
     * Popup to hide when the accept button fires.
     */
    final EditorRecoveryPopup popup;
    
    EditorRecoveryPopupListener(EditorRecoveryPopup popup) {
        this.popup = popup;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        this.popup.hide();
    }

}
