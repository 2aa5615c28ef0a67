/*
 * Info popup action callback that makes the War of Rivals panel's owner open the booster URL for
 * that world's registry id.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.game.actions.WorldRegistry;

class BoosterPanelCallback implements InfoPopupActionCallback
{
    final WarOfRivalsBoosterPanel panel;

    BoosterPanelCallback( WarOfRivalsBoosterPanel panel )
    {
        this.panel = panel;
    }

    @Override
    public void onAction()
    {
        panel.owner.openBoosterUrl( WorldRegistry.warOfRivals.id );
    }
}
