/*
 * Checks the owning window's progress tab button on each change; checking it this way can fire
 * that button's own change listeners.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class SecondTabSelectListener extends ChangeListener {
    final KingdomEventWindow owner;

    SecondTabSelectListener(KingdomEventWindow owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        owner.progressButton.setChecked(true);
    }
}
