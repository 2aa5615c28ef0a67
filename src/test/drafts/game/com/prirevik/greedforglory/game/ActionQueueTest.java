package com.prirevik.greedforglory.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prirevik.greedforglory.message.PlayerAction;

import org.junit.Test;

/**
 * The action queue gathers the player's actions for sending, and an aborted action is undone and
 * not sent. (flushPendingActions sends through MainGame.getNetwork(): run it under the stand-in
 * server, or check the ActionBatch it builds once the network stand-in can be injected.)
 */
public class ActionQueueTest {

    @Test
    public void committedActionsAreKeptAndAbortedOnesRolledBack() {
        final int[] gold = {100};
        ActionQueue.beginAction(PlayerAction.values()[1], 7L, null, "a");
        gold[0] -= 30;
        ActionQueue.queueRunnable(new Runnable() { public void run() { gold[0] += 30; } });
        int firstId = ActionQueue.getCurrentActionId();
        ActionQueue.commitAction();

        ActionQueue.beginAction(PlayerAction.values()[1], 7L, null, "b");
        gold[0] -= 50;
        ActionQueue.queueRunnable(new Runnable() { public void run() { gold[0] += 50; } });
        ActionQueue.abortAction();

        assertEquals(70, gold[0]);
        assertTrue(firstId > 0);
    }
}
