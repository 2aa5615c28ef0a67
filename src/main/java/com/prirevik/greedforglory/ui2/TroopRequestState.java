/*
 * The states TroopRequestButton.setState shows: asking, partly donated, thanked.
 */
package com.prirevik.greedforglory.ui2;

public enum TroopRequestState {
	REQUESTING_TROOPS, TROOPS_DONATED, THANKS
}
