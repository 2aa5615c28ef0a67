/*
 * Shared base for the attack screens. The constructor queues every battle sound, the flame texture
 * and the animation atlas, and registers one listener per battle event class. loadAssets then
 * builds the flame quad and the attack-marker animation, and createWorld makes a Battlefield that
 * also serves as the world. Subclasses load a target through the step methods and start it with
 * onStart, whose first call activates buildings, hands out artifacts and applies the defense perk
 * boosts. Each frame, render draws the base scene, the markers in animatedUnits and a flame quad
 * under each live trap in effects, while teardown runs releaseEntities and then shutdown.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.prirevik.greedforglory.anim.ParticleEffectPool.PooledEffect;
import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.message.WorldData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.util.Pair;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.artifacts.Artifact;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.effect.EffectFactory;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.HeroLevel;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.game.entity.Trap;
import com.prirevik.greedforglory.game.events.AbilityCastEvent;
import com.prirevik.greedforglory.game.events.AbilityEndEvent;
import com.prirevik.greedforglory.game.events.ArtifactEquipEvent;
import com.prirevik.greedforglory.game.events.AttackEvent;
import com.prirevik.greedforglory.game.events.BarracksTargetEvent;
import com.prirevik.greedforglory.game.events.BuildingEffectEvent;
import com.prirevik.greedforglory.game.events.EntityKilledEvent;
import com.prirevik.greedforglory.game.events.CloneEvent;
import com.prirevik.greedforglory.game.events.ConvertEvent;
import com.prirevik.greedforglory.game.events.DamageEvent;
import com.prirevik.greedforglory.game.events.DeathEvent;
import com.prirevik.greedforglory.game.events.BuildingPairEffectEvent;
import com.prirevik.greedforglory.game.events.EntityEvent;
import com.prirevik.greedforglory.game.events.FloatEvent;
import com.prirevik.greedforglory.game.events.HealEvent;
import com.prirevik.greedforglory.game.events.MoveEvent;
import com.prirevik.greedforglory.game.events.PoisonEvent;
import com.prirevik.greedforglory.game.events.ProjectileEvent;
import com.prirevik.greedforglory.game.events.ReviveEvent;
import com.prirevik.greedforglory.game.events.ShieldEvent;
import com.prirevik.greedforglory.game.events.SlowEvent;
import com.prirevik.greedforglory.game.events.SpawnEvent;
import com.prirevik.greedforglory.game.events.StunEvent;
import com.prirevik.greedforglory.game.events.SummonEvent;
import com.prirevik.greedforglory.game.events.TauntEvent;
import com.prirevik.greedforglory.anim.AnimState;
import com.prirevik.greedforglory.anim.ParticleEffectGroup;
import com.prirevik.greedforglory.ability.AttackBehavior;
import com.prirevik.greedforglory.ability.PathFinder;
import com.prirevik.greedforglory.ability.SacredFlameTrap;
import com.prirevik.greedforglory.ai.EntityBehaviors;
import com.prirevik.greedforglory.message.Perk;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.WarSkin;
import com.prirevik.greedforglory.terrain.EventWindow;
import com.prirevik.greedforglory.terrain.GeometryPools;
import com.prirevik.greedforglory.terrain.IterableUtils;
import com.prirevik.greedforglory.terrain.SoundEffect;

import java.io.PrintStream;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * Base screen for a battle. Owns the Battlefield, the sacred flame overlays and the attack-marker
 * animations, and wires each battle event type to its listener.
 */
public abstract class BattleScreen extends BaseGameplayScreen {

    /**
     * Null until createWorld runs, after which it is the same object as world. releaseEntities,
     * shutdown, spawnUnit and render's callers read it without a null check, so they must only run
     * after createWorld; getBattleArtifacts is the one reader that checks.
     */
    protected Battlefield battle;
    protected long timer;
    /**
     * render compares this flag before and after super.render to spot a change. isMovementPaused
     * lets movement run only while it is true.
     */
    protected boolean hidden;
    // Scratch matrix for the flame quads drawn over the sacred flame traps.
    private final Matrix4 projView = new Matrix4();
    /**
     * Built once in loadAssets and reused on every reload. It is null until loadAssets first runs.
     */
    private Mesh flameMesh;
    /**
     * Bound to texture unit 0, which is the unit the u_diffuse sampler is set to in render.
     */
    private Texture flameTexture;
    /**
     * Sacred flame traps whose ground quads render draws. render drops each trap once isFinished
     * returns true, so adding a trap here is enough to show its flame until it ends.
     */
    Array<SacredFlameTrap> effects = new Array<>();
    /**
     * Built in loadAssets from the attackbuilding atlas regions. drawAnimations samples it with
     * looping turned off.
     */
    Animation attackAnimation;
    Sound hitSound;
    /** The screen's sound manager (audioSettings) under the name the battle listeners use. */
    com.prirevik.greedforglory.terrain.SoundManager sounds;
    /** The screen's per-frame tween manager (frameTimer) under the name the battle listeners use. */
    aurelienribon.tweenengine.TweenManager ticker;
    /** The same tween manager under the name LaserEffect uses. */
    aurelienribon.tweenengine.TweenManager tweenManager;
    protected Label nameLabel;
    protected Image firstStar;
    protected Image secondStar;
    protected Image thirdStar;
    protected Label detailLabel;
    /**
     * Checked only on the first onStart for the military and magical damage boosts. It starts
     * empty, so no boost applies unless a subclass adds perks before that first start.
     */
    protected EnumSet<Perk> defenseTypes = EnumSet.noneOf(Perk.class);
    protected EnumSet<Perk> enabledDefenseTypes = EnumSet.noneOf(Perk.class);

    /**
     * Pairs of an entity and its marker time in seconds. The entity's position and bounds are read
     * again every frame, so a marker follows its entity as it moves. An entry added with 0f starts
     * on the first frame.
     */
    Array<Pair<MapEntity, Float>> animatedUnits = new Array<>();
    
    private static int nextId = 1;
    
    /**
     * Only queues assets and registers listeners. Assets can be read in loadAssets once the base
     * screen has loaded them, and the battlefield is built later in initBattle.
     */
    public BattleScreen(MainGame game, String screen) {
        super(game, screen );
        // These three copy the base fields' values at this point. If the base later assigns a new
        // object to audioSettings or frameTimer, sounds, ticker and tweenManager keep the old
        // ones.
        sounds = audioSettings;
        ticker = frameTimer;
        tweenManager = frameTimer;
        // Set before any battle state exists, so the base screen sees slow motion from the first
        // frame.
        slowMotion = true;
        // queueAsset takes a SoundEffect here but a path string further down, so both key forms
        // are in use. These first three are the sounds that playHitEffect, playCritEffect and
        // playDeathEffect play.
        queueAsset( SoundEffect.BUILDING_DEATH, Sound.class );
        queueAsset( SoundEffect.BUILDING_HIT, Sound.class );
        queueAsset( SoundEffect.BUILDING_CRIT, Sound.class );

        // Spawn and voice sounds for each unit type. Every spawn sound in this block is played by
        // a case in spawnUnit.
        queueAsset( SoundEffect.KNIGHT_SPAWN, Sound.class );
        queueNumberedSounds( SoundEffect.KNIGHT_SOUND_1, Sound.class );
        queueAsset( SoundEffect.KNIGHT_SOUND_2, Sound.class );
        queueAsset( SoundEffect.ARCHER_SPAWN, Sound.class );
        queueNumberedSounds( SoundEffect.ARCHER_SOUND_1, Sound.class );
        queueAsset( SoundEffect.ARCHER_SOUND_2, Sound.class );
        queueAsset( SoundEffect.HALFLING_SPAWN, Sound.class );
        queueAsset( SoundEffect.HALFLING_SOUND_1, Sound.class );
        queueAsset( SoundEffect.HALFLING_SOUND_2, Sound.class );
        queueAsset( SoundEffect.BRUTE_SPAWN, Sound.class );
        queueAsset( SoundEffect.BRUTE_SOUND_1, Sound.class );
        queueAsset( SoundEffect.BRUTE_SOUND_2, Sound.class );
        queueAsset( SoundEffect.GOBLIN_SPAWN, Sound.class );
        queueAsset( SoundEffect.GOBLIN_SOUND_1, Sound.class );
        queueAsset( SoundEffect.GOBLIN_SOUND_2, Sound.class );
        queueAsset( SoundEffect.GRIFFIN_SPAWN, Sound.class );
        queueAsset( SoundEffect.GRIFFIN_SOUND_1, Sound.class );
        queueAsset( SoundEffect.GRIFFIN_SOUND_2, Sound.class );
        queueAsset( SoundEffect.WIZARD_SOUND_1, Sound.class );
        queueAsset( SoundEffect.WIZARD_SPAWN, Sound.class );
        queueAsset( SoundEffect.WIZARD_SOUND_2, Sound.class );
        queueAsset( SoundEffect.WIZARD_SOUND_3, Sound.class );
        queueAsset( SoundEffect.BATTLE_SOUND_1, Sound.class );
        
        queueAsset( SoundEffect.BATTLE_SOUND_2, Sound.class );
        // FLAG_PLACED is played by spawnUnit for both flag types, on the voice channel.
        queueAsset( SoundEffect.FLAG_PLACED, Sound.class );
        queueAsset( SoundEffect.FLAG_SOUND_1, Sound.class );
        
        queueAsset( SoundEffect.DRAGON_SOUND_1, Sound.class );
        queueAsset( SoundEffect.DRAGON_SOUND_2, Sound.class );
        queueAsset( SoundEffect.DRAGON_SPAWN, Sound.class );

        queueAsset( SoundEffect.HEALER_SOUND_2, Sound.class );
        queueAsset( SoundEffect.HEALER_SOUND_1, Sound.class );
        queueAsset( SoundEffect.HEALER_SPAWN, Sound.class );

        // The only asset loaded as Music rather than Sound, so libGDX streams it instead of
        // holding it in memory. onExit plays it through playMusic.
        queueAsset( SoundEffect.BATTLE_MUSIC, Music.class );

        queueAsset( SoundEffect.PHANTOM_SPAWN, Sound.class );
        queueAsset( SoundEffect.PHANTOM_SOUND_1, Sound.class );
        queueAsset( SoundEffect.PHANTOM_SOUND_2, Sound.class );
        queueAsset( SoundEffect.FIRE_DEMON_SPAWN, Sound.class );

        queueAsset( SoundEffect.FIRE_DEMON_SOUND_1, Sound.class );
        queueAsset( SoundEffect.FIRE_DEMON_SOUND_2, Sound.class );
        queueAsset( SoundEffect.FIRE_DEMON_SOUND_3, Sound.class );
        queueAsset( SoundEffect.DRUID_SOUND_4, Sound.class );
        queueAsset( SoundEffect.DRUID_SOUND_3, Sound.class );
        queueAsset( SoundEffect.DRUID_SOUND_2, Sound.class );
        queueAsset( SoundEffect.DRUID_SOUND_1, Sound.class );
        queueAsset( SoundEffect.DRUID_SPAWN, Sound.class );
        queueAsset( SoundEffect.GOLEM_SOUND_2, Sound.class );
        queueAsset( SoundEffect.GOLEM_SPAWN, Sound.class );
        queueAsset( SoundEffect.GOLEM_SOUND_1, Sound.class );
        queueAsset( SoundEffect.RAM_SOUND_1, Sound.class );
        queueAsset( SoundEffect.RAM_SPAWN, Sound.class );
        queueAsset( SoundEffect.RAM_SOUND_2, Sound.class );
        queueAsset( SoundEffect.RAM_SOUND_3, Sound.class );
        queueAsset( SoundEffect.VAMPIRE_SOUND_1, Sound.class );
        queueAsset( SoundEffect.VAMPIRE_SPAWN, Sound.class );
        queueAsset( SoundEffect.VAMPIRE_SOUND_2, Sound.class );
        queueAsset( SoundEffect.VAMPIRE_SOUND_3, Sound.class );
        queueAsset( SoundEffect.VAMPIRE_SOUND_4, Sound.class );
        queueAsset( SoundEffect.VAMPIRE_SOUND_5, Sound.class );
        queueAsset( SoundEffect.MARTYR_SOUND_1, Sound.class );
        queueAsset( SoundEffect.MARTYR_SOUND_3, Sound.class );
        queueAsset( SoundEffect.MARTYR_SOUND_2, Sound.class );
        queueAsset( SoundEffect.MARTYR_SPAWN, Sound.class );
        queueAsset( SoundEffect.WARLOCK_SOUND_1, Sound.class );
        queueAsset( SoundEffect.WARLOCK_SOUND_2, Sound.class );
        queueAsset( SoundEffect.WARLOCK_SPAWN, Sound.class );

        queueAsset( SoundEffect.AMAZON_SPAWN, Sound.class );
        queueNumberedSounds( SoundEffect.AMAZON_SOUND_1, Sound.class );
        queueAsset( SoundEffect.AMAZON_SOUND_2, Sound.class );
        queueAsset( SoundEffect.REAPER_SOUND_1, Sound.class );
        queueAsset( SoundEffect.REAPER_SOUND_2, Sound.class );
        queueAsset( SoundEffect.REAPER_SPAWN, Sound.class );
        // Queues the numbered series starting at this sound with an explicit count of 2, unlike
        // queueNumberedSounds, which passes no count.
        queueNumberedAssets( SoundEffect.CAPTAIN_SOUND_1, Sound.class, 2 );
        // The captain, sniper and frost mage each have a spawn line and a drop line. spawnUnit
        // plays the spawn line and handleDrop the drop line, both on the voice channel.
        queueAsset( SoundEffect.CAPTAIN_SPAWN, Sound.class );
        queueAsset( SoundEffect.CAPTAIN_DROP, Sound.class );
        queueAsset( SoundEffect.SNIPER_SOUND_1, Sound.class );
        queueAsset( SoundEffect.SNIPER_SPAWN, Sound.class );
        queueAsset( SoundEffect.SNIPER_DROP, Sound.class );
        queueNumberedAssets( SoundEffect.FROST_MAGE_SOUND_1, Sound.class, 2 );
        queueAsset( SoundEffect.FROST_MAGE_SPAWN, Sound.class );
        queueAsset( SoundEffect.FROST_MAGE_DROP, Sound.class );
        queueAsset( SoundEffect.GHOST_SHAMAN_SPAWN, Sound.class );
        queueNumberedAssets( SoundEffect.GHOST_SHAMAN_SOUND_1, Sound.class, 2 );
        queueAsset( SoundEffect.GHOST_SHAMAN_SOUND_2, Sound.class );

        queueAsset( SoundEffect.GLADIATOR_SPAWN, Sound.class );
        queueAsset( SoundEffect.GLADIATOR_SOUND_2, Sound.class );
        queueAsset( SoundEffect.GLADIATOR_SOUND_1, Sound.class );
        queueAsset( SoundEffect.GLADIATOR_SOUND_3, Sound.class );

        queueAsset( SoundEffect.TANK_SPAWN, Sound.class );
        queueAsset( SoundEffect.TANK_SOUND_1, Sound.class );
        queueAsset( SoundEffect.TANK_SOUND_2, Sound.class );

        queueAsset( SoundEffect.PHOENIX_SPAWN, Sound.class );
        queueAsset( SoundEffect.PHOENIX_SOUND_1, Sound.class );
        queueAsset( SoundEffect.PHOENIX_SOUND_2, Sound.class );

        queueAsset( SoundEffect.WORLD_WORM_SOUND_2, Sound.class );
        queueAsset( SoundEffect.WORLD_WORM_SOUND_1, Sound.class );
        queueAsset( SoundEffect.WORLD_WORM_SPAWN, Sound.class );

        queueAsset( SoundEffect.CLOUD_MONK_SOUND_1, Sound.class );
        queueAsset( SoundEffect.CLOUD_MONK_SPAWN, Sound.class );
        queueAsset( SoundEffect.CLOUD_MONK_SOUND_2, Sound.class );
        queueAsset( SoundEffect.CLOUD_MONK_SOUND_3, Sound.class );
        // The orc berserker has only a spawn sound queued, which spawnUnit plays.
        queueAsset( SoundEffect.ORC_BERSERKER_SPAWN, Sound.class );

        // General battle sounds that are not tied to one unit type. This class plays none of them
        // directly.
        queueNumberedSounds( SoundEffect.BATTLE_SOUND_3, Sound.class );
        queueNumberedSounds( SoundEffect.BATTLE_SOUND_4, Sound.class );

        queueAsset( SoundEffect.BATTLE_SOUND_5, Sound.class );
        queueAsset( SoundEffect.BATTLE_SOUND_6, Sound.class );
        queueAsset( SoundEffect.BATTLE_SOUND_7, Sound.class );
        queueAsset( SoundEffect.BATTLE_SOUND_8, Sound.class );
        queueAsset( SoundEffect.BATTLE_SOUND_9, Sound.class );
        queueAsset( SoundEffect.BATTLE_SOUND_10, Sound.class );
        queueAsset( SoundEffect.BATTLE_SOUND_11, Sound.class );
        queueAsset( SoundEffect.BATTLE_SOUND_12, Sound.class );
        queueAsset( SoundEffect.BATTLE_SOUND_13, Sound.class );
        queueAsset( SoundEffect.BATTLE_SOUND_14, Sound.class );
        queueNumberedSounds( SoundEffect.BATTLE_SOUND_15, Sound.class );
        queueAsset( SoundEffect.BATTLE_SOUND_16, Sound.class );
        queueNumberedAssets( SoundEffect.BATTLE_SOUND_17, Sound.class, 2 );
        queueAsset( SoundEffect.BATTLE_SOUND_18, Sound.class );
        queueAsset( SoundEffect.BATTLE_SOUND_19, Sound.class );
        queueAsset( SoundEffect.BATTLE_SOUND_20, Sound.class );
        queueAsset( SoundEffect.BATTLE_SOUND_21, Sound.class );
        queueAsset( SoundEffect.BATTLE_SOUND_22, Sound.class );
        queueAsset( SoundEffect.BATTLE_SOUND_23, Sound.class );
        queueAsset( SoundEffect.BATTLE_SOUND_24, Sound.class );
        queueAsset( SoundEffect.BATTLE_SOUND_25, Sound.class );
        queueAsset( SoundEffect.BATTLE_SOUND_26, Sound.class );
        queueAsset( SoundEffect.BATTLE_SOUND_27, Sound.class );
        queueAsset( SoundEffect.BATTLE_SOUND_28, Sound.class );
        queueAsset( SoundEffect.BATTLE_SOUND_29, Sound.class );
        queueAsset( SoundEffect.BATTLE_SOUND_31, Sound.class );
        queueAsset( SoundEffect.BATTLE_SOUND_30, Sound.class );

        // Must stay queued here, because loadAssets reads this exact path back with assets.get and
        // casts it to Texture.
        queueTexture( "models/traps/Sacred_Flame_Circle.cim", false );
        // loadAssets reads the attack-marker frames from this atlas.
        queueAsset( "ui/animation.atlas", TextureAtlas.class );
        
        // Each listener gets this screen so it can reach the battlefield and the effect helpers. A
        // listener is called only for the event class it is paired with.
        registerListener( EntityKilledEvent.class, new UnitDeathHandler( this, game ) );
        registerListener( EntityEvent.class, new TargetTrackListener( this ) );
        registerListener( FloatEvent.class, new NotificationListener( this ) );
        registerListener( ArtifactEquipEvent.class, new ProjectileSoundListener( this ) );
        registerListener( DamageEvent.class, new ParticleSpawnListener( this ) );
        registerListener( HealEvent.class, new EyeTowerShotListener( this ) );
        registerListener( DeathEvent.class, new LaserLinkListener( this ) );
        registerListener( AbilityCastEvent.class, new UnitEventListener( this ) );
        registerListener( AbilityEndEvent.class, new HealerSelectListener( this ) );
        registerListener( SpawnEvent.class, new GoblinManiacHandler( this ) );
        registerListener( MoveEvent.class, new CastleHitHandler( this ) );
        registerListener( AttackEvent.class, new SoundCueHandler( this ) );
        registerListener( ShieldEvent.class, new TrapTriggerHandler( this ) );
        // This listener and UnitDeathHandler are the only ones that also receive the game.
        registerListener( BuildingPairEffectEvent.class, new StatusEffectVisualListener( this, game ) );
        registerListener( BuildingEffectEvent.class, new StatusEffectEndListener( this ) );
        registerListener( StunEvent.class, new EventHintListener( this ) );
        registerListener( SummonEvent.class, new RefreshAllUnitsListener( this ) );
        registerListener( ReviveEvent.class, new EffectSpawnListener( this ) );
        // SpawnEvent is registered twice, once with GoblinManiacHandler above and once with
        // UnitPlacedListener here. Whether both run depends on registerListener keeping every
        // handler for a class.
        registerListener( SpawnEvent.class, new UnitPlacedListener( this ) );
        registerListener( SlowEvent.class, new SoulsCollectedListener( this ) );
        registerListener( ProjectileEvent.class, new UnitSpawnListener( this ) );
        registerListener( CloneEvent.class, new EffectFadeListener( this ) );
        registerListener( PoisonEvent.class, new ArtifactCollectListener( this ) );
        registerListener( TauntEvent.class, new SoundToggleListener( this ) );
        registerListener( ConvertEvent.class, new DamageEffectListener( this ) );
    }

    /**
     * These three fields stay null until set. The getters turn null into an empty list or map, so
     * callers never see null.
     */
    protected List<Artifact> artifacts = null;
    protected List<Artifact> battleArtifacts = null;
    protected Map<UnitType, Integer> levelOverrides = null;
    
    // Resolved lazily from the battlefield on first use.
    public List<Artifact> getBattleArtifacts() {
        // Runs only once battle exists. Before initBattle this returns an empty list and caches
        // nothing, so a later call still resolves from the battlefield.
        if (battleArtifacts == null && battle != null) {
            // Cached after the first resolution. Later changes to the battlefield's artifacts are
            // not picked up unless battleArtifacts is reset to null.
            battleArtifacts = ArtifactHelper.fromBattlefield(battle);
        }
        return battleArtifacts != null ? battleArtifacts : Collections.<Artifact> emptyList();
    }
    
    /**
     * Returns the stored list itself, not a copy, so createWorld, spawnUnit and the caller all
     * share one list object.
     */
    public List<Artifact> getArtifacts() {
        return artifacts != null ? artifacts : Collections.<Artifact> emptyList();
    }
    
    /**
     * Same null-to-empty rule as getArtifacts. Collections.emptyMap and emptyList are immutable,
     * so a caller must not add to what these getters return when the field is null.
     */
    public Map<UnitType, Integer> getLevelOverrides() {
        return levelOverrides != null ? levelOverrides : Collections.<UnitType, Integer> emptyMap();
    }
    
    /**
     * Empty hook for subclasses.
     */
    protected void onLayout( float screenWidth, float screenHeight, int width, int height ) {}

    /**
     * Marks the battlefield as releasing before the per-entity removal hooks run, so those hooks
     * can tell that a teardown is under way rather than a normal removal.
     */
    protected void releaseEntities() {
        // Set before the loops and never cleared here, so the battlefield stays in releasing mode
        // after this returns.
        battle.setReleasing(true);
        // world and battle are the same object, so this walks the battlefield's buildings.
        // asIterable adapts getBuildings for the for-each loop.
        for (Building building : IterableUtils.asIterable(world.getBuildings())) {
            EntityBehaviors.onEntityRemoved(building);
        }
        // Traps get their own removal hook, and getTraps is iterated directly without an adapter.
        for (Trap trap : world.getTraps()) {
            EntityBehaviors.onTrapRemoved(trap);
        }
    }

    /**
     * Puts each deployed unit's effects back to idle, then flushes and closes the battlefield's
     * debug stream if one is open. Clearing the stream afterwards stops a second call from closing
     * it again.
     */
    protected void shutdown() {
        for (BarracksBuilding entity : battle.getDeployedUnits()) {
            ParticleEffectGroup particleEffectGroup;
            // Casts each deployed unit to BattleUnit, so every entry from getDeployedUnits must be
            // one.
            if((particleEffectGroup = ((BattleUnit) entity).getEffectGroup()) != null) {
                // onAttach with idle puts each group back in its idle state. Units with no effect
                // group are skipped.
                particleEffectGroup.onAttach(AnimState.idle);
            }
        }
        PrintStream debugStream = battle.getDebugStream();
        if (debugStream != null) {
            debugStream.flush();
            debugStream.close();
            battle.setDebugStream(null);
        }
    }
    
    /**
     * Empty hook for subclasses.
     */
    protected void onHide() {}

    /** The iron, mithril and gold loot bursts (playHitEffect, playCritEffect, playDeathEffect and their overrides), from the shared pools. */
    com.prirevik.greedforglory.anim.ParticleEffectPool hitPool, critPool, deathPool;

    @Override
    public void initialize() {
        super.initialize();
        // The pools are aliased only after super.initialize, so hitPool, critPool and deathPool
        // are null until then. playCritEffect and playDeathEffect use mithrilPool and coinsPool
        // directly, which are the same objects as critPool and deathPool after this point.
        hitPool = ironPool;
        critPool = mithrilPool;
        deathPool = coinsPool;
    }

    /** UnitDeathHandler's name for the star hook: the stars earned changed to this count. */
    void showStars(int stars) {
        // Passes the star count to onTick as its elapsed argument. The default onTick is empty, so
        // stars have an effect only where a subclass overrides onTick.
        onTick(stars);
    }

    /*
     * The attack screens load a target in the steps of BaseGameplayScreen.applyWorld, called one
     * by one so they can place defenders and fill the HUD in between.
     */

    /** Builds the battle world from the target's world message. */
    protected void setupBattle(WorldData data, ActionMode mode, VisibilityScope scope) {
        // The world is reset before it is populated, so a second call starts from whatever state
        // reset leaves instead of adding a second target on top of the first.
        world.reset();
        populateWorld(data, mode, scope);
    }

    /**
     * Alias of setupBattle.
     */
    protected void loadWorld(WorldData data, ActionMode mode, VisibilityScope scope) {
        setupBattle(data, mode, scope);
    }

    /** Loads the terrain for the world's skin and creates the views of its buildings and units. */
    protected void finishLoad(ActionMode mode, LoadType load) {
        // The terrain is initialized before the views are created, in that order.
        initEnvironment();
        createViews(mode, load);
    }

    /**
     * Alias of finishLoad.
     */
    protected void applyLoad(ActionMode mode, LoadType load) {
        finishLoad(mode, load);
    }

    /**
     * SinglePlayerAttackScreen's last load step: it loaded the terrain itself before its world
     * unless NO_LOAD, so only then is the terrain loaded here.
     */
    protected void startMode(ActionMode mode, LoadType load) {
        // Example: with NO_LOAD the terrain is set up here and then the views are created. With
        // any other load type, only the views are created.
        if (load == LoadType.NO_LOAD) {
            initEnvironment();
        }
        createViews(mode, load);
    }

    /** Attaches the AI to the loaded entities. */
    protected void applyActions(boolean attacking) {
        // refreshEntityBehaviors receives the attacking flag unchanged.
        refreshEntityBehaviors(attacking);
    }

    protected void applyAttacking(boolean attacking) {
        // Alias of applyActions.
        applyActions(attacking);
    }

    /** Frames the camera over the newly loaded target. */
    protected void onWorldLoaded() {
        initCamera();
    }

    /** The battle reacts to input and events once its target is loaded (as setLoaded). */
    protected void setReady(boolean ready) {
        // true turns the screen on and false turns it off. createWorld already calls
        // setActive(false), so a new battle stays inactive until a subclass calls this with true.
        setActive(ready);
    }

    /** The world's model overlays, as the laser and projectile callbacks add and remove them. */
    final ModelLayer modelLayer = new ModelLayer();

    /**
     * An inner class, so each call reaches the screen's current world field. If world is
     * reassigned, later add and remove calls go to the new object.
     */
    final class ModelLayer {
        void add(com.prirevik.greedforglory.anim.ModelGroup group) {
            world.addModel(group);
        }

        void remove(com.prirevik.greedforglory.anim.ModelGroup group) {
            world.removeModel(group);
        }
    }

    /** Counts the entities that died in this battle, buildings and units apart. */
    final DeathTracker deathTracker = new DeathTracker();

    /**
     * A static nested class with no link to the screen. Both counts start at 0, and this class
     * never resets them.
     */
    static final class DeathTracker {
        int buildings;
        int units;

        /**
         * Anything that is not a BattleUnit counts as a building, including null, because
         * instanceof is false for null.
         */
        void track(com.prirevik.greedforglory.game.entity.BuildingView entity) {
            if (entity instanceof BattleUnit) {
                units++;
            } else {
                buildings++;
            }
        }
    }

    /**
     * Empty hook that showStars feeds with the star count.
     */
    protected void onTick( int elapsed ) {}

    @Override
    protected void loadAssets() {
        super.loadAssets();
        // This cast needs the texture queued in the constructor to have finished loading.
        flameTexture = (Texture) assets.get( "models/traps/Sacred_Flame_Circle.cim" );
        // The mesh is built only once, and later reloads reuse it. It holds 4 vertices of 5 floats
        // each: x, y, z, then u, v.
        if (flameMesh == null) {
            // Quad drawn under each active sacred flame trap as a triangle strip.
            flameMesh = new Mesh( true, 4, 4, new VertexAttribute( Usage.Position, 3, "a_position" ),
                    new VertexAttribute( Usage.TextureCoordinates, 2, "a_texCoord0" ) );
            // A square from -1 to 1 on x and z at height 0.1, just above the ground, so it is not
            // depth-fought by the terrain. The render loop scales it per trap.
            flameMesh.setVertices( new float[] { -1f, 0.1f, -1f, 0f, 0f, -1f, 0.1f, 1f, 0f, 1f, 1f, 0.1f, -1f, 1f, 0f, 1f, 0.1f, 1f, 1f, 1f } );
            // As a triangle strip, indices 0, 1, 2, 3 draw two triangles, (0,1,2) and (2,1,3).
            // With corners at x,z = (-1,-1), (-1,1), (1,-1) and (1,1), the two triangles cover the
            // whole square, and the u,v values run from 0 to 1 across it.
            flameMesh.setIndices( new short[] { 0, 1, 2, 3 } );
        }
        // The frames are every region in this atlas named animation/attackbuilding.
        TextureAtlas atlas = (TextureAtlas) assets.get( "ui/animation.atlas" );
        // Each frame lasts 0.045 s, so a 10-frame strip plays in 0.45 s. drawAnimations calls it
        // without looping, so it holds on its last frame.
        attackAnimation = new Animation( 0.045f, atlas.findRegions( "animation/attackbuilding" ) );
    }

    @Override
    protected void createWorld() {
        // The winter skin applies only while that event window is active when the battle is built.
        // It does not change mid-battle.
        WarSkin skin = EventWindow.WINTER_2016.isActive() ? WarSkin.WINTER : WarSkin.DEFAULT;
        // The battlefield gets the screen's animation manager, asset manager, scheduler, camera
        // and unit renderer, so it works through the same objects as the rest of the screen.
        battle = new Battlefield( animationManager, assets, scheduler, camera, unitRenderer, true, skin );
        // Artifacts and level overrides are read at this point. A subclass must set artifacts and
        // levelOverrides before createWorld for the battlefield to receive them.
        battle.setArtifacts( getArtifacts() );
        battle.setLevelOverrides( getLevelOverrides() );
        // world and battle must point to the same object, because shared code reads world while
        // this class reads battle.
        world = battle;
        // This is a static flag, so it affects every user of EntityBehaviors, not just this
        // screen.
        EntityBehaviors.enemyMode = true;
        // A new battle starts inactive, so listeners that check isActive, such as
        // BarracksKilledListener, record nothing until setReady(true).
        setActive( false );
    }
    
    @Override
    public void render( float delta ) {
        // Kept so the update-tick printout runs only on the frame where super.render flips hidden.
        boolean oldHidden = hidden;
        super.render( delta );
        if (oldHidden != hidden) {
            // Runs once for each change of hidden, in either direction.
            world.printUpdateTicks();
        }

        // The culling face is switched to draw the 2D animations, then to GL_BACK for the flame
        // quads, and left on GL_FRONT at the end. Later drawing relies on that final state.
        Gdx.gl.glCullFace( GL20.GL_FRONT );
        drawAnimations( delta );
        // Depth writes and blending are turned on for the textured flame quads drawn over the
        // terrain.
        Gdx.gl.glDepthMask( true );
        Gdx.gl.glEnable( GL20.GL_BLEND );
        Gdx.gl.glCullFace( GL20.GL_BACK );
        // The sampler reads texture unit 0, where flameTexture is bound before each quad.
        shader.setUniformi("u_diffuse", 0);
        shader.begin();
        // Finished traps are removed in place. The i-- revisits the slot the next trap has shifted
        // into, so no trap is skipped.
        for (int i = 0; i < effects.size; i++) {
            // A finished trap is dropped even if it never had a target. A trap whose target is
            // null stays in the list and draws nothing until it finishes.
            SacredFlameTrap t = effects.get( i );
            if (t.isFinished()) {
                effects.removeIndex( i );
                i--;
            } else if (t.getTarget() != null){
                // This projected point is freed without being read. The flame placement comes only
                // from projView below.
                Vector3 v = GeometryPools.obtainVector();
                v.set( t.getTarget().getPosition() );
                v.y += 3;
                camera.project( v );
                GeometryPools.freeVector( v );
                flameTexture.bind( 0 );
                // Matrix4.set copies the values of camera.combined, so the translate and scale
                // below do not change the camera's own matrix.
                projView.set(camera.combined);
                // The translation is applied before the scale, so the trap's position stays in
                // world units and only the quad's own size is scaled.
                projView.translate(t.getTarget().getPosition());
                // Scales the unit quad to 5 times the trap radius on x and z and leaves y alone.
                // For example, radius 2 gives a square 20 units across.
                projView.scale(t.getRadius() * 5f, 1, t.getRadius() * 5f);
                shader.setUniformMatrix("u_projView", projView);
                // Draws the whole strip: 4 indices starting at offset 0.
                flameMesh.render( shader, GL20.GL_TRIANGLE_STRIP, 0, 4 );
            }
        }
        shader.end();
        Gdx.gl.glCullFace( GL20.GL_FRONT );
    }
    
    @Override
    protected void onTimeAdvance( long tickCount ) {}

    @Override
    protected boolean isMovementPaused() {
        // Movement is paused while the screen is shown and runs only while hidden is true.
        return !hidden;
    }

    /**
     * Draws the attack marker over each tracked entity in screen space. Each entry's elapsed time
     * advances by delta on every frame. Entries are never removed here.
     */
    private void drawAnimations( float delta ) {
        // Returns before taking anything from the pools or beginning the batch when no entity is
        // tracked.
        if (animatedUnits.size == 0) {
            return;
        }

        // Pooled scratch objects. Both are returned after uiBatch.end on every path past the early
        // return.
        BoundingBox temp = GeometryPools.obtainBox();
        Vector3 v = GeometryPools.obtainVector();
        uiBatch.begin();
        // A for-each over a libGDX Array reuses the array's iterator, so animatedUnits must not be
        // iterated again inside this loop.
        for (Pair<MapEntity, Float> pair : animatedUnits) {
            MapEntity entity = pair.getFirst();
            // The frame is taken at the time before this frame's delta is added, so the first draw
            // always shows frame 0.
            float timer = pair.getSecond();
            pair.setSecond( timer + delta );
            v.set( entity.getPosition() );
            // getBounds fills the pooled box, so no new box is allocated for each entity.
            entity.getBounds( temp );
            // Lifts the marker to half the entity's height, so it is centred on the body rather
            // than the feet.
            v.y += temp.getDimensions().y / 2;
            // project maps the world point to screen coordinates with the origin at the bottom
            // left.
            camera.project( v );
            // The cast to AtlasRegion holds because every frame comes from atlas.findRegions.
            AtlasRegion f = (AtlasRegion)attackAnimation.getKeyFrame( timer, false );
            // The offset and original size come from the atlas trimming, and they centre the
            // untrimmed frame on the projected point.
            uiBatch.draw( f, v.x + f.offsetX - f.originalWidth / 2, v.y + f.offsetY - f.originalHeight / 2 ); 
        }
        uiBatch.end();
        GeometryPools.freeBox( temp );
        GeometryPools.freeVector( v );
    }
    
    /**
     * The order matters: the unit is placed and added to the battle before onUnitSpawned, then
     * marked deployed and visible, and only then are the behaviors notified.
     */
    protected void spawnUnit( BattleUnit unit, float x, float z, UnitType myType ) {
        // The height passed here is the path-finder movement cost for the unit's type.
        unit.setPosition( x, PathFinder.getMovementCost( unit.getType() ), z );
        // Every spawned unit starts at the same fixed rotation of 90, wherever it is placed.
        unit.setRotation( 90 );
        // Because of this cast, the unit must also be a BarracksBuilding, or spawnUnit throws a
        // ClassCastException.
        battle.addUnit( (BarracksBuilding)unit );
        onUnitSpawned(unit, myType);
        unit.setDeployed( true );
        unit.setVisible( true );
        // Units spawned during the battle get the screen's artifacts list, while units present at
        // start get getBattleArtifacts in onStart, so the two sources can differ.
        unit.setArtifacts( getArtifacts() );

        EntityBehaviors.onUnitAdded( unit );
        
        // Several types share a spawn sound: BRUTE and YETI, REAPER and CONJURED_APPARITION, and
        // STONE_GOLEM and COLOSSUS, which both use GOLEM_SPAWN.
        switch (unit.getType()) {
            case VAMPIRE:
                audioSettings.playSound( SoundEffect.VAMPIRE_SPAWN );
                break;
            case KNIGHT:
                audioSettings.playSound( SoundEffect.KNIGHT_SPAWN );
                break;
            case ELVEN_ARCHER:
                audioSettings.playSound( SoundEffect.ARCHER_SPAWN );
                break;
            case HALFLING:
                audioSettings.playSound( SoundEffect.HALFLING_SPAWN );
                break;
            case BRUTE:
            case YETI:
                audioSettings.playSound( SoundEffect.BRUTE_SPAWN );
                break;
            case GOBLIN_MANIAC:
                audioSettings.playSound( SoundEffect.GOBLIN_SPAWN );
                break;
            case GRIFFIN:
                audioSettings.playSound( SoundEffect.GRIFFIN_SPAWN );
                break;
            case WIZARD:
                audioSettings.playSound( SoundEffect.WIZARD_SPAWN );
                break;
            case HEALER:
                audioSettings.playSound( SoundEffect.HEALER_SPAWN );
                break;
            case DRAGON:
                audioSettings.playSound( SoundEffect.DRAGON_SPAWN );
                break;
            case PHANTOM:
                audioSettings.playSound( SoundEffect.PHANTOM_SPAWN );
                break;
            case FIRE_DEMON:
                audioSettings.playSound( SoundEffect.FIRE_DEMON_SPAWN );
                break;
            case DRUID:
                audioSettings.playSound( SoundEffect.DRUID_SPAWN );
                break;
            case STONE_GOLEM:
                audioSettings.playSound( SoundEffect.GOLEM_SPAWN );
                break;
            case RAM:
                audioSettings.playSound( SoundEffect.RAM_SPAWN );
                break;
            case MARTYR:
                audioSettings.playSound( SoundEffect.MARTYR_SPAWN );
                break;
            case WARLOCK:
                audioSettings.playSound( SoundEffect.WARLOCK_SPAWN );
                break;
            case AMAZON:
                audioSettings.playSound( SoundEffect.AMAZON_SPAWN );
                break;
            case REAPER:
            case CONJURED_APPARITION:
                audioSettings.playSound( SoundEffect.REAPER_SPAWN );
                break;
            case GHOST_SHAMAN:
                audioSettings.playSound( SoundEffect.GHOST_SHAMAN_SPAWN );
                break;
            case GLADIATOR:
                audioSettings.playSound( SoundEffect.GLADIATOR_SPAWN );
                break;
            case GNOMISH_TANK:
                audioSettings.playSound( SoundEffect.TANK_SPAWN );
                break;
            case PHOENIX:
                audioSettings.playSound( SoundEffect.PHOENIX_SPAWN );
                break;
            case WORLD_WORM:
                audioSettings.playSound( SoundEffect.WORLD_WORM_SPAWN );
                break;
            case CLOUD_MONK:
                audioSettings.playSound( SoundEffect.CLOUD_MONK_SPAWN );
                break;
            case COLOSSUS:
                audioSettings.playSound( SoundEffect.GOLEM_SPAWN );
                break;
            case ORC_BERSERKER:
                audioSettings.playSound( SoundEffect.ORC_BERSERKER_SPAWN );
                break;
            case HERO_CAPTAIN:
                // Heroes and flags go through the voice channel, while regular units go through
                // the sound channel.
                audioSettings.playVoice( SoundEffect.CAPTAIN_SPAWN );
                break;
            case HERO_FROST_MAGE:
                audioSettings.playVoice( SoundEffect.FROST_MAGE_SPAWN );
                break;
            case HERO_SNIPER:
                audioSettings.playVoice( SoundEffect.SNIPER_SPAWN );
                break;
            case KINGDOM_FLAG:
            case MERC_FLAG:
                audioSettings.playVoice( SoundEffect.FLAG_PLACED );
                break;
            // Any type not listed plays no spawn sound.
            default:
        }
    }
    
    /**
     * Called once the unit is in the battle but before it is marked deployed and visible. The
     * default does nothing.
     */
    protected void onUnitSpawned(BattleUnit spawnee, UnitType srcUnit) {}

    /**
     * Plays the hero's drop line before trying to fire, so the voice plays even when tryFire
     * returns false.
     */
    public boolean handleDrop( HeroLevel hero, Vector3 pos ) {
        // Only the three hero types have a drop line. Any other type goes straight to tryFire with
        // no sound.
        switch (hero.getType()) {
            case HERO_CAPTAIN:
                audioSettings.playVoice( SoundEffect.CAPTAIN_DROP );
                break;
            case HERO_FROST_MAGE:
                audioSettings.playVoice( SoundEffect.FROST_MAGE_DROP );
                break;
            case HERO_SNIPER:
                audioSettings.playVoice( SoundEffect.SNIPER_DROP );
                break;
            default:
        }
        
        // Returns tryFire's result unchanged.
        return EntityBehaviors.tryFire( hero, pos );
    }

    @Override
    public void onExit() {
        // Starts BATTLE_MUSIC when the screen is left, rather than stopping it. The second
        // argument, 1, is passed to playMusic as it is.
        audioSettings.playMusic( SoundEffect.BATTLE_MUSIC, 1 );
    }
    
    protected void playHitEffect( Building building ) {
        // A building with no effect group gets only the sound.
        ParticleEffectGroup effectGroup = building.getEffectGroup();
        if (effectGroup != null) {
            // In low detail mode, no new hit effect is added once a building already has 10
            // effects. At normal detail there is no cap. The sound plays either way.
            if (!audioSettings.isLowDetail() || effectGroup.getEffectCount() < 10) {
                // The pool is passed along with the effect, so the group knows which pool each
                // effect came from.
                PooledEffect effect = hitPool.obtain();
                effect.setPosition( building.getPosition().x, building.getPosition().y, building.getPosition().z );
                effectGroup.addEffect( hitPool, effect );
            }
        }

        audioSettings.playSound( SoundEffect.BUILDING_HIT );
    }

    protected void playCritEffect( Building building ) {
        ParticleEffectGroup effectGroup = building.getEffectGroup();
        if (effectGroup != null) {
            // The same cap as playHitEffect. In low detail, a building with 9 effects still gets
            // this one, while a building with 10 gets none.
            if (!audioSettings.isLowDetail() || effectGroup.getEffectCount() < 10) {
                // Uses mithrilPool directly, which is the same object as critPool after
                // initialize.
                PooledEffect effect = mithrilPool.obtain();
                effect.setPosition( building.getPosition().x, building.getPosition().y, building.getPosition().z );
                effectGroup.addEffect( mithrilPool, effect );
            }
        }

        audioSettings.playSound( SoundEffect.BUILDING_CRIT );
    }

    protected void playDeathEffect( Building building ) {
        ParticleEffectGroup effectGroup = building.getEffectGroup();
        if (effectGroup != null) {
            if (!audioSettings.isLowDetail() || effectGroup.getEffectCount() < 10) {
                // Uses coinsPool directly, which is the same object as deathPool after initialize.
                PooledEffect effect = coinsPool.obtain();
                effect.setPosition( building.getPosition().x, building.getPosition().y, building.getPosition().z );
                effectGroup.addEffect( coinsPool, effect );
            }
        }

        audioSettings.playSound( SoundEffect.BUILDING_DEATH );
    }

    @Override
    public ActionMode getGameMode() {
        // Every battle screen reports ATTACK unless a subclass overrides this method.
        return ActionMode.ATTACK;
    }

    @Override
    protected void onStart( boolean firstTime ) {
        // Buildings are activated, artifacts applied and perks granted only on the first start, so
        // resuming does not stack the boosts.
        if (firstTime) {
            // Because of the firstTime guard, activate runs only once per building in a battle.
            for (Building building : IterableUtils.asIterable(world.getBuildings())) {
                building.activate();
            }
            for (BattleUnit unit : world.getUnits()) {
                // Units already in the world at start get the battlefield's artifacts. Units
                // spawned later get getArtifacts in spawnUnit instead.
                unit.setArtifacts( getBattleArtifacts() );
            }
            
            // Apply the defense perks' damage boosts to the matching buildings.
            boolean hasMilitary = defenseTypes.contains( Perk.MILITARY_DEFENSES );
            boolean hasMagic = defenseTypes.contains( Perk.MAGICAL_DEFENSES );

            // With neither perk present, the building loop is skipped entirely.
            if (hasMilitary || hasMagic) {
                for (Building b : IterableUtils.asIterable(world.getBuildings())) {
                    // A single building can get both boosts when both perks are present and it
                    // matches both checks.
                    if (hasMilitary && AttackBehavior.isMilitia( b )) {
                        // Source and target are the same building, so each boost is applied by the
                        // building to itself.
                        EffectFactory.apply( b, b, EffectType.MILITARY_DEFENSES_DAMAGE_BOOST );
                    }
                    if (hasMagic && AttackBehavior.isSpellTarget( b )) {
                        EffectFactory.apply( b, b, EffectType.MAGICAL_DEFENSES_DAMAGE_BOOST );
                    }
                }
            }
        }
        // The subclass setup runs before the base start, so the base sees buildings that are
        // already active and boosted.
        super.onStart( firstTime );
    }

    /**
     * Every concrete battle screen must say what to do when a building is ready. Nothing in this
     * class calls it.
     */
    protected abstract void onEntityReady( Building b );
}
