/*
 * Label that rewrites its own text on every frame from the owning window's current quest. The text
 * is empty when there is no quest, the quest-over text once the end time is past, and otherwise
 * the time left.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;

class QuestCountdownLabel extends Label {

    final KingdomEventWindow owner;

    QuestCountdownLabel(KingdomEventWindow owner, CharSequence text, Skin skin, String fontName, Color color) {
        super(text, skin, fontName, color);
        this.owner = owner;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if(owner.quest != null) {
            if (owner.quest.endDate.getTime() < ServerClock.now()) {
                setText(Localizer.getGenericString("QUEST_OVER"));
            } else {
                // The time left is the end time minus the server clock's now, so when the two are
                // equal this branch runs with a duration of zero.
                setText(Localizer.formatDuration(owner.quest.endDate.getTime() - ServerClock.now(), 2));
            }
        } else {
            setText("");
        }
    }
}
