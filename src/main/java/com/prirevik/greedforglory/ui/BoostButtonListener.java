/*
 * Change listener bound to one building, one player action and one boost slot. When fired it may
 * play an upgrade particle effect at the building, then runs the action with its cost through
 * BuildingActions and refreshes the screen's clock. Last, it closes the open dialog if that dialog
 * is a diamond-purchase popup.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.anim.ParticleEffectPool;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.game.BuildingActions;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.ui2.DiamondBuyPopup;

class BoostButtonListener extends ChangeListener {
    final GameplayScreen screen;
    final PlayerAction source;
    final Building product;
    /**
     * Slot index passed through unchanged to performActionWithCost.
     */
    final int boostSlot;

    BoostButtonListener(GameplayScreen gameplayScreen, PlayerAction source, Building product, int boostSlot) {
        this.screen = gameplayScreen;
        this.source = source;
        this.product = product;
        this.boostSlot = boostSlot;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The particle effect is skipped only for the BOOST action. Every other action draws an
        // effect from the shared upgrade pool, places it at the building's 3D position and hands
        // it to the world before the action runs.
        if (source != PlayerAction.BOOST) {
            ParticleEffectPool.PooledEffect effect = BaseGameplayScreen.upgradePool.obtain();
            Vector3 vector = product.getPosition();
            effect.setPosition(vector.x, vector.y, vector.z);
            screen.world.addEffect(effect);
        }

        BuildingActions.performActionWithCost(product, source, screen.world, screen.game.getCityState(), boostSlot);
        // A finish frees its builder: the top bar's free-builder count is read again.
        screen.updateClock();

        if (screen.currentDialog instanceof DiamondBuyPopup) {
            screen.currentDialog.hide();
        }
    }
}
