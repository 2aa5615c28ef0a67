/*
 * Factory that builds a Kingdom Wars booster popup from the game, skin and flag it is given, so
 * other code can create one through the factory interface.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.prirevik.greedforglory.MainGame;

final class KingdomWarsBoosterPopupFactory implements InfoPopupFactory {
    @Override
    public InfoPopup create(MainGame g, Skin s, boolean mum) {
        return new KingdomWarsBoosterPopup(g, s, mum);
    }
}
