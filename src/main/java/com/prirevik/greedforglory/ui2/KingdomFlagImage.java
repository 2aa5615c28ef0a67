/*
 * Adds nothing to KingdomFlag; skin, flag and the small flag go to the base constructor unchanged.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * The flag widget under the name KingdomListItem uses; it is KingdomFlag.
 */
public class KingdomFlagImage extends KingdomFlag {

    public KingdomFlagImage(Skin skin, com.prirevik.greedforglory.message.KingdomFlag flag, boolean small) {
        super(skin, flag, small);
    }
}
