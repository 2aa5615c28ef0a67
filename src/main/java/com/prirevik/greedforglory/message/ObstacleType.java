/*
 * Lists the obstacle kinds, whose ordinals are what ObstacleData stores, and keeps one cached
 * array of them.
 */
package com.prirevik.greedforglory.message;

/**
 * Different types of obstacles
 */
public enum ObstacleType {
	BUSH,
	STUMP_1,
	STUMP_2,
	TREE_1,
	TREE_2,
	TREE_3,
	ROCK_1,
	ROCK_2,
	ROCK_3,
	FIRE_HOLE, 
	RUBBLE_2X2, 
	RUBBLE_3X3,
	ICE_CHUNK,
	SMALL_SNOW_TREE,
	PILE_OF_SNOW,
	SNOWMAN,
	PRESENT,
	TREASURE_CHEST, 
	TREASURE_X_SMALL, 
	TREASURE_X_MEDIUM, 
	TREASURE_X_LARGE, 
	RESTART_PRESENT, 
	OUTSKIRTS_ROCK_5X5;
	
	/**
	 * values() builds a new array on each call; this array is built once and shared by both
	 * accessors.
	 */
	private static ObstacleType[] cachedValues = values();

    public static ObstacleType[] getCachedValues() {
      return cachedValues;
    }

    public static ObstacleType[] cachedValues() {
        return getCachedValues();
    }
}
