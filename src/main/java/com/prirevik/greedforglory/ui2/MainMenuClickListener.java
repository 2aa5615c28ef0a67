/*
 * Pushes a help and support screen onto the game's screen stack, then closes the options window.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.ui.HelpSupportScreen;

class MainMenuClickListener extends ChangeListener {
    
    final OptionsWindow screen;
    
    MainMenuClickListener(OptionsWindow screen) {
        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        this.screen.game.pushScreen(new HelpSupportScreen(this.screen.game), true);
        // Closing comes after the push, so the new screen is already in place when the window goes
        // away.
        this.screen.close();
    }
}
