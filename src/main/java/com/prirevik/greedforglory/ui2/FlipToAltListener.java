/*
 * On a change event, turns the owning building card to its alternate panel.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class FlipToAltListener extends ChangeListener {
    final BuildingCard owner;

    FlipToAltListener(BuildingCard owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        this.owner.flipToAltPanel();
    }
}
