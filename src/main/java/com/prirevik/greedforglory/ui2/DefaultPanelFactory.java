/*
 * Popup factory whose create always builds an Age of Titans booster popup, passing the game, skin
 * and purchase flag straight through.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import com.prirevik.greedforglory.MainGame;

final class DefaultPanelFactory implements InfoPopupFactory
{
    @Override
    public InfoPopup create( MainGame game, Skin skin, boolean isPurchased )
    {
        return new AgeOfTitansBoosterPopup( game, skin, isPurchased );
    }
}
