package com.prirevik.greedforglory.game.data.trap;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.game.data.ArtAssetSet;
import com.prirevik.greedforglory.game.data.unit.TargetLayer;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.message.TrapType;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Stats for traps
 */
public class TrapStats extends GeneralStats<TrapType, TrapStatColumn> {

    /**
     * Building this map initialises every per-trap stats class, and each one loads its file. Every
     * TrapType gets an entry, so get never returns null here.
     */
    public static final EnumMap<TrapType, BaseTrapStats> statsByType = new TrapStatsMap(TrapType.class);
    
    /**
     * All trap types except DEFAULT. It is fixed at class load and returned without a copy.
     */
    private static EnumSet<TrapType> nonDefaultTypes = EnumSet.complementOf(EnumSet.of(TrapType.DEFAULT));

    /**
     * Declared after statsByType, so static initialisation loads the per-level files before
     * trapstats.tab.
     */
    private static TrapStats instance = new TrapStats();

    public static final Collection<BaseTrapStats> getAllStats() {
        return statsByType.values();
    }
    
    public static TrapStats getInstance() {
        return instance;
    }

    /**
     * Per-type values from trapstats.tab, filled only through setStat while the constructor loads
     * the file.
     */
    final EnumMap<TrapType, Integer> keepLevels = new EnumMap<>(TrapType.class);
    final EnumMap<TrapType, Integer> supplies = new EnumMap<>(TrapType.class);
    final EnumMap<TrapType, Integer> ammoCounts = new EnumMap<>(TrapType.class);
    final EnumMap<TrapType, Float> triggerRadii = new EnumMap<>(TrapType.class);
    final EnumMap<TrapType, Float> splashRadii = new EnumMap<>(TrapType.class);
    final EnumMap<TrapType, TargetLayer> attackTargets = new EnumMap<>(TrapType.class);

    /**
     * Sole constructor
     */
    private TrapStats() {
        loadStats("trapstats.tab", TrapType.class, TrapStatColumn.class);
    }

    @Override
    protected void saveStat(TrapType giver, TrapStatColumn stat, String value) {
        switch (stat) {
            case KEEP_LEVEL:
                // An empty or unparsable cell becomes 0 rather than failing the load.
                keepLevels.put(giver, ParseUtil.parseIntOr(value, 0));
                break;
            case SUPPLY:
                supplies.put(giver, ParseUtil.parseIntOr(value, 0));
                break;
            case AMMO:
                ammoCounts.put(giver, ParseUtil.parseLocalizedIntOr(value, 0));
                break;
            case TRIGGER_RADIUS:
                triggerRadii.put(giver, ParseUtil.parseFloatOr(value, 0));
                break;
            case SPLASH_RADIUS:
                splashRadii.put(giver, ParseUtil.parseFloatOr(value, 0));
                break;
            case ATTACK_TARGET:
                // An unrecognised target name falls back to GROUND.
                attackTargets.put(giver, EnumLookup.parseEnum(TargetLayer.class, value, TargetLayer.GROUND));
                break;
            default:
                break;
        }
    }

    /**
     * Gets the trap keep level
     */
    public static int getKeepLevel(TrapType giver) {
        return instance.keepLevels.get(giver);
    }

    /**
     * Gets the trap supply count
     */
    public static int getSupply(TrapType giver) {
        return instance.supplies.get(giver);
    }

    /**
     * Gets the trap ammo count
     */
    public static int getAmmo(TrapType giver) {
        return instance.ammoCounts.get(giver);
    }

    /**
     * Gets the trap trigger radius
     */
    public static float getTriggerRadius(TrapType giver) {
        return instance.triggerRadii.get(giver);
    }

    /**
     * Gets the trap splash radius
     */
    public static float getSplashRadius(TrapType giver) {
        return instance.splashRadii.get(giver);
    }

    /**
     * Gets the trap attack target layer
     */
    public static TargetLayer getAttackTarget(TrapType giver) {
        return instance.attackTargets.get(giver);
    }

    /**
     * Gets the cost to research the trap
     */
    public static int getResearchCost(TrapType giver, int level) {
        BaseTrapStats stats = statsByType.get(giver);
        // Returns -1 when the trap has no RESEARCH_COST column. A level above maxLevel is outside
        // the array.
        return stats.researchCosts != null ? stats.researchCosts[level] : -1;
    }

    /**
     * Gets the library level required to research the trap
     */
    public static int getLibraryLevel(TrapType giver, int level) {
        BaseTrapStats stats = statsByType.get(giver);
        return stats.libraryLevels != null ? stats.libraryLevels[level] : -1;
    }

    /**
     * Gets the time required to research the trap
     */
    public static long getResearchTime(TrapType giver, int level) {
        BaseTrapStats stats = statsByType.get(giver);
        return stats.researchTimes != null ? stats.researchTimes[level] : -1;
    }

    /**
     * Gets the refresh cost of the trap
     */
    public static int getRefreshCost(TrapType giver, int level) {
        BaseTrapStats stats = statsByType.get(giver);
        return stats.refreshCosts != null ? stats.refreshCosts[level] : -1;
    }

    /**
     * Gets the trap damage; the scarecrow uses its lifespan when it has one
     */
    public static int getDamage(TrapType giver, int level) {
        BaseTrapStats stats = statsByType.get(giver);
        // For SCARECROW the lifespan column stands in for damage. If that column is absent, the X
        // column is used.
        switch (giver) {
            case SCARECROW:
                if (stats.lifespans != null) {
                    return stats.lifespans[level];
                }
                // falls through to the damage column
            default:
                return stats.damages != null ? stats.damages[level] : -1;
        }
    }

    /**
     * Gets the snap vines damage, or -1 for any other trap
     */
    public static int getSnapVinesDamage(TrapType giver, int level) {
        // Only SNAP_VINES reports a value. Every other type returns -1 without a lookup.
        switch (giver) {
            case SNAP_VINES:
                BaseTrapStats stats = statsByType.get(giver);
                return stats.damages != null ? stats.damages[level] : -1;
            default:
                return -1;
        }
    }

    /**
     * Gets the trap lifespan
     */
    public static int getLifespan(TrapType giver, int level) {
        BaseTrapStats stats = statsByType.get(giver);
        return stats.lifespans != null ? stats.lifespans[level] : -1;
    }

    /**
     * Gets the trap effect duration in milliseconds
     */
    public static int getEffectDurationMillis(TrapType giver, int level) {
        BaseTrapStats stats = statsByType.get(giver);
        // The column holds seconds, converted here to milliseconds. For example, 3 becomes 3000.
        return stats.effectDurations != null ? (int) TimeUnit.SECONDS.toMillis(stats.effectDurations[level]) : -1;
    }

    /**
     * Gets the texture files of the trap's display assets, or null if empty
     */
    public static String getDisplayName(TrapType giver, int level) {
        ArtAssetSet artAssets = getDisplayInfo(giver, level);
        // An empty string is reported as null so callers test a single case.
        return artAssets.textureFiles.isEmpty() ? null : artAssets.textureFiles;
    }

    /**
     * Gets the model files of the trap's display assets, or null if empty
     */
    public static String getDescription(TrapType giver, int level) {
        ArtAssetSet artAssets = getDisplayInfo(giver, level);
        return artAssets.modelFiles.isEmpty() ? null : artAssets.modelFiles;
    }

    /**
     * Gets the vine texture file of the trap's display assets
     */
    public static String getIconPath(TrapType giver, int level) {
        ArtAssetSet artAssets = getDisplayInfo(giver, level);
        return artAssets.vineTextureFile;
    }

    /**
     * Gets the base model file of the trap's display assets
     */
    public static String getImagePath(TrapType giver, int level) {
        ArtAssetSet artAssets = getDisplayInfo(giver, level);
        return artAssets.baseModelFile;
    }

    /**
     * Gets the trap display info
     */
    public static ArtAssetSet getDisplayInfo(TrapType giver, int level) {
        BaseTrapStats stats = statsByType.get(giver);
        // Traps without a DISPLAY column get ArtAssetSet.EMPTY instead of null, so the path
        // getters above can read its fields.
        return stats.displays != null ? stats.displays[level] : ArtAssetSet.EMPTY;
    }

    /**
     * Gets the max level of the trap
     */
    public static int getMaxLevel(TrapType giver) {
        // For types backed by the default stats, this is 1.
        return statsByType.get(giver).maxLevel;
    }

    /**
     * Returns whether the traps damage is applied directly
     */
    public static boolean isDirectDamageTrap(TrapType trapType) {
        // Only SCARECROW, HOT_OIL and HARPOON count as direct damage.
        switch (trapType) {
            case SCARECROW:
            case HOT_OIL:
            case HARPOON:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns whether the traps effect is a snare
     */
    public static boolean isSnareTrap(TrapType trapType) {
        // SCARECROW is both a snare and a direct-damage trap.
        switch (trapType) {
            case SCARECROW:
            case SNAP_VINES:
            case SPIKE:
            case FLARE:
                return true;
            default:
                return false;
        }
    }

    public static Set<TrapType> getNonDefaultTypes() {
        return nonDefaultTypes;
    }

    /**
     * Maps a damage-over-time effect to the trap that applies it. Any other effect gives DEFAULT.
     */
    public static TrapType getTrapTypeForDot(EffectType effectType) {
        switch (effectType) {
            case SACRED_FLAME_DOT:
                return TrapType.SACRED_FLAME;
            case HARPOON_DOT:
                return TrapType.HARPOON;
            default:
                return TrapType.DEFAULT;
        }
    }

    /**
     * Fixed radii that do not come from a stats file. Every other trap gets 0.
     */
    public static float getHitRadius(TrapType giver) {
        switch (giver) {
            case HARPOON:
                return 2.5f;
            case GNOMISH_BOOSTER:
                return 3.0f;
            default:
                return 0;
        }
    }

    // The lookups under the names the callers use.
    public static TrapType getTrapType(EffectType effectType) {
        return getTrapTypeForDot(effectType);
    }

    public static int getSupplyCost(TrapType giver) {
        return getSupply(giver);
    }

    public static int getMaxAmmo(TrapType giver) {
        return getAmmo(giver);
    }

    public static int getEffectDuration(TrapType giver, int level) {
        return getEffectDurationMillis(giver, level);
    }

    public static int getDamagePerSecond(TrapType giver, int level) {
        return getDamage(giver, level);
    }

    public static int getRequiredLibraryLevel(TrapType giver, int level) {
        return getLibraryLevel(giver, level);
    }

    public static int getRequiredBuildingLevel(TrapType giver) {
        return getKeepLevel(giver);
    }

    public static TargetLayer getTargetLayer(TrapType giver) {
        return getAttackTarget(giver);
    }
}
