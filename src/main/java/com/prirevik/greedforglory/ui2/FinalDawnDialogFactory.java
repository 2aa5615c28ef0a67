/*
 * Factory that builds a new FinalDawnBoosterDialog on each call from the game, skin and purchase
 * flag it is given.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.prirevik.greedforglory.MainGame;

final class FinalDawnDialogFactory implements InfoPopupFactory {

    @Override
    public InfoPopup create(MainGame owner, Skin skin, boolean forPurchase) {
        return new FinalDawnBoosterDialog(owner, skin, forPurchase);
    }
}
