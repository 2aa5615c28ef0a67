/*
 * Hides the rate-app popup and runs the completion callback, sending nothing and leaving the rated
 * flag untouched, unlike the never and review choices.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class NotNowListener extends ChangeListener
{
    final RateAppPopup    popup;
    final RateAppCallback callback;
    
    NotNowListener(final RateAppPopup popup, final RateAppCallback callback) {
        this.popup = popup;
        this.callback = callback;
    }
    
    @Override
    public void changed(final ChangeEvent event, final Actor actor) {
        this.popup.hide();
        this.callback.onComplete();
    }
}
