/*
 * Callback interface that a row's owner implements to learn which KingdomRow was chosen.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.message.KingdomRow;

/**
 * Receives the KingdomRow data of a clicked row.
 */
public interface KingdomRankRowListener {
    public void onKingdomSelected (KingdomRow row);
}
