/*
 * Turns building property changes into particle effects and sounds. A BOOST_END_TIME change whose
 * end lies in the future adds one pooled boost effect at the building and registers the building
 * with the screen's boost display. An OVERTIME_RESOURCES change on a gold mine, iron quarry or
 * mithril mine that is not ready plays a burst of that resource's pooled particles on the
 * building, then the matching collect sound.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.anim.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BuildingProperty;
import com.prirevik.greedforglory.game.events.EntityPairEvent;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.anim.ParticleEffectGroup;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.terrain.GeometryPools;
import com.prirevik.greedforglory.terrain.SoundEffect;

class ResourceEventListener implements EventHandler<EntityPairEvent> {
   final GameplayScreen screen;

   ResourceEventListener(GameplayScreen screen) {
      super();
      this.screen = screen;
   }

   @Override
   public void handle(EntityPairEvent event) {
      if(event.getTarget() == BuildingProperty.BOOST_END_TIME) {
         Building boosted = (Building)event.getEntity();
         // The end time is compared with the client clock, so a boost whose end has already passed
         // adds no effect and no display entry.
         if(boosted.getEnd() > System.currentTimeMillis()) {
            // Effects come from static pools on BaseGameplayScreen and are not allocated per
            // event.
            PooledEffect boostEffect = BaseGameplayScreen.boostPool.obtain();
            Vector3 position = boosted.getPosition();
            boostEffect.setPosition(position.x, position.y, position.z);
            this.screen.world.addEffect(boostEffect);
            this.screen.boostDisplay.add(boosted);
         }
      }

      if(event.getTarget() == BuildingProperty.OVERTIME_RESOURCES) {
         Building building = (Building)event.getEntity();
         // The three branches below differ only in the building type they match, the pool they
         // draw from and the sound they play.
         if(building.getState() == BuildingType.GOLD_MINE && !building.isReady()) {
            // Each of the 18 passes takes one effect from coinsPool, places it at the building's
            // position and hands it, with its pool, to the building's effect group.
            for(int i = 0; i < 18; ++i) {
               PooledEffect coinEffect = BaseGameplayScreen.coinsPool.obtain();
               coinEffect.setPosition(building.getPosition().x, building.getPosition().y, building.getPosition().z);
               ParticleEffectGroup effectGroup = building.getEffectGroup();
               if(effectGroup != null) {
                  effectGroup.addEffect(BaseGameplayScreen.coinsPool, coinEffect);
               }
            }

            Vector3 top = new Vector3(building.getPosition());
            // The bounding box is borrowed from GeometryPools and returned once its height has
            // been read.
            BoundingBox bounds = GeometryPools.obtainBoundingBox();
            building.getBounds(bounds);
            top.y += bounds.getDimensions().y;
            GeometryPools.freeBoundingBox(bounds);
            this.screen.audioSettings.playSound(SoundEffect.COLLECT_GOLD);
         }

         // Same burst as the gold mine, drawn from ironPool and ending with the iron collect
         // sound.
         if(building.getState() == BuildingType.IRON_QUARRY && !building.isReady()) {
            for(int i = 0; i < 18; ++i) {
               PooledEffect ironEffect = BaseGameplayScreen.ironPool.obtain();
               ironEffect.setPosition(building.getPosition().x, building.getPosition().y, building.getPosition().z);
               ParticleEffectGroup effectGroup = building.getEffectGroup();
               if(effectGroup != null) {
                  effectGroup.addEffect(BaseGameplayScreen.ironPool, ironEffect);
               }
            }

            Vector3 top = new Vector3(building.getPosition());
            BoundingBox bounds = GeometryPools.obtainBoundingBox();
            building.getBounds(bounds);
            top.y += bounds.getDimensions().y;
            GeometryPools.freeBoundingBox(bounds);
            this.screen.audioSettings.playSound(SoundEffect.COLLECT_IRON);
         }

         // Same burst again, drawn from mithrilPool and ending with the mithril collect sound.
         if(building.getState() == BuildingType.MITHRIL_MINE && !building.isReady()) {
            for(int i = 0; i < 18; ++i) {
               PooledEffect mithrilEffect = BaseGameplayScreen.mithrilPool.obtain();
               mithrilEffect.setPosition(building.getPosition().x, building.getPosition().y, building.getPosition().z);
               ParticleEffectGroup effectGroup = building.getEffectGroup();
               if(effectGroup != null) {
                  effectGroup.addEffect(BaseGameplayScreen.mithrilPool, mithrilEffect);
               }
            }

            Vector3 top = new Vector3(building.getPosition());
            BoundingBox bounds = GeometryPools.obtainBoundingBox();
            building.getBounds(bounds);
            top.y += bounds.getDimensions().y;
            GeometryPools.freeBoundingBox(bounds);
            this.screen.audioSettings.playSound(SoundEffect.COLLECT_MITHRIL);
         }
      }

   }
}
