/*
 * Extends libGDX's AssetManager so that one AssetResolver turns file names into files, both for
 * queued assets and for particle files read outside the queue. Sounds and music go through
 * loadOrQueue. An asset that is already loaded comes back at once. Otherwise it is queued and null
 * is returned until the manager's update work has loaded it, and an optional loaded callback can
 * report when that happens. Particle effects skip the queue: the first request for a name reads a
 * template and caches a pool for it, and every later request for that name returns the same pool.
 * Several public methods are further names that forward to these with the same arguments. The rest
 * builds texture parameters, times loading stages for the log and stops loaded sounds.
 */
package com.prirevik.greedforglory.terrain;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetLoaderParameters.LoadedCallback;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.assets.loaders.MusicLoader;
import com.badlogic.gdx.assets.loaders.SoundLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.prirevik.greedforglory.anim.ParticleEffect;
import com.prirevik.greedforglory.anim.ParticleEffectPool;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.greedforglory.GameLog;

/**
 * The game's asset manager: files resolve through {@link AssetResolver}, and the paths of the
 * sounds and music the game plays are named here.
 */
public class SoundEffect extends AssetManager {
    /**
     * The log tag endStage uses, the fully qualified class name.
     */
    private static final String TAG = SoundEffect.class.getName();

    /**
     * Paths are relative and are turned into files by the resolver handed to the manager; effects
     * sit under sound/, and the five tracks BATTLE_MUSIC, DEFAULT_MUSIC, LOGO_MUSIC, VICTORY_LOOP
     * and WINTER_MUSIC sit under music/.
     */
    public static final String ACHIEVEMENT = "sound/achievement.ogg";
    public static final String ALERT = "sound/alert.ogg";
    public static final String AMAZON_ATTACK = "sound/amazon_attack.ogg";
    public static final String AMAZON_DEATH = "sound/amazon_death.ogg";
    public static final String AMAZON_SOUND_1 = "sound/amazon_sound_1.ogg";
    public static final String AMAZON_SOUND_2 = "sound/amazon_sound_2.ogg";
    public static final String AMAZON_SPAWN = "sound/amazon_spawn.ogg";
    public static final String AMAZON_TOWER_ATTACK = "sound/amazon_tower_attack.ogg";
    public static final String ARCHER_SOUND_1 = "sound/archer_sound_1.ogg";
    public static final String ARCHER_SOUND_2 = "sound/archer_sound_2.ogg";
    public static final String ARCHER_SPAWN = "sound/archer_spawn.ogg";
    public static final String ARCHER_TOWER_ATTACK = "sound/archer_tower_attack.ogg";
    public static final String ATTACK = "sound/attack.ogg";
    public static final String BALLISTA_ATTACK = "sound/ballista_attack.ogg";
    /**
     * A music/ path, so request it through loadMusic. loadOrQueue checks the loaded type, so a
     * path loaded as Music never counts as loaded for loadSound, and that call would queue it
     * again as a Sound.
     */
    public static final String BATTLE_MUSIC = "music/battle_music.ogg";
    /**
     * The battle sounds are listed in plain text order, so 10 to 19 come before 2; every number
     * from 1 to 31 is present.
     */
    public static final String BATTLE_SOUND_1 = "sound/battle_sound_1.ogg";
    public static final String BATTLE_SOUND_10 = "sound/battle_sound_10.ogg";
    public static final String BATTLE_SOUND_11 = "sound/battle_sound_11.ogg";
    public static final String BATTLE_SOUND_12 = "sound/battle_sound_12.ogg";
    public static final String BATTLE_SOUND_13 = "sound/battle_sound_13.ogg";
    public static final String BATTLE_SOUND_14 = "sound/battle_sound_14.ogg";
    public static final String BATTLE_SOUND_15 = "sound/battle_sound_15.ogg";
    public static final String BATTLE_SOUND_16 = "sound/battle_sound_16.ogg";
    public static final String BATTLE_SOUND_17 = "sound/battle_sound_17.ogg";
    public static final String BATTLE_SOUND_18 = "sound/battle_sound_18.ogg";
    public static final String BATTLE_SOUND_19 = "sound/battle_sound_19.ogg";
    public static final String BATTLE_SOUND_2 = "sound/battle_sound_2.ogg";
    public static final String BATTLE_SOUND_20 = "sound/battle_sound_20.ogg";
    public static final String BATTLE_SOUND_21 = "sound/battle_sound_21.ogg";
    public static final String BATTLE_SOUND_22 = "sound/battle_sound_22.ogg";
    public static final String BATTLE_SOUND_23 = "sound/battle_sound_23.ogg";
    public static final String BATTLE_SOUND_24 = "sound/battle_sound_24.ogg";
    public static final String BATTLE_SOUND_25 = "sound/battle_sound_25.ogg";
    public static final String BATTLE_SOUND_26 = "sound/battle_sound_26.ogg";
    public static final String BATTLE_SOUND_27 = "sound/battle_sound_27.ogg";
    public static final String BATTLE_SOUND_28 = "sound/battle_sound_28.ogg";
    public static final String BATTLE_SOUND_29 = "sound/battle_sound_29.ogg";
    public static final String BATTLE_SOUND_3 = "sound/battle_sound_3.ogg";
    public static final String BATTLE_SOUND_30 = "sound/battle_sound_30.ogg";
    public static final String BATTLE_SOUND_31 = "sound/battle_sound_31.ogg";
    public static final String BATTLE_SOUND_4 = "sound/battle_sound_4.ogg";
    public static final String BATTLE_SOUND_5 = "sound/battle_sound_5.ogg";
    public static final String BATTLE_SOUND_6 = "sound/battle_sound_6.ogg";
    public static final String BATTLE_SOUND_7 = "sound/battle_sound_7.ogg";
    public static final String BATTLE_SOUND_8 = "sound/battle_sound_8.ogg";
    public static final String BATTLE_SOUND_9 = "sound/battle_sound_9.ogg";
    public static final String BATTLE_START = "sound/battle_start.ogg";
    public static final String BAT_ATTACK = "sound/bat_attack.ogg";
    public static final String BAT_DEATH = "sound/bat_death.ogg";
    public static final String BAT_TOWER_BATS = "sound/bat_tower_bats.ogg";
    public static final String BOMB_DROP = "sound/bomb_drop.ogg";
    public static final String BRUTE_ATTACK = "sound/brute_attack.ogg";
    public static final String BRUTE_DEATH = "sound/brute_death.ogg";
    public static final String BRUTE_SOUND_1 = "sound/brute_sound_1.ogg";
    public static final String BRUTE_SOUND_2 = "sound/brute_sound_2.ogg";
    public static final String BRUTE_SPAWN = "sound/brute_spawn.ogg";
    public static final String BUILDING_CRIT = "sound/building_crit.ogg";
    public static final String BUILDING_DEATH = "sound/building_death.ogg";
    public static final String BUILDING_DESTROYED = "sound/building_destroyed.ogg";
    public static final String BUILDING_HIT = "sound/building_hit.ogg";
    public static final String BUILDING_MOVE = "sound/building_move.ogg";
    public static final String BUILDING_PLACED = "sound/building_placed.ogg";
    public static final String BUILDING_SELECT = "sound/building_select.ogg";
    public static final String BUILD_COMPLETE = "sound/build_complete.ogg";
    public static final String BUILD_FINISH = "sound/build_finish.ogg";
    public static final String BUILD_PLACE = "sound/build_place.ogg";
    public static final String BUTTON_CLICK = "sound/button_click.ogg";
    public static final String CAPTAIN_DROP = "sound/captain_drop.ogg";
    public static final String CAPTAIN_SOUND_1 = "sound/captain_sound_1.ogg";
    public static final String CAPTAIN_SPAWN = "sound/captain_spawn.ogg";
    public static final String CAST = "sound/cast.ogg";
    public static final String CASTLE_HIT = "sound/castle_hit.ogg";
    public static final String CASTLE_UPGRADE = "sound/castle_upgrade.ogg";
    public static final String CHEST_OPEN = "sound/chest_open.ogg";
    public static final String CHEST_OPENED = "sound/chest_opened.ogg";
    public static final String CLICK = "sound/click.ogg";
    public static final String CLOUD_MONK_ATTACK = "sound/cloud_monk_attack.ogg";
    public static final String CLOUD_MONK_DEATH = "sound/cloud_monk_death.ogg";
    public static final String CLOUD_MONK_SOUND_1 = "sound/cloud_monk_sound_1.ogg";
    public static final String CLOUD_MONK_SOUND_2 = "sound/cloud_monk_sound_2.ogg";
    public static final String CLOUD_MONK_SOUND_3 = "sound/cloud_monk_sound_3.ogg";
    public static final String CLOUD_MONK_SPAWN = "sound/cloud_monk_spawn.ogg";
    public static final String COLLECT_DIAMONDS = "sound/collect_diamonds.ogg";
    public static final String COLLECT_GOLD = "sound/collect_gold.ogg";
    public static final String COLLECT_IRON = "sound/collect_iron.ogg";
    public static final String COLLECT_MITHRIL = "sound/collect_mithril.ogg";
    public static final String CONSTRUCTION = "sound/construction.ogg";
    public static final String CRIT = "sound/crit.ogg";
    public static final String CROSSROAD_SELECT = "sound/crossroad_select.ogg";
    public static final String DAILY_BONUS = "sound/daily_bonus.ogg";
    public static final String DEATH = "sound/death.ogg";
    public static final String DEFAULT = "sound/default.ogg";
    public static final String DEFAULT_MUSIC = "music/default_music.ogg";
    public static final String DEMOLISH = "sound/demolish.ogg";
    public static final String DIAMOND_REWARD = "sound/diamond_reward.ogg";
    public static final String DRAGON_ATTACK = "sound/dragon_attack.ogg";
    public static final String DRAGON_BREATH = "sound/dragon_breath.ogg";
    public static final String DRAGON_DEATH = "sound/dragon_death.ogg";
    public static final String DRAGON_SENTINEL_ATTACK = "sound/dragon_sentinel_attack.ogg";
    public static final String DRAGON_SOUND_1 = "sound/dragon_sound_1.ogg";
    public static final String DRAGON_SOUND_2 = "sound/dragon_sound_2.ogg";
    public static final String DRAGON_SPAWN = "sound/dragon_spawn.ogg";
    public static final String DRUID_DEATH = "sound/druid_death.ogg";
    public static final String DRUID_DISABLE_END = "sound/druid_disable_end.ogg";
    public static final String DRUID_DISABLE_LOOP = "sound/druid_disable_loop.ogg";
    public static final String DRUID_DISABLE_START = "sound/druid_disable_start.ogg";
    public static final String DRUID_SOUND_1 = "sound/druid_sound_1.ogg";
    public static final String DRUID_SOUND_2 = "sound/druid_sound_2.ogg";
    public static final String DRUID_SOUND_3 = "sound/druid_sound_3.ogg";
    public static final String DRUID_SOUND_4 = "sound/druid_sound_4.ogg";
    public static final String DRUID_SPAWN = "sound/druid_spawn.ogg";
    public static final String ELVEN_ARCHER_ATTACK = "sound/elven_archer_attack.ogg";
    public static final String ELVEN_ARCHER_DEATH = "sound/elven_archer_death.ogg";
    public static final String ERROR = "sound/error.ogg";
    public static final String EYE_TOWER_ATTACK = "sound/eye_tower_attack.ogg";
    public static final String FIRE_DEMON_ATTACK = "sound/fire_demon_attack.ogg";
    public static final String FIRE_DEMON_DEATH = "sound/fire_demon_death.ogg";
    public static final String FIRE_DEMON_SOUND_1 = "sound/fire_demon_sound_1.ogg";
    public static final String FIRE_DEMON_SOUND_2 = "sound/fire_demon_sound_2.ogg";
    public static final String FIRE_DEMON_SOUND_3 = "sound/fire_demon_sound_3.ogg";
    public static final String FIRE_DEMON_SPAWN = "sound/fire_demon_spawn.ogg";
    public static final String FLAG_PLACED = "sound/flag_placed.ogg";
    public static final String FLAG_SOUND_1 = "sound/flag_sound_1.ogg";
    public static final String FLARE_TRIGGER = "sound/flare_trigger.ogg";
    public static final String FROST_MAGE_DROP = "sound/frost_mage_drop.ogg";
    public static final String FROST_MAGE_SOUND_1 = "sound/frost_mage_sound_1.ogg";
    public static final String FROST_MAGE_SPAWN = "sound/frost_mage_spawn.ogg";
    public static final String G = "sound/g.ogg";
    public static final String GHOST_SHAMAN_ATTACK = "sound/ghost_shaman_attack.ogg";
    public static final String GHOST_SHAMAN_DEATH = "sound/ghost_shaman_death.ogg";
    public static final String GHOST_SHAMAN_SOUND_1 = "sound/ghost_shaman_sound_1.ogg";
    public static final String GHOST_SHAMAN_SOUND_2 = "sound/ghost_shaman_sound_2.ogg";
    public static final String GHOST_SHAMAN_SPAWN = "sound/ghost_shaman_spawn.ogg";
    public static final String GLADIATOR_ATTACK = "sound/gladiator_attack.ogg";
    public static final String GLADIATOR_DEATH = "sound/gladiator_death.ogg";
    public static final String GLADIATOR_SOUND_1 = "sound/gladiator_sound_1.ogg";
    public static final String GLADIATOR_SOUND_2 = "sound/gladiator_sound_2.ogg";
    public static final String GLADIATOR_SOUND_3 = "sound/gladiator_sound_3.ogg";
    public static final String GLADIATOR_SPAWN = "sound/gladiator_spawn.ogg";
    public static final String GLADIATOR_UNIT_HIT = "sound/gladiator_unit_hit.ogg";
    public static final String GNOMISH_TANK_ATTACK = "sound/gnomish_tank_attack.ogg";
    public static final String GNOMISH_TANK_DEATH = "sound/gnomish_tank_death.ogg";
    public static final String GOBLIN_MANIAC_DEATH = "sound/goblin_maniac_death.ogg";
    public static final String GOBLIN_MANIAC_SPAWN = "sound/goblin_maniac_spawn.ogg";
    public static final String GOBLIN_SOUND_1 = "sound/goblin_sound_1.ogg";
    public static final String GOBLIN_SOUND_2 = "sound/goblin_sound_2.ogg";
    public static final String GOBLIN_SPAWN = "sound/goblin_spawn.ogg";
    public static final String GOLD = "sound/gold.ogg";
    public static final String GOLEM_SOUND_1 = "sound/golem_sound_1.ogg";
    public static final String GOLEM_SOUND_2 = "sound/golem_sound_2.ogg";
    public static final String GOLEM_SPAWN = "sound/golem_spawn.ogg";
    public static final String GOLEM_STOMP = "sound/golem_stomp.ogg";
    public static final String GOLEM_SUMMON = "sound/golem_summon.ogg";
    public static final String GRIFFIN_ATTACK = "sound/griffin_attack.ogg";
    public static final String GRIFFIN_DEATH = "sound/griffin_death.ogg";
    public static final String GRIFFIN_SOUND_1 = "sound/griffin_sound_1.ogg";
    public static final String GRIFFIN_SOUND_2 = "sound/griffin_sound_2.ogg";
    public static final String GRIFFIN_SPAWN = "sound/griffin_spawn.ogg";
    public static final String GUILD_JOIN = "sound/guild_join.ogg";
    public static final String HALFLING_ATTACK = "sound/halfling_attack.ogg";
    public static final String HALFLING_DEATH = "sound/halfling_death.ogg";
    public static final String HALFLING_SOUND_1 = "sound/halfling_sound_1.ogg";
    public static final String HALFLING_SOUND_2 = "sound/halfling_sound_2.ogg";
    public static final String HALFLING_SPAWN = "sound/halfling_spawn.ogg";
    public static final String HARPOON_TRIGGER = "sound/harpoon_trigger.ogg";
    public static final String HEALER_ABILITY_END = "sound/healer_ability_end.ogg";
    public static final String HEALER_ATTACK = "sound/healer_attack.ogg";
    public static final String HEALER_DEATH = "sound/healer_death.ogg";
    public static final String HEALER_SOUND_1 = "sound/healer_sound_1.ogg";
    public static final String HEALER_SOUND_2 = "sound/healer_sound_2.ogg";
    public static final String HEALER_SPAWN = "sound/healer_spawn.ogg";
    public static final String HEAVY_PROJECTILE = "sound/heavy_projectile.ogg";
    public static final String HERO_CAPTAIN_ATTACK = "sound/hero_captain_attack.ogg";
    public static final String HERO_FROST_MAGE_ATTACK = "sound/hero_frost_mage_attack.ogg";
    public static final String HERO_SNIPER_ATTACK = "sound/hero_sniper_attack.ogg";
    public static final String HIT = "sound/hit.ogg";
    public static final String HOT_OIL_TRIGGER = "sound/hot_oil_trigger.ogg";
    public static final String ICE_IMPACT = "sound/ice_impact.ogg";
    public static final String ICE_PROJECTILE = "sound/ice_projectile.ogg";
    public static final String IMPACT = "sound/impact.ogg";
    public static final String IRON = "sound/iron.ogg";
    public static final String KNIGHT_ATTACK = "sound/knight_attack.ogg";
    public static final String KNIGHT_DEATH = "sound/knight_death.ogg";
    public static final String KNIGHT_SOUND_1 = "sound/knight_sound_1.ogg";
    public static final String KNIGHT_SOUND_2 = "sound/knight_sound_2.ogg";
    public static final String KNIGHT_SPAWN = "sound/knight_spawn.ogg";
    public static final String LEVEL_START = "sound/level_start.ogg";
    public static final String LEVEL_UP = "sound/level_up.ogg";
    public static final String LIGHTNING_LINK = "sound/lightning_link.ogg";
    public static final String LIGHT_MOVE = "sound/light_move.ogg";
    public static final String LOGO_MUSIC = "music/logo_music.ogg";
    public static final String MARTYR_AIRBORNE_HIT = "sound/martyr_airborne_hit.ogg";
    public static final String MARTYR_ATTACK = "sound/martyr_attack.ogg";
    public static final String MARTYR_DEATH = "sound/martyr_death.ogg";
    public static final String MARTYR_SOUND_1 = "sound/martyr_sound_1.ogg";
    public static final String MARTYR_SOUND_2 = "sound/martyr_sound_2.ogg";
    public static final String MARTYR_SOUND_3 = "sound/martyr_sound_3.ogg";
    public static final String MARTYR_SPAWN = "sound/martyr_spawn.ogg";
    public static final String MATCH_START = "sound/match_start.ogg";
    public static final String MIND_FLAYER_TOWER_ATTACK = "sound/mind_flayer_tower_attack.ogg";
    public static final String MITHRIL = "sound/mithril.ogg";
    public static final String NET_CATAPULT_ATTACK = "sound/net_catapult_attack.ogg";
    public static final String NOTIFICATION = "sound/notification.ogg";
    public static final String OBSTACLE = "sound/obstacle.ogg";
    public static final String ORC_BERSERKER_ATTACK = "sound/orc_berserker_attack.ogg";
    public static final String ORC_BERSERKER_DEATH = "sound/orc_berserker_death.ogg";
    public static final String ORC_BERSERKER_SPAWN = "sound/orc_berserker_spawn.ogg";
    public static final String PHANTOM_ATTACK = "sound/phantom_attack.ogg";
    public static final String PHANTOM_DEATH = "sound/phantom_death.ogg";
    public static final String PHANTOM_SOUND_1 = "sound/phantom_sound_1.ogg";
    public static final String PHANTOM_SOUND_2 = "sound/phantom_sound_2.ogg";
    public static final String PHANTOM_SPAWN = "sound/phantom_spawn.ogg";
    public static final String PHOENIX_ATTACK = "sound/phoenix_attack.ogg";
    public static final String PHOENIX_DEATH = "sound/phoenix_death.ogg";
    public static final String PHOENIX_SOUND_1 = "sound/phoenix_sound_1.ogg";
    public static final String PHOENIX_SOUND_2 = "sound/phoenix_sound_2.ogg";
    public static final String PHOENIX_SPAWN = "sound/phoenix_spawn.ogg";
    public static final String PLACE_BUILDING = "sound/place_building.ogg";
    public static final String PLACE_LIGHT = "sound/place_light.ogg";
    public static final String PLACE_SPECIAL = "sound/place_special.ogg";
    public static final String POISON_DART_TOWER_ATTACK = "sound/poison_dart_tower_attack.ogg";
    public static final String POPUP_CLOSE = "sound/popup_close.ogg";
    public static final String POPUP_OPEN = "sound/popup_open.ogg";
    public static final String PRIZE_REVEAL = "sound/prize_reveal.ogg";
    public static final String PURCHASE = "sound/purchase.ogg";
    public static final String QUEST_COMPLETE = "sound/quest_complete.ogg";
    public static final String RAM_ATTACK = "sound/ram_attack.ogg";
    public static final String RAM_CHARGE_HIT = "sound/ram_charge_hit.ogg";
    public static final String RAM_DEATH = "sound/ram_death.ogg";
    public static final String RAM_SOUND_1 = "sound/ram_sound_1.ogg";
    public static final String RAM_SOUND_2 = "sound/ram_sound_2.ogg";
    public static final String RAM_SOUND_3 = "sound/ram_sound_3.ogg";
    public static final String RAM_SPAWN = "sound/ram_spawn.ogg";
    public static final String REAPER_ATTACK = "sound/reaper_attack.ogg";
    public static final String REAPER_DEATH = "sound/reaper_death.ogg";
    public static final String REAPER_SOUND_1 = "sound/reaper_sound_1.ogg";
    public static final String REAPER_SOUND_2 = "sound/reaper_sound_2.ogg";
    public static final String REAPER_SPAWN = "sound/reaper_spawn.ogg";
    public static final String REAPER_SPIRE_ATTACK = "sound/reaper_spire_attack.ogg";
    public static final String REFILL = "sound/refill.ogg";
    public static final String REMOVE_OBSTACLE = "sound/remove_obstacle.ogg";
    public static final String REPAIR = "sound/repair.ogg";
    public static final String REWARD = "sound/reward.ogg";
    public static final String SACRED_FLAME_TRIGGER = "sound/sacred_flame_trigger.ogg";
    public static final String SELECTION_CLEARED = "sound/selection_cleared.ogg";
    public static final String SHOCKWAVE = "sound/shockwave.ogg";
    public static final String SILENCE_TOWER_ATTACK = "sound/silence_tower_attack.ogg";
    public static final String SNAP_VINES_TRIGGER = "sound/snap_vines_trigger.ogg";
    public static final String SNIPER_BALLISTA_ATTACK = "sound/sniper_ballista_attack.ogg";
    public static final String SNIPER_DROP = "sound/sniper_drop.ogg";
    public static final String SNIPER_SOUND_1 = "sound/sniper_sound_1.ogg";
    public static final String SNIPER_SPAWN = "sound/sniper_spawn.ogg";
    public static final String SOUL_ABSORB = "sound/soul_absorb.ogg";
    public static final String SPELL_CAST = "sound/spell_cast.ogg";
    public static final String SPIKE_TRIGGER = "sound/spike_trigger.ogg";
    public static final String SPIKE_VINE_TOWER_ATTACK = "sound/spike_vine_tower_attack.ogg";
    public static final String STONE_GOLEM_DEATH = "sound/stone_golem_death.ogg";
    public static final String STUN = "sound/stun.ogg";
    public static final String TANK_SOUND_1 = "sound/tank_sound_1.ogg";
    public static final String TANK_SOUND_2 = "sound/tank_sound_2.ogg";
    public static final String TANK_SPAWN = "sound/tank_spawn.ogg";
    public static final String TASK_COMPLETE = "sound/task_complete.ogg";
    /**
     * Unlike its neighbours, this file name drops the last word of the constant: TIER_UP_SOUND
     * names sound/tier_up.ogg.
     */
    public static final String TIER_UP_SOUND = "sound/tier_up.ogg";
    public static final String TOGGLE_OFF = "sound/toggle_off.ogg";
    public static final String TOGGLE_ON = "sound/toggle_on.ogg";
    public static final String TRAIN_FINISH = "sound/train_finish.ogg";
    public static final String TRAIN_UNIT = "sound/train_unit.ogg";
    public static final String UNIT_RELEASED = "sound/unit_released.ogg";
    public static final String UNIT_SPAWN = "sound/unit_spawn.ogg";
    public static final String UNIT_SUMMON = "sound/unit_summon.ogg";
    public static final String UPGRADE_FINISH = "sound/upgrade_finish.ogg";
    public static final String UPGRADE_START = "sound/upgrade_start.ogg";
    public static final String VAMPIRE_ATTACK = "sound/vampire_attack.ogg";
    public static final String VAMPIRE_SOUND_1 = "sound/vampire_sound_1.ogg";
    public static final String VAMPIRE_SOUND_2 = "sound/vampire_sound_2.ogg";
    public static final String VAMPIRE_SOUND_3 = "sound/vampire_sound_3.ogg";
    public static final String VAMPIRE_SOUND_4 = "sound/vampire_sound_4.ogg";
    public static final String VAMPIRE_SOUND_5 = "sound/vampire_sound_5.ogg";
    public static final String VAMPIRE_SPAWN = "sound/vampire_spawn.ogg";
    public static final String VICTORY = "sound/victory.ogg";
    /**
     * VICTORY is a sound path but VICTORY_LOOP is under music/, so the first goes through
     * loadSound and the second through loadMusic.
     */
    public static final String VICTORY_LOOP = "music/victory_loop.ogg";
    public static final String WALL = "sound/wall.ogg";
    public static final String WALL_DESTROYED = "sound/wall_destroyed.ogg";
    public static final String WARLOCK_ATTACK = "sound/warlock_attack.ogg";
    public static final String WARLOCK_DEATH = "sound/warlock_death.ogg";
    public static final String WARLOCK_SOUND_1 = "sound/warlock_sound_1.ogg";
    public static final String WARLOCK_SOUND_2 = "sound/warlock_sound_2.ogg";
    public static final String WARLOCK_SPAWN = "sound/warlock_spawn.ogg";
    public static final String WARLOCK_TRIGGER = "sound/warlock_trigger.ogg";
    public static final String WINTER_MUSIC = "music/winter_music.ogg";
    public static final String WIZARD_ATTACK = "sound/wizard_attack.ogg";
    public static final String WIZARD_DEATH = "sound/wizard_death.ogg";
    public static final String WIZARD_ROCKETS_ATTACK = "sound/wizard_rockets_attack.ogg";
    public static final String WIZARD_SOUND_1 = "sound/wizard_sound_1.ogg";
    public static final String WIZARD_SOUND_2 = "sound/wizard_sound_2.ogg";
    public static final String WIZARD_SOUND_3 = "sound/wizard_sound_3.ogg";
    public static final String WIZARD_SPAWN = "sound/wizard_spawn.ogg";
    public static final String WIZARD_SPIRE_ATTACK = "sound/wizard_spire_attack.ogg";
    public static final String WORLD_WORM_ATTACK = "sound/world_worm_attack.ogg";
    public static final String WORLD_WORM_DEATH = "sound/world_worm_death.ogg";
    public static final String WORLD_WORM_SOUND_1 = "sound/world_worm_sound_1.ogg";
    public static final String WORLD_WORM_SOUND_2 = "sound/world_worm_sound_2.ogg";
    public static final String WORLD_WORM_SPAWN = "sound/world_worm_spawn.ogg";

    // Further names the callers give to sound files.
    public static final String selectBuilding = "sound/select_building.ogg";
    /**
     * These names use lower camel case, but their files follow the same pattern of underscored
     * words under sound/; for example, selectGold names sound/select_gold.ogg.
     */
    public static final String selectGold = "sound/select_gold.ogg";
    public static final String selectIron = "sound/select_iron.ogg";
    public static final String selectMithril = "sound/select_mithril.ogg";
    public static final String selectWall = "sound/select_wall.ogg";
    public static final String selectObstacle = "sound/select_obstacle.ogg";
    public static final String trapOpen = "sound/trap_open.ogg";
    public static final String trapClose = "sound/trap_close.ogg";
    public static final String lightningCoil = "sound/lightning_coil.ogg";
    public static final String fireDamage = "sound/fire_damage.ogg";
    public static final String s = "sound/s.ogg";
    public static final String i = "sound/i.ogg";

    /** Particle pools by effect name, each made once from "particles/NAME.p". */
    private final ObjectMap<String, ParticleEffectPool> particlePools = new ObjectMap<String, ParticleEffectPool>();
    /**
     * Holds whatever setState last received; as an int field it starts at 0, the value the
     * setState comment gives for low graphics being off.
     */
    private int state;
    /**
     * Epoch milliseconds recorded by beginStage; it stays 0 until the first call, so endStage
     * needs a beginStage before it to report a stage length rather than the whole epoch time.
     */
    private long stageStart;
    /**
     * The same resolver the manager was built with, kept so that particle files read directly by
     * loadEffectPoolCapped resolve exactly as queued assets do.
     */
    private final AssetResolver resolver;

    /**
     * Makes a new resolver and hands it to the private constructor, so the superclass and the
     * field receive the same instance.
     */
    public SoundEffect() {
        this(new AssetResolver());
    }

    /**
     * Java runs super(...) before anything else in a constructor, so a resolver created inside a
     * single constructor could not be both passed up and stored; taking it as a parameter lets one
     * instance serve both.
     */
    private SoundEffect(AssetResolver resolver) {
        // AssetManager resolves every file name it loads through this resolver.
        super(resolver);
        this.resolver = resolver;
    }

    /** @return parameters for a texture drawn with linear filtering and no mipmaps */
    public static TextureParameter defaultParameter() {
        // A new object on every call, so a caller may change its fields without affecting other
        // textures; any field not set here keeps TextureParameter's default, and mipmap generation
        // is off by default.
        TextureParameter parameter = new TextureParameter();
        // Linear filtering both ways gives smooth scaling; with no mipmaps, a shrunken texture is
        // sampled from the full-size image.
        parameter.minFilter = TextureFilter.Linear;
        parameter.magFilter = TextureFilter.Linear;
        return parameter;
    }

    /** @return parameters for a texture with mipmaps, minified with the nearest mipmap */
    public static TextureParameter mipmapParameter() {
        TextureParameter parameter = new TextureParameter();
        // The mipmap min filter set below needs these levels to exist; without them, OpenGL treats
        // a texture with a mipmap min filter as incomplete.
        parameter.genMipMaps = true;
        // Uses the mipmap level closest to the drawn size and filters linearly within that level,
        // without blending between neighbouring levels.
        parameter.minFilter = TextureFilter.MipMapLinearNearest;
        // Mipmaps only apply when a texture shrinks, so enlargement stays plain linear.
        parameter.magFilter = TextureFilter.Linear;
        return parameter;
    }

    /** @return new default texture parameters, for callers that change them further */
    public static TextureParameter createTextureParameter() {
        // Delegates, so each call returns a new linear, no-mipmap parameter object and never a
        // shared one.
        return defaultParameter();
    }

    /** Makes the resolver's path tables ready before the first load. */
    public void initialize() {
        // Called on the class rather than on the resolver field, so the work does not go through
        // this manager's own resolver instance.
        AssetResolver.initialize();
    }

    /** Records the graphics state the settings report: 1 while the low graphics mode is on, else 0. */
    public void setState(int state) {
        // Stored exactly as given, with no range check; values other than 0 and 1 are kept as
        // well.
        this.state = state;
    }

    /** Marks the start of a loading stage. */
    public void beginStage() {
        // Overwrites any earlier start, so stages cannot nest: begin A, begin B, then end logs
        // only the time since B began.
        stageStart = System.currentTimeMillis();
    }

    /** Logs how long the stage begun last took. */
    public void endStage() {
        // Elapsed time is now minus stageStart: begun at 10,000 ms and ended at 10,250 ms, it logs
        // "Loading stage took 250 ms". Calling it again without a new beginStage measures from the
        // same start, so the figure keeps growing.
        GameLog.log(TAG, "Loading stage took " + (System.currentTimeMillis() - stageStart) + " ms");
    }

    /** Stops every loaded sound. */
    public void stopAllSounds() {
        // getAssetNames lists only assets that have finished loading, so sounds still waiting in
        // the queue are not reached.
        for (String name : getAssetNames()) {
            // Only assets loaded as Sound are stopped, and Music entries fail this check and keep
            // their state; Sound.stop ends every playing instance of that sound, not just the
            // latest one.
            if (getAssetType(name) == Sound.class) {
                get(name, Sound.class).stop();
            }
        }
    }

    /**
     * @return the sound when it is loaded; otherwise queues it (calling back once loaded, when a
     *         callback is given) and returns null
     */
    public Sound loadSound(String fileName, LoadedCallback callback) {
        // Shares loadOrQueue with loadMusic; only the asset type passed in differs.
        return loadOrQueue(fileName, Sound.class, callback);
    }

    /**
     * Another name for loadSound, with the same result, including the case where the sound is
     * queued and null is returned.
     */
    public Sound getSound(String fileName, LoadedCallback callback) {
        return loadSound(fileName, callback);
    }

    /** Like {@link #loadSound}, for music. */
    public Music loadMusic(String fileName, LoadedCallback callback) {
        return loadOrQueue(fileName, Music.class, callback);
    }

    /** @return the asset when it is loaded, else null; nothing is queued */
    @SuppressWarnings("unchecked")
    public <T> T getLoaded(String fileName, LoadedCallback callback) {
        // Uses the untyped isLoaded, so the asset's type is not checked here; T is chosen by the
        // caller's assignment, and a mismatch only shows up there as a ClassCastException.
        return isLoaded(fileName) ? (T) get(fileName) : null;
    }

    /**
     * Another name for getLoaded, with the same arguments and result.
     */
    public <T> T getIfLoaded(String fileName, LoadedCallback callback) {
        return getLoaded(fileName, callback);
    }

    /**
     * A third name for getLoaded, with the same arguments and result.
     */
    public <T> T getAsset(String fileName, LoadedCallback callback) {
        return getLoaded(fileName, callback);
    }

    /**
     * Returns the asset of this type if it is already loaded; otherwise it queues a load and
     * returns null. Queuing loads nothing by itself: the asset becomes available only after the
     * manager's update or finishLoading work has processed the queue, so callers keep getting null
     * until then.
     */
    @SuppressWarnings("unchecked")
    private <T> T loadOrQueue(String fileName, Class<T> type, LoadedCallback callback) {
        // The check includes the type, so a file loaded under another type counts as not loaded
        // and falls through to load.
        if (isLoaded(fileName, type)) {
            return get(fileName, type);
        }
        // Parameters are built only to carry a callback; without one, the plain load call queues
        // the file with no parameter object.
        if (callback != null) {
            // The music and sound loaders take their own parameter types.
            AssetLoaderParameters<T> parameters = type == Music.class ? (AssetLoaderParameters<T>) (Object) new MusicLoader.MusicParameter()
                    : type == Sound.class ? (AssetLoaderParameters<T>) (Object) new SoundLoader.SoundParameter() : new AssetLoaderParameters<T>();
            // loadedCallback belongs to the AssetLoaderParameters base class, so it is set the
            // same way on whichever subtype was chosen. The cast through Object above is there
            // only because the compiler cannot convert a concrete parameter type straight to
            // AssetLoaderParameters<T>.
            parameters.loadedCallback = callback;
            // Queues the file with these parameters, and the manager calls the callback once the
            // file has finished loading.
            load(fileName, type, parameters);
        } else {
            load(fileName, type);
        }
        // Null here means queued rather than missing: the same call made after loading finishes
        // returns the asset.
        return null;
    }

    /** @return true when the texture's pixels carry alpha */
    public boolean isTranslucent(Texture texture) {
        // Decided from the texture data's pixel format alone, not from the actual alpha values, so
        // a fully opaque RGBA8888 texture still counts as translucent.
        Format format = texture.getTextureData().getFormat();
        // RGB565, RGB888 and Intensity return false.
        return format == Format.RGBA8888 || format == Format.RGBA4444 || format == Format.Alpha
            || format == Format.LuminanceAlpha;
    }

    /** A pool of the named effect, holding at most 8 free effects when capped. */
    public ParticleEffectPool loadEffectPool(String name, boolean capped) {
        // A capped pool passes 8 and an uncapped one passes -1, which loadEffectPoolCapped treats
        // as having no limit.
        return loadEffectPoolCapped(name, capped ? 8 : -1);
    }

    /** A pool of the named effect holding at most cap free effects; -1 sets no limit. */
    public ParticleEffectPool loadEffectPoolCapped(String name, int cap) {
        // The cache key is the name alone, so a pool already made for this name is returned as it
        // is, whatever cap is asked for now.
        ParticleEffectPool pool = particlePools.get(name);
        if (pool == null) {
            // The template is read directly through the resolver rather than queued with the
            // manager, so the first request for a name does that work on the calling thread. The
            // effect file is particles/NAME.p, and the particles folder is passed along with it.
            ParticleEffect template = new ParticleEffect();
            template.load(resolver.resolve("particles/" + name + ".p"),
                resolver.resolve("particles"));
            // Any negative cap means no limit, not only -1; a cap of 0 is passed through as 0.
            int max = cap < 0 ? Integer.MAX_VALUE : cap;
            // The second argument is min(4, max), so it never exceeds the third: a cap of 8 gives
            // 4 and 8, a cap of 2 gives 2 and 2, and no limit gives 4 and Integer.MAX_VALUE.
            pool = new ParticleEffectPool(template, Math.min(4, max), max);
            // Cached before it is returned, so the cap from this first request is the one that
            // holds: asking for an effect capped and then uncapped returns the same pool, still
            // capped at 8.
            particlePools.put(name, pool);
        }
        return pool;
    }

    /**
     * Another name for loadEffectPool, with the same cache and cap rules.
     */
    public ParticleEffectPool getParticlePool(String name, boolean capped) {
        return loadEffectPool(name, capped);
    }

    /**
     * Another name for loadEffectPoolCapped, with the same cache and cap rules.
     */
    public ParticleEffectPool getSizedParticlePool(String name, int cap) {
        return loadEffectPoolCapped(name, cap);
    }
}
