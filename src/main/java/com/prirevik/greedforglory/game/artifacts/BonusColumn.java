package com.prirevik.greedforglory.game.artifacts;

/**
 * This enum represents columns of the ArtifactBonusStats.tab file.
 * LEVEL_n holds the bonus value for level n.
 */
enum BonusColumn {
	
	/**
	 * Column names must match the tab file headers.
	 */
	AVAILABLE,
	DESIRABLE,
	CATEGORY,
	/**
	 * Levels run 0..10, matching bonusValues' second size of 11.
	 */
	LEVEL_0,
	LEVEL_1,
	LEVEL_2,
	LEVEL_3,
	LEVEL_4,
	LEVEL_5,
	LEVEL_6,
	LEVEL_7,
	LEVEL_8,
	LEVEL_9,
	LEVEL_10;

}
