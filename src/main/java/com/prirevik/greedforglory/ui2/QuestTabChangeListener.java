/*
 * Replaces the owning window's content with a freshly built pane for the checked tab. Info is
 * tested first and progress second, and the rank pane is the fallback when neither is checked. The
 * content area gets 20 scaled units of bottom padding for the info pane and 8 for the other two.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.terrain.UiUtils;

class QuestTabChangeListener extends ChangeListener {

    final KingdomEventWindow owner;

    QuestTabChangeListener(KingdomEventWindow owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if(owner.infoButton.isChecked())  {
            owner.background.setContent(owner.createInfoPane());
            owner.contentArea.padBottom(UiUtils.scale(20.0F));
        } else if(owner.progressButton.isChecked()) {
            owner.background.setContent(owner.createProgressPane());
            owner.contentArea.padBottom(UiUtils.scale(8.0F));
        } else {
            owner.background.setContent(owner.createRankPane());
            owner.contentArea.padBottom(UiUtils.scale(8.0F));
        }
    }
}
