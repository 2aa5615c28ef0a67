package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.ui2.CampaignMapNode;
import com.prirevik.greedforglory.ui2.CampaignPathGroup;

/**
 * Per-faction map view, its selector button, and its unlock flag.
 */
class MapState {
   public CampaignPathGroup mapView;
   public CampaignMapNode mapButton;
   public boolean unlocked;
}
