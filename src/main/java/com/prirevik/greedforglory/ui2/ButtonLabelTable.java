/*
 * Lays out a table holding the results dialog's button and keeps the dialog's arrow image beside
 * that button.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

class ButtonLabelTable extends Table {
    final BattleResultsDialog owner;
    final TextButton button;

    ButtonLabelTable(BattleResultsDialog owner, TextButton button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void layout() {
        // Runs after the table's own layout so the button's final position and size are known.
        super.layout();
        if (this.owner.arrowImage != null) {
            // Adds the arrow once, the first time layout finds it without a parent.
            if (this.owner.arrowImage.getParent() == null) {
                addActor(this.owner.arrowImage);
            }

            float x = this.button.getX() + this.button.getWidth();
            // Centres the arrow vertically on the button's right edge. For example, a button at Y
            // 100, 60 high, with a 20-high arrow puts the arrow at Y 120.
            float y = this.button.getY() + (this.button.getHeight() - this.owner.arrowImage.getHeight()) / 2.0F;
            this.owner.arrowImage.setPosition(x, y);
        }
    }
}
