/*
 * An action whose update and clearState do nothing. loadLevel gives one to every unit, so the
 * units stay idle while the layout is being edited.
 */
package com.prirevik.greedforglory.terrain;

import com.prirevik.greedforglory.ability.SimAction;
import com.prirevik.greedforglory.game.entity.BuildingView;

class EditorEntityTracker extends SimAction<BuildingView> {

    final BaseEditor editor;

    EditorEntityTracker(BaseEditor editor, BuildingView unit) {
        super(unit);
        this.editor = editor;
    }

    @Override
    public void update(long time) {
    }

    @Override
    protected void clearState() {
    }

    
}
