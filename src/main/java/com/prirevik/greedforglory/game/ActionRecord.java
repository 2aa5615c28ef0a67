/*
 * Holds one requested player action as a set of final fields: the action kind, how many, the
 * resource it targets, when it started, and an optional priority and duration. Values are fixed at
 * construction and read back through getters.
 */
package com.prirevik.greedforglory.game;

import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.ResourceType;

public class ActionRecord {
    
    private final PlayerAction type;
    
    private final int count;
    
    private final ResourceType target;
    
    private final long startTime;
    
    private final int priority;
    
    private final long duration;
    
    /**
     * For actions with no priority or duration: passes 0 for both to the full constructor.
     */
    public ActionRecord(PlayerAction type, int count, ResourceType target, long startTime) {
        this(type, count, target, startTime, 0, 0L);
    }

    public ActionRecord(PlayerAction type, int count, ResourceType target, long startTime, int priority, long duration) {
        this.type = type;
        this.count = count;
        this.target = target;
        this.startTime = startTime;
        this.priority = priority;
        this.duration = duration;
    }

    public PlayerAction getType() {
        return this.type;
    }

    public int getCount() {
        return this.count;
    }

    public ResourceType getTarget() {
        return this.target;
    }

    public long getDuration() {
        return this.duration;
    }
    
    public int getPriority() {
        return this.priority;
    }
    
}
