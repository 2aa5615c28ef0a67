/*
 * Forwards a change event on a kingdom rank row to that row's listener, passing along the row's
 * kingdom.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Simple class to handle clicks that trigger the current row
 */
class KingdomRowClickListener extends ChangeListener  {
    
    final KingdomRankRow row;
    
    KingdomRowClickListener (KingdomRankRow parent)  {
        super();
        this.row = parent;
    }
        
    @Override
    public void changed(ChangeEvent event, Actor actor)  {
        // The row's listener may be unset, and in that case the click does nothing.
        if (row.rowListener != null)  {
            row.rowListener.onKingdomSelected(row.kingdom);
        }
    }
}
