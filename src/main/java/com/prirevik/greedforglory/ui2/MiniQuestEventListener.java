package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.QuestEvent;

/**
 * Forwards each QuestEvent to the window as a new animated row.
 */
class MiniQuestEventListener implements EventHandler<QuestEvent> {
    final MiniQuestWindow window;

    MiniQuestEventListener(MiniQuestWindow window) {
        this.window = window;
    }

    @Override
    public void handle(QuestEvent event) {
        // The event's building field is passed on as the quest progress.
        window.addQuestRow(event.building);
    }
}
