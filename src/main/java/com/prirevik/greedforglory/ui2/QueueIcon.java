/*
 * Stacks a unit image with a bottom-aligned "Nx" count label. The count starts at 1, and
 * increment, addCount and setCount all route through setCount, which keeps the label text in step
 * with the count.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.PanelTab;

class QueueIcon extends Stack {
    private int count = 1;
    private Label countLabel;

    public QueueIcon(FallbackSkin skin, UnitType type) {
        add(ArtPaths.unitImage(skin, null, PanelTab.QUEUE, type));
        countLabel = new Label(count + "x", new LabelStyle(skin.getFont("pb-shadow-12"), skin.getColor("white")));
        Table t = new Table();
        // expand().bottom() pushes the label to the bottom of the overlay table that sits over the
        // image.
        t.add(countLabel).expand().bottom();
        add(t);
    }

    public void increment() {
        setCount(count + 1);
    }

    public void addCount(int count) {
        // Adds a delta to the current count; for example, 2 plus 3 shows "5x".
        setCount(this.count + count);
    }

    public void setCount(int count) {
        this.count = count;
        countLabel.setText(count + "x");
    }
}
