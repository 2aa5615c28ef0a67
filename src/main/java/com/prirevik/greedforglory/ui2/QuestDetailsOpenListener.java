/*
 * On each change event, builds a new QuestRulesPopup from the owning window's skin and current
 * quest and shows it through the game.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class QuestDetailsOpenListener extends ChangeListener {
    final KingdomEventWindow owner;

    QuestDetailsOpenListener(KingdomEventWindow owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        QuestRulesPopup nextPopup = new QuestRulesPopup(owner.skin, owner.quest);
        nextPopup.show(owner.game);
    }
}
