package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click listener that never ignores a touch-down.
 */
class ConsumeTouchListener extends ClickListener {
    final ToolsPanel panel;

    ConsumeTouchListener(ToolsPanel toolspanel) {
        panel = toolspanel;
    }

    // Claims every touch so it does not reach actors behind the panel
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }
}
