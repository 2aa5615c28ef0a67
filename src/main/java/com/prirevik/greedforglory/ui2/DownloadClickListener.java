/*
 * Asks the game to open the booster URL for the id of the record given at construction.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.actions.DataRecord;

class DownloadClickListener extends ChangeListener {
    DownloadClickListener(UpgradeBuildingWindow window, DataRecord target) {
        this.window = window;
        this.target = target;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        this.window.game.openBoosterUrl(this.target.id);
    }

    final UpgradeBuildingWindow window;

    /**
     * Its id is read at click time, so the record's current id is what gets passed.
     */
    final DataRecord target;
}
