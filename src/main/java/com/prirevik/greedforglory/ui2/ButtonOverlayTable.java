/*
 * On every layout pass, attaches the window's arrow image to this table if the image has no parent
 * yet, then moves it next to the anchor.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

/** Keeps the window's arrow image placed just right of the anchor button. */
class ButtonOverlayTable extends Table {
    ButtonOverlayTable(UpgradeBuildingWindow window, TextButton anchor) {
        this.window = window;
        this.anchor = anchor;
    }

    @Override
    public void layout() {
        super.layout();
        // With no arrow image, layout does only the normal table work.
        if (this.window.arrowImage != null) {
            if (this.window.arrowImage.getParent() == null) {
                this.addActor(this.window.arrowImage);
            }

            // Example: anchor at x=50, width 100, y=10, height 40 and arrow height 20 puts the
            // arrow at x=150, y=10+(40-20)/2=20.
            this.window.arrowImage.setPosition(this.anchor.getX() + this.anchor.getWidth(), this.anchor.getY() + (this.anchor.getHeight() - this.window.arrowImage.getHeight()) / 2.0F);
        }

    }

    final UpgradeBuildingWindow window;

    final TextButton anchor;
}
