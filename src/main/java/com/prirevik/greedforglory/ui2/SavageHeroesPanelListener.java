/*
 * Answers the panel's action by asking the owner's game to open the booster link for the Savage
 * Heroes registry entry's id.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.game.actions.WorldRegistry;

class SavageHeroesPanelListener implements InfoPopupActionCallback {
    SavageHeroesPanelListener(SavageHeroesPanel owner) { this.owner = owner; } final SavageHeroesPanel owner;

    @Override
    public void onAction() {
        this.owner.game.openBoosterUrl(WorldRegistry.savageHeroes.id);
    }
}
