/*
 * Keeps per-projectile data in static enum maps and reads it through static getters. Most getters
 * first pass the key through resolve, so a firestorm ball reads the ice projectile's entries,
 * while the file path getters look up the key itself. Launch speeds come back scaled by 0.05 and
 * launch angles converted from degrees to radians. Later getters return the same values under
 * other names, so the scaled min launch speed is reachable as getRange, getMinRange and getSpeed.
 */
package com.prirevik.greedforglory.game.data.unit;

import com.badlogic.gdx.math.MathUtils;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.greedforglory.game.data.constants.CombatConstants;
import com.prirevik.greedforglory.game.entity.ProjectileType;

import java.util.EnumMap;

public class ProjectileStats {
    /**
     * Package-private so other classes in this package can fill them; stats is declared after
     * these, and Java initialises static fields in textual order, so every map already exists when
     * its constructor runs.
     */
    static final EnumMap<ProjectileType, Float> minLaunchSpeeds = new EnumMap<>(ProjectileType.class);
    static final EnumMap<ProjectileType, Float> maxLaunchSpeeds = new EnumMap<>(ProjectileType.class);
    static final EnumMap<ProjectileType, Float> minLaunchAngles = new EnumMap<>(ProjectileType.class);
    static final EnumMap<ProjectileType, Float> maxLaunchAngles = new EnumMap<>(ProjectileType.class);
    static final EnumMap<ProjectileType, Float> gravities = new EnumMap<>(ProjectileType.class);
    static final EnumMap<ProjectileType, Boolean> homing = new EnumMap<>(ProjectileType.class);
    static final EnumMap<ProjectileType, String> modelFiles = new EnumMap<>(ProjectileType.class);
    static final EnumMap<ProjectileType, String> textureFiles = new EnumMap<>(ProjectileType.class);
    public static GeneralStats<ProjectileType, ProjectileStat> stats = new ProjectileStatsLoader();

    // Firestorm balls use the ice projectile's stats.
    private static ProjectileType resolve(ProjectileType key) {
        // A null key throws NullPointerException at this switch, so every getter that resolves
        // rejects null.
        switch (key) {
            case FIRESTORM_BALL:
                key = ProjectileType.ICE_PROJECTILE;
                break;
        }

        return key;
    }

    public static float getRange(ProjectileType key) {
        key = resolve(key);
        // The two lightning types get a fixed 75; other types scale their min launch speed by
        // 0.05, so 400 gives 20. A type with no entry throws on unboxing.
        return key == ProjectileType.LIGHTNING_COIL_BALL || key == ProjectileType.LIGHTNING_LASER ? 75f : minLaunchSpeeds.get(key) * 0.05f;
    }

    public static float getRadius(ProjectileType key) {
        key = resolve(key);
        return maxLaunchSpeeds.get(key) * 0.05f;
    }

    public static float getAngularSpeed(ProjectileType key) {
        key = resolve(key);
        // Degrees to radians: a stored 90 gives about 1.571.
        return minLaunchAngles.get(key) * MathUtils.degreesToRadians;
    }

    public static float getLaunchAngle(ProjectileType key) {
        key = resolve(key);
        return maxLaunchAngles.get(key) * MathUtils.degreesToRadians;
    }

    public static float getHeight(ProjectileType key) {
        key = resolve(key);
        return gravities.get(key);
    }

    public static boolean isHoming(ProjectileType key) {
        key = resolve(key);
        // The Boolean is unboxed, so a type with no homing entry throws NullPointerException
        // rather than answering false.
        return homing.get(key);
    }

    public static String getTextureFile(ProjectileType key) {
        // Unlike the numeric getters this skips resolve, so a firestorm ball uses its own texture
        // entry.
        return textureFiles.get(key);
    }

    public static String getModelFile(ProjectileType key) {
        return modelFiles.get(key);
    }

    public static float getArcHeight(ProjectileType key) {
        key = resolve(key);
        switch (key) {
            case ICE_PROJECTILE:
                // Reached by FIRESTORM_BALL too, through resolve.
                return 90f;
            default:
                return 0f;
        }
    }

    public static long getLevitateDuration(ProjectileType key) {
        key = resolve(key);
        switch (key) {
            case MONOLITH_LEVITATE:
                return CombatConstants.monolithLevitateDuration;
            default:
                return 0;
        }
    }

    public static float getLaunchHeight(ProjectileType key) {
        key = resolve(key);
        // Only the harpoon launches raised, by 45.
        return key == ProjectileType.HARPOON ? 45f : 0f;
    }

    // The lookups under the names the callers use: the launch speeds are scaled like ranges and
    // the launch angles turned into radians by the getters above.
    public static float getMinRange(ProjectileType key) {
        return getRange(key);
    }

    public static float getMaxRange(ProjectileType key) {
        return getRadius(key);
    }

    public static float getMinAngle(ProjectileType key) {
        return getAngularSpeed(key);
    }

    public static float getMaxAngle(ProjectileType key) {
        return getLaunchAngle(key);
    }

    public static String getTexturePaths(ProjectileType key) {
        return getTextureFile(key);
    }

    public static String getModelPaths(ProjectileType key) {
        return getModelFile(key);
    }

    public static float getHomingStrength(ProjectileType key) {
        // The raw gravities entry, unscaled.
        return getHeight(key);
    }

    public static float getSpeed(ProjectileType key) {
        // Same value as getMinRange: the scaled min launch speed, or 75 for the lightning types.
        return getRange(key);
    }

    public static long getLifetimeMs(ProjectileType key) {
        // Zero for every type but the monolith levitate.
        return getLevitateDuration(key);
    }

    public static float getSpinSpeed(ProjectileType key) {
        // 90 for ice and firestorm projectiles, 0 otherwise.
        return getArcHeight(key);
    }

    /** Called before a projectile's model and texture paths are read; the table loads with this class. */
    public static void prepare(ProjectileType key) {
    }
}
