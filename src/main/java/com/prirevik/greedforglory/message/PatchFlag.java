/*
 * Lists the patch flags in a fixed order and caches its constants once, so that lookups reuse one
 * array.
 */
package com.prirevik.greedforglory.message;

public enum PatchFlag
{
  NONE, 
  MATCH_MAKING_SERVER_PERF, 
  NEXT_BUILDER_EVENT, 
  PHASE_5_AMAZON, 
  PHASE_5_MISSING_CHESTS, 
  KINGDOM_QUEST_DIAMOND_FIX, 
  ARTIFACT_FIRST_EVOLVE, 
  ARTIFACT_FIRST_UPGRADE, 
  QUEST_ARTIFACT, 
  STARTING_ESSENCE, 
  HIDE_1_DOLLAR_BUNDLE, 
  FIX_STARTER_BUNDLE, 
  FIX_STARTER_BUNDLE_2, 
  FIX_AVATAR_FEATURES, 
  FREE_WONDER_LEVEL_11, 
  FREE_WONDER_LEVEL_11_SECOND;

    /**
     * Both accessors return this same array, so a caller that changes an entry changes it for
     * every other caller.
     */
    private static PatchFlag[] cachedValues = values();

    public static PatchFlag[] getCachedValues() {
      return cachedValues;
    }

    public static PatchFlag[] cachedValues() {
        return getCachedValues();
    }
}
