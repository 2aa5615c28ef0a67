package com.prirevik.common.scroll;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Skin that can look up a drawable by a second name when the first one is missing.
 */
public class FallbackSkin extends Skin {
    public FallbackSkin (FileHandle skinFile) {
        super(skinFile);
    }

    /**
     * If the first name is missing, the lookup of the fallback is not guarded, so a missing
     * fallback still throws.
     */
    public Drawable getDrawableOrFallback(String drawable, String fallback){
        try{
            return getDrawable(drawable);
        } catch(GdxRuntimeException e){
            return getDrawable(fallback);
        }
    }
}
