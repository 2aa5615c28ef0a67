/*
 * Reacts to a flag button click by handing the chosen flag number to the edit screen held by the
 * picker, then popping the picker screen.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class FlagSelectListener extends ChangeListener {
    /** The screen that owns this listener. */
    private final KingdomFlagSelectScreen screen;

    /**
     * Constructor.
     * 
     * @param screen the host screen.
     */
    FlagSelectListener(final KingdomFlagSelectScreen screen) {
        this.screen = screen;
    }

    @Override
    public void changed(final ChangeEvent event, final Actor actor) {
        // The button name holds the flag number as text, for example "7"; a name that is not a
        // number makes parseInt throw NumberFormatException.
        int flagIndex = Integer.parseInt(actor.getName());
        
        screen.editScreen.setFlag(flagIndex);
        screen.game.popScreen();
    }
}
