package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.game.GameConstants;

/**
 * Action button handler: opens the booster link held in GameConstants.
 */
class SavageHeroesPanelListener implements ActionCallback2 {
    SavageHeroesPanelListener(SavageHeroesPanel owner) { this.owner = owner; } final SavageHeroesPanel owner;

    @Override
    public void onAction() {
        this.owner.game.openBoosterUrl(GameConstants.savageHeroes.url);
    }
}
