/*
 * When a control inside a training row changes, shows unit info for that row's unit type.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class TrainRowChangeListener extends ChangeListener {
    
    final TrainUnitsWindow window;
    
    TrainRowChangeListener (TrainUnitsWindow parent)  {
        super();
        this.window = parent;
    }
    
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // This assumes the control sits exactly four levels below its TrainUnitRow; any other
        // nesting breaks the cast.
        Actor t = actor.getParent().getParent().getParent().getParent(); // The Actor's parent parent parent parent
        TrainUnitRow row = (com.prirevik.greedforglory.ui2.TrainUnitRow) t;
        
        TrainUnitsWindow.showUnitInfo(window, row.getUnitType());
    }
    
}
