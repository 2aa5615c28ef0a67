/*
 * Defines three constants and caches values() once, so both getters return the same shared array.
 */
package com.prirevik.greedforglory.message;

public enum KingdomAction {
  NONE, JOIN_KINGDOM, WIN_KINGDOM_WAR;
  
  private static KingdomAction[] kingdomActions = values();
  
  public static KingdomAction[] getKingdomActions() {
    return kingdomActions;
  }

    public static KingdomAction[] cachedValues() {
        return getKingdomActions();
    }
}
