/*
 * Adds nothing to CommonPopup; the constructor passes app, title, skin and style name straight
 * through to it.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.prirevik.greedforglory.MainGame;

/**
 * The modal popup base under the name its subclasses use; it is CommonPopup.
 */
public class PromptDialog extends CommonPopup {

    public PromptDialog(MainGame app, CharSequence title, Skin skin, String styleName) {
        super(app, title, skin, styleName);
    }
}
