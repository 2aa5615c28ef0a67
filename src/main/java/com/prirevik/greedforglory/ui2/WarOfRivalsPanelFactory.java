/*
 * Popup factory that builds a War of Rivals booster panel, passing the game, skin and purchase
 * flag straight to its constructor.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import com.prirevik.greedforglory.MainGame;

final class WarOfRivalsPanelFactory implements InfoPopupFactory
{
    @Override
    public InfoPopup create( MainGame game, Skin skin, boolean isPurchased )
    {
        return new WarOfRivalsBoosterPanel( game, skin, isPurchased );
    }
}
