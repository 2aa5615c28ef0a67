/*
 * Adds a shared, settable click sound to the scene2d button; the constructor only passes the skin
 * and style name on.
 */
package com.prirevik.greedforglory.terrain;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * A button, with the click sound the game's buttons and lists play; SoundManager sets it while
 * sound is on and clears it while sound is off.
 */
public class Button extends com.badlogic.gdx.scenes.scene2d.ui.Button {
    /**
     * One sound for every button, and null while it is cleared.
     */
    public static Sound clickSound;

    public Button(Skin skin, String styleName) {
        super(skin, styleName);
    }
}
