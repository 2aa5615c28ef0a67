/*
 * Receives the league tier of a LeagueCard that was clicked.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.message.LeagueTier;

public interface OnLeagueSelectedListener {
    public void onLeagueSelected(LeagueTier league);
}
