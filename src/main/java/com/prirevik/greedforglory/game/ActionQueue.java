/*
 * Records each local player action as an Action2 message, together with an ActionBuffer of undo
 * runnables, and keeps committed actions by id until the server answers. Callers run beginAction,
 * apply their local changes (which register undo steps through queueRunnable), then commitAction
 * or abortAction. EventBus events raised in between are deferred, then flushed on commit or
 * discarded on abort. All state is static, so only one action can be open at a time. A timer task
 * periodically sends the not-yet-sent actions in one batch. When results arrive, a failed action
 * is undone through its buffer, or a reload dialog is shown once two failures have been counted.
 */
package com.prirevik.greedforglory.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Timer;
import com.prirevik.common.util.action.ActionBuffer;
import com.prirevik.greedforglory.GameConfig;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.errors.ErrorCode;
import com.prirevik.greedforglory.errors.ErrorMessages;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.message.Action2;
import com.prirevik.greedforglory.message.ActionBatch;
import com.prirevik.greedforglory.message.ActionResponse;
import com.prirevik.greedforglory.message.ActionResults;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.Position;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.ui2.UiText;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ActionQueue {
    /**
     * Set by beginAction and cleared by commitAction or abortAction; queueRunnable adds undo steps
     * to it.
     */
    private static ActionBuffer currentBuffer;
    private static Action2 currentAction;
    
    public static long earliestTime = Long.MAX_VALUE;
    
    /**
     * Starts at 1 and is read with getAndIncrement, so later actions always get higher ids;
     * flushPendingActions relies on this ordering.
     */
    public static final AtomicInteger actionIdCounter = new AtomicInteger(1);
    /**
     * Committed actions stay here after being sent and are removed only when their response is
     * applied or when they are merged into an earlier action.
     */
    private final static Map<Integer, PendingAction> pendingActions = new HashMap<Integer, PendingAction>();
    
    /**
     * Highest id already sent; because sent actions remain in pendingActions, this value is what
     * keeps them from being sent again.
     */
    private static int lastSentActionId = 0;

    /**
     * Counts failed responses; nothing shown resets it.
     */
    private static int desyncCount = 0;
    
    /**
     * Package-visible so that PendingAction.reset can return its buffer here.
     */
    static final Pool<ActionBuffer> bufferPool = new ActionBufferPool();
    private static final Pool<PendingAction> pendingPool = new PendingActionPool();
    
    /**
     * The first run and every later run are both spaced by the configured action send interval.
     */
    public static void startFlushTimer() {
        Timer.schedule(new FlushActionsTask(), GameConfig.server.getActionSendInterval(),
                GameConfig.server.getActionSendInterval());
    }
    
    public static void flushPendingActions() {
        if (pendingActions.size() > 0) {
            ActionBatch msg = new ActionBatch();
            for (PendingAction pending : pendingActions.values()) {
                // Leaves out entries that are already sent but still waiting for a response.
                if (pending.action.actionId > lastSentActionId) {
                    msg.actions.add(pending.action);
                }
            }
            if (msg.actions.size() > 0) {
                // Sort action to be sure they're in the right order
                Collections.sort(msg.actions, new ActionIdComparator());
                // Merging drops later actions from the list, so the last id has to be read after
                // this step.
                mergeConsecutiveActions(msg.actions);

                // After a merge the last element can be a kept group head with a lower id than the
                // merged-away ones; those were removed from pendingActions, so they are not picked
                // up again.
                lastSentActionId = msg.actions.get(msg.actions.size() - 1).actionId;
                ((MainGame) Gdx.app.getApplicationListener()).getNetwork().send(msg);
            }
        }
    }
    
    /**
     * Position and extra are written only when non-null; otherwise they keep whatever Action2
     * starts with. The stamp is local time converted to server time.
     */
    public static void beginAction(PlayerAction actionType, long playerID, Position kind, String data) {
        currentBuffer = bufferPool.obtain();
        EventBus.beginDeferring();
        
        currentAction = new Action2();
        currentAction.actionId = actionIdCounter.getAndIncrement();
        currentAction.command = actionType;
        currentAction.elmId = playerID;
        if (kind != null) {
            currentAction.position = kind;
        }
        if (data != null) {
            currentAction.extra = data;
        }
        currentAction.time.setTime(ServerClock.toServerTime(System.currentTimeMillis()));
    }
    
    public static void commitAction() {
        // Deferred events are delivered even when currentAction was cleared by cancel or
        // takeCurrentAction; in that case nothing is queued.
        EventBus.flushDeferred();
        if (currentAction != null) {
            PendingAction pending = pendingPool.obtain();
            pending.action = currentAction;
            pending.buffer = currentBuffer;
            pendingActions.put(currentAction.actionId, pending);
        }
        
        currentBuffer = null;
        currentAction = null;
    }
    
    public static void abortAction() {
        // Requires an open action from beginAction. The buffer is rolled back before it is freed,
        // because ActionBufferPool clears it on free.
        currentBuffer.rollback();
        bufferPool.free(currentBuffer);
        
        currentBuffer = null;
        EventBus.discardDeferred();
    }

    // Merges runs of matching train/untrain actions into a single action each.
    private static void mergeConsecutiveActions(List<Action2> actions) {
        if (actions.size() <= 1)
            return;

        LinkedList<Action2> mergingList = new LinkedList<Action2>();
        long lastTime = 0;
        PlayerAction lastKind = null;
        String firstTag = null;
        String lastTag = null;
        List<Action2> actionsToRemove = new LinkedList<Action2>();
        for (Action2 action : actions) {
            if (action.command == PlayerAction.TRAIN_UNIT || action.command == PlayerAction.UNTRAIN_UNIT) {
                // Requires extra to have at least three comma-separated fields; otherwise indexing
                // parts[2] throws.
                String[] parts = action.extra.split(",");

                if (lastKind == null) {
                    lastKind = action.command;
                    firstTag = parts[0];
                    lastTag = parts[2];
                    mergingList.add(action);
                } else {
                    if (lastKind == action.command && parts[0].equals(firstTag) && parts[2].equals(lastTag)
                            && action.elmId.longValue() == lastTime) {
                        mergingList.add(action);
                    } else {
                        // The current action breaks the run, so the finished run is merged and a
                        // new run starts with this action.
                        actionsToRemove.addAll(mergeActionGroup(mergingList));
                        mergingList.clear();
                        lastKind = action.command;
                        firstTag = parts[0];
                        lastTag = parts[2];
                        mergingList.add(action);
                    }
                }
            } else {
                // Any other command ends the open run.
                if (lastKind != null) {
                    actionsToRemove.addAll(mergeActionGroup(mergingList));
                    mergingList.clear();
                    lastKind = null;
                    firstTag = null;
                    lastTag = null;
                }
            }
            // Every action's elmId is recorded, including non-train ones, for comparison with the
            // next action.
            lastTime = action.elmId;
        }

        // Closes a run that reaches the end of the list.
        if (lastKind != null) {
            actionsToRemove.addAll(mergeActionGroup(mergingList));
        }

        actions.removeAll(actionsToRemove);
    }

    /**
     * Keeps the first action of the group and rewrites its extra to carry the summed quantity;
     * groups of one are returned untouched with an empty list. The tags come from the last action,
     * which match the first because of the run rule.
     */
    private static List<Action2> mergeActionGroup(LinkedList<Action2> actions) {
        List<Action2> toRemove;
        if (actions.size() > 1) {
            toRemove = new LinkedList<Action2>();
            Action2 merged = actions.getFirst();
            PendingAction mergedPending = pendingActions.get(merged.actionId);
            
            String firstTag = "";
            String lastTag = "";
            int quantity = 0;
            for (Action2 action : actions) {
                String[] parts = action.extra.split(",");
                firstTag = parts[0];
                lastTag = parts[2];
                // The middle field must parse as an int, or NumberFormatException is thrown.
                quantity += Integer.parseInt(parts[1]);
                if (action != merged) {
                    toRemove.add(action);
                    PendingAction pending = pendingActions.remove(action.actionId);
                    // Undo steps are copied into the kept action's buffer so that one failed
                    // response undoes the whole group. This must happen before the free call
                    // below, since freeing runs reset, which returns this buffer to the pool and
                    // clears it.
                    for (Runnable runnable : pending.buffer.getRollbacks()) {
                        mergedPending.buffer.addRollback(runnable);
                    }
                    
                    pendingPool.free(pending);
                }
            }
            
            merged.extra = firstTag + "," + quantity + "," + lastTag;
        } else {
            toRemove = Collections.emptyList();
        }
        
        return toRemove;
    }
    
    public static void queueRunnable(Runnable r) {
        // Outside a begin/commit pair the runnable is dropped without any effect.
        if (currentBuffer != null) {
            currentBuffer.addRollback(r);
        }
    }
    
    public static void applyActionResults(ActionResults results) {
        for (ActionResponse response : results.responses) {
            // Ids that are unknown (already answered or merged away) give null and are skipped.
            PendingAction originalAction = pendingActions.remove(response.actionId);
            if (originalAction != null) {
                if (!response.success) {
                    desyncCount++;
                    // From the second counted failure on, the player is sent to reload rather than
                    // rolled back.
                    if (desyncCount >= 2) {
                        ((MainGame) Gdx.app.getApplicationListener()).showReloadDialog(
                                UiText.outOfSync,
                                ErrorMessages.getMessage(Localizer.getLanguageCode(), ErrorCode.TOO_MANY_ERRORS),
                                "desync");
                    } else {
                        // Deferring around the rollback batches the events the undo steps raise,
                        // and the flush delivers them together.
                        EventBus.beginDeferring();
                        originalAction.buffer.rollback();
                        EventBus.flushDeferred();
                    }
                }
                // Freed whether or not the action succeeded, which also returns its buffer to the
                // pool.
                pendingPool.free(originalAction);
            }
        }
    }

    /**
     * This setter and setCurrentActionData do nothing when no action is open, while the getters
     * below throw instead.
     */
    public static void setCurrentActionKind(Position kind) {
        if (currentAction != null) {
            currentAction.position = kind;
        }
    }

    public static void setCurrentActionData(String data) {
        if (currentAction != null) {
            currentAction.extra = data;
        }
    }

    public static void clearCurrentAction() {
        currentAction = null;
    }
    
    /**
     * Hands the action to the caller; a following commitAction then queues nothing.
     */
    public static Action2 takeCurrentAction() {
        Action2 result = currentAction;
        currentAction = null; 
        return result;
    }
    
    public static long getCurrentActionTime() {
        if (currentAction == null) {
            throw new IllegalStateException("Can not call getCUrrentActionTime with no current action");
        }
        return currentAction.time.getTime();
    }
    
    /**
     * Lets a caller back-date an action, as completeHeroUpgrade does with the upgrade's end time.
     */
    public static void setCurrentActionTime(long time) {
        if (currentAction == null) {
            throw new IllegalStateException("Can not call overrideCurrentActionTime with no current action");
        }
        currentAction.time.setTime(time);
    }
    
    public static int getCurrentActionId() {
        if (currentAction == null) {
            throw new IllegalStateException("Can not call getCurrentActionID with no current action");
        }
        return currentAction.actionId.intValue();
    }

    // The same steps under the names other callers use.
    public static void begin(PlayerAction actionType, long playerID, Position kind, String data) {
        beginAction(actionType, playerID, kind, data);
    }

    public static void start(PlayerAction actionType, long playerID, Position kind, String data) {
        beginAction(actionType, playerID, kind, data);
    }

    public static void enqueue(PlayerAction actionType, long playerID, Position kind, String data) {
        beginAction(actionType, playerID, kind, data);
    }

    public static void setResult(Position kind) {
        setCurrentActionKind(kind);
    }

    public static void setTarget(Position kind) {
        setCurrentActionKind(kind);
    }

    public static void commit() {
        commitAction();
    }

    public static void end() {
        commitAction();
    }

    public static void abort() {
        abortAction();
    }

    public static void rollback() {
        abortAction();
    }

    public static void rollbackAction() {
        abortAction();
    }

    /** The action is not sent; its local changes stay. The closing commit then queues nothing. */
    public static void cancel() {
        clearCurrentAction();
    }

    /**
     * Behaves like cancel: nothing is sent and the local changes are kept.
     */
    public static void markFailed() {
        clearCurrentAction();
    }

    public static long getActionTime() {
        return getCurrentActionTime();
    }

    public static long getTime() {
        return getCurrentActionTime();
    }

    public static void setTime(long time) {
        setCurrentActionTime(time);
    }

    public static int getActionId() {
        return getCurrentActionId();
    }
}
