/*
 * Opens an ArtifactDemoPopup for the stored skin, quest and artifact spec on each change and shows
 * it through the running MainGame. QuestEntryView sets skin once and sets quest and artifactSpec
 * per artifact slot.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.KingdomQuest;

class QuestRewardListener extends ChangeListener {
    FallbackSkin skin;
    KingdomQuest quest;
    String artifactSpec;

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        ArtifactDemoPopup popup =  new ArtifactDemoPopup(skin, quest, artifactSpec);
        MainGame game = (MainGame)Gdx.app.getApplicationListener();
        popup.show(game);
    }
}
