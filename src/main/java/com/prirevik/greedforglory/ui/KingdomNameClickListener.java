/*
 * On click, opens a TextInputDialog on the game's stage with the value 20 and a
 * KingdomNameCallback that writes the submitted text to the name label; unlike the description
 * dialog, it gets no current text.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prirevik.greedforglory.ui2.TextInputDialog;

class KingdomNameClickListener extends ClickListener {
    final KingdomEditScreen screen;

    KingdomNameClickListener(KingdomEditScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        new TextInputDialog(this.screen.skin, new KingdomNameCallback(this), 20).showOnScreen(this.screen.game.getStage(), this.screen.game);
    }
}
