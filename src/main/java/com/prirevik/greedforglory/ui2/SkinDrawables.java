package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class SkinDrawables {

    /** Retrieves the drawable from the skin */
    public static Drawable loadDrawable(Skin s, String path) {
        TextureRegionDrawable drawable = (TextureRegionDrawable)s.getDrawable(path);

        // After we load the region, we need to apply the u-fix if not on iOS
        TextureRegion region = drawable.getRegion();
        // The region is changed in place, so every user of this skin region sees the shift.
        fixRegionBleed(region);

        return drawable;
    }

    /** Shifts the region's U coordinates by 1.01 texels when not running on iOS */
    private static void fixRegionBleed(TextureRegion region) {
        if (Gdx.app.getType() != Application.ApplicationType.iOS) {
            float shift = 1.01f / region.getTexture().getWidth();
            // The guard stops a second shift when the same region is loaded again. The region must
            // start with U below 1.01 texels for the shift to apply.
            if (region.getU() < shift) {
                region.setU(region.getU() + shift);
                region.setU2(region.getU2() + shift);
            }
        }
    }

    /** The name some windows use for loadDrawable. */
    public static Drawable get(Skin s, String path) {
        return loadDrawable(s, path);
    }
}
