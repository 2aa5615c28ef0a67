/*
 * Fills the package-level maps in ObstacleStats from the obstaclestats.tab table. The constructor
 * hands the file name and both enum classes to the inherited loadStats, and saveStat is the hook
 * that receives each value as a string, parses it according to its stat and stores it under the
 * obstacle type in the matching map.
 */
package com.prirevik.greedforglory.game.data.obstacle;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.message.ObstacleType;
import com.prirevik.greedforglory.message.ResourceType;

final class ObstacleStatsLoader extends GeneralStats<ObstacleType, ObstacleStat> {

    /**
     * Loading runs at construction, which happens during ObstacleStats' own class initialisation.
     */
    ObstacleStatsLoader() {
        loadStats("obstaclestats.tab", ObstacleType.class, ObstacleStat.class);
    }

    @Override
    protected void saveStat(ObstacleType obsType, ObstacleStat stat, String value) {
        switch (stat) {
            case SIZE:
                ObstacleStats.sizes.put(obsType, ParseUtil.parseDimensions(value));
                break;
            case REMOVAL_TIME:
                ObstacleStats.removalTimes.put(obsType, ParseUtil.parseDuration(value));
                break;
            case EXP:
                ObstacleStats.exps.put(obsType, Integer.parseInt(value));
                break;
            case REMOVAL_COST:
                ObstacleStats.removalCosts.put(obsType, Integer.parseInt(value));
                break;
            case COST_TYPE:
                ObstacleStats.costTypes.put(obsType, ResourceType.valueOf(value));
                break;
            case RESPAWN_WEIGHT:
                ObstacleStats.respawnWeights.put(obsType, Float.parseFloat(value));
                break;
            case TEXTURE:
                // Texture and model names are stored verbatim, empty values included.
                ObstacleStats.textures.put(obsType, value);
                break;
            case MODEL:
                ObstacleStats.models.put(obsType, value);
                break;
            case GROUND_TEXTURE:
                ObstacleStats.groundTextures.put(obsType, value);
                break;
            case TEXTURE_CHARRED:
                ObstacleStats.texturesCharred.put(obsType, value);
                break;
            case MODEL_CHARRED:
                ObstacleStats.modelsCharred.put(obsType, value);
                break;
            case TEXTURE_WINTER:
                ObstacleStats.texturesWinter.put(obsType, value);
                break;
            case MODEL_WINTER:
                ObstacleStats.modelsWinter.put(obsType, value);
                break;
            default:
                break;
        }
    }
}
