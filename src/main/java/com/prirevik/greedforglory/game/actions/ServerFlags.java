/*
 * Adds isEnabled, which returns whatever the inherited isOverrideEnabled returns, with no logic of
 * its own.
 */
package com.prirevik.greedforglory.game.actions;

/**
 * The server-side override flag under the name WorldRegistry and KingdomBuilders use: the same
 * fixed flag as BuildingFlags.isOverrideEnabled.
 */
public class ServerFlags extends BuildingFlags {
	public static boolean isEnabled() {
		return isOverrideEnabled();
	}
}
