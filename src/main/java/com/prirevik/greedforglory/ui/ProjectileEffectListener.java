/*
 * While the screen is active, spawns a pooled particle effect for each kind of fired projectile
 * and places it at the projectile's position. Each effect comes from a static pool on
 * BaseGameplayScreen. Some kinds also play a sound: firestorm balls, healer spells and wizard
 * rockets are silent, and any kind not listed produces nothing.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.anim.ParticleEffectPool;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.game.entity.TowerBuilding;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.ProjectileFiredEvent;
import com.prirevik.greedforglory.terrain.SoundEffect;

class ProjectileEffectListener implements EventHandler<ProjectileFiredEvent> {

    final BaseGameplayScreen owner;

    ProjectileEffectListener(BaseGameplayScreen owner) {
        this.owner = owner;
    }

    @Override
    public void handle(ProjectileFiredEvent event) {

        // An inactive screen creates no effects and plays no sounds, so nothing is taken from the
        // pools.
        if (!this.owner.isActive()) {
            return;
        }

        // The event's projectile is a TowerBuilding: its tower kind picks the case, and its
        // position places the effect.
        TowerBuilding tower = event.getProjectile();

        ParticleEffectPool.PooledEffect effect;
        Vector3 projectilePos;
        switch (tower.getTower()) {
            case FIRESTORM_BALL:
                // The pools are static, so every screen instance shares them rather than this
                // listener owning its effects.
                effect = BaseGameplayScreen.firestormPool.obtain();
                projectilePos = tower.getPosition();
                effect.setPosition(projectilePos.x, projectilePos.y, projectilePos.z);
                // Firestorm is the only case that sets a scale, at twice size.
                effect.setScale(2.0F);
                this.owner.world.addEffect(effect);
                break;

            case ICE_PROJECTILE:
                effect = BaseGameplayScreen.icePool.obtain();
                projectilePos = tower.getPosition();
                effect.setPosition(projectilePos.x, projectilePos.y, projectilePos.z);
                this.owner.world.addEffect(effect);
                // Ice hits use ICE_IMPACT, while the trebuchet shares IMPACT with the frost mage
                // hero listener.
                this.owner.audioSettings.playSound(SoundEffect.ICE_IMPACT);
                break;

            case HEALER_SPELL:
                effect = BaseGameplayScreen.healPool.obtain();
                projectilePos = tower.getPosition();
                effect.setPosition(projectilePos.x, projectilePos.y, projectilePos.z);
                this.owner.world.addEffect(effect);
                break;

            case DRAGON_FIRE:
                effect = BaseGameplayScreen.dragonFirePool.obtain();
                projectilePos = tower.getPosition();
                effect.setPosition(projectilePos.x, projectilePos.y, projectilePos.z);
                this.owner.world.addEffect(effect);
                this.owner.audioSettings.playSound(SoundEffect.DRAGON_BREATH);
                break;

            case WIZARD_ROCKET:
                effect = BaseGameplayScreen.wizardRocketPool.obtain();
                projectilePos = tower.getPosition();
                effect.setPosition(projectilePos.x, projectilePos.y, projectilePos.z);
                this.owner.world.addEffect(effect);
                break;

            case GRIFFIN_RIDER_BOMB:
                effect = BaseGameplayScreen.bombPool.obtain();
                projectilePos = tower.getPosition();
                effect.setPosition(projectilePos.x, projectilePos.y, projectilePos.z);
                this.owner.world.addEffect(effect);
                this.owner.audioSettings.playSound(SoundEffect.BOMB_DROP);
                break;

            case TREBUCHET_STONE:
                effect = BaseGameplayScreen.trebuchetPool.obtain();
                projectilePos = tower.getPosition();
                effect.setPosition(projectilePos.x, projectilePos.y, projectilePos.z);
                this.owner.world.addEffect(effect);
                this.owner.audioSettings.playSound(SoundEffect.IMPACT);
                break;

            default:

                break;
        }

    }

}
