/*
 * Parses the rows of CombatConstants.tab and writes each value into the matching static field of
 * CombatConstants. The constructor hands the file name and both key enums to loadStats. saveStat
 * receives one AbilityConstant with its raw string at a time and chooses the field with a switch.
 * Each parse call passes a per-constant default as its second argument, and several cases convert
 * units on the way, from seconds to milliseconds or from percentages to fractions.
 */
package com.prirevik.greedforglory.game.data.constants;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.ParseUtil;

final class CombatConstantsStats extends GeneralStats<AbilityConstant, SingleValueEnum> {
    /**
     * When created from CombatConstants.stats, this runs inside CombatConstants' static
     * initialization. Its writes therefore follow the earlier field initializers of
     * mindControlledUnitsHeal and firestormBeastDamageMult and are not overwritten by them.
     */
    CombatConstantsStats() {
        super();
        loadStats("CombatConstants.tab", AbilityConstant.class, SingleValueEnum.class);
    }

    /** Stores one table value in the matching constant; values multiplied by 1000 are kept in milliseconds. */
    @Override
    protected void saveStat(AbilityConstant constant, SingleValueEnum whyIsThisRequired, String value) {
        // Each case returns at once, so exactly one field changes per call; the second parameter
        // plays no part in choosing it.
        switch (constant) {
            case WIZARD_BOMB_COOLDOWN:
                // Read directly as milliseconds, unlike MIND_FLAYER_TOWER_COOLDOWN and
                // CLOUD_MONK_SHIELD_COOLDOWN, whose table values are seconds; each row must use
                // the unit its case expects.
                CombatConstants.wizardBombCooldown = ParseUtil.parseIntOr(value, 10000);
                return;

            case DRUID_DISABLE_DURATION:
                CombatConstants.druidDisableDuration = ParseUtil.parseIntOr(value, 3000);
                return;

            case HOT_OIL_HEAL_REDUCTION:
                CombatConstants.hotOilHealReduction = ParseUtil.parseFloatOr(value, 0.9F);
                return;

            case HOT_OIL_BUFF_DURATION:
                CombatConstants.hotOilBuffDuration = ParseUtil.parseIntOr(value, 15000);
                return;

            case MONOLITH_LEVITATE_DURATION:
                CombatConstants.monolithLevitateDuration = ParseUtil.parseIntOr(value, 5000);
                return;

            case CLUSTER_TREBUCHET_PROJECTILE_COUNT:
                // A count rather than a duration, so no scaling applies: a value of 3 stays 3.
                CombatConstants.clusterTrebuchetProjectileCount = ParseUtil.parseIntOr(value, 3);
                return;

            case LONE_WOLF_DAMAGE_MULTIPLIER:
                CombatConstants.loneWolfDamageMultiplier = ParseUtil.parseFloatOr(value, 3.0F);
                return;

            case LONE_WOLF_MOVE_SPEED_BUFF:
                CombatConstants.loneWolfMoveSpeedBuff = ParseUtil.parseFloatOr(value, 1.5F);
                return;

            case LONE_WOLF_LIFE_STEAL_PERCENT:
                CombatConstants.loneWolfLifeStealPercent = ParseUtil.parseFloatOr(value, 0.1F);
                return;

            case LONE_WOLF_LIFE_STEAL_PERCENT_ON_SPLASH:
                CombatConstants.loneWolfLifeStealPercentOnSplash = ParseUtil.parseFloatOr(value, 0.1F);
                return;

            case LONE_WOLF_BUFF_RANGE:
                CombatConstants.loneWolfBuffRange = ParseUtil.parseFloatOr(value, 7.0F);
                return;

            case GLADIATOR_NET_COOLDOWN:
                CombatConstants.gladiatorNetCooldown = ParseUtil.parseIntOr(value, 6000);
                return;

            case GLADIATOR_NET_DURATION:
                CombatConstants.gladiatorNetDuration = ParseUtil.parseIntOr(value, 2500);
                return;

            case SACRED_FLAME_DOT_TIME:
                CombatConstants.sacredFlameDotTime = ParseUtil.parseIntOr(value, 6000);
                return;

            case GNOMISH_TANK_HALFLING_COUNT:
                CombatConstants.gnomishTankHalflingCount = ParseUtil.parseIntOr(value, 30);
                return;

            case GNOMISH_TANK_EXPLOSION_RADIUS:
                CombatConstants.gnomishTankExplosionRadius = ParseUtil.parseFloatOr(value, 3.0F);
                return;

            case GNOMISH_HALFLING_BUFF_TIME:
                CombatConstants.gnomishHalflingBuffTime = ParseUtil.parseIntOr(value, 3000);
                return;

            case GNOMISH_HALFLING_BUFF_DAMAGE_REDUCTION:
                // Stored as the plain multiplier read from the table; 0.9 is not treated as a
                // percentage.
                CombatConstants.gnomishHalflingBuffDamageReduction = ParseUtil.parseFloatOr(value, 0.9F);
                return;

            case GNOMISH_HALFLING_MAX_JUMP_DIST:
                CombatConstants.gnomishHalflingMaxJumpDist = ParseUtil.parseFloatOr(value, 5.0F);
                return;

            case SPIKE_VINE_TOWER_VINE_RANGE:
                CombatConstants.spikeVineTowerVineRange = ParseUtil.parseFloatOr(value, 3.0F);
                return;

            case PHOENIX_REVIVE_COUNT:
                CombatConstants.phoenixReviveCount = ParseUtil.parseIntOr(value, 2);
                return;

            case PHOENIX_REVIVE_BASE_TIME:
                // Seconds in the table, truncated to whole milliseconds by the cast: 30 becomes
                // 30000 and 1.2345 becomes 1234.
                CombatConstants.phoenixReviveBaseTime = (long)(ParseUtil.parseFloatOr(value, 30.0F) * 1000.0F);
                return;

            case PHOENIX_REVIVE_RECOVERY_TIME:
                // Already milliseconds; the int is only widened to long, so 1000 stays 1000.
                CombatConstants.phoenixReviveRecoveryTime = (long)ParseUtil.parseIntOr(value, 1000);
                return;

            case NINJA_JUMP_COOLDOWN:
                CombatConstants.ninjaJumpCooldown = (long) ParseUtil.parseIntOr(value, 3000);
                return;

            case NINJA_MAX_JUMP:
                CombatConstants.ninjaMaxJump = ParseUtil.parseFloatOr(value, 2.0F);
                return;

            case MIND_FLAYER_TOWER_COOLDOWN:
                // Seconds scaled to milliseconds: 10 becomes 10000.
                CombatConstants.mindFlayerTowerCooldown = (long) (ParseUtil.parseFloatOr(value, 10.0F) * 1000.0F);
                return;

            case MIND_CONTROLLED_UNITS_HEAL:
                // Boolean.parseBoolean gives true only for the text true in any letter case, and
                // any other text yields false, so this case has no separate default.
                CombatConstants.mindControlledUnitsHeal = Boolean.parseBoolean(value);
                return;

            case LIGHTNING_COIL_BUFF_RADIUS:
                CombatConstants.lightningCoilBuffRadius = ParseUtil.parseFloatOr(value, 4.0F);
                return;

            case LIGHTNING_COIL_CHARGE_TIME:
                // 0.25 seconds becomes 250 milliseconds before being stored.
                CombatConstants.lightningCoilChargeTime = (long) (ParseUtil.parseFloatOr(value, 0.25F) * 1000.0F);
                return;

            case LIGHTNING_COIL_2X_MULT:
                CombatConstants.lightningCoil2xMult = ParseUtil.parseFloatOr(value, 4.0F);
                return;

            case LIGHTNING_COIL_3X_MULT:
                CombatConstants.lightningCoil3xMult = ParseUtil.parseFloatOr(value, 5.0F);
                return;

            case LIGHTNING_COIL_4X_MULT:
                CombatConstants.lightningCoil4xMult = ParseUtil.parseFloatOr(value, 5.5F);
                return;

            case LIGHTNING_COIL_5X_MULT:
                CombatConstants.lightningCoil5xMult = ParseUtil.parseFloatOr(value, 6.0F);
                return;

            case CLOUD_MONK_SHIELD_COOLDOWN:
                CombatConstants.cloudMonkShieldCooldown = (long) (ParseUtil.parseFloatOr(value, 5.0F) * 1000.0F);
                return;

            case WORLD_WORM_SENTINEL_STUN_PER_TILE:
                // An int stored unscaled into a long field, so 200 stays 200.
                CombatConstants.worldWormSentinelStunPerTile = ParseUtil.parseIntOr(value, 200);
                return;

            case COLOSSUS_DEATH_DAMAGE_MULT:
                CombatConstants.colossusDeathDamageMult = ParseUtil.parseFloatOr(value, 3.0F);
                return;

            case MILITARY_DEFENSES_MULT:
                CombatConstants.militaryDefensesMult = ParseUtil.parseFloatOr(value, 1.2F);
                return;

            case MAGICAL_DEFENSES_MULT:
                CombatConstants.magicalDefensesMult = ParseUtil.parseFloatOr(value, 1.1F);
                return;

            case COLOSSUS_PASSIVE_AOE_RADIUS:
                CombatConstants.colossusPassiveAoeRadius = ParseUtil.parseFloatOr(value, 1.5F);
                return;

            case COLOSSUS_PASSIVE_AOE_DAMAGE_MULT:
                CombatConstants.colossusPassiveAoeDamageMult = ParseUtil.parseFloatOr(value, 0.1F);
                return;

            case SKELETON_TOWER_MILITIA_MULT:
                CombatConstants.skeletonTowerMilitiaMult = ParseUtil.parseFloatOr(value, 0.01F);
                return;

            case ORC_BERSERKER_RALLY_RANGE:
                CombatConstants.orcBerserkerRallyRange = ParseUtil.parseFloatOr(value, 5.0F);
                return;

            case ORC_BERSERKER_MAX_ATTACK_BOOST:
                // The table holds a percentage that is divided by 100, so 300 gives 3.0. The
                // default is written as 3.0 times 100 so that the same division brings it back to
                // 3.0.
                CombatConstants.orcBerserkerMaxAttackBoost = ParseUtil.parseFloatOr(value, 3.0F * 100.0F) / 100.0F;
                return;

            case ORC_BERSERKER_ATTACK_BOOST_STEP:
                // Same scaling as the maximum boost: a table value of 10 gives 0.1.
                CombatConstants.orcBerserkerAttackBoostStep = ParseUtil.parseFloatOr(value, 0.1F * 100.0F) / 100.0F;
                return;

            case FIRESTORM_BEAST_DAMAGE_MULT:
                CombatConstants.firestormBeastDamageMult = ParseUtil.parseFloatOr(value, 1.5F);
                return;

            case CONJURED_APPARITION_DAMAGE_MULT:
                CombatConstants.conjuredApparitionDamageMult = ParseUtil.parseFloatOr(value, 4.0F);
                return;

            case WORLD_WORM_BURROW_PAUSE:
                // An int stored unchanged into a long field; 500 stays 500.
                CombatConstants.worldWormBurrowPause = ParseUtil.parseIntOr(value, 500);
                return;

            // Constants without a case are ignored, leaving their fields as they were.
            default:
        }
    }
}
