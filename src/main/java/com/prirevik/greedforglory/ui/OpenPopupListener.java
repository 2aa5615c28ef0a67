/*
 * Each change of its actor opens a new ArtifactSummaryWindow over the game, filled with the
 * skirmish screen's battle artifacts; no window is kept between changes.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.ui2.ArtifactSummaryWindow;

class OpenPopupListener extends ChangeListener {

    OpenPopupListener(SkirmishScreen owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        (new ArtifactSummaryWindow(this.owner.game, this.owner.skin, this.owner.getBattleArtifacts())).show(this.owner.game);
    }

    final SkirmishScreen owner;
}
