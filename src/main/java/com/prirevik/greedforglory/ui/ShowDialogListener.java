/*
 * Builds a new options window on each click and shows it on the game's stage.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.ui2.OptionsWindow;

/**
 * Opens the options window at full stage height and 90% of the stage width.
 */
class ShowDialogListener extends ChangeListener {
    ShowDialogListener(VisitVillageScreen owner) { this.owner = owner;}

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The size is read from the stage at click time, with height passed before width; for
        // example a 1280-wide stage gives 1280 * 0.9 = 1152.
        new OptionsWindow(this.owner.game, this.owner.skin, this.owner.game.getStage().getHeight()
                , this.owner.game.getStage().getWidth() * 0.9F).show(
                this.owner.game.getStage(), this.owner.game);
    }

    final VisitVillageScreen owner;
}
