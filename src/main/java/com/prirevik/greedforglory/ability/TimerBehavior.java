/*
 * Counts a time budget down by each tick's delta and completes when it reaches zero, handing on
 * the overshoot, and it never blocks. setCount and setTimer both set the remaining time, while
 * setLooping is a chainable form of setRepeating.
 */
package com.prirevik.greedforglory.ability;

import com.prirevik.greedforglory.game.entity.BuildingView;

public class TimerBehavior extends SimAction<BuildingView>
{
    private long     timer;
    /**
     * Stored and reset to true by clearState, but not read within this class.
     */
    private boolean  repeating = true;

    @Override
    public void update(long delta )
    {
        this.timer -= delta;

        // The overshoot is passed on: 30 ms left and a 50 ms tick gives -20, so 20 ms goes to the
        // next action.
        if ( this.timer <= 0 )
            complete( -this.timer );
    }
    
    public void setCount(long time)
    {
        setTimer(time);
    }

    public void setTimer(long time)
    {
    	this.timer = time;
    }

    @Override
    protected void clearState( )
    {
        this.timer = 0;
        this.repeating = true;
    }

    @Override
    public boolean isBlocking( )
    {
        return false;
    }

    public void setRepeating( boolean repeating )
    {
        this.repeating = repeating;
    }

    /**
     * Same as {@link #setRepeating(boolean)}, returning this action so it can be queued directly.
     */
    public TimerBehavior setLooping( boolean looping )
    {
        setRepeating( looping );
        return this;
    }
}
