/*
 * Implements InfoPopupFactory by building a new SavageHeroesPanel on each call, passing the game,
 * skin and bonus flag straight through.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.prirevik.greedforglory.MainGame;

final class SavageHeroesPanelFactory implements InfoPopupFactory {
    @Override
    public InfoPopup create(MainGame game, Skin skin, boolean shouldShowBonus) {
        return new SavageHeroesPanel(game, skin, shouldShowBonus);
    }
}
