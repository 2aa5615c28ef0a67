/*
 * Steps the training window back one page when its control fires, never going below page 1, then
 * asks the window to redraw through updatePage.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class DecreaseCountListener extends ChangeListener {
    
    final TrainUnitsWindow window;
    
    DecreaseCountListener (TrainUnitsWindow parent)  {
        window = parent;
    }
    
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        window.currentPage = Math.max(1, window.currentPage - 1);
        window.updatePage();
    }
    
}
