/*
 * Displays one kingdom flag drawable from the skin, small or large, and caches it by flag name and
 * size. setFlag rebuilds only when the cache is dirty or the name or size differ, while null or
 * empty-name input clears the table. setFlagScale and setDisabledIcon act on the last built image.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;

public class KingdomFlag extends Table {
    private Image flagImage;
    /**
     * Starts true because the constructor stores the flag before calling setFlag, so the name
     * comparison alone would skip the first build.
     */
    private boolean dirty = true;
    private Skin skin;
    private com.prirevik.greedforglory.message.KingdomFlag flag;
    private boolean smallFlag;

    public KingdomFlag(Skin skin, com.prirevik.greedforglory.message.KingdomFlag flag, boolean small) {
        this.skin = skin;
        this.flag = flag;
        if (flag != null) {
            setFlag(flag, small);
        }
    }

    public void setFlag(com.prirevik.greedforglory.message.KingdomFlag newFlag, boolean small) {
        if (newFlag == null) {
            clearChildren();
            // Marking dirty forces the next valid flag to rebuild even under the old name, while
            // flag and flagImage keep their previous values.
            this.dirty = true;
        } else if (newFlag.name.length() == 0) {
            clearChildren();
            this.dirty = true;
        } else if (this.dirty || this.flag == null || !this.flag.name.equals(newFlag.name) || this.smallFlag != small) {
            // Rebuild only when the flag or its size changed since the last build
            clearChildren();
            // This name is rewritten to "orc" on the passed flag message itself, so the caller's
            // object is changed too.
            if (newFlag.name.equals("battle/replay_flag_orc")) {
                newFlag.name = "orc";
            }
            if (small) {
                // For the name orc this looks up flags/small_flagorc, and a name with no matching
                // skin entry makes getDrawable throw.
                this.flagImage = new Image(this.skin.getDrawable("flags/small_flag" + newFlag.name));
                this.flagImage.setScaling(Scaling.fit);
                add(this.flagImage);
            } else {
                this.flagImage = new Image(this.skin.getDrawable("flags/flag" + newFlag.name));
                this.flagImage.setScaling(Scaling.fit);
                add(this.flagImage);
            }
            this.flag = newFlag;
            this.smallFlag = small;
            this.dirty = false;
        }
    }

    public void setFlagScale(float scale) {
        setTransform(true);
        // Putting the origin at the centre of the preferred size makes scaling grow or shrink
        // around the middle, so a 100 by 60 flag scales about (50, 30).
        setOrigin(getPrefWidth() / 2.0f, getPrefHeight() / 2.0f);
        setScale(scale);
    }

    public com.prirevik.greedforglory.message.KingdomFlag getFlag() {
        return this.flag;
    }

    public void setDisabledIcon() {
        if (this.flagImage != null) {
            this.flagImage.setDrawable(this.skin.getDrawable("units/icon_attack_kingdomflag_disabled"));
        }
    }
}
