package com.prirevik.greedforglory.game.actions;

/**
 * Static building flags; the override flag is fixed, the activated flag can only be switched on.
 */
public class BuildingFlags {
	/**
	 * Nothing in this class writes this flag, so it stays false.
	 */
	private static boolean overrideEnabled = false;
	private static boolean activated = false;

	public static boolean isOverrideEnabled() {
		return overrideEnabled;
	}

	public static boolean isActivated() {
		return activated;
	}

	/**
	 * There is no method to reset this flag, so once set it stays set for the life of the class.
	 */
	public static void activate() {
		activated = true;
	}

	private static boolean tutorial = false;

	/** While the tutorial battle runs no shield or guard is granted. */
	public static boolean isTutorial() {
		return tutorial;
	}

	public static void setTutorial(boolean inTutorial) {
		tutorial = inTutorial;
	}
}
