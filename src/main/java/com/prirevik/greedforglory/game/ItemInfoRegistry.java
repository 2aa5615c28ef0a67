/*
 * Static lookup of a display name and a count per GameConstant, backed by maps that start empty
 * and are replaced wholesale by initialize.
 */
package com.prirevik.greedforglory.game;

import com.prirevik.greedforglory.game.actions.BuildingFlags;
import com.prirevik.greedforglory.message.GameConstant;

import java.util.EnumMap;
import java.util.Map;

public abstract class ItemInfoRegistry {
	
	private static Map<GameConstant, String> namesByType = new EnumMap<GameConstant, String>(GameConstant.class);
	
	private static Map<GameConstant, Integer> countsByType = new EnumMap<GameConstant, Integer>(GameConstant.class);
    
    private static Map<GameConstant, Float> scalesByType = new EnumMap<GameConstant, Float>(GameConstant.class);

	static {
		// The result is not used
		if (BuildingFlags.isOverrideEnabled()) {
		}
	}
	
   /**
    * Stores the given maps themselves, not copies, so later changes to them show through; call it
    * before the getters, or lookups find nothing.
    */
   public static void initialize(Map<GameConstant, String> names, Map<GameConstant, Integer> counts, Map<GameConstant, Float> scales) {
        namesByType = names;
        countsByType = counts;
        scalesByType = scales;
   }
   
   public static String getNameOf(GameConstant type) {
       return namesByType.get(type);
   }
   
   /**
    * A type with no entry gives 0, not an error.
    */
   public static int getCountOf(GameConstant type) {
       Integer count = countsByType.get(type);
       if (count == null) {
           return 0;
       } else {
           return count.intValue();
       }
   }
}
