/*
 * Exposes the changed quest's progress as a public field that is assigned directly; reset sets it
 * to null.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.quest.QuestProgressImpl;

/**
 * A quest whose progress changed.
 */
public class QuestProgressEvent extends PooledEvent {
    public QuestProgressImpl progress;

    public QuestProgressEvent() {}

    @Override
    public void reset() {
        progress = null;
    }
}
