/*
 * Maps each Faction constant to a fixed case number (ORC 1, DARK 2, DRAGON 3, WINTER 4) in an
 * array indexed by ordinal and filled once at class load; any other faction reads 0.
 */
package com.prirevik.greedforglory.game;

import com.prirevik.greedforglory.message.Faction;

class CampaignSwitchMap {

    static final int[] factionOrdinals;
    
    static {
        factionOrdinals = new int[Faction.values().length];
        try {
            factionOrdinals[Faction.ORC.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {}
        
        try {
            factionOrdinals[Faction.DARK.ordinal()] = 2;
        } catch (NoSuchFieldError e1) {}
        
        try {
            factionOrdinals[Faction.DRAGON.ordinal()] = 3;
        } catch (NoSuchFieldError e2) {}
        
        try {
            factionOrdinals[Faction.WINTER.ordinal()] = 4;
        } catch (NoSuchFieldError e3) {}
    }
}
