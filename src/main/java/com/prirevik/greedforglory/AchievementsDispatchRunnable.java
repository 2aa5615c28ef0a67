/*
 * Stores the achievement list from a server message on the game, then prunes it in place on the
 * render thread and refreshes the badge from what remains. An iOS-only pass runs first, followed
 * by a pass that applies on every platform.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.game.actions.DataRecord;
import com.prirevik.greedforglory.game.actions.WorldRegistry;
import com.prirevik.greedforglory.message.Achievement;
import com.prirevik.greedforglory.message.Achievements;

import java.util.Iterator;

class AchievementsDispatchRunnable implements Runnable {
   final AchievementsPostListener listener;
   final Achievements event;

   AchievementsDispatchRunnable(AchievementsPostListener listener, Achievements event) {
      this.listener = listener;
      this.event = event;
   }

   @Override
   public void run() {
      // The message's list itself becomes the game's list, so each removal below edits the list
      // the game now holds.
      this.listener.game.achievements = this.event.achievements;
      if(Gdx.app.getType() == ApplicationType.iOS) {
         Iterator iterator = this.listener.game.achievements.iterator();

         while(iterator.hasNext()) {
            Achievement achievement = (Achievement)iterator.next();
            switch(achievement.type) {
            case GOOGLE_PLUS_RECOMMEND:
            case CONNECT_ACHIEVEMENTS:
               iterator.remove();
               continue;
            default:
               // The default case removes any type that resolves to a record under the second
               // lookup flag; survivors fall through to the check below.
               if(WorldRegistry.getWorldByProduct(achievement.type, false, true, false) != null) {
                  iterator.remove();
                  continue;
               }
            }

            // removes this entry and moves on to the next one
            if(Gdx.app.getType() == ApplicationType.iOS && WorldRegistry.getWorldByProduct(achievement.type, true, false, false) != null) {
               iterator.remove();
               continue;
            }
         }
      }

      Iterator filterIterator = this.listener.game.achievements.iterator();

      while(filterIterator.hasNext()) {
         Achievement achievement = (Achievement)filterIterator.next();
         switch(achievement.type) {
         case GOOGLE_PLUS_RECOMMEND:
         case RATE_APP:
            // Under the BOOSTER region these two types are kept only while the package named here
            // is installed.
            if(GameConfig.region == Region.BOOSTER && !this.listener.game.isPackageInstalled("com.prirevik.greedforglory")) {
               filterIterator.remove();
            }
            break;
         default:
            // A type tied to a package record is dropped when that package is missing. Otherwise,
            // a type tied to an unlock record is dropped until the city state has unlocked that
            // record's id.
            DataRecord packageRecord = WorldRegistry.getWorldByProduct(achievement.type, false, true, false);
            if(packageRecord != null && !this.listener.game.isPackageInstalled(packageRecord.packageName)) {
               filterIterator.remove();
            } else {
               DataRecord unlockRecord = WorldRegistry.getWorldByProduct(achievement.type, false, false, true);
               if(unlockRecord != null && !this.listener.game.cityState.hasUnlocked(unlockRecord.id)) {
                  filterIterator.remove();
               }
            }
         }
      }

      // Runs after both passes so the badge counts only the surviving entries.
      this.listener.game.updateAchievementBadge();
   }
}
