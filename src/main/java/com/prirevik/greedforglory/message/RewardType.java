/*
 * Defines fourteen constants whose ordinals 0 to 13 are the wire form used by ProgressData, and
 * caches values() once. All three getters return that shared array.
 */
package com.prirevik.greedforglory.message;

public enum RewardType {
  NONE, DIAMONDS, GOLD, IRON, KEYS, MITHRIL, RUNES, QUEST_CHESTS, ARTIFACT_BITS, ARTIFACTS,
  LUCKY_STONE_SMALL, LUCKY_STONE_LARGE, MERCENARIES, LUCKY_STONES;
  
  private static RewardType[] rewardTypes = RewardType.values();
  
  public static RewardType[] getRewardTypes() {
    return rewardTypes;
  }

    public static RewardType[] cachedValues() {
        return getRewardTypes();
    }

    public static RewardType[] valueArray() {
        return getRewardTypes();
    }
}
