/*
 * Callbacks for a click on a campaign map node: onMapChosen when locked, onMapChosenFrom
 * otherwise.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.message.Faction;

public interface CampaignMapListener {

    void onMapChosen(Faction faction);

    void onMapChosenFrom(Faction chosen, CampaignMapNode source);

}
