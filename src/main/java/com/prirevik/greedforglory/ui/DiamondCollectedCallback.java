/*
 * Reacts to a HeroLevelEvent only while the gameplay screen is active. It chooses a diamond
 * particle pool and a localized toast by level, plays the reward sound, and places the effect at
 * the event's building. If that building is among the selected objects, the action bar is hidden.
 * In every active case it then updates the clock and defers a MoveBuildingTask to the next frame.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.anim.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.game.entity.ResourceBuilding;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.HeroLevelEvent;
import com.prirevik.greedforglory.message.ObstacleType;
import com.prirevik.greedforglory.ui2.ErrorPopup;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.SoundEffect;

import java.util.Iterator;

class DiamondCollectedCallback implements EventHandler<HeroLevelEvent> {
    final GameplayScreen screen;

    DiamondCollectedCallback(GameplayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void handle(HeroLevelEvent event) {
        // An inactive screen ignores the event entirely, including the deferred move task.
        if (this.screen.isActive()) {
            int i = event.getLevel();
            ResourceBuilding hero = event.getHero();
            PooledEffect pooledEffect = null;
            // Level 1 uses a key without arguments; levels 2 and up pass the level into a
            // formatted key.
            if (i == 1) {
                pooledEffect = BaseGameplayScreen.diamondsPool1.obtain();
                ErrorPopup.show(Localizer.get("DIAMOND_FROM_CLEAR_POPUP_1"), false);
                this.screen.audioSettings.play(SoundEffect.DIAMOND_REWARD);
            } else if (i == 2) {
                pooledEffect = BaseGameplayScreen.diamondsPool2.obtain();
                ErrorPopup.show(Localizer.format("DIAMOND_FROM_CLEAR_POPUP_X", new Object[]{Integer.valueOf(i)}), false);
                this.screen.audioSettings.play(SoundEffect.DIAMOND_REWARD);
            } else if (i >= 3) {
                pooledEffect = BaseGameplayScreen.diamondsPool3.obtain();
                if (hero.getObstacleType() == ObstacleType.PRESENT) {
                    ErrorPopup.show(Localizer.format("DIAMOND_FROM_PRESENT", new Object[]{Integer.valueOf(i)}), false);
                } else if (hero.getObstacleType() == ObstacleType.RESTART_PRESENT) {
                    ErrorPopup.show(Localizer.format("DIAMOND_FROM_RESTART_PRESENT", new Object[]{Integer.valueOf(i)}), false);
                } else {
                    ErrorPopup.show(Localizer.format("DIAMOND_FROM_CLEAR_POPUP_X", new Object[]{Integer.valueOf(i)}), false);
                }
                this.screen.audioSettings.play(SoundEffect.DIAMOND_REWARD);
            }
            // Levels below 1 match no branch: no pool, toast or sound, but the selection check,
            // clock update and move task still run.
            if (pooledEffect != null) {
                Vector3 position = hero.getPosition();
                pooledEffect.setPosition(position.x, position.y, position.z);
                this.screen.world.addEffect(pooledEffect);
            }
            // Linear search by identity, not equals, for the event's building among the selected
            // objects.
            boolean inSelected = false;
            Iterator<MapEntity> it = this.screen.selectedObjects.iterator();
            while (it.hasNext()) {
                if (it.next() == hero) {
                    inSelected = true;
                    break;
                }
            }
            if (inSelected) {
                this.screen.hideActions();
            }
            this.screen.updateClock();
            // Deferred with postRunnable so the move check runs on the next frame, after this
            // handler's UI changes.
            Gdx.app.postRunnable(new MoveBuildingTask(this));
        }
    }
}
