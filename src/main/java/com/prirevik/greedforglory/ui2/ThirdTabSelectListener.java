/*
 * Checks the owning window's rank tab button on each change; checking it this way can fire that
 * button's own change listeners.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class ThirdTabSelectListener extends ChangeListener {
    final KingdomEventWindow owner;

    ThirdTabSelectListener(KingdomEventWindow owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        owner.rankButton.setChecked(true);
    }
}
