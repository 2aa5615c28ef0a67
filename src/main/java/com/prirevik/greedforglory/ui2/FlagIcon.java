/*
 * Adds nothing to KingdomFlag; the constructor passes skin, flag and the small flag through
 * unchanged.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * The flag icon under the name the resource items use; it is KingdomFlag.
 */
public class FlagIcon extends KingdomFlag {

    public FlagIcon(Skin skin, com.prirevik.greedforglory.message.KingdomFlag flag, boolean small) {
        super(skin, flag, small);
    }
}
