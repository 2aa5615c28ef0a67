/*
 * A single process-wide static switch that starts off; setEnabled changes it for every caller at
 * once.
 */
package com.prirevik.greedforglory.game.actions;

/**
 * Whether the client runs on its own clock instead of the server's (ReferralHelper). Nothing
 * switches it on in a normal session.
 */
public class LocalMode {
	private static boolean enabled = false;

	public static boolean isEnabled() {
		return enabled;
	}

	public static void setEnabled(boolean on) {
		enabled = on;
	}
}
