/*
 * Callback told which match summary and corner a CrossroadButton click chose.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.message.MatchSummary;

public interface CrossroadListener {
    public void onCrossroadSelected(MatchSummary matchSummary, CrossroadPosition crossroadPosition);
}
