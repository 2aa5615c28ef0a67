/*
 * Turns a change event from the listened widget into a flip of the owning trap card, fixed at
 * construction, to its alternate panel.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class RefreshListener extends ChangeListener {
    final TrapCard panel;

    RefreshListener(TrapCard panel) {
        this.panel = panel;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        this.panel.flipToAltPanel();
    }
}
