package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;

import com.prirevik.common.scroll.FallbackSkin;

/**
 * Row of heart images, rebuilt only when the heart counts or the shield state change.
 */
public class WarHeartsTable extends Table {
    // Player info
    private int heartsFull;
    private int heartsTotal;
    private boolean shielded;
    /**
     * Starts dirty so the first call always builds, even when the counts match the zero defaults.
     */
    private boolean dirty = true;

    // assets
    private FallbackSkin assets;

    public WarHeartsTable(FallbackSkin assets) {
        super();
        this.assets = assets;
    }

    /**
     * Always draws hearts unshielded.
     */
    public void setHearts(int heartsFull, int heartsTotal) {
        refreshHearts(heartsFull, heartsTotal, false);
    }

    /**
     * The results card's name for setHearts: full hearts out of the total.
     */
    public void setCount(int heartsFull, int heartsTotal) {
        setHearts(heartsFull, heartsTotal);
    }

    public void refreshHearts(int heartsFull, int heartsTotal, boolean shielded) {
        // Don't rebuild unless we have to
        if (dirty || heartsFull != this.heartsFull || heartsTotal != this.heartsTotal || shielded != this.shielded) {
            // Clear previous hearts
            clearChildren();
            // A heartsFull above heartsTotal just fills every slot; a total of zero or less leaves
            // the row empty.
            for (int i = 0; i < heartsTotal; i++) {
                Image slot;
                if (i < heartsFull) {
                    if (shielded) {
                        slot = new Image(assets.getDrawable("war/war_heart_protected"));
                    } else {
                        slot = new Image(assets.getDrawable("war/war_heart"));
                    }
                } else {
                    slot = new Image(assets.getDrawable("war/war_heart_empty"));
                }
                slot.setScaling(Scaling.fit);

                add(slot);
            }

            this.heartsFull = heartsFull;
            this.heartsTotal = heartsTotal;
            this.shielded = shielded;
            dirty = false;
        }
    }
}
