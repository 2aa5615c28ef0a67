/*
 * Handles the claim and perform callbacks for achievements shown in an achievements dialog,
 * reading and updating the dialog's achievement list, pending list, card views and account field.
 * onClaimReward moves the claimed tier up one step, sends the claim, updates matching cards and
 * plays a reward sound; a tier outside none, bronze and silver returns before anything is sent.
 * onPerformAction runs only for types that can be performed and opens the screen, page or social
 * connection that completes the achievement. Some branches close the dialog and return; the others
 * send an action notice and schedule a follow-up task ten seconds later.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;
import com.prirevik.greedforglory.DownloadManager;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.TierUtils;
import com.prirevik.greedforglory.game.actions.DataRecord;
import com.prirevik.greedforglory.game.actions.WorldRegistry;
import com.prirevik.greedforglory.game.data.building.BuildingGroup;
import com.prirevik.greedforglory.message.Achievement;
import com.prirevik.greedforglory.message.ActionNotice;
import com.prirevik.greedforglory.message.ClaimAchievementReward;
import com.prirevik.greedforglory.message.Tier;
import com.prirevik.greedforglory.terrain.SoundEffect;
import com.prirevik.greedforglory.ui.BuildingPopup;
import com.prirevik.greedforglory.ui.InviteFriendsScreen;
import com.prirevik.greedforglory.ui.JoinKingdomScreen;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keeps no state of its own besides the dialog, so every effect lands on the dialog's fields.
 */
class ChatActionHandler implements ChatAchievementListener {
   final com.prirevik.greedforglory.ui2.AchievementsDialog screen;

   ChatActionHandler(com.prirevik.greedforglory.ui2.AchievementsDialog ach) {
      this.screen = ach;
   }

   @Override
   public void onClaimReward(Achievement achievement) {
      boolean hasWorld = false;
      // Queued actions are flushed before the claim message is built.
      ActionQueue.flushPendingActions();
      ClaimAchievementReward claimMessage = new ClaimAchievementReward();
      claimMessage.type = achievement.type;
      Tier oldTier;
      // The listed social and purchase types always count as having a world; every other type
      // counts only when a world record is found for it with the given flags.
      switch(achievement.type) {
      case GOOGLE_PLUS_RECOMMEND:
      case MAKE_PURCHASE:
      case CONNECT_ACHIEVEMENTS:
      case CONNECT_FB:
      case LIKE_FB:
      case RATE_APP:
      case JOIN_KINGDOM:
         hasWorld = true;
         break;
      default:
         DataRecord data = WorldRegistry.getWorldByProduct(achievement.type, true, true, false);
         if(data != null) {
            hasWorld = true;
         } else {
            hasWorld = false;
         }
         break;
      }

      // The first listed achievement of the same type is added to the dialog's pending list, which
      // is created on first use; later entries of that type are not added.
      if(hasWorld) {
         // remember the listed achievement of the same type
         this.screen.game.onAchievementDone(achievement.type);
         Achievement pending = null;
         Iterator iterator = this.screen.achievements.iterator();

         while(iterator.hasNext()) {
            Achievement a = (Achievement)iterator.next();
            if(a.type == achievement.type) {
               pending = a;
               break;
            }
         }

         if(pending != null) {
            if(this.screen.pendingAchievements == null) {
               this.screen.pendingAchievements = new ArrayList(0);
            }

            this.screen.pendingAchievements.add(pending);
         }
      }

      // The account field is set before the tier check, so it changes even when the switch below
      // returns without sending a claim.
      this.screen.account = achievement.type;
      oldTier = achievement.claimedTier;
      // Example: claimedTier BRONZE gives level SILVER, and NONE gives BRONZE; GOLD or any other
      // value hits default and returns, leaving the message unsent and the cards untouched. SILVER
      // is the last case, so it needs no break.
      switch(achievement.claimedTier) {
      case BRONZE:
         claimMessage.level = Tier.SILVER;
         break;
      default:
         return;
      case NONE:
         claimMessage.level = Tier.BRONZE;
         break;
      case SILVER:
         claimMessage.level = Tier.GOLD;
      }

      // The achievement is updated before the relayout and the send, so the list and cards below
      // already see the new tier.
      achievement.claimedTier = claimMessage.level;
      this.screen.scrollPane.relayout();
      this.screen.game.getNetwork().send(claimMessage);
      // Each card with the same type gets both the old and the new tier.
      Iterator iterator = this.screen.rows.iterator();

      while(iterator.hasNext()) {
         AchievementCard2 view = (AchievementCard2)iterator.next();
         if(view.getType() == achievement.type) {
            view.updateTier(oldTier, achievement.claimedTier);
         }
      }

      this.screen.game.getAudioSettings().play(SoundEffect.REWARD);
      this.screen.game.setDirty(true);
   }

   @Override
   public void onPerformAction(Achievement achievement) {
      DataRecord data;
      DownloadManager downloadManager;
      // Types that cannot be performed fall through to nothing: no screen, no notice, no timer.
      if(TierUtils.canPerform(achievement.type)) {
         switch(achievement.type) {
         case RATE_APP:
            downloadManager = this.screen.game.getUrlBridge();
            if(downloadManager != null) {
               // On iOS the HUD opens the rating page; elsewhere a store URL is built from the
               // game's package id, and nothing opens if there is no URL bridge.
               if(Gdx.app.getType() == ApplicationType.iOS) {
                  this.screen.game.getHud().openRatingPage();
               } else {
                  downloadManager.openUrl(String.format("market://details?id=%1$s", new Object[]{"com.prirevik.greedforglory"}));
               }
            }
            break;
         case REFER_FRIEND:
            // Branches that push a screen or start a connection close the dialog and return,
            // skipping the action notice below.
            this.screen.game.pushScreen(new InviteFriendsScreen(this.screen.game), true);
            this.screen.close();
            return;
         case LIKE_FB:
            this.screen.game.getSocialAccounts().likeOnFacebook();
            break;
         case JOIN_KINGDOM:
            this.screen.game.pushScreen(new JoinKingdomScreen(this.screen.game), true);
            this.screen.close();
            return;
         case CONNECT_GAMECENTER:
            this.screen.game.getSocialAccounts().connectGameCenter();
            this.screen.close();
            return;
         case CONNECT_FB:
            this.screen.game.getSocialAccounts().connectFacebook();
            this.screen.close();
            return;
         case CONNECT_ACHIEVEMENTS:
            if(!this.screen.game.getSocialAccounts().isAchievementsConnected()) {
               this.screen.game.getSocialAccounts().connectAchievements();
            }

            this.screen.close();
            return;
         case MAKE_PURCHASE:
            this.screen.game.pushScreen(new BuildingPopup(this.screen.game, BuildingGroup.TREASURE.name(), false, this.screen.skin, "purchase-achievement", false), true);
            this.screen.close();
            return;
         case GOOGLE_PLUS_RECOMMEND:
            downloadManager = this.screen.game.getUrlBridge();
            if(downloadManager != null) {
               downloadManager.openUrl("https://play.google.com/store/apps/details?id=com.prirevik.greedforglory");
            }
            break;
         default:
            // First lookup: a matching world has its booster URL opened, and on iOS the first
            // achievement of this type is also removed from the dialog's list; the method then
            // returns with no notice.
            data = WorldRegistry.getWorldByProduct(achievement.type, true, false, false);
            if(data != null) {
               this.screen.game.openBoosterUrl(data.url);
               if(Gdx.app.getType() == ApplicationType.iOS) {
                  Achievement pending = null;
                  Iterator iterator = this.screen.achievements.iterator();

                  while(iterator.hasNext()) {
                     Achievement a = (Achievement)iterator.next();
                     if(a.type == achievement.type) {
                        pending = a;
                        break;
                     }
                  }

                  if(pending != null) {
                     this.screen.achievements.remove(pending);
                  }
               }
               return;
            }

            // Second lookup with the other flag opens the store page for that package and returns;
            // if neither lookup matches, control falls through to the notice below.
            data = WorldRegistry.getWorldByProduct(achievement.type, false, true, false);
            if(data != null) {
               downloadManager = this.screen.game.getUrlBridge();
               if(downloadManager != null) {
                  downloadManager.openUrl(String.format("market://details?id=%1$s", new Object[]{data.packageName}));
               }
               return;
            }
         }

         // Reached by the rating, like and recommend cases and by unmatched default types: the
         // city is marked for sync when the type needs it, an action notice is sent, and a task
         // holding this handler and the achievement runs ten seconds later.
         if(TierUtils.needsSync(achievement.type)) {
            this.screen.game.getCityState().setNeedsSync(true);
         }

         ActionNotice actionMessage = new ActionNotice();
         actionMessage.type = achievement.type;
         this.screen.game.getNetwork().send(actionMessage);
         Timer.schedule(new LeagueResetTask(this, achievement), 10.0F);
      }
   }
}
