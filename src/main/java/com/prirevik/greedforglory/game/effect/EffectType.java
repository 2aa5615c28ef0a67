/*
 * Lists every kind of effect a StatusEffect can carry, including several cooldown types and marker
 * types read as flags. Four types lock movement: ICE, CHARGE, LONE_WOLF and IMMOBILIZED.
 * blocksMovement tests membership in that set, and both the effect factory and StatusEffect.remove
 * use it to halt the target's steering chain.
 */
package com.prirevik.greedforglory.game.effect;

import java.util.EnumSet;
import java.util.Set;

/**
 * Types of effects that can be applied to a target.
 */
public enum EffectType {
    
    POISON,
    /** Slows down the affected unit */
    ICE,
    SILENCE,
    HOT_OIL,
    FEAR,
    FOG,
    RUST,
    FURY,
    SCOUT,
    UNTARGETABLE,
    INVULNERABLE,
    BLOODLUST,
    FIREBALL_COOLDOWN,
    SHOCKWAVE_COOLDOWN,
    WARLOCK_COOLDOWN,
    DRUID_DISABLE,
    RAM,
    MARTYR_FLIGHT,
    MARTYR_DESCENT,
    LEVITATE,
    SOULS_COLLECTED,
    LUNAR_MADNESS,
    LONE_WOLF,
    CHARGE,
    HIDE,
    FROSTBITE,
    GHOST_SHAMAN_POSSESSING,
    GHOST_SHAMAN_POSSESSED,
    DISABLED,
    /** Target can't move */
    IMMOBILIZED,
    HARPOON_DOT,
    NET,
    GLADIATOR_NET_TARGETTING,
    GLADIATOR_NET_TARGETTED,
    GLADIATOR_NET_COOLDOWN,
    WIZARD_BOMB_COOLDOWN,
    SACRED_FLAME_DOT,
    SPIKE_VINE,
    GNOMISH_BOOSTER_READY,
    GNOMISH_BOOSTER_ACTIVE,
    GNOMISH_HALFLING_BUFF,
    PHOENIX_REVIVES_LEFT,
    PHOENIX_REVIVING,
    NINJA_JUMP_COOLDOWN,
    NEXT_TARGET,
    CURRENT_TARGET,
    MIND_CONTROLLER,
    MIND_CONTROLLED,
    MIND_CONTROL_COOLDOWN,
    LIGHTWALL,
    LIGHTNING_COIL_BUFF,
    LIGHTNING_COIL_SOURCE,
    CLOUD_MONK_SHIELD_COOLDOWN,
    CLOUD_MONK_SHIELD,
    CLOUD_MONK_DISABLE,
    MILITARY_DEFENSES_DAMAGE_BOOST,
    MAGICAL_DEFENSES_DAMAGE_BOOST,
    SKIP_FIRST_ROTATION,
    COLOSSUS_DYING,
    COLOSSUS_DEAD,
    ORC_BERSERKER_RAGE,
    FIRESTORM_DOT;

    /** Effect types that prevent movement */
    private static final Set<EffectType> MOVEMENT_LOCKING = EnumSet.of(ICE, CHARGE, LONE_WOLF, IMMOBILIZED);
    
    /** Whether this effect type prevents movement */
    public boolean blocksMovement() {
        // This is a membership test on a fixed EnumSet, so a new movement-locking type must also
        // be added to that set.
        return MOVEMENT_LOCKING.contains(this);
    }
}
