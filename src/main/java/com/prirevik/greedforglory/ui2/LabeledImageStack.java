/*
 * Subclass of BadgeIcon that adds no behavior; both constructors pass their arguments unchanged to
 * the matching BadgeIcon constructors, so it works wherever a BadgeIcon is expected.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * The label-on-image badge under the name most callers use; it is BadgeIcon.
 */
public class LabeledImageStack extends BadgeIcon {

    public LabeledImageStack(Skin skin, Label label, Drawable image) {
        super(skin, label, image);
    }

    public LabeledImageStack(Skin skin, Label label, Drawable image, float inset) {
        super(skin, label, image, inset);
    }
}
