/*
 * Quits the whole application whenever the button it is attached to fires, no matter which popup
 * passed it in.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class ExitListener extends ChangeListener {

    final ReloadPopup popup;

    ExitListener(ReloadPopup popup) {
        this.popup = popup;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        Gdx.app.exit();
    }

}
