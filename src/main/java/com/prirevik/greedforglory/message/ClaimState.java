/*
 * Defines LOCKED, UNLOCKED and CLAIMED as ordinals 0 to 2 and caches values() once. Every getter
 * returns that one shared array.
 */
package com.prirevik.greedforglory.message;

public enum ClaimState {
  LOCKED, UNLOCKED, CLAIMED;
  
  private static ClaimState[] claimStates = ClaimState.values();
  
  public static ClaimState[] getClaimStates() {
    return claimStates;
  }

    public static ClaimState[] getCachedValues() {
        return getClaimStates();
    }

    public static ClaimState[] cachedValues() {
        return getCachedValues();
    }
}
