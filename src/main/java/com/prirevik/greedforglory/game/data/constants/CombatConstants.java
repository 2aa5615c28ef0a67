/*
 * Holds combat tuning values in mutable static fields that CombatConstantsStats fills in when the
 * stats field is initialized, since its constructor loads CombatConstants.tab. A field that the
 * load never assigns keeps its initializer or Java's zero default.
 */
package com.prirevik.greedforglory.game.data.constants;

import com.prirevik.common.stats.GeneralStats;

/** Contains global values used for modifying combat */
public abstract class CombatConstants {
    public static boolean mindControlledUnitsHeal = false;
    public static float lightningCoilBuffRadius;
    /**
     * Milliseconds; the table gives seconds, so 0.25 becomes 250.
     */
    public static long lightningCoilChargeTime;
    public static float lightningCoil2xMult;
    public static float lightningCoil3xMult;
    public static float lightningCoil4xMult;
    public static float lightningCoil5xMult;
    public static long cloudMonkShieldCooldown;
    public static long worldWormSentinelStunPerTile;
    public static float colossusDeathDamageMult;
    public static float militaryDefensesMult;
    public static float magicalDefensesMult;
    public static float colossusPassiveAoeRadius;
    public static float colossusPassiveAoeDamageMult;
    public static float skeletonTowerMilitiaMult;
    public static float orcBerserkerRallyRange;
    /**
     * Stored as a fraction; the table gives a percentage, so 300 becomes 3.0.
     */
    public static float orcBerserkerMaxAttackBoost;
    public static float orcBerserkerAttackBoostStep;
    public static float firestormBeastDamageMult = 0.0F;
    public static float conjuredApparitionDamageMult;
    public static long worldWormBurrowPause;
    public static int wizardBombCooldown;
    public static int druidDisableDuration;
    public static float hotOilHealReduction;
    public static int hotOilBuffDuration;
    public static int monolithLevitateDuration;
    public static int clusterTrebuchetProjectileCount;
    public static float loneWolfDamageMultiplier;
    public static float loneWolfMoveSpeedBuff;
    public static float loneWolfLifeStealPercent;
    public static float loneWolfLifeStealPercentOnSplash;
    public static float loneWolfBuffRange;
    public static int gladiatorNetCooldown;
    public static int gladiatorNetDuration;
    public static int sacredFlameDotTime;
    public static int gnomishTankHalflingCount;
    public static float gnomishTankExplosionRadius;
    public static int gnomishHalflingBuffTime;
    public static float gnomishHalflingBuffDamageReduction;
    public static float gnomishHalflingMaxJumpDist;
    public static float spikeVineTowerVineRange;
    public static int phoenixReviveCount;
    /**
     * Milliseconds converted from seconds in the table, so 30 becomes 30000, whereas
     * phoenixReviveRecoveryTime is read as milliseconds directly.
     */
    public static long phoenixReviveBaseTime;
    public static long phoenixReviveRecoveryTime;
    public static long ninjaJumpCooldown;
    public static float ninjaMaxJump;
    public static long mindFlayerTowerCooldown;

    /**
     * Must stay after every field initializer above. Static initializers run in textual order, so
     * an initializer placed below this line would overwrite the value just loaded from the table.
     */
    public static GeneralStats<AbilityConstant, SingleValueEnum> stats = new CombatConstantsStats();

    /** Damage over time is scaled up by this and back down, so its value does not change results. */
    public static final float DAMAGE_SCALE = 1.0f;
}
