/*
 * Factory that builds a BoosterWildConquestPanel from the game, skin and top flag, for callers
 * that take an InfoPopupFactory.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.prirevik.greedforglory.MainGame;

final class EventPopupFactory implements InfoPopupFactory {
    EventPopupFactory() {
    }

    @Override
    public InfoPopup create(MainGame main, Skin skin, boolean top) {
        return new BoosterWildConquestPanel(main, skin, top);
    }
}
