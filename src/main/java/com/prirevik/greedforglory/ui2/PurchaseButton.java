/*
 * Purchase button whose visibility is recomputed every frame from the tutorial state of the owning
 * widget's game.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.greedforglory.tutorial.TutorialManager;

class PurchaseButton extends Button {
    final ResourceBarsWidget owner;

    PurchaseButton(ResourceBarsWidget owner, Drawable up, Drawable down) {
        super(up, down);
        this.owner = owner;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Any setVisible call from elsewhere is overwritten on the next act, because this line
        // runs after the actions have been applied each frame.
        this.setVisible(TutorialManager.isAvailable(owner.game));
    }
}
