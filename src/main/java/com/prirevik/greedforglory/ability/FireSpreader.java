/*
 * Spreads fire through adjacent buildings on the tile grid. Each FireSpreader belongs to one
 * origin building and registers itself in the shared buildingLinks map. When its timer runs out,
 * it spreads to living buildings on the four neighbouring tiles by attaching new FireSpreaders
 * that carry a share of its remaining level. Two fires meeting on one building combine if they
 * came from the same direction, and otherwise merge into a damage burst; a burst that destroys a
 * building burns the buildings touching it. linkTo must be called before the first update.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.ai.EntityBehaviors;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.PathNode;
import com.prirevik.greedforglory.game.TileGrid;
import com.prirevik.greedforglory.game.actions.BattleResults;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.TowerBuilding;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.SoundEffect;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class FireSpreader<T extends Building> extends SimAction<T> implements ShotHandler {
   /**
    * Maps each burning building to its active fire; weak keys let an entry vanish once nothing
    * else references the building.
    */
   public static Map<Building, FireSpreader<Building>> buildingLinks = new WeakHashMap();
   public long timerMs;
   public float intensity;
   public int level;
   public int spreadRange;
   public Direction direction;
   private Building origin;
   private Building source;
   private boolean started;
   private boolean spreadDone;

   public FireSpreader() {
      super(null);
   }

   @Override
   public void clearState() {
      this.started = false;
      this.timerMs = 0L;
      this.source = null;
      this.spreadDone = false;
      this.level = 0;
      this.direction = Direction.ORIGIN;
      this.spreadRange = 1;
      // The entry is removed only if it still points to this fire, so clearing an absorbed fire
      // leaves the surviving one registered.
      if (buildingLinks.get(this.origin) == this) {
         buildingLinks.remove(this.origin);
      }

      this.origin = null;
   }

   protected void linkTo(BuildingView originB, BuildingView sourceB, float intensity, int level, Direction direction, int spreadRange) {
      if (originB == null) {
         throw new IllegalArgumentException("targetObj needs to be not null");
      } else {
         // A fire with a source waits 150 ms before spreading, while one without a source spreads
         // on its first update.
         this.timerMs = 150L;
         this.direction = direction;
         if (sourceB == null) {
            this.timerMs = 0L;
         }

         if (sourceB != null) {
            this.source = (Building)sourceB;
         }

         this.intensity = intensity;
         this.level = level;
         this.spreadRange = spreadRange;
         this.spreadDone = false;
         if (originB instanceof Building) {
            this.origin = (Building)originB;
            // The first fire on a building claims it. An ORIGIN fire spreads at once and is marked
            // done, so update will not spread it again.
            FireSpreader previousFire = (FireSpreader)buildingLinks.get(this.origin);
            if (previousFire == null) {
               buildingLinks.put(this.origin, (FireSpreader) this);
               if (direction == Direction.ORIGIN) {
                  this.onShot((ProjectileMover)null, (TowerBuilding)null, (Vector3)null);
                  this.spreadDone = true;
               }
            } else if (direction == previousFire.direction) {
               previousFire.intensity += intensity;
               previousFire.level = Math.max(level, previousFire.level);
               this.complete(-this.timerMs);
            } else {
               // fires from different directions collide and burn for combined damage
               float newIntensity = 2.25F * intensity + 2.25F * previousFire.intensity + 1.0F;
               this.mergeInto(this.origin, newIntensity, previousFire);
            }

         } else {
            throw new IllegalArgumentException("targetObj needs to be a IBuilding");
         }
      }
   }

   @Override
   public void update(long ms) {
      this.timerMs -= ms;
      if (!this.started) {
         this.onFirstUpdate();
         this.started = true;
      }

      // Spreading happens once, when the timer first reaches zero. A level-0 fire finishes right
      // away, and any other fire finishes in the same update through the check below.
      if (!this.spreadDone && this.timerMs <= 0L) {
         this.onShot((ProjectileMover)null, (TowerBuilding)null, (Vector3)null);
         if (this.level == 0) {
            this.onFinish();
            this.complete(-this.timerMs);
            return;
         }

         this.spreadDone = true;
      }

      if (this.timerMs <= 0L) {
         this.onFinish();
         this.complete(-this.timerMs);
      }

   }

   private void onFirstUpdate() {
   }

   private void onFinish() {
   }

   @Override
   public void onShot(ProjectileMover projectile, TowerBuilding arc, Vector3 targetPosition) {
      // A fire that has already finished only drops its registration.
      if (this.finished) {
         buildingLinks.remove(this.origin);
      } else if (this.origin != null) {
         Building building = this.origin;
         TileGrid grid = building.getWorld().getGrid();
         PathNode originNode = grid.getTile(grid.worldToColumn(building.getPosition().x), grid.worldToRow(building.getPosition().z));
         // Without a source, the origin tile doubles as the source tile, so no neighbour is
         // excluded as the way back.
         PathNode sourceNode = originNode;
         if (this.source != null) {
            sourceNode = grid.getTile(grid.worldToColumn(this.source.getPosition().x), grid.worldToRow(this.source.getPosition().z));
         }

         this.spread(grid, originNode, sourceNode);
         EventBus.post(EventFactory.createBurnEvent(building));
      }
   }

   private void mergeInto(Building building, float newIntensity, FireSpreader<Building> fireSpreader) {
      // The origin takes the burst as major damage, so destroying it triggers burnArea. Both fires
      // are unregistered, and each one with levels left is completed.
      this.damage(this.origin, newIntensity, true);
      buildingLinks.remove(building);
      if (this.level > 0) {
         this.complete(-this.timerMs);
      }

      if (fireSpreader.level > 0) {
         fireSpreader.complete(-fireSpreader.timerMs);
      }

      buildingLinks.remove(fireSpreader.origin);
   }

   public void spread(TileGrid grid, PathNode fromPoint, PathNode sourcePoint) {
      // Nothing spreads unless the origin tile still holds a living building.
      if (fromPoint.entityA != null && fromPoint.entityA instanceof Building && !(((Building)fromPoint.entityA).getHealthRatio() <= 0.0F)) {
         PathNode northNode = grid.getTile(fromPoint.gridX, fromPoint.gridY + 1);
         PathNode southNode = grid.getTile(fromPoint.gridX, fromPoint.gridY - 1);
         PathNode westNode = grid.getTile(fromPoint.gridX - 1, fromPoint.gridY);
         PathNode eastNode = grid.getTile(fromPoint.gridX + 1, fromPoint.gridY);
         if (this.level > 0) {
            // Neighbours are tried north, south, west and east in that order. The check after each
            // stops spreading once this fire's level reads 0, the value clearState leaves.
            boolean north = this.trySpread(northNode, sourcePoint, Direction.NORTH);
            if (this.level == 0) {
               return;
            }

            boolean south = this.trySpread(southNode, sourcePoint, Direction.SOUTH);
            if (this.level == 0) {
               return;
            }

            boolean west = this.trySpread(westNode, sourcePoint, Direction.WEST);
            if (this.level == 0) {
               return;
            }

            boolean east = this.trySpread(eastNode, sourcePoint, Direction.EAST);
            if (this.level == 0) {
               return;
            }

            int directions = (north ? 1 : 0) + 0 + (south ? 1 : 0) + (west ? 1 : 0) + (east ? 1 : 0);
            if (directions > 0) {
               // remaining levels are shared between all spread directions
               int newLevel = (this.level - 1) / directions;
               if (north) {
                  this.spreadTo(northNode, sourcePoint, newLevel, Direction.NORTH);
               }

               if (south) {
                  this.spreadTo(southNode, sourcePoint, newLevel, Direction.SOUTH);
               }

               if (west) {
                  this.spreadTo(westNode, sourcePoint, newLevel, Direction.WEST);
               }

               if (east) {
                  this.spreadTo(eastNode, sourcePoint, newLevel, Direction.EAST);
               }
            }
         }

         // After a spread attempt the origin is unregistered, so a later fire reaching it is
         // treated as new.
         buildingLinks.remove(this.origin);
      }
   }

   private boolean trySpread(PathNode inTile, PathNode sourcePoint, Direction dir) {
      // A tile qualifies only if it exists, asWall returns non-null for it, it is not the source
      // tile and it holds a living building.
      if (inTile != null && PathFinder.asWall(inTile) != null) {
         if (inTile.gridX == sourcePoint.gridX && inTile.gridY == sourcePoint.gridY) {
            return false;
         } else if (inTile.entityA == null || !(inTile.entityA instanceof Building)) {
            return false;
         } else {
            Building target = (Building)inTile.entityA;
            if (target.getHealthRatio() <= 0.0F) {
               return false;
            } else {
               FireSpreader<Building> otherFire = buildingLinks.get(target);
               if (otherFire == null) {
                  return true;
               } else if (dir == otherFire.direction) {
                  otherFire.intensity += this.intensity;
                  otherFire.level = Math.max(this.level, otherFire.level);
                  this.complete(-this.timerMs);
                  return true;
               } else {
                  float newIntensity = 2.25F * this.intensity + 2.25F * otherFire.intensity + 1.0F;
                  this.mergeInto(this.origin, newIntensity, otherFire);
                  return false;
               }
            }
         }
      } else {
         return false;
      }
   }

   private void spreadTo(PathNode inTile, PathNode sourcePoint, int newLevel, Direction dir) {
      Building nextBuilding = (Building)inTile.entityA;
      if (nextBuilding != null) {
         // The child carries this fire's origin, intensity and spread range, along with the
         // divided level and the direction taken.
         nextBuilding.addMove(EffectFactory.createFireSpread(nextBuilding, this.origin, this.intensity, newLevel, dir, this.spreadRange));
      }
   }

   public void damage(BuildingView target, float damage, boolean major) {
      // Dead or invulnerable targets are skipped, which also stops burnArea from hitting the
      // destroyed building again.
      if (!(target.getHealthRatio() <= 0.0F) && !target.hasEffect(EffectType.INVULNERABLE)) {
         int range = this.spreadRange;
         target.setHealthRatio(target.getHealthRatio() - damage);
         BattleResults.addUnitDamage(UnitType.FIRE_DEMON, damage, true);
         ((MainGame)Gdx.app.getApplicationListener()).getAudioSettings().play(SoundEffect.fireDamage);
         // Only major hits chain into burnArea; its area hits pass false, so one destruction
         // cannot cascade.
         if (major && target.getHealthRatio() <= 0.0F) {
            this.burnArea(target, range);
         }

      }
   }

   public void burnArea(BuildingView buildingWorld, int range) {
      // spreadRange selects the area damage: 1 gives 600, 2 gives 800 and anything else gives
      // 1000.
      float areaDamage = (float)damageForLevel(range);
      Battle battleWorld = buildingWorld.getWorld();
      if (battleWorld instanceof Battlefield) {
         // Walking from the end means that if damage removes the current building, the ones still
         // to visit keep their indices.
         for(int i = ((Battlefield)battleWorld).getBuildingArray().size - 1; i >= 0; --i) {
            Building building = ((Battlefield)battleWorld).getBuildingArray().get(i);
            if (EntityBehaviors.distanceBetweenBounds(buildingWorld, building) < 1.0F) {
               this.damage(building, areaDamage, false);
            }
         }
      } else {
         Iterator buildingIterator = battleWorld.getBuildings().iterator();

         while(buildingIterator.hasNext()) {
            Building building = (Building)buildingIterator.next();
            if (EntityBehaviors.distanceBetweenBounds(buildingWorld, building) < 1.0F) {
               this.damage(building, areaDamage, false);
            }
         }
      }

   }

   private static int damageForLevel(int level) {
      switch(level) {
      case 1:
         return 600;
      case 2:
         return 800;
      default:
         return 1000;
      }
   }

   @Override
   public void onStart() {
      this.release();
   }

   @Override
   public void onEnd() {
      this.retain();
   }
}
