/*
 * Claims a finished mini quest when its row's button is pressed, then takes the row out of the
 * list.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.quest.MiniQuestManager;
import com.prirevik.greedforglory.game.quest.QuestProgressImpl;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;

/**
 * Holds the quest data the row was built with and passes it unchanged to MiniQuestManager.
 */
class MiniQuestClaimListener extends ChangeListener {

    final MiniQuestWidget row;
    final Entity questType;
    final Battle questState;
    final QuestProgressImpl questData;

    MiniQuestClaimListener(MiniQuestWidget row, Entity quest_type, Battle quest_state, QuestProgressImpl quest_data) {
        this.row = row;
        this.questType = quest_type;
        this.questState = quest_state;
        this.questData = quest_data;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The quest is completed first, so the reward is handled before the row disappears.
        MiniQuestManager.completeQuest(questType, questState, questData);
        // Removes the row from its parent table; nothing further is redrawn here.
        row.remove();
    }

}
