/*
 * Factory that builds a BoosterPopup, passing the game, skin and top flag through;
 * BoosterPopup.createFactory returns it.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.prirevik.greedforglory.MainGame;

final class BoosterPopupFactory3 implements InfoPopupFactory {
    BoosterPopupFactory3() {
    }

    @Override
    public InfoPopup create(MainGame main, Skin skin, boolean top) {
        return new BoosterPopup(main, skin, top);
    }
}
