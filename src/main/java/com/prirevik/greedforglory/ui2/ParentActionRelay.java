/*
 * Relays the info popup's action to the parent booster popup's game, which opens the booster URL
 * for the Age of Titans world id.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.game.actions.WorldRegistry;

class ParentActionRelay implements InfoPopupActionCallback
{
    final AgeOfTitansBoosterPopup parent;

    ParentActionRelay(AgeOfTitansBoosterPopup parent)
    {
        this.parent = parent;
    }

    @Override
    public void onAction()
    {
        this.parent.game.openBoosterUrl(WorldRegistry.ageOfTitans.id);
    }
}
