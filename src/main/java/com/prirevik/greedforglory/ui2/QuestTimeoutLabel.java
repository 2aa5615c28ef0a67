package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.prirevik.greedforglory.terrain.ServerClock;

/**
 * Same behaviour as QuestExpiryLabel. It detaches itself when there is no quest or the quest's end
 * date has passed.
 */
class QuestTimeoutLabel extends Label {
    final KingdomEventWindow owner;

    QuestTimeoutLabel(KingdomEventWindow owner, CharSequence text, Skin skin, String fontName, Color color) {
        super(text, skin, fontName, color);
        this.owner = owner;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if(owner.quest == null || owner.quest.endDate.getTime() < ServerClock.now()) {
            remove();
        }
    }
}
