package com.prirevik.greedforglory.game;

import com.badlogic.gdx.Preferences;
import com.prirevik.greedforglory.game.actions.WorldRegistry;
import com.prirevik.greedforglory.game.entity.CounterType;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.message.Faction;

import java.util.EnumSet;
import java.util.Set;

/**
 * Tracks which campaigns have been visited, stored in the preferences.
 */
public class CampaignVisits {
    
    /**
     * Null until initCampaignVisits or getPendingCampaigns runs; markVisited relies on it being
     * set first.
     */
    private static Set<Faction> pendingCampaigns;
    
    static {
        pendingCampaigns = null;
    }
    
    /**
     * A null faction is keyed as Orc, e.g. null gives "VISITED_CAMPAIGN_ORC".
     */
    private static String campaignKey(Faction faction) {
        String key = "VISITED_CAMPAIGN_";
        if (faction == null) {
            faction = Faction.ORC;
        }
        key += faction.name();
        return key;
    }
    
    /**
     * Sets up the visited-campaign preferences. When no Orc entry exists yet, every campaign is marked as visited.
     */
    public static void initCampaignVisits(Preferences prefs) {
        // The Orc key serves as the marker that preferences were set up, so existing entries are
        // never overwritten.
        if (!prefs.contains(campaignKey(Faction.ORC))) {
            // No Orc campaign preference yet; mark every campaign as visited
            for (Faction faction : Faction.getValues()) {
                prefs.putBoolean(campaignKey(faction), true);
            }
        }
        // Resets the cache to an empty set, so getPendingCampaigns will not rebuild it from
        // preferences and reports nothing pending until something is added.
        pendingCampaigns = EnumSet.noneOf(Faction.class);
    }
    
    /**
     * Returns the unlocked campaigns, other than Orc, that have not been marked as visited.
     */
    public static Set<Faction> getPendingCampaigns(Preferences prefs, Entity entity) {
        // Computed once and cached; later calls return the same set even if the entity unlocks
        // more worlds or preferences change.
        if (CampaignVisits.pendingCampaigns == null) {
            CampaignVisits.pendingCampaigns = EnumSet.noneOf(Faction.class);
            for (Faction faction : Faction.getValues()) {
                if (faction == Faction.ORC) {
                    continue;
                }
                // A faction is pending only when its world is unlocked and its preference is
                // absent or false.
                if (entity.hasUnlocked(WorldRegistry.getWorldByFaction(faction).id)) {
                    if (!prefs.getBoolean(campaignKey(faction), false)) {
                        CampaignVisits.pendingCampaigns.add(faction);
                    }
                }
            }
        }
        // Returns the cached mutable set itself; callers changing it change the cache.
        return CampaignVisits.pendingCampaigns;
    }
    
    /**
     * Marks the given faction as having been visited. Returns true if the faction was pending.
     */
    public static boolean markVisited(Preferences prefs, Faction faction) {
        // Throws NullPointerException if called before the cache exists. Only pending factions are
        // written, so a call for an already visited faction changes nothing.
        if (CampaignVisits.pendingCampaigns.contains(faction)) {
            prefs.putBoolean(campaignKey(faction), true);
            CampaignVisits.pendingCampaigns.remove(faction);
            return true;
        }
        return false;
    }
    
    /** Returns the number of map fragments for the given faction; Orc faction always returns 100 */
    public static int getFragmentCount(Entity entity, Faction faction) {
        // Orc and any faction not listed return the fixed 100; the others read their counters.
        switch (faction) {
            default:
            case ORC:
                return 100;
            case DARK:
                return entity.getCounter(CounterType.CAMPAIGN_MAP_FRAGMENTS_CURSED);
            case DRAGON:
                return entity.getCounter(CounterType.CAMPAIGN_MAP_FRAGMENTS_DRAGON);
            case WINTER:
                return entity.getCounter(CounterType.CAMPAIGN_MAP_FRAGMENTS_YETI);
        }
    }
}
