/*
 * Calls the training window's showTrainList on any change event from the actor it is attached to,
 * whichever actor fired it.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class TrainWindowRefreshListener extends ChangeListener {
    
    final TrainUnitsWindow window;
    
    TrainWindowRefreshListener (TrainUnitsWindow window)  {
        super();
        this.window = window;
    }
    
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Rebuilds the training list from scratch.
        window.showTrainList();
    }
    
}
