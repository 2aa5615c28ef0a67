/*
 * Turns an EntityListEvent of unit summaries into live units in the screen's world. For each
 * summary it creates count units and sets each one's sleep state, level and home building's
 * creation time, then loads, positions and adds it. Stone golems get a summon sequence instead of
 * plain placement: a pooled particle effect, plus a timeline whose final callback lets that effect
 * complete. During the FINISH_TRAINING tutorial step it also advances the placement helper once
 * enough knights exist.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.anim.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.anim.AnimState;
import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.anim.ParticleEffectGroup;
import com.prirevik.greedforglory.ability.EffectFactory;
import com.prirevik.greedforglory.ai.EntityBehaviors;
import com.prirevik.greedforglory.game.actions.UnitTrainingQueue;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.events.EntityListEvent;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.SoundEffect;

/**
 * Handle creation of new units
 */
class CreateUnitsEventHandler implements EventHandler<EntityListEvent> {
    
    final GameplayScreen screen;
    final MainGame game;

    CreateUnitsEventHandler(GameplayScreen gameplayScreen, MainGame mainGame) {
        screen = gameplayScreen;
        game = mainGame;
    }   
    
    @Override
    public void handle(EntityListEvent eventData) {
        // With no world there is nothing to add units to, so the error goes to the HUD and the
        // whole event is dropped.
        if (screen.world == null) {
            Throwable t = new Throwable("world=null when trying to handle CreateUnitsEvent. currScreen=" + game.getScreen());
            ((MainGame) Gdx.app.getApplicationListener()).getHud().reportError(t);
            return;
        }
         
        if (screen.artifactListViewed) {
            screen.audioSettings.playSound(SoundEffect.TASK_COMPLETE, .5f, 100L);
        }
        
        // Each summary yields ujm.count units: count 3 creates three, and count 0 or less creates
        // none.
        for (UnitSummaryMessage ujm : eventData.getItems()) {
            for(int i = 0; i < ujm.count; i++) {
                BattleUnit troop = new BattleUnit(screen.world, ujm.type);
                troop.setAsleep(screen.world.areUnitsAsleep());
                troop.setLevel(screen.world.getUnitLevel(ujm.type));
                
                // Falls back to the event's entity when no home is found; the cast means that
                // entity must be a Building.
                Building base = (Building) UnitTrainingQueue.findHomeBuilding(troop, screen.world);
                if (base == null) {
                    base = (Building) eventData.getEntity();
                }
                
                troop.setCreationTime(base.getCreationTime());
                
                // The view is loaded before the golem branch reads getEffectGroup.
                screen.animationManager.loadUnit(troop, LoadType.FULL);
                if (troop.getUnitType() == UnitType.STONE_GOLEM) {
                    if (troop.getEffectGroup() != null) {
                        final BoundingBox bounds = new BoundingBox();
                        // A copy of the base position, so the adjustments below leave the
                        // building's own vector unchanged.
                        Vector3 position = new Vector3(base.getPosition());
                        
                        
                        EntityBehaviors.findSpawnPosition(screen.world, UnitStats.getFootprint(troop.getUnitType()), position);
                        ParticleEffectGroup particle = troop.getEffectGroup();
                        if (particle != null) {
                            particle.getBounds(bounds);
                            // Lowers the start point by the effect group's height, e.g. a spawn y
                            // of 0 with a bounds height of 4 gives -4.
                            position.y -= bounds.getDimensions().y;
                        }
                        
                        troop.setPosition(position);
                        
                        troop.addEffect(EffectFactory.createBuff(troop, AnimState.idle, 0));
                        troop.addEffect(EffectFactory.createTimedEffect(troop, 5000l));
                        PooledEffect effect = BaseGameplayScreen.stoneGolemPool.obtain();
                        // The summon particle sits at ground level, offset 3 in -x and +z from the
                        // golem.
                        effect.setPosition(position.x - 3, 0, position.z + 3);
                        effect.start();
                        screen.world.addEffect(effect);
                        // Tweens type 2 of the troop to 0 over 3 seconds on the screen's frame
                        // timer, then the callback lets the pooled effect finish.
                        Timeline.createSequence()
                                .push(Tween.to(troop, 2, 3.0F).target(0.0F))
                                .push(Tween.call(new EffectCompletionListener(this, effect))).start(screen.frameTimer);

                    }
                    // Played for every golem, even when no effect group exists.
                    screen.audioSettings.playOnce(SoundEffect.GOLEM_SUMMON);
                } else {
                    // Other units appear at the event entity's position, not at the home building
                    // found above.
                    troop.setPosition(((Building)eventData.getEntity()).getPosition());
                }
                
                troop.setHealth(troop.getMaxHealth());
                troop.setActive(true);
                screen.world.addUnit(troop);
                
                //Hint for tutorial
                if (game.getTutorial().tutorialStep == TutorialStep.FINISH_TRAINING) {
                    int soldiers = 0;
                    for (BarracksBuilding b : screen.world.getUnits()) {
                        soldiers = b.getUnitType() == UnitType.KNIGHT ? soldiers + 1 : soldiers;
                    }
                    
                    if (soldiers >= 20) {
                        screen.placementHelper.advance();
                    }
                }
            } 
        }
    }
}
