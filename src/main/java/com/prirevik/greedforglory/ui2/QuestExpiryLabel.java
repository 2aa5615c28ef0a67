/*
 * Label that checks the owning window's quest on every frame. It removes itself from its parent
 * once there is no quest or the quest's end time is before the server clock's now. Once removed,
 * it no longer acts.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.prirevik.greedforglory.terrain.ServerClock;

class QuestExpiryLabel extends Label {
    final KingdomEventWindow owner;

    QuestExpiryLabel(KingdomEventWindow owner, CharSequence text, Skin skin, String fontName, Color color) {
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
