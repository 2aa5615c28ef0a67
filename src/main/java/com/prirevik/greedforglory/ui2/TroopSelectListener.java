/*
 * Keeps a TroopSelectRow's selection frame in step with its select button. The frame shows only
 * while the button is checked and enabled.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class TroopSelectListener extends ChangeListener {
    final TroopSelectRow row;

    TroopSelectListener(TroopSelectRow row) {
        this.row = row;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        //Turn off selection indicated when disabled
        if (row.selectButton.isDisabled())
            row.selectedFrame.setVisible(false);
        else {
            // An enabled button shows the frame only while it is checked.
            row.selectedFrame.setVisible(row.selectButton.isChecked());
        }
    }
}
