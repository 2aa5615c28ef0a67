/*
 * Win placings: NONE, then first, second and third win.
 */
package com.prirevik.greedforglory.game.actions;

public enum WinRank {
	NONE, FIRST_WIN, SECOND_WIN, THIRD_WIN
}
