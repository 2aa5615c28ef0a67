/*
 * Holds per-obstacle-type data in static enum-keyed maps and answers lookups about sizes, removal
 * times, costs and which model and textures to draw for a war skin. The maps are filled once,
 * during class initialisation, when the stats field constructs an ObstacleStatsLoader that writes
 * into them directly. Removal time is the only value adjusted per player: treasure types take
 * overrides from the treasure hunter bonus timer and can be halved by a perk. Ground textures for
 * winter, charred and dark skins are built from the obstacle's width instead of being read from a
 * map.
 */
package com.prirevik.greedforglory.game.data.obstacle;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.prirevik.common.util.Pair;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.game.BonusTimers;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.message.ObstacleType;
import com.prirevik.greedforglory.message.Perk;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.TimedEventType;
import com.prirevik.greedforglory.message.WarSkin;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class ObstacleStats {

    /**
     * Package-private so ObstacleStatsLoader can fill them; a type absent from a map reads back as
     * null.
     */
    static final Map<ObstacleType, Pair<Integer, Integer>> sizes = new EnumMap<>(ObstacleType.class);
    static final Map<ObstacleType, Long> removalTimes = new EnumMap<>(ObstacleType.class);
    static final Map<ObstacleType, Integer> exps = new EnumMap<>(ObstacleType.class);
    static final Map<ObstacleType, Integer> removalCosts = new EnumMap<>(ObstacleType.class);
    static final Map<ObstacleType, ResourceType> costTypes = new EnumMap<>(ObstacleType.class);
    static final Map<ObstacleType, Float> respawnWeights = new EnumMap<>(ObstacleType.class);

    static final Map<ObstacleType, String> textures = new EnumMap<>(ObstacleType.class);
    static final Map<ObstacleType, String> models = new EnumMap<>(ObstacleType.class);
    static final Map<ObstacleType, String> groundTextures = new EnumMap<>(ObstacleType.class);

    static final Map<ObstacleType, String> texturesCharred = new EnumMap<>(ObstacleType.class);
    static final Map<ObstacleType, String> modelsCharred = new EnumMap<>(ObstacleType.class);

    static final Map<ObstacleType, String> texturesWinter = new EnumMap<>(ObstacleType.class);
    static final Map<ObstacleType, String> modelsWinter = new EnumMap<>(ObstacleType.class);

    private static final Set<ObstacleType> plantTypes = EnumSet.of(ObstacleType.BUSH, ObstacleType.STUMP_1, ObstacleType.STUMP_2,
                                                                   ObstacleType.TREE_1, ObstacleType.TREE_2, ObstacleType.TREE_3);

    /**
     * Constructing the loader runs loadStats, whose saved values go into the maps above, so those
     * maps must already exist; static initialisers run in textual order, which is why this stays
     * below them.
     */
    public static GeneralStats<ObstacleType, ObstacleStat> stats = new ObstacleStatsLoader();

    /**
     * The size of the obstacle, as a pair of dimensions.
     */
    public static Pair<Integer, Integer> getSize(ObstacleType type) {
        return sizes.get(type);
    }

    /**
     * The time needed to remove this obstacle, in milliseconds. Treasure
     * obstacles are adjusted for the player's treasure bonuses.
     */
    public static long getRemovalTime(ObstacleType type, Entity player) {
        // Unboxing throws NullPointerException if the type has no loaded removal time; with a null
        // player this base value is returned unchanged.
        long result = removalTimes.get(type);
        if (player != null) {
            boolean treasureHunterActive = BonusTimers.isActive(TimedEventType.TREASURE_HUNTER, player);
            // The timer value is read as comma-separated durations for small, medium and large
            // treasure, in that order; a missing slot falls back to 1 hour, 5 hours or 1 day.
            String[] split = BonusTimers.getValue(TimedEventType.TREASURE_HUNTER).split(",");
            // Only the treasure cases apply this multiplier, so the perk never changes other
            // obstacle types.
            float multiplier = hasTreasureDigTime(player) ? 0.5f : 1f;
            switch (type) {
                case TREASURE_X_SMALL:
                    if (treasureHunterActive) {
                        if (split.length > 0) {
                            result = ParseUtil.parseDuration(split[0].trim());
                        } else {
                            result = TimeUnit.MILLISECONDS.convert(1, TimeUnit.HOURS);
                        }
                    }
                    // The perk also halves the loaded base time when the timer is inactive;
                    // compound assignment multiplies in float and truncates back to long.
                    result *= multiplier;
                    break;
                case TREASURE_X_MEDIUM:
                    if (treasureHunterActive) {
                        if (split.length > 1) {
                            result = ParseUtil.parseDuration(split[1].trim());
                        } else {
                            result = TimeUnit.MILLISECONDS.convert(5, TimeUnit.HOURS);
                        }
                    }
                    result *= multiplier;
                    break;
                case TREASURE_X_LARGE:
                    if (treasureHunterActive) {
                        if (split.length > 2) {
                            result = ParseUtil.parseDuration(split[2].trim());
                        } else {
                            result = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
                        }
                    }
                    // Example: timer active with only two slots gives 86,400,000 ms, halved to
                    // 43,200,000 ms with the perk.
                    result *= multiplier;
                    break;
            }
        }
        return result;
    }

    private static boolean hasTreasureDigTime(Entity player) {
        // The perk counts when it appears among the values of the player's popup panel map; keys
        // are not checked.
        return player.getPopupPanels().containsValue(Perk.TREASURE_CHEST_DIG_TIME);
    }

    /**
     * The base cost of removing this obstacle.
     */
    public static int getRemovalCost(ObstacleType type) {
        // Throws NullPointerException on unboxing when the type has no loaded cost.
        return removalCosts.get(type);
    }

    public static ResourceType getCostType(ObstacleType type) {
        return costTypes.get(type);
    }

    /**
     * Returns if this obstacle type is a tree, stump or bush.
     */
    public static boolean isPlant(ObstacleType type) {
        return plantTypes.contains(type);
    }

    public static String getModel(WarSkin skin, ObstacleType obstacleType) {
        // CHARRED and DARK share the charred models; every other skin uses the base map.
        switch (skin) {
            case WINTER:
                return modelsWinter.get(obstacleType);
            case CHARRED:
            case DARK:
                return modelsCharred.get(obstacleType);
            default:
                return models.get(obstacleType);
        }
    }

    public static String getTexture(WarSkin skin, ObstacleType obstacleType) {
        // Same skin mapping as getModel, applied to the texture maps.
        switch (skin) {
            case WINTER:
                return texturesWinter.get(obstacleType);
            case CHARRED:
            case DARK:
                return texturesCharred.get(obstacleType);
            default:
                return textures.get(obstacleType);
        }
    }

    public static String getGroundTexture(WarSkin skin, ObstacleType obstacleType) {
        // The default label is written first but only catches skins other than WINTER, CHARRED and
        // DARK, since Java matches explicit case labels regardless of their position.
        switch (skin) {
            default:
                String texture = groundTextures.get(obstacleType);
                // Types without a ground texture entry get null on the base skins.
                if (texture == null) {
                    return null;
                }
                // Treasure keeps its configured ground even on iOS.
                switch (obstacleType) {
                    case TREASURE_X_SMALL:
                    case TREASURE_X_LARGE:
                    case TREASURE_X_MEDIUM:
                        return texture;
                }
                // On iOS every non-empty, non-treasure ground is replaced by the single shrub
                // ground file.
                if (texture.length() > 0 && Gdx.app.getType() == ApplicationType.iOS) {
                    texture = "obstacles/Shrub_Ground.cim";
                }
                return texture;
            case WINTER:
                // The first dimension is used for both sides of the name, so a 2-wide bush gives
                // 2x2_Snow.cim and a 2-wide treasure 2x2_Snow_X.cim; a type without a loaded size
                // throws NullPointerException here.
                int tileSize = getSize(obstacleType).getFirst();
                switch (obstacleType) {
                    case TREASURE_X_SMALL:
                    case TREASURE_X_MEDIUM:
                    case TREASURE_X_LARGE:
                        return tileSize + "x" + tileSize + "_Snow_X.cim";
                    default:
                        return tileSize + "x" + tileSize + "_Snow.cim";
                }
            case CHARRED:
                if (obstacleType == ObstacleType.FIRE_HOLE) {
                    // FIRE_HOLE gets an empty name instead of a charred tile.
                    return "";
                }
                // tileSize was declared in the WINTER case; switch cases share one scope, so later
                // cases assign it instead of redeclaring it.
                tileSize = getSize(obstacleType).getFirst();
                return tileSize + "x" + tileSize + "_Charred_Ground.cim";
            case DARK:
                if (obstacleType == ObstacleType.FIRE_HOLE) {
                    return "";
                }
                tileSize = getSize(obstacleType).getFirst();
                // Dark skin shares the charred models and textures but has its own ground, e.g.
                // 3x3_Grass_Dark.cim for a 3-wide obstacle.
                return tileSize + "x" + tileSize + "_Grass_Dark.cim";
        }
    }

    public static boolean isSnowTree(WarSkin skin, ObstacleType obstacleType) {
        // Only TREE_2 and TREE_3 count, and only on the winter skin.
        return skin == WarSkin.WINTER && (obstacleType == ObstacleType.TREE_2 || obstacleType == ObstacleType.TREE_3);
    }

    public static boolean isTreasure(ObstacleType obstacleType) {
        return obstacleType == ObstacleType.TREASURE_X_LARGE || obstacleType == ObstacleType.TREASURE_X_MEDIUM
                || obstacleType == ObstacleType.TREASURE_X_SMALL;
    }
}
