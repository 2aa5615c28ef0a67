/*
 * Turns a click on a hero button into a HeroPickCallback call, reading the button's state and
 * callback when the click happens.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class HeroButtonClickListener extends ClickListener {
    final HeroDefenseWindow window;
    final HeroButton button;

    HeroButtonClickListener(HeroButton button, HeroDefenseWindow window) {
        this.button = button;
        this.window = window;
    }

    // only disabled buttons (heroes not owned) react to clicks
    @Override
    public void clicked(InputEvent event, float x, float y) {
        // A callback cleared by HeroButton.setDisabled also silences the click.
        if (button.isDisabled() && button.selectCallback != null) {
            button.selectCallback.onHeroPicked(button.heroType);
        }
    }
}
