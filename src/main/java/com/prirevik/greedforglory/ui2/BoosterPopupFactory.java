/*
 * Creates an ElderMagicksBoosterPopup for the given game, skin and preview flag, so code holding
 * only an InfoPopupFactory can build one.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.prirevik.greedforglory.MainGame;

final class BoosterPopupFactory implements InfoPopupFactory {

    @Override
    public InfoPopup create(MainGame mainGame, Skin skin, boolean preview) {
        return new ElderMagicksBoosterPopup(mainGame, skin, preview);
    }
    
}
