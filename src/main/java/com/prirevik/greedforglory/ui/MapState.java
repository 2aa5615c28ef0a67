/*
 * Per-faction menu record of map view, campaign button and unlock flag, filled in buildLayout.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.ui2.CampaignMapNode;
import com.prirevik.greedforglory.ui2.MapLayer;

class MapState {
   public MapLayer mapView;
   public CampaignMapNode mapButton;
   public boolean unlocked;
}
