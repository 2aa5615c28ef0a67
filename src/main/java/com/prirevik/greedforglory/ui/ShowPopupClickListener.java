/*
 * Builds a new OptionsWindow on every change event and shows it on the game's stage, so no window
 * is kept between clicks.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.ui2.OptionsWindow;

/**
 * The village's options button: opens the options window at full stage height and 90% of the
 * stage width, as the visit screen and the settings link do.
 */
class ShowPopupClickListener extends ChangeListener {
    final GameplayScreen screen;

    ShowPopupClickListener(GameplayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Sizes are read from the stage at click time; for an 800 by 480 stage the window gets a
        // height of 480 and a width of 720.
        new OptionsWindow(this.screen.game, this.screen.skin, this.screen.game.getStage().getHeight(),
                this.screen.game.getStage().getWidth() * 0.9F).show(this.screen.game.getStage(), this.screen.game);
    }
}
