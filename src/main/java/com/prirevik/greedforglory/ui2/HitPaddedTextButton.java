/*
 * Adds nothing to TextActionButton: both constructors pass their text and style, given directly or
 * as a skin and style name, through unchanged.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

/**
 * The text button with a padded hit area under the name its callers use; it is TextActionButton.
 */
public class HitPaddedTextButton extends TextActionButton {

    public HitPaddedTextButton(CharSequence text, TextButton.TextButtonStyle textButtonStyle) {
        super(text, textButtonStyle);
    }

    public HitPaddedTextButton(CharSequence text, Skin skin, String styleName) {
        super(text, skin, styleName);
    }
}
