/*
 * Forwards a tap on a kingdom row's action button to the row's ValueChangeListener, passing the
 * row and its current highlighted flag. If no listener is set, as after setState(-2000, ...), the
 * tap is ignored.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class KingdomListRowClickListener extends ClickListener {

    final KingdomListRow row;
    
    KingdomListRowClickListener(final KingdomListRow row) {
        this.row = row;
    }
    
    @Override
    public void clicked(final InputEvent event, final float x, final float y) {
        // If there is a listener, invoke it
        if (this.row.listener != null) {  
            this.row.listener.onValueChanged(this.row, this.row.highlighted);
        }
    }
}
