/*
 * Keeps one unit type's stats as parallel per-level arrays, one array per UnitStat. A subclass
 * passes its stats file, its key and the set of stats it uses. The constructor allocates arrays
 * only for that set and then calls loadStats. setValue overrides the BaseStats per-value hook: it
 * parses one text value into the slot for that level in the matching array. Stats outside the set
 * keep null arrays, so a reader must null-check a field before indexing it, as
 * HeroStats.getKeepLevel does with keepLevel.
 */
package com.prirevik.greedforglory.game.data.unit;

import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.game.data.ArtAssetSet;
import com.prirevik.greedforglory.game.data.BaseStats;

import java.util.EnumSet;

public abstract class BaseUnitStats extends BaseStats<UnitStat> {
    
    /**
     * Each array is indexed by level from 0 to maxLevel and is null when the stat is not enabled
     * for this unit; integer stats are parsed with ParseUtil.parseLocalizedInt.
     */
    public final int[] damage;
    public final int[] hp;
    public final int[] trainingCost;
    public final int[] researchCost;
    public final int[] libraryLevel;
    /**
     * Holds the long that ParseUtil.parseDuration returns for the text, not an int.
     */
    public final long[] researchTime;
    /**
     * Holds whatever ArtAssetSet.lookup returns for the text in the file.
     */
    public final ArtAssetSet[] display;
    
    /**
     * Parsed with ParseUtil.parseLocalizedFloat, the only float stat here.
     */
    public final float[] damageReduction;
    public final int[] damageThreshold;
    
    public final int[] buffValue;
    public final int[] heal;
    public final int[] keepLevel;
    public final long[] sleepTime;
    
    /**
     * This is the set the subclass passed in, kept by reference. setValue consults it, so values
     * for disabled stats, whose arrays are null, are skipped instead of throwing
     * NullPointerException.
     */
    private final EnumSet<UnitStat> enabledStats;
    
    /**
     * maxLevel is read only after super(key) returns, so it holds whatever BaseStats set up. Each
     * array gets maxLevel + 1 slots so that index maxLevel is valid; for example, maxLevel 10
     * gives indexes 0 to 10.
     */
    protected BaseUnitStats(String statsFile, String key, EnumSet<UnitStat> enabledStats) {
        super(key);
        this.enabledStats = enabledStats;

        // Only the stats enabled for this unit get per-level arrays; the rest stay null.
        this.damage = enabledStats.contains(UnitStat.DAMAGE) ? new int[this.maxLevel + 1] : null;
        this.hp = enabledStats.contains(UnitStat.HP) ? new int[this.maxLevel + 1] : null;
        this.trainingCost = enabledStats.contains(UnitStat.TRAINING_COST) ? new int[this.maxLevel + 1] : null;
        this.researchCost = enabledStats.contains(UnitStat.RESEARCH_COST) ? new int[this.maxLevel + 1] : null;
        this.libraryLevel = enabledStats.contains(UnitStat.LIBRARY_LEVEL) ? new int[this.maxLevel + 1] : null;
        this.researchTime = enabledStats.contains(UnitStat.RESEARCH_TIME) ? new long[this.maxLevel + 1] : null;
        this.display = enabledStats.contains(UnitStat.DISPLAY) ? new ArtAssetSet[this.maxLevel + 1] : null;

        this.damageReduction = enabledStats.contains(UnitStat.DAMAGE_REDUCTION) ? new float[this.maxLevel + 1] : null;
        this.damageThreshold = enabledStats.contains(UnitStat.DAMAGE_THRESHOLD) ? new int[this.maxLevel + 1] : null;

        this.buffValue = enabledStats.contains(UnitStat.BUFF_VALUE) ? new int[this.maxLevel + 1] : null;
        this.heal = enabledStats.contains(UnitStat.HEAL) ? new int[this.maxLevel + 1] : null;
        this.keepLevel = enabledStats.contains(UnitStat.KEEP_LEVEL) ? new int[this.maxLevel + 1] : null;
        this.sleepTime = enabledStats.contains(UnitStat.SLEEP_TIME) ? new long[this.maxLevel + 1] : null;
        
        // This runs last so that any setValue call made while loading finds the arrays of enabled
        // stats already allocated.
        this.loadStats(statsFile, UnitStat.class);
    }
    
    /**
     * Builds an empty instance without reading any file: it passes 1 to BaseStats, every array is
     * null and the enabled set is empty, so setValue ignores every value.
     */
    public BaseUnitStats() {
        super(1);
        this.enabledStats = EnumSet.noneOf(UnitStat.class);
        this.damage = null;
        this.hp = null;
        this.trainingCost = null;
        this.researchCost = null;
        this.libraryLevel = null;
        this.researchTime = null;
        this.display = null;

        this.damageReduction = null;
        this.damageThreshold = null;

        this.buffValue = null;
        this.heal = null;
        this.keepLevel = null;
        this.sleepTime = null;
    }

    /**
     * level must lie in 0..maxLevel, or the array store throws ArrayIndexOutOfBoundsException; a
     * repeated level and stat overwrites the earlier value.
     */
    @Override
    protected void setValue(int level, UnitStat stat, String value) {
        if (this.enabledStats.contains(stat)) {
            switch (stat) {
                case DAMAGE:
                    this.damage[level] = ParseUtil.parseLocalizedInt(value);
                    break;
                case HP:
                    this.hp[level] = ParseUtil.parseLocalizedInt(value);
                    break;
                case TRAINING_COST:
                    this.trainingCost[level] = ParseUtil.parseLocalizedInt(value);
                    break;
                case RESEARCH_COST:
                    this.researchCost[level] = ParseUtil.parseLocalizedInt(value);
                    break;
                case LIBRARY_LEVEL:
                    this.libraryLevel[level] = ParseUtil.parseLocalizedInt(value);
                    break;
                // Research and sleep times go through parseDuration into long arrays rather than
                // through the int parser.
                case RESEARCH_TIME:
                    this.researchTime[level] = ParseUtil.parseDuration(value);
                    break;
                case DISPLAY:
                    this.display[level] = ArtAssetSet.lookup(value);
                    break;
                case DAMAGE_REDUCTION:
                    this.damageReduction[level] = ParseUtil.parseLocalizedFloat(value);
                    break;
                case DAMAGE_THRESHOLD:
                    this.damageThreshold[level] = ParseUtil.parseLocalizedInt(value);
                    break;
                case BUFF_VALUE:
                    this.buffValue[level] = ParseUtil.parseLocalizedInt(value);
                    break;
                case HEAL:
                    this.heal[level] = ParseUtil.parseLocalizedInt(value);
                    break;
                case KEEP_LEVEL:
                    this.keepLevel[level] = ParseUtil.parseLocalizedInt(value);
                    break;
                case SLEEP_TIME:
                    this.sleepTime[level] = ParseUtil.parseDuration(value);
                    break;
                // Any other UnitStat constant has no array here and its value is dropped.
                default:
                    break;
            }
        }
    }
}
