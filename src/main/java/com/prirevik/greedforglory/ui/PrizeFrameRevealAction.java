/*
 * A single step of a flipbook animation: it shows the stack child at index and hides the one
 * before it. When indices run in order, only one frame is visible at a time.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Stack;

class PrizeFrameRevealAction implements Runnable {
    final TreasurePrizeView parent;
    final OpenTreasureScreen screen;
    final Stack stack;
    final int index;

    PrizeFrameRevealAction(TreasurePrizeView parent, OpenTreasureScreen screen, Stack stack, int index) {

        this.parent = parent;
        this.screen = screen;
        this.stack = stack;
        this.index = index;
    }

    @Override
    public void run() {
        this.stack.getChildren().get(this.index).setVisible(true);
        // Frame 0 has no earlier frame to hide.
        if(this.index > 0 ) {
            this.stack.getChildren().get(this.index-1).setVisible(false);
        }
    }
}
