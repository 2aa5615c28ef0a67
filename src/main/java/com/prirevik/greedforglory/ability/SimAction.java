/*
 * Base class for timed simulation actions that are pooled and can have several holders. The
 * lifecycle is start, then update calls until the subclass calls complete with its leftover time,
 * then release. retain and release count holders; the last release runs onRelease and frees the
 * action to its pool. The pool's reset clears the base flags and calls clearState.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pool.Poolable;
import com.prirevik.common.logging.LogFactory;
import com.prirevik.greedforglory.game.entity.BuildingView;

public abstract class SimAction<T extends BuildingView> implements Poolable {

    protected T target;
    protected boolean finished;
    private Pool pool;
    private int refCount;

    protected boolean running;
    protected long completeTime;

    public static int instanceCount = 0;

    public SimAction() {
        this(null);
    }

    public SimAction(T target) {
        finished = false;
        completeTime = 0;
        refCount = 0;
        this.target = target;
    }


    @Override
    public void reset() {
        finished = false;
        running = false;
        completeTime = 0;
        refCount = 0;
        target = null;
        clearState();
    }

    public BuildingView getTarget() {
        return target;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isRunning() {
        return running;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    /**
     * complete takes effect only while running. Otherwise it logs a warning and leaves finished
     * and completeTime unchanged.
     */
    protected void complete(long completeAt) {
        if (!running) {
            LogFactory.getLog().warn("SimAction(" + this.getClass().getSimpleName() + ") is being marked as complete while not running!");
        } else {
            finished = true;
            running = false;
            completeTime = completeAt;
        }
    }

    protected abstract void clearState();

    public abstract void update(long dt);

    public void start() {
        running = true;
    }
    
    public void setPool(Pool pool){
    	this.pool = pool;
    }
    
    /**
     * pool is cleared after free, so a second call does nothing until setPool is called again.
     */
    public void returnToPool() {
    	if(pool!=null){
    		pool.free(this);
    		pool = null;
    	}
    }
    
    public void retain(){
    	refCount++;
    }
    
    /**
     * A release with no earlier retain drops the count to -1, clamps it to 0 and returns the
     * action to its pool at once.
     */
    public void release(){
    	refCount--;
    	if(refCount<=0){
    		refCount = 0;
    		onRelease();
    		returnToPool();
    	}
    }
    
    protected void onRelease(){
    	
    }

    public boolean isBlocking() {
        return true;
    }

}
