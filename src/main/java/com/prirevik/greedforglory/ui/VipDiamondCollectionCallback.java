/*
 * While the screen is active, shows a toast with the collected VIP diamond amount and plays the
 * largest diamond effect at the first TOWN_CENTER in the world's building list; without a town
 * center only the toast appears.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.anim.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.VipDiamondsCollectedEvent;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.ui2.ErrorPopup;
import com.prirevik.greedforglory.terrain.Localizer;

class VipDiamondCollectionCallback implements EventHandler<VipDiamondsCollectedEvent> {
    final GameplayScreen screen;

    VipDiamondCollectionCallback(GameplayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void handle(VipDiamondsCollectedEvent event) {
        // An inactive screen gets neither toast nor effect.
        if (this.screen.isActive()) {
            ErrorPopup.show(Localizer.format("VIP_DIAMOND_COLLECTION", new Object[]{Integer.valueOf(event.getAmount())}), false);
            // Play the effect over the first town center only
            for (Building building : this.screen.world.getBuildings()) {
                if (building.getType() == BuildingType.TOWN_CENTER) {
                    // The effect is obtained only after a match, so nothing is taken from the pool
                    // when no town center exists.
                    PooledEffect effect = BaseGameplayScreen.diamondsPool3.obtain();
                    Vector3 position = building.getPosition();
                    effect.setPosition(position.x, position.y, position.z);
                    this.screen.world.addEffect(effect);
                    return;
                }
            }
        }
    }
}
