/*
 * Forwards a CrossroadButton press to its CrossroadListener with the button's stored match data
 * and corner; the data stays null until setData has been called.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class CrossroadClickListener extends ChangeListener {

    final CrossroadButton owner;

    CrossroadClickListener(CrossroadButton owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if (owner.listener != null) {
            owner.listener.onCrossroadSelected(owner.data, owner.position);
        }
    }
}
