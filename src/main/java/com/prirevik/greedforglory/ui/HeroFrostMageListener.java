/*
 * Shows a pooled frost particle effect and plays the impact sound when a frost mage hero casts a
 * spell. Casts by other unit types are ignored, and the handler runs whether or not the screen is
 * active.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.anim.ParticleEffectPool;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.game.entity.TimedBuilding;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.SpellCastEvent;
import com.prirevik.greedforglory.terrain.SoundEffect;

class HeroFrostMageListener implements EventHandler<SpellCastEvent> {

    final BaseGameplayScreen owner;

    HeroFrostMageListener(BaseGameplayScreen owner) {
        this.owner = owner;
    }

    @Override
    public void handle(SpellCastEvent event) {

        TimedBuilding building = event.getBuilding();

        switch (building.getUnitType()) {
            case HERO_FROST_MAGE:
                ParticleEffectPool.PooledEffect effect = BaseGameplayScreen.frostMagePool.obtain();
                Vector3 projectilePos = event.getPosition();
                // The effect sits 4 units above the cast position; the event's vector is only
                // read.
                effect.setPosition(projectilePos.x, projectilePos.y + 4, projectilePos.z);
                this.owner.world.addEffect(effect);
                this.owner.audioSettings.playSound(SoundEffect.IMPACT);
                break;
        }
    }

}
