/*
 * Opens a new kingdom edit screen when the create-kingdom button on the join screen fires, pushing
 * it on top of the join screen through the game's screen stack.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class JoinKingdomButtonListener extends ChangeListener {
    /** The screen that owns this listener. */
    private final JoinKingdomScreen outer;

    /**
     * Constructor.
     * 
     * @param outer the host screen.
     */
    JoinKingdomButtonListener(final JoinKingdomScreen outer) {
        this.outer = outer;
    }

    @Override
    public void changed(final ChangeEvent event, final Actor actor) {
        outer.game.pushScreen(new KingdomEditScreen(outer.game), true);
    }
}
