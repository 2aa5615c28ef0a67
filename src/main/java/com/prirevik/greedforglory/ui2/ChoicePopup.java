/*
 * Adds no state: each constructor passes its arguments unchanged to the matching ConfirmPopup
 * constructor, and the methods only forward to inherited ones.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.prirevik.greedforglory.MainGame;

/**
 * The yes/no popup under the name most callers use; it is ConfirmPopup, with the member names
 * those callers use.
 */
public class ChoicePopup extends ConfirmPopup {

    public ChoicePopup(MainGame game, CharSequence title, Skin skin, String coloring, CharSequence text) {
        super(game, title, skin, coloring, text);
    }

    public ChoicePopup(MainGame game, CharSequence title, Skin skin, String coloring, CharSequence text, CharSequence yes, CharSequence no) {
        super(game, title, skin, coloring, text, yes, no);
    }

    public ChoicePopup(MainGame game, CharSequence title, Skin skin, String coloring, CharSequence text, CharSequence yes, CharSequence no, String okButtonColoring, String cancelButtonColoring) {
        super(game, title, skin, coloring, text, yes, no, okButtonColoring, cancelButtonColoring);
    }

    /**
     * Forwards to the inherited setListener, so either name sets the same listener.
     */
    public void setChoiceListener(ChoiceListener listener) {
        setListener(listener);
    }

    /**
     * Overrides only to call super, so stage handling is exactly ConfirmPopup's.
     */
    @Override
    public void setStage(Stage stage) {
        super.setStage(stage);
    }
}
