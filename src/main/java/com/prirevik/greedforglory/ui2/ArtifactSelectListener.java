/*
 * Callback that receives the lucky stone chosen when a LuckyStoneWindow closes.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.message.LuckyStoneSize;

public interface ArtifactSelectListener {
    void onArtifactSelected(LuckyStoneSize stone);
}
