/*
 * Advances the training window one page when its control fires, capped at the window's pageCount,
 * then redraws through updatePage; it mirrors the decrease listener.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class IncreaseCountListener extends ChangeListener {
    
    final TrainUnitsWindow window;
    
    IncreaseCountListener (TrainUnitsWindow parent)  {
        this.window = parent;
    }
    
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        window.currentPage = Math.min(window.pageCount, window.currentPage + 1);
        window.updatePage();
    }
    
}
