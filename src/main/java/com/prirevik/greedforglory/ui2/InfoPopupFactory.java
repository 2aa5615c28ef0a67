/*
 * Creates an info popup for a game and skin, with or without its action button.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.prirevik.greedforglory.MainGame;

public interface InfoPopupFactory {
    InfoPopup create(MainGame mainGame, Skin skin, boolean showActionButton);
}
