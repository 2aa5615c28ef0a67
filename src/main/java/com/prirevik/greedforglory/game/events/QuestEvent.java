/*
 * Pooled event exposing quest progress as a public field, nulled on reset.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.quest.QuestProgressImpl;

public class QuestEvent extends PooledEvent {

    public QuestProgressImpl building;

    @Override
    public void reset() {
        this.building = null;
    }

}
