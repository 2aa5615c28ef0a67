/*
 * When the watched control changes, this opens a LuckyStoneWindow for the selected artifact,
 * passing the screen's game, skin and stone size, and offering the rarity one step above the
 * screen's current artifact.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.ui2.ArtifactSelectListener;
import com.prirevik.greedforglory.ui2.LuckyStoneWindow;

class ArtifactOpenListener extends ChangeListener {
    final ArtifactUpgradeScreen screen;
    final ArtifactSelectListener artifact;

    ArtifactOpenListener(ArtifactUpgradeScreen screen, ArtifactSelectListener artifact) {
        this.screen = screen;
        this.artifact = artifact;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The target rarity is worked out at change time from screen.artifact, so it follows
        // whatever artifact the screen holds when the event fires.
        new LuckyStoneWindow(this.screen.game, this.screen.skin, this.screen.stoneSize, this.artifact, ArtifactHelper.nextRarity(this.screen.artifact.getRarity()))
                .show(this.screen.game);
    }
}
