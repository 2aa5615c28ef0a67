/*
 * Drives the static ActionQueue with gold spends on a PlayerState whose sync is on, then feeds it
 * server answers built by hand. spend opens an action and changes gold inside it. answer wraps one
 * response carrying the action id and its outcome. Committed actions stay pending until an answer
 * arrives; aborting undoes an action at once.
 */
package com.prirevik.greedforglory.game;

import static org.junit.Assert.assertEquals;

import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.ActionResponse;
import com.prirevik.greedforglory.message.ActionResults;
import com.prirevik.greedforglory.message.PlayerAction;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The action queue keeps each committed action, with the way to undo it, until the server answers:
 * a refused action is rolled back, an accepted one stays; an aborted action is undone at once.
 */
public class ActionQueueTest {

    @BeforeClass
    public static void noNatives() {
        GdxNativesLoader.disableNativesLoading = true;
    }

    private static int spend(PlayerState player, int amount) {
        // The action is opened before the gold change, so the change lands in it; its id is read
        // right after.
        ActionQueue.beginAction(PlayerAction.BUY_KEY, player.getUserId(), null, null);
        int id = ActionQueue.getCurrentActionId();
        // PlayerState queues its own undo task with each change while sync is on.
        player.setGold(player.getGold() - amount, "test");
        return id;
    }

    private static ActionResults answer(int actionId, boolean success) {
        ActionResponse response = new ActionResponse();
        response.actionId = actionId;
        response.success = success;
        ActionResults results = new ActionResults();
        results.responses.add(response);
        return results;
    }

    @Test
    public void committedActionsWaitForTheServerAndRefusedOnesAreUndone() {
        PlayerState player = new PlayerState();
        player.setGold(100, "start");
        // Sync is turned on only after the starting 100 is set, so that first change queues no
        // undo.
        player.setSyncEnabled(true);

        int kept = spend(player, 30);
        ActionQueue.commitAction();
        int refused = spend(player, 50);
        ActionQueue.commitAction();
        // Both spends apply at once, before any answer: 100 - 30 - 50 = 20.
        assertEquals(20, player.getGold());

        // Accepting the first action keeps its 30 spent.
        ActionQueue.applyActionResults(answer(kept, true));
        assertEquals(20, player.getGold());
        ActionQueue.applyActionResults(answer(refused, false));
        // Refusing the second gives back its 50: 20 + 50 = 70.
        assertEquals(70, player.getGold());
        // An answer for an action already answered changes nothing.
        ActionQueue.applyActionResults(answer(refused, false));
        assertEquals(70, player.getGold());
    }

    @Test
    public void anAbortedActionIsUndoneAtOnce() {
        PlayerState player = new PlayerState();
        player.setGold(100, "start");
        player.setSyncEnabled(true);

        spend(player, 40);
        // The open action is aborted before any commit, so its 40 comes back at once and gold
        // returns to 100.
        ActionQueue.abortAction();
        assertEquals(100, player.getGold());
    }
}
