/*
 * Reads the projectile table once, when the loader is constructed. Each cell passed to saveStat is
 * converted according to its column and written into the matching static map on ProjectileStats,
 * keyed by projectile type. A later cell for the same type and column replaces the earlier value.
 */
package com.prirevik.greedforglory.game.data.unit;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.game.entity.ProjectileType;

final class ProjectileStatsLoader extends GeneralStats<ProjectileType, ProjectileStat> {
    ProjectileStatsLoader() {
        loadStats("projectilestats.tab", ProjectileType.class, ProjectileStat.class);
    }

    @Override // com.prirevik.common.stats.GeneralStats
    protected void saveStat(ProjectileType p, ProjectileStat projectileStat, String cellValue) {
        // The second argument of each parseFloatOr call is the fallback value. Launch speed falls
        // back to 100 and 1000, launch angle to -90 and 90, and gravity to 0.
        switch (projectileStat) {
            case MIN_LAUNCH_SPEED:
                ProjectileStats.minLaunchSpeeds.put(p, Float.valueOf(ParseUtil.parseFloatOr(cellValue, 100.0f)));
                return;
            case MAX_LAUNCH_SPEED:
                ProjectileStats.maxLaunchSpeeds.put(p, Float.valueOf(ParseUtil.parseFloatOr(cellValue, 1000.0f)));
                return;
            case MIN_LAUNCH_ANGLE:
                ProjectileStats.minLaunchAngles.put(p, Float.valueOf(ParseUtil.parseFloatOr(cellValue, -90.0f)));
                return;
            case MAX_LAUNCH_ANGLE:
                ProjectileStats.maxLaunchAngles.put(p, Float.valueOf(ParseUtil.parseFloatOr(cellValue, 90.0f)));
                return;
            case GRAVITY:
                ProjectileStats.gravities.put(p, Float.valueOf(ParseUtil.parseFloatOr(cellValue, 0.0f)));
                return;
            case HOMING:
                // Boolean.parseBoolean returns true only for "true" in any letter case, so "yes",
                // "1", an empty cell or null all store false.
                ProjectileStats.homing.put(p, Boolean.valueOf(Boolean.parseBoolean(cellValue)));
                return;
            case TEXTURE:
                // Texture and model names are stored exactly as written in the cell, without
                // parsing.
                ProjectileStats.textureFiles.put(p, cellValue);
                return;
            case MODEL:
                ProjectileStats.modelFiles.put(p, cellValue);
                return;
            default:
                return;
        }
    }

    @Override // com.prirevik.common.stats.GeneralStats
    protected void onMissingRow(String stat, ProjectileType key) {
        // When LUNAR_SPOTLIGHT has no row, nothing happens. Every other type falls through to the
        // base class behaviour.
        switch (key) {
            case LUNAR_SPOTLIGHT:
                return;
            default:
                super.onMissingRow(stat, key);
                return;
        }
    }
}
