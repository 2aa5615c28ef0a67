/*
 * Runs a list of child actions one after another inside a single action, so one update can finish
 * several steps without losing tick time between them. Children always run from index 0. Each
 * finished child is removed and released, and the leftover time it reports is given to the next
 * child.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.game.entity.BuildingView;

public class ActionSequence<T extends BuildingView> extends SimAction<T> {
    private Array<SimAction<T>> actions;

    public ActionSequence() {
        super(null);
        actions = new Array<SimAction<T>>();
    }

    @Override
    public void update(long dt) {
    	if(target!=null && target.getStartTime()>=0){
    	}
    	long remaining = dt;
    	
    	outer:
        while (remaining > 0 && actions.size != 0) {
            SimAction<T> current = actions.get(0);
            if (!current.isRunning()) {
                current.start();
            }
            // Each child is given the time the one before it left over.
            current.update(remaining);

            if (current.isFinished()) {
                if (actions.size > 0) {
                    actions.removeIndex(0);
                    // For a finished child, getCompleteTime is its unused time. For example, with
                    // dt 100 and a child that finishes after 70, the next child gets 30. A
                    // leftover of 0 ends the loop.
                    remaining = current.getCompleteTime();
                    current.release();
                }
            } else {
            	remaining = 0;
            	break outer;
            }

        }
        // The sequence completes only after it has been started and all children are gone, and it
        // hands on whatever time the last child left over.
        if (actions.size == 0 && !finished && running) {
            complete(remaining);
        }
        if(target!=null && target.getStartTime()>=0){
    	}
    }

    @Override
    protected void complete(long completeAt) {
        if(target!=null && target.getStartTime()>=0){
    	}
    	super.complete(completeAt);
    }
    
    /**
     * Inserts at the front, so the action pushed last runs first. Steps must be pushed in the
     * reverse of the order they should run.
     */
    public void push(SimAction<T> action) {
        actions.insert(0, action);
    }

    public Array<SimAction<T>> getActions() {
        return actions;
    }

    /**
     * Drops the children from the list without releasing them.
     */
    public void clearState() {
        actions.clear();
    }

	@Override
	public void release() {
		super.release();
	}

}
