/*
 * Works out how much gold, iron or mithril a mine has produced, how long until it is full, whether
 * it can be collected and which icon it shows. collect moves the amount into the player's stock.
 * Production is counted in whole intervals since getElapsed, and the interval is shortened by the
 * kingdom resource-speed bonus, with a half-interval window up to getEnd. collect caps the stock
 * at storage capacity, then writes the negated leftover through setIndex and the time through
 * setTime, and posts a ResourceCollectedEvent. Storage capacity is a fixed base plus the stats of
 * matching storage buildings.
 */
package com.prirevik.greedforglory.game.actions;

import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.building.BuildingStatusIcon;
import com.prirevik.greedforglory.game.events.ResourceCollectedEvent;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.KingdomBonusType;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.terrain.ServerClock;

public abstract class ResourceProduction {
   public static int getCollectableAmount(PlayerState2 building, Entity player, long now) {
      return computeCollectableAmount(building, player.isBoosted(), now);
   }

   /**
    * An interval of zero or less returns 0. Otherwise the count is capped at the level's getStatS
    * maximum.
    */
   public static int computeCollectableAmount(PlayerState2 building, boolean boosted, long now) {
      // The bonus is added to 1, so a 0.2 bonus gives speed 1.2 for the interval lookup.
      float speed = 1.0F + ArtifactHelper.getBonusValue(building.getBattle(), KingdomBonusType.BUILDING_RESOURCE_SPEED, building.getState());
      long interval = BuildingStats.getIntervalMillis(building.getState(), building.getIndex(), speed);
      int amount;
      if(interval > 0L) {
         int maxAmount = BuildingStats.getStatS(building.getState(), building.getIndex());
         int produced = 0;
         if(building.getDuration() <= now && building.getStart() <= now) {
            // Until the end time the building produces at double speed (half the interval)
            if(building.getElapsed() > building.getEnd()) {
               // The window ended before the last collection, so all time counts at the full
               // interval.
               produced = ((int)((now - building.getElapsed()) / interval));
            } else if(building.getEnd() > now) {
               produced = ((int)((now - building.getElapsed()) / (interval / 2L)));
            } else {
               // The window ended between collection and now, and each part is truncated
               // separately. Example: interval 10 s, elapsed 0, end 30 s, now 70 s gives 30/5 = 6
               // plus 40/10 = 4, for 10.
               produced = ((int)((now - building.getEnd()) / interval)) + ((int)((building.getEnd() - building.getElapsed()) / (interval / 2L)));
            }
         }

         if(boosted) {
            // A boost multiplies by 1.25 and truncates, so 10 becomes 12.
            produced = (int)((float)produced * 1.25F);
         }

         // getCapacity2 is subtracted and negatives clamp to 0 before the maximum cap applies.
         produced = Math.max(0, produced - building.getCapacity2());
         amount = Math.min(maxAmount, produced);
      } else {
         amount = 0;
      }

      return amount;
   }

   /**
    * Returns 0 when nothing is missing and -1 when there is no interval. getCollectableAmount
    * supplies the current count, so boost and getCapacity2 change the missing units.
    */
   public static long getTimeUntilFull(PlayerState2 building, Entity player, long now) {
      long remaining = 0L;
      float speed = 1.0F + ArtifactHelper.getBonusValue(building.getBattle(), KingdomBonusType.BUILDING_RESOURCE_SPEED, building.getState());
      long interval = BuildingStats.getIntervalMillis(building.getState(), building.getIndex(), speed);
      if(interval > 0L) {
         int missing = BuildingStats.getStatS(building.getState(), building.getIndex()) - getCollectableAmount(building, player, now);
         if(missing > 0) {
            if(building.getElapsed() > building.getEnd()) {
               remaining = (long)missing * interval;
            } else {
               // Units still available at half interval before getEnd. If they exceed the missing
               // units, all missing units are priced at half interval. Otherwise only the units
               // beyond them are priced at the full interval, so missing 10 with 4 fast units
               // gives 6 intervals.
               int fastUnits = (int)((building.getEnd() - building.getElapsed()) / (interval / 2L));
               if(fastUnits > missing) {
                  remaining = (long)missing * (interval / 2L);
               } else {
                  remaining = (long)(missing - fastUnits) * interval;
               }
            }
         }
      } else {
         remaining = -1L;
      }

      return remaining;
   }

   public static boolean isCollectable(PlayerState2 building, Battle battle, Entity player, long now) {
      // Needs a positive amount, storage room and getDuration exactly 0. battle is not read.
      return getCollectableAmount(building, player, now) > 0 && hasStorageRoom(building, player) && building.getDuration() == 0L;
   }

   /**
    * NONE outside tutorial END, below max health, with nothing collectable or with a nonzero
    * duration. OVERTIME_READY and NORMAL both become FULL when storage is at capacity.
    */
   public static BuildingStatusIcon getIndicator(PlayerState2 building, Entity player) {
      BuildingStatusIcon icon;
      if(player.getStatus() != TutorialStep.END) {
         icon = BuildingStatusIcon.NONE;
      } else if(building.getHealthRatio() < building.getMaxHealth()) {
         icon = BuildingStatusIcon.NONE;
      } else {
         long now = ServerClock.toServerTime(System.currentTimeMillis());
         int amount = getCollectableAmount(building, player, now);
         if(amount <= 0) {
            icon = BuildingStatusIcon.NONE;
         } else if(building.getDuration() != 0L) {
            icon = BuildingStatusIcon.NONE;
         } else if(building.isReady()) {
            icon = !hasStorageRoom(building, player) ? BuildingStatusIcon.FULL : BuildingStatusIcon.OVERTIME_READY;
         } else if(amount >= BuildingStats.getStatS(building.getState(), building.getIndex()) / 100 && building.getElapsed() < now - 90000L) {
            // At least one percent collectable and over 90 seconds since the last collection
            icon = !hasStorageRoom(building, player) ? BuildingStatusIcon.FULL : BuildingStatusIcon.NORMAL;
         } else {
            icon = BuildingStatusIcon.NONE;
         }
      }

      return icon;
   }

   /**
    * Resources other than the three listed always report room.
    */
   private static boolean hasStorageRoom(PlayerState2 building, Entity player) {
      boolean hasRoom = true;
      ResourceType resource = BuildingStats.getMineResource(building.getState());
      int capacity = getStorageCapacity(resource, building.getBattle());
      switch(resource) {
      case GOLD:
         if(player.getGold() >= capacity) {
            hasRoom = false;
         }
         break;
      case IRON:
         if(player.getIron() >= capacity) {
            hasRoom = false;
         }
         break;
      case MITHRIL:
         if(player.getMithril() >= capacity) {
            hasRoom = false;
         }
      }

      return hasRoom;
   }

   public static int collect(PlayerState2 building, Battle battle, Entity player, long now) {
      int newAmount = 0;
      int available = getCollectableAmount(building, player, now);
      int collected;
      if(available > 0) {
         ResourceType resource = BuildingStats.getMineResource(building.getState());
         int capacity = getStorageCapacity(resource, battle);
         int oldAmount = 0;
         collected = available;
         switch(resource) {
         case GOLD:
            oldAmount = player.getGold();
            // The stock is capped, so collected can fall below available. For example, 900 gold,
            // 300 available and capacity 1000 give 1000 and collected 100.
            newAmount = Math.min(oldAmount + available, capacity);
            collected = newAmount - oldAmount;
            player.addGold(newAmount, new String[]{"collect"});
            if(player.isBoosted()) {
               // The part due to the 1.25 boost is added to the hoard: 100 collected minus
               // floor(100/1.25) = 80 adds 20.
               int hoarded = player.getHoardedGold() + (collected - (int) Math.floor((double)((float)collected / 1.25F)));
               player.setHoardedGold(hoarded);
            }
            break;
         case IRON:
            oldAmount = player.getIron();
            newAmount = Math.min(oldAmount + available, capacity);
            collected = newAmount - oldAmount;
            player.addIron(newAmount, "collect");
            if(player.isBoosted()) {
               int hoarded = player.getHoardedIron() + (collected - (int) Math.floor((double)((float)collected / 1.25F)));
               player.setHoardedIron(hoarded);
            }
            break;
         case MITHRIL:
            oldAmount = player.getMithril();
            newAmount = Math.min(oldAmount + available, capacity);
            collected = newAmount - oldAmount;
            player.addMithril(newAmount, "collect");
            if(player.isBoosted()) {
               int hoarded = player.getHoardedMithril() + (collected - (int) Math.floor((double)((float)collected / 1.25F)));
               player.setHoardedMithril(hoarded);
            }
            break;
         default:
            newAmount = 0;
            collected = available;
         }

         // Units that did not fit are stored negated with setIndex.
         int leftOver = available - collected;
         building.setIndex(-leftOver);
         building.setTime(now);
         EventBus.post(new ResourceCollectedEvent(building, resource, oldAmount, newAmount));
      } else {
         collected = available;
      }

      return collected;
   }

   /**
    * Returns -1 for other resources. A base of 1000 (gold, iron) or 0 (mithril) is raised by the
    * getStatS of each matching storage whose getStart is 0, so two hoards of 1500 give 4000.
    */
   public static int getStorageCapacity(ResourceType resource, Battle battle) {
      int capacity;
      BuildingType storageType;
      switch(resource) {
      case GOLD:
         storageType = BuildingType.GOLD_HOARD;
         capacity = 1000;
         break;
      case IRON:
         storageType = BuildingType.IRON_PIT;
         capacity = 1000;
         break;
      case MITHRIL:
         storageType = BuildingType.MITHRIL_STORAGE;
         capacity = 0;
         break;
      default:
         return -1;
      }

      for(PlayerState2 storage : battle.getBuildings()) {
         if(storage.getStart() == 0L && storage.getState() == storageType) {
            capacity += BuildingStats.getStatS(storage.getState(), storage.getIndex());
         }
      }

      return capacity;
   }

   /**
    * Splits the stock above the base among storages of this type in proportion to each one's stat.
    * Example: 5000 gold leaves 4000, and a 1500 hoard of a 3000 total gets 2000. Unlike
    * getStorageCapacity, the total ignores getStart.
    */
   public static int getHoardedShare(PlayerState2 building, Entity player) {
      int share = 0;
      int stored;
      Battle battle = building.getBattle();
      switch(building.getState()) {
      case GOLD_HOARD:
         stored = player.getGold() - 1000;
         break;
      case IRON_PIT:
         stored = player.getIron() - 1000;
         break;
      case MITHRIL_STORAGE:
         stored = player.getMithril();
         break;
      default:
         stored = 0;
      }

      if(stored > 0) {
         int totalCapacity = 0;

         for(PlayerState2 storage : battle.getBuildings()) {
            if(storage.getState() == building.getState()) {
               totalCapacity += BuildingStats.getStatS(storage.getState(), storage.getIndex());
            }
         }

         share = (int)Math.floor((double)((float)BuildingStats.getStatS(building.getState(), building.getIndex()) / (float)totalCapacity * (float)stored));
      }

      return share;
   }
}
