/*
 * Bonus category per type; OTHER is the fallback for unrecognised names.
 */
package com.prirevik.greedforglory.game.artifacts;

public enum ArtifactCategory {
	
	OTHER,
	OFFENSE,
	DEFENSE,
	
}
