/*
 * Maps tiers to ranks and sorts achievements by their reward checks. Social, store and referral
 * achievements count as rewarded by default, and the others only when WorldRegistry finds a world
 * for them. canPerform and needsSync simply forward to hasReward and isPurchaseOrRefer.
 */
package com.prirevik.greedforglory.game;

import com.prirevik.greedforglory.game.actions.WorldRegistry;
import com.prirevik.greedforglory.message.AchievementType;
import com.prirevik.greedforglory.message.Tier;

public class TierUtils {
  /**
   * Gold, silver and bronze rank 3, 2 and 1, and any other tier ranks 0. A null tier throws
   * NullPointerException at the switch.
   */
  public static int getTierRank(Tier tier) {
    int rank;
    switch(tier) {
      case GOLD:
        rank = 3;
        break;
      case SILVER:
        rank = 2;
        break;
      case BRONZE:
        rank = 1;
        break;
      default:
        rank = 0;
    }

    return rank;
  }

  public static boolean hasReward(AchievementType achievement) {
    boolean result = true;
    switch(achievement) {
      case RATE_APP:
      case LIKE_FB:
      case CONNECT_FB:
      case CONNECT_ACHIEVEMENTS:
      case MAKE_PURCHASE:
      case GOOGLE_PLUS_RECOMMEND:
      case JOIN_KINGDOM:
      case REFER_FRIEND:
      case CONNECT_GAMECENTER:
        break;
      default:
        // Any achievement not listed above depends on this lookup, and a null result means no
        // reward.
        if (WorldRegistry.getWorldByProduct(achievement, true, true, false) == null) {
          result = false;
        }
    }

    return result;
  }

  public static boolean isPurchaseOrRefer(AchievementType achievement) {
    boolean result;
    switch(achievement) {
      case MAKE_PURCHASE:
      case REFER_FRIEND:
        result = true;
        break;
      default:
        result = false;
    }

    return result;
  }

  public static boolean isRewardable(AchievementType achievement) {
    boolean result = true;
    switch(achievement) {
      case RATE_APP:
        break;
      default:
        // Unlike hasReward, this lookup passes false as its first flag, and only RATE_APP skips
        // it.
        if (WorldRegistry.getWorldByProduct(achievement, false, true, false) == null) {
          result = false;
        }
    }

    return result;
  }

  /** An achievement row's action works only where there is a reward for it. */
  public static boolean canPerform(AchievementType achievement) {
    return hasReward(achievement);
  }

  /** Purchases and referrals are settled by the server: the player state then needs a sync. */
  public static boolean needsSync(AchievementType achievement) {
    return isPurchaseOrRefer(achievement);
  }
}
