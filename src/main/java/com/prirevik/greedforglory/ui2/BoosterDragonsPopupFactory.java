/*
 * Builds a BoosterDragonsPopup from the game, skin and flag supplied at creation time, forwarding
 * all three unchanged.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.prirevik.greedforglory.MainGame;

final class BoosterDragonsPopupFactory implements InfoPopupFactory {
    BoosterDragonsPopupFactory() {}

    @Override
    public InfoPopup create(MainGame game, Skin skin, boolean modal) {
        return new BoosterDragonsPopup(game, skin, modal);
    }
}
