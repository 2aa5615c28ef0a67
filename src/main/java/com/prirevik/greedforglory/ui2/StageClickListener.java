/*
 * Passes a change on a stage cell's button to that cell's StageSelectListener, together with the
 * cell and its current stage; with no listener set, the event is ignored.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class StageClickListener extends ChangeListener {
    final StageCell owner;

    StageClickListener(StageCell owner) {
        this.owner = owner;
    }

    @Override // com.badlogic.gdx.scenes.scene2d.utils.ChangeListener
    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
        if (this.owner.listener != null) {
            this.owner.listener.onStageSelected(this.owner, this.owner.stage);
        }
    }
}
