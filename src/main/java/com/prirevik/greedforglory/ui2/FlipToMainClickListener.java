/*
 * On a click, turns the owning building card back to its main panel.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class FlipToMainClickListener extends ClickListener {
    final BuildingCard owner;

    FlipToMainClickListener(BuildingCard owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.owner.flipToMainPanel();
    }
}
