/*
 * Callback that receives a chosen league tier and a division id.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.message.LeagueTier2;

public interface LeagueSelectListener {
    void onSelected(LeagueTier2 league, long divisionId);
}
