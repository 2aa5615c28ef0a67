/*
 * Builds the visuals for units, buildings, obstacles, traps and projectiles: it loads models and
 * textures through the asset manager, wraps them in view objects, sets scale, blending and
 * particle effects, and hands each view to its entity. Most builders share one LoadType pattern:
 * any mode but NO_LOAD queues assets, only FULL blocks on finishLoading, and LOAD_ONLY returns
 * before any view is built, so assets can be queued first and views built in a later NO_LOAD pass.
 * The pool fields are shared state filled by loadParticleEffects, which must run before anything
 * obtains an effect. The battle's WarSkin picks themed paths, with DEFAULT outside a battle.
 */
package com.prirevik.greedforglory.anim;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.prirevik.greedforglory.anim.ParticleEffectPool;
import com.prirevik.greedforglory.anim.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.GameLog;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.ResourceProduction;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.obstacle.ObstacleStats;
import com.prirevik.greedforglory.game.data.trap.TrapStats;
import com.prirevik.greedforglory.game.data.unit.ProjectileStats;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.BattleUnit2;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.game.entity.Obstacle;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.Projectile;
import com.prirevik.greedforglory.game.entity.ProjectileType;
import com.prirevik.greedforglory.game.entity.Trap;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.CombatBuildingExtra;
import com.prirevik.greedforglory.message.ObstacleType;
import com.prirevik.greedforglory.message.Perk;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.WarSkin;
import com.prirevik.greedforglory.terrain.AngleMath;
import com.prirevik.greedforglory.terrain.GeometryPools;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.SoundEffect;
import com.prirevik.greedforglory.ui.ActionMode;
import com.prirevik.greedforglory.ui.BaseGameplayScreen;

import render.batch.ModelData;
import render.batch.ModelInstance;
import render.batch.material.AlphaTestAttribute;
import render.batch.material.BlendingAttribute;
import render.batch.material.DepthAttribute;
import render.batch.material.Material;
import render.batch.material.TextureAttribute;

import java.util.Random;

/**
 * Each instance keeps one set of effect pools and one Random; the pool fields stay null until
 * loadParticleEffects runs, and applySetting reruns it to replace them all.
 */
public class VisualFactory {
    /**
     * Class.toString gives "class " followed by the fully qualified name, so that whole string is
     * the tag passed to GameLog.
     */
    private static final String logTag = VisualFactory.class.toString();

    /**
     * Every queue, finishLoading, get, isTranslucent and effect-pool call in this class goes
     * through this one object.
     */
    private SoundEffect assetManager;
    /**
     * Used only for getCityState when working out how full quarries and storage buildings are.
     */
    MainGame game;

    /**
     * Obtained for the iron quarry, the iron pit and the hot oil trap; each of them places the
     * effect from the height of a model's bounds.
     */
    public ParticleEffectPool magma;
    public ParticleEffectPool wizballTail;
    public ParticleEffectPool shamanSpirit;
    /**
     * Obtained by attachBoostGlow for a building whose end time is still ahead; its capped size is
     * 5 rather than CAP.
     */
    public ParticleEffectPool boostGlow;
    public ParticleEffectPool fireballBall;
    public ParticleEffectPool fireballTrail;
    public ParticleEffectPool healProjectile;
    public ParticleEffectPool fireworkTrail;
    /**
     * stonegolemWalk and stonegolemIdle are both attached to every stone golem view by
     * addUnitEffects.
     */
    public ParticleEffectPool stonegolemWalk;
    public ParticleEffectPool stonegolemIdle;
    /**
     * Also returned by getShockwavePool and used for the SHOCKWAVE projectile.
     */
    public ParticleEffectPool stonegolemProjectile;
    /**
     * The three tower lightning pools match eye tower index 1, index 2 and every other index, in
     * buildBuildingView.
     */
    public ParticleEffectPool towerLightningBall1;
    public ParticleEffectPool towerLightningBall2;
    public ParticleEffectPool towerLightningBall3;
    public ParticleEffectPool demonTrail;
    /**
     * fire and fireLarge burn on charred-theme obstacles; fireLarge is used only for RUBBLE_3X3.
     */
    public ParticleEffectPool fire;
    public ParticleEffectPool fireLarge;
    public ParticleEffectPool batProjectile;
    public ParticleEffectPool martyrTrail;
    public ParticleEffectPool warlockBall;
    /**
     * Serves both the SILENCE_SPELL and the MONOLITH_LEVITATE projectiles; getSilencePool hands
     * out silenceSmall instead.
     */
    public ParticleEffectPool silence;
    public ParticleEffectPool dragonSentinelCloud;
    public ParticleEffectPool silenceSmall;
    public ParticleEffectPool obeliskAttack;
    public ParticleEffectPool skeletonRise;
    public ParticleEffectPool boltLightning;
    public ParticleEffectPool lightningBall;
    public ParticleEffectPool frostMageProjectile;
    /**
     * Loaded from the "hide_buff" effect and handed out by getHideBuffPool and getHidePool.
     */
    public ParticleEffectPool frostMageBall;
    public ParticleEffectPool loneWolf;
    public ParticleEffectPool cloudMonkDisable;
    /** The ui's name of cloudMonkDisable: the stun shown while a cloud monk disable lasts. */
    public ParticleEffectPool stunPool;
    /** The ui's names of shieldDome (CLOUD_MONK_SHIELD), mindFlayer (MIND_CONTROLLED) and lightwallTrap (LIGHTWALL). */
    public ParticleEffectPool shieldPool;
    public ParticleEffectPool mindControlPool;
    public ParticleEffectPool lightwallPool;
    public ParticleEffectPool shamanBuff;
    /**
     * blueFireSource is the SACRED_FLAME trap's own effect; blueFire is only handed out by
     * getBlueFirePool and getSacredFlamePool.
     */
    public ParticleEffectPool blueFireSource;
    public ParticleEffectPool blueFire;
    public ParticleEffectPool lightwallTrap;
    public ParticleEffectPool mindFlayer;
    public ParticleEffectPool shieldDome;
    public ParticleEffectPool wraithTrail;
    public ParticleEffectPool trebuchetFireball;
    /** Dust thrown up where the world worm burrows. */
    public ParticleEffectPool wormDustPool;

    /**
     * Private, unlike the other pools, so getSnowPool is the only way it leaves this class; loaded
     * from "snow1".
     */
    private ParticleEffectPool snowPool;

    /**
     * Drives the charred theme's random obstacle rotation and its 25% chance of setting a plant on
     * fire, so the same map can look different on each build.
     */
    private Random random = new Random();
    
    /** Pass in the main game engine's asset manager to handle loading of the 
     *  graphics resources, and pass in the game for access to game datas. */
    public VisualFactory(SoundEffect assetManager, MainGame game) {
        this.assetManager = assetManager;
        this.game = game;
    }
    
    /**
     * Create all particle effect pools.
     * 
     * @param capped
     *            If true, cap the capacity of the pools
     */
    public void loadParticleEffects(boolean capped) {
        // Cap for most capped pools; a few use 5, 4, 6 or 2 instead. When capped is false every
        // loadEffectPoolCapped call gets -1, and loadEffectPool gets the flag itself.
        final int CAP = 8;
        magma = assetManager.loadEffectPool("magma", capped);
        wizballTail = assetManager.loadEffectPoolCapped("wizball_tail", capped? CAP: -1);
        shamanSpirit = assetManager.loadEffectPoolCapped("shaman_spirit", capped? CAP: -1);
        boostGlow = assetManager.loadEffectPoolCapped("boostglow", capped? 5: -1);
        fireballBall = assetManager.loadEffectPool("fireball_ball", capped);
        fireballTrail = assetManager.loadEffectPool("fireball_trail", capped);
        healProjectile = assetManager.loadEffectPool("heal_projectile", capped);
        fireworkTrail = assetManager.loadEffectPool("firework_trail", capped);
        stonegolemWalk = assetManager.loadEffectPool("stonegolem_walk", capped);
        stonegolemIdle = assetManager.loadEffectPool("stonegolem_idle", capped);
        stonegolemProjectile = assetManager.loadEffectPool("stonegolem_projectile", capped);
        towerLightningBall1 = assetManager.loadEffectPool("tower_lightning_ball_level1", capped);
        towerLightningBall2 = assetManager.loadEffectPool("tower_lightning_ball_level2", capped);
        towerLightningBall3 = assetManager.loadEffectPool("tower_lightning_ball_level3", capped);
        demonTrail = assetManager.loadEffectPool("demon_trail", capped);
        fire = assetManager.loadEffectPool("fire", capped);
        fireLarge = assetManager.loadEffectPool("fire_large", capped);
        snowPool = assetManager.loadEffectPool("snow1", capped);
        batProjectile = assetManager.loadEffectPool("bat_projectile", capped);
        martyrTrail = assetManager.loadEffectPool("martyr_trail", capped);
        warlockBall = assetManager.loadEffectPoolCapped("warlock_ball", capped? CAP: -1);
        silence = assetManager.loadEffectPoolCapped("silence", capped? CAP: -1);
        dragonSentinelCloud = assetManager.loadEffectPoolCapped("dragon_sentinel_cloud", capped? CAP: -1);
        silenceSmall = assetManager.loadEffectPool("silence_small", capped);
        obeliskAttack = assetManager.loadEffectPool("obelisk_attack", capped);
        skeletonRise = assetManager.loadEffectPool("skeleton_rise", capped);
        boltLightning = assetManager.loadEffectPoolCapped("bolt_lightning", capped? CAP: -1);
        lightningBall = assetManager.loadEffectPoolCapped("lightning_ball", capped? CAP: -1);
        frostMageProjectile = assetManager.loadEffectPoolCapped("projectile_frost_mage", capped? CAP: -1);
        frostMageBall = assetManager.loadEffectPoolCapped("hide_buff", capped? CAP: -1);
        loneWolf = assetManager.loadEffectPoolCapped("lone_wolf", capped? CAP: -1);
        cloudMonkDisable = assetManager.loadEffectPoolCapped("cloud_monk_disable", capped? 4: -1);
        // Set right after its source loads; the three other aliases wait for the end. An alias
        // assigned before its source would keep the previous pool, or null on the first call.
        stunPool = cloudMonkDisable;
        shamanBuff = assetManager.loadEffectPoolCapped("shaman_buff", capped? 2: -1);
        blueFireSource = assetManager.loadEffectPoolCapped("blue_fire_source", capped? 2: -1);
        blueFire = assetManager.loadEffectPoolCapped("blue_fire", capped? 2: -1);
        lightwallTrap = assetManager.loadEffectPoolCapped("lightwall_trap", capped? 2: -1);
        mindFlayer = assetManager.loadEffectPoolCapped("mind_flayer", capped? 4: -1);
        shieldDome = assetManager.loadEffectPoolCapped("shield_dome", capped? 2: -1);
        wraithTrail = assetManager.loadEffectPoolCapped("wraith_trail", capped? 6: -1);
        trebuchetFireball = assetManager.loadEffectPoolCapped("trebuchet_fireball", capped? 8: -1);
        wormDustPool = assetManager.loadEffectPool("debris", capped);
        // These aliases must follow the loads above. Reloading replaces both the source fields and
        // the aliases, while views that were given the old pool objects keep them.
        shieldPool = shieldDome;
        mindControlPool = mindFlayer;
        lightwallPool = lightwallTrap;
    }
    
    /**
     * Builds a plain GroupedModelEffect with no health overlay, using the battle's skin through
     * loadUnitModels. With LOAD_ONLY the assets are only queued and the unit keeps whatever visual
     * it had.
     */
    public void attachUnitModel(BattleUnit unit, LoadType mode) {
        Array<ModelInstance> models = loadUnitModels(unit, mode);
        if (mode != LoadType.LOAD_ONLY) {
            GroupedModelEffect view =
                new GroupedModelEffect(models);
            // The whole group is flagged translucent if any one layer's texture is, e.g. a
            // two-layer unit with one translucent texture counts as translucent.
            view.setTranslucent(hasTranslucentLayer(models));
            scaleUnitView(view, unit);
            addUnitEffects(view, unit);
            unit.setVisual(view);
        }
    }
    
    /**
     * Reads the texture that loadModelList set on each model's first material, so it needs that
     * TextureAttribute present and only runs on models already textured.
     */
    private boolean hasTranslucentLayer(Array<ModelInstance> models) {
        for (ModelInstance model : models) {
            if (assetManager.isTranslucent(((TextureAttribute) model.materials.get(0).get(TextureAttribute.TYPE)).descriptor.texture)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Loads the models and textures of the unit's own type for the unit's count.
     * Only the battle skin varies, falling back to DEFAULT outside a battle.
     */
    public void attachUnitView(BattleUnit unit, Skin gameSkin, Group uiGroup, LoadType loadType) {
        WarSkin skin = WarSkin.DEFAULT;
        if (unit.getBattle() != null) {
            skin = unit.getBattle().getSkin();
        }
        // Both lookups take the unit count as well as its type; the comma-separated results are
        // split so the n-th texture path later lands on the n-th loaded model.
        String[] modelPaths = UnitStats.getModelPaths(unit.getUnitType(), unit.getUnitCount()).split(",");
        String[] texturePaths = UnitStats.getTexturePaths(skin, unit.getUnitType(), unit.getUnitCount()).split(",");
        Array<ModelInstance> models = loadModelsAndTextures(modelPaths, texturePaths, loadType);

        if (loadType != LoadType.LOAD_ONLY) {
            // UnitHealthOverlay is accepted where GroupedModelEffect is expected below, so scaling
            // and effects match attachUnitModel.
            UnitHealthOverlay view = new UnitHealthOverlay(models, gameSkin, uiGroup);
            scaleUnitView(view, unit);
            addUnitEffects(view, unit);
            unit.setVisual(view);
        }
    }

    /**
     * A null theme makes loadUnitModelsForTheme fall back to the battle's skin, or DEFAULT, so
     * this behaves like attachUnitView.
     */
    public void attachUnitViewDefault(BattleUnit unit, Skin gameSkin, Group uiGroup, LoadType loadType) {
        attachUnitViewWithTheme(unit, gameSkin, uiGroup, loadType, null);
    }

    /**
     * An explicit theme overrides the battle's skin, e.g. WINTER textures on a unit fighting in a
     * DEFAULT battle.
     */
    public void attachUnitViewWithTheme(BattleUnit unit, Skin gameSkin, Group uiGroup, LoadType loadType, WarSkin theme) {
        Array<ModelInstance> models = loadUnitModelsForTheme(unit, theme, loadType);
        if (loadType != LoadType.LOAD_ONLY) {
            UnitHealthOverlay view = new UnitHealthOverlay(models, gameSkin, uiGroup);
            scaleUnitView(view, unit);
            addUnitEffects(view, unit);
            unit.setVisual(view);
        }
    }

    /** Set up scaling for all the unit models here. */
    private void scaleUnitView(GroupedModelEffect view, BattleUnit unit) {
        // Types missing from this switch get no setUniformScale call and keep the view's starting
        // scale; VILLAGER sets 1.0 explicitly.
        switch (unit.getUnitType()) {
            case BRUTE:
                view.setUniformScale(0.7f);
                break;
            case BUILDER:
                view.setUniformScale(0.75f);
                break;
            case COLOSSUS:
                view.setUniformScale(1.25f);
                break;
            case CLOUD_MONK:
                view.setUniformScale(0.75f);
                break;
            case CONJURED_APPARITION:
                view.setUniformScale(0.55f);
                break;
            case DRAGON:
                view.setUniformScale(0.65f);
                break;
            case DRUID:
                view.setUniformScale(0.65f);
                break;
            case ELVEN_ARCHER:
                view.setUniformScale(0.65f);
                break;
            case FIRE_DEMON:
                view.setUniformScale(0.85f);
                break;
            case GOBLIN_MANIAC:
                view.setUniformScale(0.65f);
                break;
            case GNOMISH_TANK:
                view.setUniformScale(0.75f);
                break;
            case GHOST_SHAMAN:
                view.setUniformScale(0.8f);
                break;
            case HALFLING:
                view.setUniformScale(0.65f);
                break;
            case KNIGHT:
                view.setUniformScale(0.65f);
                break;
            case LONE_WOLF:
                view.setUniformScale(0.8f);
                break;
            case MARTYR:
                view.setUniformScale(0.8f);
                break;
            case ORC_BERSERKER:
                view.setUniformScale(0.65f);
                break;
            case PHANTOM:
                view.setUniformScale(0.5f);
                break;
            case PHOENIX:
                view.setUniformScale(0.75f);
                break;
            case RAM:
                view.setUniformScale(0.7f);
                break;
            case STONE_GOLEM:
                view.setUniformScale(0.85f);
                break;
            case VAMPIRE:
                view.setUniformScale(0.85f);
                break;
            case VILLAGER:
                view.setUniformScale(1.0f);
                break;
            case WARLOCK:
                view.setUniformScale(0.8f);
                break;
            case WIZARD:
                view.setUniformScale(0.65f);
                break;
            case YETI:
                view.setUniformScale(0.7f);
                break;
            case BAT:
                view.setUniformScale(0.65f);
                break;
        }
    }

    /** Set up scaling for all the building models here. */
    private void scaleBuildingView(GroupedModelEffect view, Building building) {
        // Keyed on getState, which holds the BuildingType. For EYE_TOWER the 0.75 set here is
        // replaced by the 0.4 that buildBuildingView sets afterwards, since that call comes later.
        switch (building.getState()) {
            case BAT_TOWER:
                view.setUniformScale(1.3f);
                break;
            case EYE_TOWER:
                view.setUniformScale(0.75f);
                break;
        }
    }
    
    /** Set up particle effects for all the units here. */
    private void addUnitEffects(GroupedModelEffect view, BattleUnit unit) {
        // Each effect is obtained separately from its pool. The shared arguments are an offset
        // from the view, Long.MAX_VALUE as the duration argument where attachBoostGlow passes a
        // remaining time, and false for the last flag.
        switch (unit.getUnitType()) {
        case STONE_GOLEM:
            PooledEffect walk = stonegolemWalk.obtain();
            view.addEffect(
                    stonegolemWalk,
                    walk,
                    0, 0, 0,
                    Long.MAX_VALUE,
                    false);
            PooledEffect idle = stonegolemIdle.obtain();
            // Only the idle effect and the demon trail get allowCompletion before they are added;
            // the walk effect and the other trails are added as obtained.
            idle.allowCompletion();
            view.addEffect(
                    stonegolemIdle,
                    idle,
                    0, 0, 0,
                    Long.MAX_VALUE,
                    false);
            break;
            
        case FIRE_DEMON:
            PooledEffect trail = demonTrail.obtain();
            trail.allowCompletion();
            view.addEffect(
                    demonTrail,
                    trail,
                    0, 0, 0,
                    Long.MAX_VALUE,
                    false);
            break;

        case MARTYR:
            PooledEffect mTrail = martyrTrail.obtain();
            view.addEffect(
                    martyrTrail,
                    mTrail,
                    0, 0, 0,
                    Long.MAX_VALUE,
                    false);
            break;

        case CONJURED_APPARITION:
            // Four trails at height 2 form a ring two units out on the x and z axes: (-2,2,0),
            // (2,2,0), (0,2,-2) and (0,2,2).
            PooledEffect wraithEffect = wraithTrail.obtain();
            view.addEffect(wraithTrail, wraithEffect, -2, 2, 0, Long.MAX_VALUE, false);

            wraithEffect = wraithTrail.obtain();
            view.addEffect(wraithTrail, wraithEffect, +2, 2, 0, Long.MAX_VALUE, false);

            wraithEffect = wraithTrail.obtain();
            view.addEffect(wraithTrail, wraithEffect, 0, 2, -2, Long.MAX_VALUE, false);

            wraithEffect = wraithTrail.obtain();
            view.addEffect(wraithTrail, wraithEffect, 0, 2, +2, Long.MAX_VALUE, false);
            break;
        }
    }
    
    /**
     * Takes the skin from the unit's battle; see loadUnitModelsForTheme.
     */
    private Array<ModelInstance> loadUnitModels(BattleUnit unit, LoadType loadType) {
        return loadUnitModelsForTheme(unit, null, loadType);
    }

    /**
     * A non-null skin wins over the battle's skin; a null one falls back to the battle's skin, or
     * DEFAULT when the unit is in no battle.
     */
    private Array<ModelInstance> loadUnitModelsForTheme(BattleUnit unit, WarSkin skin, LoadType loadType) {
        if (skin == null) {
            skin = WarSkin.DEFAULT;
            if (unit.getBattle() != null) {
                skin = unit.getBattle().getSkin();
            }
        }
        String[] modelPaths = UnitStats.getModelPaths(unit.getUnitType(), unit.getUnitCount()).split(",");
        String[] texturePaths = UnitStats.getTexturePaths(skin, unit.getUnitType(), unit.getUnitCount()).split(",");

        return loadModelsAndTextures(modelPaths, texturePaths, loadType);
    }
    
    /**
     * Loads without mipmaps; building views call loadModelList directly with mipmaps on.
     */
    private Array<ModelInstance> loadModelsAndTextures(String[] modelPaths, String[] texturePaths, LoadType loadType) {
        return loadModelList(modelPaths, texturePaths, loadType, false);
    }
    
    /**
     * Returns one model per supported path, in path order, each textured by the same index in
     * texturePaths, or null for LOAD_ONLY. Precondition: every model path ends in .sm or .kan and
     * there are no more texture paths than loaded models, since an unsupported path is skipped and
     * shifts every later texture onto the wrong model.
     */
    private Array<ModelInstance> loadModelList(String[] modelPaths, String[] texturePaths,
                                LoadType loadType, boolean enableMipmaps) {
        Array<ModelInstance> models = null;
        models = new Array<ModelInstance>();
        for (int i = 0; i < modelPaths.length; ++i) {
            String path = modelPaths[i];
            if (path.endsWith(".sm")) {
                // With FULL, loadModel blocks on each model in turn, and the textures are finished
                // again further down.
                ModelData model = loadModel("models/" + path, loadType);
            
                if (model != null) {
                    models.add(new ModelInstance(model));
                }
            } else if (path.endsWith(".kan")) {
                AnimationSet model = loadKanModel("models/" + path, loadType);
            
                if (model != null) {
                    // A .kan file becomes an AnimatedNode, which the list holds as a
                    // ModelInstance.
                    models.add(new AnimatedNode(model));
                }
            } else {
                // The path is logged and skipped; the loop goes on with the next path.
                GameLog.logError(logTag, "Unsupported extension found for path: " + path);
            }
        }
        
        if (loadType != LoadType.NO_LOAD) {
            // Mipmapped parameters are used only when enableMipmaps is set, which only
            // buildBuildingView does.
            TextureParameter params = enableMipmaps? SoundEffect.mipmapParameter(): SoundEffect.defaultParameter();
            for (String path: texturePaths) {
                assetManager.load("models/" + path, Texture.class, params);
            }
            // Only FULL waits here; with LOAD_ONLY the textures stay queued and nothing below
            // touches them, and with NO_LOAD they must be loaded already.
            if (loadType == LoadType.FULL) {
                assetManager.finishLoading();
            }
        }
        // LOAD_ONLY returns null; the list is empty anyway, since loadModel and loadKanModel
        // return null in that mode and nothing was added.
        if (loadType == LoadType.LOAD_ONLY) {
            models = null;
        } else {
            // Each texture replaces the texture attribute on its model's first material only; any
            // further materials are not touched here.
            for (int i = 0; i < texturePaths.length; ++i) {
                Texture texture = assetManager.get("models/" + texturePaths[i]);
                models.get(i).materials.get(0).set(TextureAttribute.of(texture));
                // A translucent texture gets alpha blending and a DepthAttribute(false, GL_BACK);
                // an opaque texture leaves the material's other attributes as they were.
                if (assetManager.isTranslucent(texture)) {
                    models.get(i).materials.get(0).set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA));
                    models.get(i).materials.get(0).set(new DepthAttribute(false, GL20.GL_BACK));
                }
            }
        }
        return models;
    }
    
    /**
     * Builds the destroyed-building model, matched to the player's size, over a themed
     * alpha-tested ground plate inside a BuildingOverlay. Returns null with LOAD_ONLY.
     */
    public GroupedModelEffect createRubbleView(PlayerState2 player,
                                          Skin uiSkin,
                                          Skin gameSkin,
                                          Group uiGroup,
                                          LoadType loadMode) {        
        // Clamped to 2..5 because the wreck models and ground textures are picked by size: size 1
        // uses the 2x2 set and size 7 the 5x5 set.
        int size = player.getSize();
        if (size < 2) size = 2;
        if (size > 5) size = 5;

        String wallPath = "buildings/Destroyed_Building_" + size + "x" + size + ".sm";
        ModelData wallModel = loadModel("models/" + wallPath, loadMode);
        ModelData groundModel = loadModel("models/Base.sm", loadMode);
        String ground = null;
        
        // Determine correct ground texture
        WarSkin skin = WarSkin.DEFAULT;
        if (player.getBattle() != null) {
            skin = player.getBattle().getSkin();
        }
        // The themed grounds sit directly under models/, while the default one is under
        // buildings/; e.g. size 3 gives "3x3_Snow.cim" in WINTER and
        // "buildings/Destroyed_Building_Ground_3x3.cim" for any theme without its own case.
        switch (skin) {
        case WINTER:
            ground = size + "x" + size + "_Snow.cim";
            break;
            
        case DARK:
            ground = size + "x" + size + "_Grass_Dark.cim";
            break;
            
        case CHARRED:
            ground = size + "x" + size + "_Charred_Ground.cim";
            break;
            
        default:
            ground = "buildings/Destroyed_Building_Ground_" + size + "x" + size + ".cim";
        }

        // Both models were already queued by loadModel above; here the shared wreck texture and
        // the ground texture are queued with mipmaps, and FULL waits for all of them.
        if (loadMode != LoadType.NO_LOAD) {
            TextureParameter mipmapParams = SoundEffect.mipmapParameter();
            assetManager.load("models/" + "buildings/Destroyed_Building" + ".etcx", Texture.class,
                    mipmapParams);
            assetManager.load("models/" + ground, Texture.class,
                    mipmapParams);
            if (loadMode == LoadType.FULL) {
                assetManager.finishLoading();
            }
        }

        GroupedModelEffect rubble;
        if (loadMode == LoadType.LOAD_ONLY) {
            rubble = null;
        } else { 
            // Blending plus the 0.5 alpha test lets the transparent parts of the ground texture
            // show the terrain underneath.
            ModelInstance intactGround = new ModelInstance(groundModel);
            Texture groundTex = assetManager.get("models/" + ground);
            intactGround.materials.get(0).set(TextureAttribute.of(groundTex));
            intactGround.materials.get(0).set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA));
            intactGround.materials.get(0).set(AlphaTestAttribute.of(0.5f));

            ModelInstance wall = new ModelInstance(wallModel);
            Texture wallTex = assetManager.get("models/" + "buildings/Destroyed_Building" + ".etcx");
            wall.materials.get(0).set(TextureAttribute.of(wallTex));

            // Only the wall goes in the model list; the ground plate is passed to the overlay as
            // its own argument.
            Array<ModelInstance> models = new Array<ModelInstance>();
            models.add(wall);
            rubble = new BuildingOverlay(models,
                                                  intactGround,
                                                  uiSkin,
                                                  gameSkin,
                                                  uiGroup);
        }

        return rubble;
    }

    /**
     * Every mode but NO_LOAD queues the model and only FULL waits for it. LOAD_ONLY returns null,
     * while NO_LOAD and FULL fetch the ModelData, so NO_LOAD needs the model to be loaded already.
     */
    private ModelData loadModel(String path, LoadType loadMode) {
        if (loadMode != LoadType.NO_LOAD) {
            assetManager.load(path, ModelData.class);
            if (loadMode == LoadType.FULL) {
                assetManager.finishLoading();
            }
        }
        return loadMode == LoadType.LOAD_ONLY ? null :
            assetManager.get(path, ModelData.class);
    }
    
    /**
     * Same mode rules as loadModel, for .kan animation sets.
     */
    private AnimationSet loadKanModel(String path, LoadType loadMode) {
        if (loadMode != LoadType.NO_LOAD) {
            assetManager.load(path, AnimationSet.class);
            if (loadMode == LoadType.FULL) {
                assetManager.finishLoading();
            }
        }
        return loadMode == LoadType.LOAD_ONLY ? null :
            assetManager.get(path, AnimationSet.class);
    }
    
    /** Replaces everything after the last dot of the path with the given extension. */
    private String replaceExtension(String original, String newExt) {
        // Keeps the dot: "textures/Grass_Tiles.etcx" with "pvr" gives "textures/Grass_Tiles.pvr".
        // With no dot lastIndexOf returns -1, so the result is the new extension alone.
        return original.substring(0, original.lastIndexOf(".") + 1) + newExt;
    }

    /**
     * Creates the model view for the given building and attaches it, together
     * with its effects and touch listeners.
     * 
     * @param modelPaths
     *            Paths to ".sm" or ".kan" models
     * @param texturePaths
     *            Texture paths, one per model
     * @param groundPath
     *            Ground texture path, or null for no ground
     */
    public void buildBuildingView(final Building building,
                                  final Skin uiSkin,
                                  final Skin gameSkin,
                                  final Group uiGroup,
                                  final ActionMode mode,
                                  String[] modelPaths,
                                  String[] texturePaths,
                                  String groundPath,
                                  BaseGameplayScreen screen,
                                  LoadType loadMode) {

        // Taken once, in server time, so the check at the end compares the building's end time on
        // the same clock.
        long now = ServerClock.toServerTime(System.currentTimeMillis());
        // Mipmaps are on for building models, unlike unit and obstacle models.
        Array<ModelInstance> models = loadModelList(modelPaths, texturePaths, loadMode, true);
        ModelInstance ground = null;

        // Theme of the battle, if any
        WarSkin skin = WarSkin.DEFAULT;
        if (building.getBattle() != null) {
            skin = building.getBattle().getSkin();
        }

        // The ground plate is built only when a ground path is given; buildBuildingFromStats
        // passes null for walls.
        if (groundPath != null) {
            ModelData groundModel = loadModel("models/Base.sm", loadMode);
            if (groundModel != null) {
                ground = new ModelInstance(groundModel);
            }

            if (loadMode != LoadType.NO_LOAD) {
                TextureParameter mipmapParams = SoundEffect.mipmapParameter();
                // A WALL's ground texture is not queued here, so a caller passing a ground path
                // for a wall needs that texture loaded already.
                if (building.getState() != BuildingType.WALL) {
                    assetManager.load("models/" + groundPath, Texture.class,
                            mipmapParams);
                }
                if (loadMode == LoadType.FULL) {
                    assetManager.finishLoading();
                }
            }
            // This early return happens only on the ground branch; without a ground path LOAD_ONLY
            // still skips everything through the check below.
            if (loadMode == LoadType.LOAD_ONLY) {
                return;
            } else {
                Texture groundTex = assetManager.get("models/" + groundPath);
                ground.materials.get(0).set(TextureAttribute.of(groundTex));
                ground.materials.get(0).set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA));
                ground.materials.get(0).set(AlphaTestAttribute.of(0.5f));
            }
        }
        
        // All view building happens under this check; LOAD_ONLY has only queued assets.
        if (loadMode != LoadType.LOAD_ONLY) {
            switch (building.getState()) {
            case KINGDOM_CASTLE:
                // Only the index 0 castle's first model gets blending and the 0.5 alpha test.
                if (models != null && building.getIndex() == 0) {
                    models.get(0).materials.get(0).set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA));
                    models.get(0).materials.get(0).set(AlphaTestAttribute.of(0.5f));
                }
                break;

            // In the charred theme the stronghold's second model is alpha tested, so that theme
            // needs at least two model paths.
            case ORC_STRONGHOLD:
                if (skin == WarSkin.CHARRED) {
                    models.get(1).materials.get(0).set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA));
                    models.get(1).materials.get(0).set(AlphaTestAttribute.of(0.5f));
                }
                break;
            }

            GroupedModelEffect view;
            // Modes that are not attacking get a BuildingOverlay, which the listener methods can
            // set callbacks on; attacking modes get a BuildingHealthOverlay, which takes no game
            // skin.
            if (!mode.getAttacking()) {
                view =  new BuildingOverlay(models, ground, uiSkin, gameSkin, uiGroup);
                // In VISIT mode the overlay's updates are paused.
                if (mode == ActionMode.VISIT) {
                    ((BuildingOverlay) view).setUpdatesPaused(true);
                }
            } else {
                view = new BuildingHealthOverlay(models, ground, uiSkin, uiGroup);
            }
            // Scale is set here and may be set again by the type switch below; the later call
            // replaces the earlier one.
            scaleBuildingView(view, building);
            building.linkRenderer(view);
            
            // Give the building an immediate fill ratio.
            switch (building.getState()) {
            // These fill updates read building.getRenderer(), so they must come after
            // linkRenderer, or they would act on whatever renderer was linked before.
            case IRON_QUARRY:
            case GOLD_MINE:
                updateQuarryFill(building);
                break;
            case IRON_PIT:
            case GOLD_HOARD:
            case MITHRIL_STORAGE:
                updateStorageFill(building);
                break; 
            }
            
            Battle battle = building.getBattle();
            // skin2 is worked out the same way as skin above, so the two always agree.
            WarSkin skin2 = WarSkin.DEFAULT;

            if (battle != null) {
                skin2 = battle.getSkin();
            }

            switch (building.getState()) {
                // IRON_QUARRY gets its magma here; IRON_PIT already got its magma from
                // updateStorageFill above.
                case IRON_QUARRY:
                    updateMineEffects(building);
                    break;
                case FIRESTORM_TREBUCHET:                    
                    view.setUniformScale(0.4f);
                    break;
                case GOLD_HOARD:
                    break;                    
                case GOLD_MINE:
                    break;                    
                case EYE_TOWER:
                    // Index 1 and 2 use their own lightning ball; any other index, 0 included,
                    // uses the level 3 ball. Each ball sits at offset (0, 22, 0) from the view.
                    switch (building.getIndex()) {
                    case 1:
                        PooledEffect ball = towerLightningBall1.obtain();
                        view.addEffect(towerLightningBall1, ball,
                                0, 22, 0);
                        break;
                    case 2:
                        ball = towerLightningBall2.obtain();
                        view.addEffect(towerLightningBall2, ball,
                                0, 22, 0);
                        break;
                    default:
                        ball = towerLightningBall3.obtain();
                        view.addEffect(towerLightningBall3, ball,
                                0, 22, 0);
                        break;
                    }
                    view.setUniformScale(0.4f);
                    break;
                // WINTER and DARK strongholds scale uniformly; every other theme stretches y to
                // 0.8 against 0.6 in x and z.
                case ORC_STRONGHOLD:
                    if (skin2 == WarSkin.WINTER) {
                        view.setUniformScale(0.6f);
                    } else if (skin2 == WarSkin.DARK) {
                        view.setUniformScale(1.0f);
                    } else {
                        view.setScale(0.6f, 0.8f, 0.6f);
                    }                    
                    break;
                case KINGDOM_CASTLE:
                    if (skin2 == WarSkin.DARK) {
                        view.setScale(0.6f, 0.8f, 0.6f);
                    }
                    break;
            }

            // Listeners come after linkRenderer, since attachBuildingListeners reads
            // building.getRenderer().
            attachBuildingListeners(building, screen);

            // A building whose end time lies ahead of now gets the glow, which attachBoostGlow
            // gives the time left as its duration.
            if (building.getEnd() > now) {
                attachBoostGlow(building);
            }
        }
    }

    /**
     * In VISIT mode every building whose renderer is a BuildingOverlay gets the visit callback; in
     * other modes only the seven types in the switch get one, each its own. Renderers that are not
     * a BuildingOverlay get no callback.
     */
    public void attachBuildingListeners(Building building, BaseGameplayScreen screen) {
        if (screen.getGameMode() == ActionMode.VISIT) {
            ParticleEffectGroup renderer = building.getRenderer();
            if (renderer instanceof BuildingOverlay) {
                ((BuildingOverlay) renderer).setCallback(new VisitBuildingCallback(this, screen, building));
            }
        } else {
            switch (building.getState()) {
                case TOWN_CENTER: {
                    ParticleEffectGroup renderer = building.getRenderer();
                    if (renderer instanceof BuildingOverlay) {
                        ((BuildingOverlay) renderer).setCallback(new TownCenterCallback(this, screen, building));
                    }
                    break;
                }
                // The mine callbacks take no screen, unlike the town center, monolith, training
                // grounds and barracks callbacks.
                case GOLD_MINE: {
                    ParticleEffectGroup renderer = building.getRenderer();
                    if (renderer instanceof BuildingOverlay) {
                        ((BuildingOverlay) renderer).setCallback(new GoldMineCallback(this, building));
                    }
                    break;
                }
                case IRON_QUARRY: {
                    ParticleEffectGroup renderer = building.getRenderer();
                    if (renderer instanceof BuildingOverlay) {
                        ((BuildingOverlay) renderer).setCallback(new IronQuarryCallback(this, building));
                    }
                    break;
                }
                case MITHRIL_MINE: {
                    ParticleEffectGroup renderer = building.getRenderer();
                    if (renderer instanceof BuildingOverlay) {
                        ((BuildingOverlay) renderer).setCallback(new MithrilMineCallback(this, building));
                    }
                    break;
                }
                case MONOLITH: {
                    ParticleEffectGroup renderer = building.getRenderer();
                    if (renderer instanceof BuildingOverlay) {
                        ((BuildingOverlay) renderer).setCallback(new MonolithCallback(this, screen, building));
                    }
                    break;
                }
                case TRAINING_GROUNDS: {
                    ParticleEffectGroup renderer = building.getRenderer();
                    if (renderer instanceof BuildingOverlay) {
                        ((BuildingOverlay) renderer).setCallback(new TrainingGroundsCallback(this, screen, building));
                    }
                    break;
                }
                case BARRACKS: {
                    ParticleEffectGroup renderer = building.getRenderer();
                    if (renderer instanceof BuildingOverlay) {
                        ((BuildingOverlay) renderer).setCallback(new BarracksCallback(this, screen, building));
                    }
                    break;
                }
            }
        }
    }

    /**
     * The glow is passed the time left until getEnd() as its duration; barracks get it at height
     * 8, every other building at 5. With no renderer linked nothing is added.
     */
    public void attachBoostGlow(Building building) {
        ParticleEffectGroup renderer = building.getRenderer();
        if (renderer != null) {
            if (building.getState() == BuildingType.BARRACKS) {
                renderer.addEffect(
                        boostGlow, boostGlow.obtain(), 0, 8,
                        0, ServerClock.toRemainingMillis(building.getEnd()));
            } else {
                renderer.addEffect(
                        boostGlow, boostGlow.obtain(), 0, 5,
                        0, ServerClock.toRemainingMillis(building.getEnd()));
            }
        }
    }

    /**
     * Resolves the theme from the obstacle's battle, DEFAULT outside one, and builds with it.
     */
    public void buildObstacleDefault(Obstacle obstacle, Skin uiSkin,
            Skin gameSkin, Group uiGroup, BaseGameplayScreen screen, LoadType loadMode) {
        WarSkin skin = WarSkin.DEFAULT;
        if (obstacle.getBattle() != null) {
            skin = obstacle.getBattle().getSkin();
        }
        buildObstacleView(obstacle, uiSkin, gameSkin, uiGroup, screen, loadMode, skin);
    }

    /** @param skin the theme whose models and textures are used. */
    public void buildObstacleView(Obstacle obstacle,
                                  Skin uiSkin,
                                  Skin gameSkin,
                                  Group uiGroup,
                                  BaseGameplayScreen screen,
                                  LoadType loadMode,
                                  WarSkin skin) {

    	// A null model or texture makes the method return before loading anything, so the obstacle
    	// gets no renderer.
    	final String model = ObstacleStats.getModel(skin, obstacle.getResourceType());
    	final String texture = ObstacleStats.getTexture(skin, obstacle.getResourceType());

    	if (model == null || texture == null) {
    	    return;
    	}

        String[] modelPaths = model.split(",");
        String[] texturePaths = texture.split(",");

        Array<ModelInstance> models = null;
        
        // An empty model string leaves models null; splitting it would give one empty path that
        // loadModelList logs as unsupported. The obstacle still gets a renderer with its ground
        // plate, if any.
        if (!model.isEmpty()) {
            models = loadModelsAndTextures(modelPaths, texturePaths, loadMode);
        }

        // ground must not be null; an empty string means no ground plate.
        String ground = ObstacleStats.getGroundTexture(skin, obstacle.getResourceType());
        // The ground model is queued in every mode but NO_LOAD, even when ground is empty and no
        // plate will be built.
        ModelData groundModel = loadModel("models/Base.sm", loadMode);

        if (loadMode != LoadType.NO_LOAD) {
            TextureParameter mipmapParams = SoundEffect.mipmapParameter();
            if (ground.length() > 0) {
                assetManager.load("models/" + ground, Texture.class, mipmapParams);
            }
            if (loadMode == LoadType.FULL) {
                assetManager.finishLoading();
            }
        }

        if (loadMode != LoadType.LOAD_ONLY) {
            ModelInstance groundOverlay = null;
            if (groundModel != null && ground.length() > 0) {
                groundOverlay = new ModelInstance(groundModel);
                groundOverlay.materials.get(0).set(TextureAttribute.of(assetManager.get("models/" + ground, Texture.class)));
                groundOverlay.materials.get(0).set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA));
                groundOverlay.materials.get(0).set(AlphaTestAttribute.of(0.5f));
            }

            if (models != null) {
                // Models that need alpha blending
                switch (obstacle.getResourceType()) {
                    case TREE_1:
                    case TREE_2:
                    case TREE_3:
                    case FIRE_HOLE:
                    case BUSH:
                        for (int i = 0; i < models.size; i++) {
                            models.get(i).materials.get(0).set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA));
                            models.get(i).materials.get(0).set(AlphaTestAttribute.of(0.5f));
                        }
                        break;
                }
            }

            // Built even when models is null, so a ground-only obstacle still has a renderer to
            // link, measure and add fire to.
            ObstacleEffect renderer = new ObstacleEffect(models, groundOverlay, uiSkin, gameSkin, uiGroup);
            obstacle.linkRenderer(renderer);

            if (obstacle.getResourceType() == ObstacleType.OUTSKIRTS_ROCK_5X5) {
            }


            // Only the charred theme adds fire. FIRE_HOLE and both rubble types always burn and
            // get a random rotation of 0 to 359; other plants except BUSH burn with a 25% chance;
            // everything else never burns.
            if (skin == WarSkin.CHARRED) {
                boolean doOnFire = false;
                switch (obstacle.getResourceType()) {
                    case FIRE_HOLE:
                    case RUBBLE_2X2:
                    case RUBBLE_3X3:
                        doOnFire = true;
                        obstacle.setRotation(random.nextInt(360));
                        break;
                    default:
                        if (ObstacleStats.isPlant(obstacle.getResourceType()) &&
                            obstacle.getResourceType() != ObstacleType.BUSH) {
                            doOnFire = random.nextFloat() < 0.25f;
                        }
                }

                if (doOnFire) {
                    // The box comes from a shared pool and goes back after use; the fire sits at
                    // half the obstacle's bounded height, e.g. a height of 6 puts it at y 3.
                    BoundingBox temp = GeometryPools.obtainBox();
                    renderer.getBounds(temp);
                    switch (obstacle.getResourceType()) {
                    case RUBBLE_3X3:
                        renderer.addEffect(fireLarge, fireLarge.obtain(), 0, temp.getDimensions().y/2, 0);
                        break;

                    default:
                        renderer.addEffect(fire, fire.obtain(), 0, temp.getDimensions().y/2, 0);
                        break;
                    }
                    GeometryPools.releaseBox(temp);
                }
            }

            attachTreasureListener(obstacle, screen);
        }
    }

    /**
     * Outside VISIT mode only, a TREASURE_CHEST whose renderer is an ObstacleEffect gets a click
     * task; in VISIT mode no task is set.
     */
    public void attachTreasureListener(Obstacle obstacle, BaseGameplayScreen screen) {
        if (screen.getGameMode() != ActionMode.VISIT) {
            switch (obstacle.getResourceType()) {
                case TREASURE_CHEST:
                    ParticleEffectGroup renderer = obstacle.getRenderer();
                    if (renderer instanceof ObstacleEffect) {
                        ((ObstacleEffect) renderer).setOnClick(new OpenTreasureScreenTask(this, obstacle));
                    }
                    break;
            }
        }
    }

    /**
     * Picks model, texture and ground paths from BuildingStats for the battle's theme, applies the
     * per-type overrides and the construction fence, then hands off to buildBuildingView.
     */
    public void buildBuildingFromStats(Building building,
                                       Skin uiSkin,
                                       Skin gameSkin,
                                       Group uiGroup,
                                       final ActionMode mode,
                                       BaseGameplayScreen screen,
                                       LoadType loadMode) {
        String[] modelPaths;
        String[] texturePaths;
        String groundPath = null;

        WarSkin skin = WarSkin.DEFAULT;
        if (building.getBattle() != null) {
            skin = building.getBattle().getSkin();
        }

        // Model paths come from getThemedIconPath and texture paths from getModelPathForBuilding;
        // both are comma-separated, and the n-th texture goes on the n-th model.
        modelPaths = BuildingStats.getThemedIconPath(skin, building.getState(), building.getIndex()).split(",");
        texturePaths = BuildingStats.getModelPathForBuilding(skin, building).split(",");

        // Walls keep groundPath null, so buildBuildingView builds no ground plate for them.
        if (building.getState() != BuildingType.WALL) {
            groundPath = BuildingStats.getGroundTexture(skin, building.getState(), building.getIndex());
        }

        /* Override the paths for a few buildings */
        switch (building.getState()) {
            // In single-player attacks the builder shop gets a two-model set; WINTER and DARK
            // reuse the default textures, CHARRED has its own, and only the default branch sets a
            // ground texture, so the three named themes keep the stats ground path.
            case BUILDER_SHOP:
                if (mode == ActionMode.SINGLE_PLAYER_ATTACK) {
                    modelPaths = new String[]{
                        "buildings/Barracks_Orc.sm",
                        "buildings/Orc_Hut_Flag.kan"
                    };
                    switch (skin) {
                        case WINTER:
                        case DARK:
                            texturePaths = new String[]{
                                "buildings/Barracks_Orc.etcx",
                                "buildings/Warcamp_Level5.etcx"
                            };
                            break;
                        case CHARRED:
                            texturePaths = new String[]{
                                "buildings/Barracks_Dragon.etcx",
                                "buildings/Warcamp_Level10.etcx"
                            };
                            break;
                        default:
                            texturePaths = new String[]{
                                "buildings/Barracks_Orc.etcx",
                                "buildings/Warcamp_Level5.etcx"
                            };
                            groundPath = "buildings/Barracks_Ground.cim";
                            break;
                    }
                }
                break;
            case MONOLITH: {
                // A monolith with either perk swaps in a single texture, which lands on its first
                // model only; the model paths stay the same.
                if (building.getOwnerInfo() == Perk.MONOLITH_ATTACK) {
                    texturePaths = new String[] { "buildings/Obelisk_Texture_Lvl10_Levitate.etcx" };
                } else if (building.getOwnerInfo() == Perk.MONOLITH_AURA) {
                    texturePaths = new String[] { "buildings/Obelisk_Texture_Lvl10_necromancy.etcx" };
                }
                break;
            }
        }

        // If building is under construction, add the construction fence on it.
        if (mode == ActionMode.ATTACK && (building.getDuration() > 0 || building.getStart() > 0)) {
            final String[] decoratedModels = new String[modelPaths.length + 1];
            final String[] decoratedTextures = new String[texturePaths.length + 1];
            System.arraycopy(modelPaths, 0, decoratedModels, 0, modelPaths.length);
            System.arraycopy(texturePaths, 0, decoratedTextures, 0, texturePaths.length);
            // A fence exists only for capacity 3 to 5: capacity 4 appends
            // "buildings/Construct_Fence_4x4.sm" with the shared fence texture. For any other
            // capacity the enlarged copies are dropped and the paths stay as they were.
            if (building.getCapacity() >= 3 && building.getCapacity() <= 5) {
                final String fenceName = "buildings/Construct_Fence_" + building.getCapacity() + "x" + building.getCapacity() + ".sm";
                decoratedModels[decoratedModels.length - 1] = fenceName;
                decoratedTextures[decoratedTextures.length - 1] = "buildings/Construct_Fence.etcx";
                modelPaths = decoratedModels;
                texturePaths = decoratedTextures;
            }
        }

        buildBuildingView(building, uiSkin, gameSkin, uiGroup, mode,
                          modelPaths, texturePaths, groundPath, screen, loadMode);
    }

    /**
     * Builds the building like any other, then sets a WALL to alpha 0 once its view exists;
     * LOAD_ONLY builds no view, so nothing is hidden then.
     */
    public void buildBuildingAndClearWall(Building building, ActionMode mode,
            Skin uiSkin, Skin gameSkin, Group uiGroup, BaseGameplayScreen screen, LoadType loadMode) {
        buildBuildingFromStats(building, uiSkin, gameSkin, uiGroup, mode, screen, loadMode);
        if (loadMode != LoadType.LOAD_ONLY) {
            if (building.getState() == BuildingType.WALL) {
                building.setAlpha(0);
            }
        }
    }

    /**
     * Builds the wall preview for the given wall index and sets a PulsingModelEffect as the
     * entity's renderable. No view is made with LOAD_ONLY or when no model came back.
     */
    public void attachBuildingPreview(MapEntity entity, int wallIndex, LoadType loadMode) {
        ModelData model = loadModel("models/" + BuildingStats.getWallIconPath(wallIndex), loadMode);

        if (loadMode != LoadType.NO_LOAD) {
            TextureParameter mipmapParams = SoundEffect.mipmapParameter();

            assetManager.load("models/" + BuildingStats.getWallTexturePath(wallIndex), Texture.class,
                    mipmapParams);
            if (loadMode == LoadType.FULL) {
                assetManager.finishLoading();
            }
        }

        if (loadMode != LoadType.LOAD_ONLY && model != null) {
            ModelInstance overlay = new ModelInstance(model);

            Texture wallTex = assetManager.get("models/" + BuildingStats.getWallTexturePath(wallIndex));
            overlay.materials.get(0).set(TextureAttribute.of(wallTex));

            PulsingModelEffect view = new PulsingModelEffect(overlay);
            entity.setRenderable(view);
        }
    }

    /**
     * Most projectile types get a ProjectileEffectGroup with one or two pooled effects;
     * LUNAR_SPOTLIGHT gets a flat textured model; every other type falls to a model from
     * ProjectileStats. The model branches always load with FULL, so the first use of a type blocks
     * until its assets are in.
     */
    public void attachSpellEffect(Projectile projectile, int rank) {
        ProjectileType type = projectile.getTower();
        ProjectileEffectGroup visual;
        switch (type) {
        case DRAGON_FIRE:
            visual = new ProjectileEffectGroup();
            // The group is attached before effects go in, so the projectile already holds it as
            // they are added.
            projectile.onAttach(visual);
            visual.addEffect(fireballBall, fireballBall.obtain());
            visual.addEffect(fireballTrail, fireballTrail.obtain());
            break;

        case FIRESTORM_BALL:
            visual = new ProjectileEffectGroup();
            projectile.onAttach(visual);
            visual.addEffect(trebuchetFireball, trebuchetFireball.obtain());
            break;

        case WIZARD_BOMB:
            visual = new ProjectileEffectGroup();
            projectile.onAttach(visual);
            // Dragon fire and the wizard bomb share the same ball and trail pools.
            visual.addEffect(fireballBall, fireballBall.obtain());
            visual.addEffect(fireballTrail, fireballTrail.obtain());
            break;

        case WIZARD_SPELL:
            visual = new ProjectileEffectGroup();
            projectile.onAttach(visual);
            visual.addEffect(wizballTail, wizballTail.obtain());
            break;

        case SHAMAN_SPELL:
            visual = new ProjectileEffectGroup();
            projectile.onAttach(visual);
            visual.addEffect(shamanSpirit, shamanSpirit.obtain());
            break;

        case BAT_SPIT:
            visual = new ProjectileEffectGroup();
            projectile.onAttach(visual);
            visual.addEffect(batProjectile, batProjectile.obtain());
            break;
            
        case HEALER_SPELL:
            visual = new ProjectileEffectGroup();
            projectile.onAttach(visual);
            visual.addEffect(healProjectile, healProjectile.obtain());
            break;
            
        case SILENCE_SPELL:
            visual = new ProjectileEffectGroup();
            projectile.onAttach(visual);
            visual.addEffect(silence, silence.obtain());
            break;
            
        // The druid vine gets a group with no effects attached.
        case DRUID_VINE:
            visual = new ProjectileEffectGroup();
            projectile.onAttach(visual);
            break;

        case LIGHTNING_COIL_BALL:
            visual = new ProjectileEffectGroup();
            projectile.onAttach(visual);
            visual.addEffect(lightningBall, lightningBall.obtain());
            break;

        case DRAGON_SENTINEL_CLOUD:
            visual = new ProjectileEffectGroup();
            projectile.onAttach(visual);
            visual.addEffect(dragonSentinelCloud, dragonSentinelCloud.obtain());
            break;            

        case MIND_CONTROL_BEAM:
            visual = new ProjectileEffectGroup();
            projectile.onAttach(visual);
            visual.addEffect(mindFlayer, mindFlayer.obtain());
            break;            

        case BOLT_LIGHTNING:
            visual = new ProjectileEffectGroup();
            projectile.onAttach(visual);
            visual.addEffect(boltLightning, boltLightning.obtain());
            break;

        case WARLOCK_SPELL:
            visual = new ProjectileEffectGroup();
            projectile.onAttach(visual);
            visual.addEffect(warlockBall, warlockBall.obtain());
            break;

        case SHOCKWAVE:
            visual = new ProjectileEffectGroup();
            projectile.onAttach(visual);
            visual.addEffect(stonegolemProjectile, stonegolemProjectile.obtain());
            break;
            
        case MONOLITH_LEVITATE:
            visual = new ProjectileEffectGroup();
            projectile.onAttach(visual);
            visual.addEffect(silence, silence.obtain());
            break;
            
        case FROST_SPELL:
            visual = new ProjectileEffectGroup();
            projectile.onAttach(visual);
            visual.addEffect(frostMageProjectile, frostMageProjectile.obtain());
            break;
            
        case LUNAR_SPOTLIGHT:
            // Always loaded with FULL whatever mode the scene uses, so this blocks until the base
            // model and the range texture are in.
            ModelData model = loadModel("models/Base.sm", LoadType.FULL);
            ModelInstance overlay = new ModelInstance(model);
            overlay.renderOrder = 1;
            TextureParameter mipmapParams = SoundEffect.mipmapParameter();
            assetManager.load("models/ui/Range.cim", Texture.class,
                    mipmapParams);
            assetManager.finishLoading();
            Texture tex = assetManager.get("models/ui/Range.cim");
            overlay.materials.get(0).set(TextureAttribute.of(tex));
            overlay.materials.get(0).set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA));
            
            // The overlay is scaled 3.3 and attached through a UnitModel rather than a
            // ProjectileEffectGroup.
            UnitModel view = new UnitModel(overlay);
            view.setScale(3.3f);
            projectile.onAttach(view);
            
            break;

        default:
            String modelPath = ProjectileStats.getModelPaths(type);
            // Anything that is neither ".sm" nor ".kan" gets no model
            boolean kan = !modelPath.endsWith("sm");
            if (kan && !modelPath.endsWith("kan")) {
                break;
            }
            // Every "#" becomes the rank, capped at 4: rank 2 puts in "2", rank 7 puts in "4".
            if (modelPath.contains("#")) {
                modelPath = modelPath.replace("#", Integer.toString(Math.min(rank, 4)));
            }
            ModelInstance bab;
            if (kan) {
                bab = new AnimatedNode(loadKanModel("models/" + modelPath, LoadType.FULL));
            } else {
                bab = new ModelInstance(loadModel("models/" + modelPath, LoadType.FULL));
            }
            // The texture path gets no "#" substitution, so every rank shares one texture.
            TextureParameter textureParameter = SoundEffect.defaultParameter();
            assetManager.load("models/" + ProjectileStats.getTexturePaths(type), Texture.class,
                    textureParameter);
            assetManager.finishLoading();
            String modelTexPath = ProjectileStats.getTexturePaths(type);
            Texture modelTex = assetManager.get("models/" + modelTexPath);
            // Only the first material gets the texture.
            bab.materials.get(0).set(TextureAttribute.of(modelTex));
            switch (type) {
            // Arrow types get blending, a DepthAttribute(false, GL_BACK) and the 0.5 alpha test on
            // top of the texture.
            case ARCHER_ARROW:
            case BALLISTA_ARROW:
            case ARCHER_ARROW_HIGH:
                bab.materials.get(0).set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA));
                bab.materials.get(0).set(new DepthAttribute(false, GL20.GL_BACK));
                bab.materials.get(0).set(AlphaTestAttribute.of(0.5f));
                break;
            }
            // Animated models go in a UnitModelEffect, which can be given an AnimState: GLAIVE and
            // SHURIKEN spin, and GLAIVE is also scaled 1.5.
            if (kan) {
                UnitModelEffect renderer = new UnitModelEffect((AnimatedNode) bab);
                switch (type) {
                case GLAIVE:
                    renderer.setScale(1.5f);
                    renderer.onAttach(AnimState.spin);
                    break;

                case SHURIKEN:
                    renderer.onAttach(AnimState.spin);
                    break;
                }
                projectile.onAttach(renderer);
            } else {
                // view is the UnitModel variable declared in the LUNAR_SPOTLIGHT case; a switch
                // body is one scope, so later cases can assign it.
                view = new UnitModel(bab);
                switch (type) {
                case WIZARD_ROCKET:
                    view.addEffect(fireworkTrail, fireworkTrail.obtain());
                    break;
                case ARCHER_ARROW:
                	view.setScale(1.5f);
                	break;
                case TREBUCHET_STONE:
                    view.setScale( 1.0f );
                    break;
                case REAPER_BLADE:
                    // REAPER_BLADE turns the projectile itself, setting both its tilt and angle to
                    // 90, rather than changing the view.
                    projectile.setTiltZ(90);
                    projectile.setAngle(90);
                    break;
                case LIGHTNING_TREBUCHET_STONE:
                    view.setScale( .5f );
                    break;
                case NET:
                    view.setScale( .5f );
                    break;
                }
                projectile.onAttach(view);
            }
            break;
        }
    }

    /**
     * Adds the magma effect for IRON_QUARRY and IRON_PIT, placed from a model's bounds; other
     * types, and renderers that are not a GroupedModelEffect, get nothing.
     */
    public void updateMineEffects(Building building) {
        switch (building.getState()) {
            case IRON_QUARRY: {
                ParticleEffectGroup renderer = building.getRenderer();
                if (renderer instanceof GroupedModelEffect) {
                    GroupedModelEffect overlay = (GroupedModelEffect) renderer;
                    // The quarry uses its first model's height and shifts the magma by -2 in x and
                    // z.
                    ModelInstance wall = overlay.getModels().get(0);
                    PooledEffect magmaEffect = magma.obtain();

                    BoundingBox boundingBox = GeometryPools.obtainBox();
                    wall.model.calculateBounds(boundingBox);
                    renderer.addEffect(magma, magmaEffect, -2, boundingBox.getDimensions().y, -2);
                    GeometryPools.releaseBox(boundingBox);
                }
                break;
            }
            case IRON_PIT: {
                ParticleEffectGroup renderer = building.getRenderer();
                if (renderer instanceof GroupedModelEffect) {
                    GroupedModelEffect overlay = (GroupedModelEffect) renderer;
                    PooledEffect magmaEffect = magma.obtain();
                    Array decals = overlay.getDecals();
                    // The pit measures its first decal instead and centres the magma; with no
                    // decals nothing is added.
                    if (decals != null && decals.size > 0) {
                        ModelInstance wall = (ModelInstance) decals.get(0);
                        BoundingBox boundingBox = GeometryPools.obtainBox();
                        wall.model.calculateBounds(boundingBox);
                        renderer.addEffect(magma, magmaEffect, 0,  boundingBox.getDimensions().y, 0);
                        GeometryPools.releaseBox(boundingBox);
                    }
                }
                break;
            }
        }
    }

    /**
     * For IRON_QUARRY and IRON_PIT only, calls clearAll on the linked renderer; other types and a
     * missing renderer are left alone.
     */
    public void clearMineEffects(Building building) {
        switch (building.getState()) {
            case IRON_QUARRY:
            case IRON_PIT: {
                ParticleEffectGroup renderer = building.getRenderer();
                if (renderer != null) {
                    renderer.clearAll();
                }
            }
        }
    }
    
    /**
     * Maps collectable over the storage stat onto four fill states: below 0.25 empty, below 0.5
     * mid, below 0.75 mid_full, else full; 300 of 1000 is 0.3, fill_mid. The float cast stops
     * integer division; a stat of 0 gives Infinity or NaN, both ending as fill_full.
     */
    public void updateQuarryFill(Building building) {
        int collectable = ResourceProduction.getCollectableAmount(building, game.getCityState(), ServerClock.toServerTime(System.currentTimeMillis()));
        int storageStat = BuildingStats.getStatS(building.getState(), building.getIndex());
        float fillRatio = collectable / (float)storageStat;
        ParticleEffectGroup renderer = building.getRenderer();
        if (renderer != null) {
            if (fillRatio < 0.25f) {
                renderer.onAttach(AnimState.fill_empty);
            } else if (fillRatio < 0.5f) {
                renderer.onAttach(AnimState.fill_mid);
            } else if (fillRatio < 0.75f) {
                renderer.onAttach(AnimState.fill_mid_full);
            } else {
                renderer.onAttach(AnimState.fill_full);
            }
        }
    }

    /**
     * Works out how full a storage building is and picks one of five fill states, then refreshes
     * the mine effect. In a BattleUnit2 battle with extra data for this building, the summed gold,
     * iron and mithril figures replace the stats and the hoarded share.
     */
    public void updateStorageFill(Building building) {
        float totalStorage = BuildingStats.getStatS(building.getState(), building.getIndex());
        float total = ResourceProduction.getHoardedShare(building, game.getCityState());
        Battle battle = building.getBattle();
        if (battle instanceof BattleUnit2) {
            BattleUnit2 battle2 = (BattleUnit2) battle;
            CombatBuildingExtra extra = battle2.getEffectFor(building);
            if (extra != null) {
                totalStorage = extra.totalAvailableGold + extra.totalAvailableIron + extra.totalAvailableMithril;
                total = extra.availableGold + extra.availableIron + extra.availableMithril;
            }
        }
        // E.g. 450 available of 1000 gives 0.45, fill_mid. A total of 0 gives NaN or Infinity,
        // which fails every < test below and ends as fill_full.
        float fillRatio = total / totalStorage;

        // Effects are cleared first so the magma re-added below is never doubled; below 0.15 the
        // store is left with no magma at all.
        clearMineEffects(building);
        ParticleEffectGroup renderer = building.getRenderer();
        if (renderer != null) {
            if (fillRatio < 0.15f) {
                renderer.onAttach(AnimState.fill_empty);
            } else {
                if (fillRatio < 0.4f) {
                    renderer.onAttach(AnimState.fill_empty_mid);
                } else if (fillRatio < 0.6f) {
                    renderer.onAttach(AnimState.fill_mid);
                } else if (fillRatio < 0.8f) {
                    renderer.onAttach(AnimState.fill_mid_full);
                } else {
                    renderer.onAttach(AnimState.fill_full);
                }
                // Re-adds magma for an iron pit; for the other storage types updateMineEffects
                // does nothing.
                updateMineEffects(building);
            }
        }
    }

    /**
     * On iOS the extension becomes .pvr, e.g. "textures/Snow_Tiles.pvr"; repeat wrapping lets the
     * texture tile, and the call blocks until it is loaded.
     */
    public Texture loadGroundTexture(WarSkin skin) {
        final String path = Gdx.app.getType() == ApplicationType.iOS ? replaceExtension(getGroundTexturePath(skin), "pvr") : getGroundTexturePath(skin);
        final TextureParameter params = SoundEffect.mipmapParameter();
        params.wrapU = TextureWrap.Repeat;
        params.wrapV = TextureWrap.Repeat;
        assetManager.load(path, Texture.class, params);
        assetManager.finishLoading();
        return assetManager.get(path, Texture.class);
    }

    /**
     * Any theme other than WINTER, CHARRED and DARK gets the plain grass tiles.
     */
    public String getGroundTexturePath(WarSkin skin) {
        String result;
        
        switch (skin) {
        case WINTER:
            result =  "textures/Snow_Tiles.etcx";
            break;
            
        case CHARRED:
            result = "textures/Grass_Tiles_Charred.etcx";
            break;
            
        case DARK:
            result = "textures/Grass_Tiles_Ash.etcx";
            break;
            
        default:
            result = "textures/Grass_Tiles.etcx";
        }

        return result;
    }

    /**
     * Clamped at the edges rather than repeated, and without mipmaps, unlike the ground; blocks
     * until loaded.
     */
    public Texture loadOutlineTexture(WarSkin skin) {
        final String path = getOutlineTexturePath(skin);
        final TextureParameter params = SoundEffect.defaultParameter();
        params.wrapU = TextureWrap.ClampToEdge;
        params.wrapV = TextureWrap.ClampToEdge;
        assetManager.load(path, Texture.class, params);
        assetManager.finishLoading();
        return assetManager.get(path, Texture.class);
    }

    /**
     * Only WINTER has its own outline.
     */
    public String getOutlineTexturePath(WarSkin skin) {
        switch (skin) {
        case WINTER:
            return "textures/outline_snow.cim";
        default:
            return "textures/outline.cim";
        }
    }

    /**
     * The skin argument is not read; every theme gets the same overlay, loaded as
     * "textures/CenterTileOverlay.pvr" on iOS.
     */
    public Texture loadCenterTileOverlay(WarSkin skin) {
        String path = "textures/CenterTileOverlay.cim";
        if (Gdx.app.getType() == ApplicationType.iOS) {
            path = replaceExtension("textures/CenterTileOverlay.cim", "pvr");
        }
        final TextureParameter params = SoundEffect.mipmapParameter();
        params.wrapU = TextureWrap.Repeat;
        params.wrapV = TextureWrap.Repeat;
        assetManager.load(path, Texture.class, params);
        assetManager.finishLoading();
        return assetManager.get(path, Texture.class);
    }
    
    public void attachTrapView(Trap trap, LoadType loadMode) {
        // Model paths come from TrapStats.getDescription and texture paths from getDisplayName,
        // both keyed by the trap's product and queue count.
        String[] modelPaths = TrapStats.getDescription(trap.getProduct(), trap.getQueueCount()).split(",");
        String[] texturePaths = TrapStats.getDisplayName(trap.getProduct(), trap.getQueueCount()).split(",");
        Array<ModelInstance> models = loadModelsAndTextures(modelPaths, texturePaths, loadMode);

        if (loadMode != LoadType.LOAD_ONLY) {
            GroupedModelEffect view = new GroupedModelEffect(models);
            trap.setVisual(view);
            
            // A positive hit radius lifts the view by that much; zero or less leaves the offset
            // unset.
            float hitRadius = TrapStats.getHitRadius(trap.getProduct());
            if (hitRadius > 0) {
                view.setOffset(0, hitRadius, 0);
            }

            switch (trap.getProduct()) {
            // HOT_OIL needs at least one decal: its magma sits 2 below the height of the first
            // decal's bounds, e.g. height 5 puts it at y 3.
            case HOT_OIL:
                if (view instanceof GroupedModelEffect) {
                    PooledEffect magmaEffect = magma.obtain();
                    ModelInstance wall = (ModelInstance) view.getDecals().get(0);
                    BoundingBox boundingBox = GeometryPools.obtainBox();
                    wall.model.calculateBounds(boundingBox);
                    view.addEffect(
                            magma,
                            magmaEffect, 
                            0,
                            boundingBox.getDimensions().y - 2,
                            0);
                    GeometryPools.releaseBox(boundingBox);
                }
                break;
                
            case SACRED_FLAME:
                // SACRED_FLAME shows its blue fire source at a fixed height of 10.
                PooledEffect blueFireEffect = blueFireSource.obtain();
                view.addEffect(
                        blueFireSource,
                        blueFireEffect, 
                        0,
                        10,
                        0);
                break;
            }
        }
    }
    
    /**
     * Places a model group for the trap at the player's position, lifted by the trap's hit radius,
     * and stores it on the trap under the player's id. Null paths or LOAD_ONLY add nothing.
     */
    public void attachTrapOverlay(Trap trap, PlayerState2 player, LoadType loadMode) {
        final String model = TrapStats.getImagePath(trap.getProduct(), trap.getQueueCount());
        final String texture = TrapStats.getIconPath(trap.getProduct(), trap.getQueueCount());

        if (model == null || texture == null) {
            return;
        }

        String[] modelPaths = model.split(",");
        String[] texturePaths = texture.split(",");

        Array<ModelInstance> models = loadModelsAndTextures(
                modelPaths,
                texturePaths,
                loadMode);

        if (loadMode != LoadType.LOAD_ONLY) {
            float hitRadius = TrapStats.getHitRadius(trap.getProduct());
            ModelGroup panel = new ModelGroup(models);
            panel.setPosition(
                player.getPosition().x,
                player.getPosition().y + hitRadius,
                player.getPosition().z);
            trap.putEffect(player.getId(), panel);
        }
    }
    
    /**
     * Always FULL, so it blocks until every model and texture is in; each call wraps a new
     * textured list.
     */
    public ModelGroup loadProjectileModel(String modelPath, String texturePath) {
        Array<ModelInstance> models = loadModelsAndTextures(
                modelPath.split(","), texturePath.split(","), LoadType.FULL);
        return new ModelGroup(models);
    }

    public ModelGroup createDruidDisableModel() {
        return loadProjectileModel("buffs/DruidDisable.kan",
                "buffs/DruidDisable.etcx");
    }

    /**
     * Blending is added only where the material has none yet; loadModelList already set it for
     * translucent textures, so this covers the net's remaining static instances.
     */
    public ModelGroup createNetModel() {
        ModelGroup model = loadProjectileModel("projectiles/Net.sm",
                "projectiles/Net.cim");
        for (ModelInstance child : model.staticInstances) {
            Material mat = child.materials.get(0);
            BlendingAttribute state = (BlendingAttribute) mat.get(BlendingAttribute.TYPE);
            if (state == null) {
                mat.set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA));
            }
        }
        return model;
    }
    
    /**
     * Same blending pass as the net, but over animated instances, since the vine is a .kan model;
     * its texture is the spiked vine tower's.
     */
    public ModelGroup createSpikedVineModel() {
        ModelGroup model = loadProjectileModel("projectiles/Spiked_Vine.kan",
                "buildings/Spiked_Vine_Tower_Level1.etcx");
        for (ModelInstance child : model.animatedInstances) {
            Material mat = child.materials.get(0);
            BlendingAttribute state = (BlendingAttribute) mat.get(BlendingAttribute.TYPE);
            if (state == null) {
                mat.set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA));
            }
        }
        return model;
    }
    
    public ModelGroup createDruidVineModel() {
        ModelGroup model = loadProjectileModel(
                ProjectileStats.getModelPaths(ProjectileType.DRUID_VINE),
                ProjectileStats.getTexturePaths(ProjectileType.DRUID_VINE)
                );
        // Stretched to 1.2 in y only.
        model.setScale(1.0f, 1.2f, 1.0f);
        return model;
    }
    
    public ModelGroup createShockwaveModel(Vector3 position) {
        ModelGroup model = loadProjectileModel(
                ProjectileStats.getModelPaths(ProjectileType.SHOCKWAVE),
                ProjectileStats.getTexturePaths(ProjectileType.SHOCKWAVE)
                );
        model.setPosition(position);
        return model;
    }
    
    /**
     * Rotated to face from-to, placed at from and stretched in z to the distance plus one: from
     * (0,0,0) to (0,0,9) gives a z scale of 10.
     */
    public ModelGroup createProjectileModel(Vector3 from, Vector3 to,
            ProjectileType type) {
        String modelPath = ProjectileStats.getModelPaths(type);
        String texturePath = ProjectileStats.getTexturePaths(type);
        Array<ModelInstance> models = loadModelsAndTextures(
                modelPath.split(","), texturePath.split(","), LoadType.FULL);
        ModelGroup panel = new ModelGroup(models);
        
        panel.getRotation().set(AngleMath.directionTo(from, to));
        panel.setPosition(from.x, from.y, from.z);
        panel.setScale(1, 1, from.dst(to) + 1);
        return panel;
    }
    
    /**
     * Creates a model group for the given projectile type placed at the start
     * point and turned towards the end point.
     */
    public ModelGroup createTrajectoryModel(Vector3 from, Vector3 to,
            ProjectileType type) {
        // Unlike createProjectileModel, this calls prepare before reading paths, adds only the
        // direction's x to the current rotation instead of setting it, and does not stretch the
        // model with distance.
        ProjectileStats.prepare(type);
        
        String modelPath = ProjectileStats.getModelPaths(type);
        String texturePath = ProjectileStats.getTexturePaths(type);
        Array<ModelInstance> models = loadModelsAndTextures(
                modelPath.split(","), texturePath.split(","), LoadType.FULL);
        ModelGroup panel = new ModelGroup(models);
        
        Vector3 dir = AngleMath.directionTo(from, to);
        panel.getRotation().add(dir.x, 0, 0);
        panel.setPosition(from.x, from.y, from.z);
        return panel;
    }

    /**
     * These getters hand out pools under names that differ from their fields; each returns null
     * before loadParticleEffects has run.
     */
    public ParticleEffectPool getShockwavePool() {
        return stonegolemProjectile;
    }

    public ParticleEffectPool getDemonTrailPool() {
        return demonTrail;
    }

    public ParticleEffectPool getSnowPool() {
        return snowPool;
    }

    public ParticleEffectPool getWarlockPool() {
        return warlockBall;
    }

    /**
     * Returns the small silence effect, not the one the silence projectiles use.
     */
    public ParticleEffectPool getSilencePool() {
        return silenceSmall;
    }

    public ParticleEffectPool getShamanBuffPool() {
        return shamanBuff;
    }

    public ParticleEffectPool getLoneWolfPool() {
        return loneWolf;
    }

    public ParticleEffectPool getObeliskAttackPool() {
        return obeliskAttack;
    }

    public ParticleEffectPool getSkeletonRisePool() {
        return skeletonRise;
    }
    
    /**
     * frostMageBall holds the "hide_buff" effect.
     */
    public ParticleEffectPool getHideBuffPool() {
        return frostMageBall;
    }

    public ParticleEffectPool getBlueFirePool() {
        return blueFire;
    }

    // The screens call the members above under these names.

    public void loadUnit(BattleUnit unit, LoadType mode) {
        // Plain unit model with the battle's skin; see attachUnitModel.
        attachUnitModel(unit, mode);
    }

    /**
     * Goes through loadUnit to attachUnitModel, so it builds a view without a health overlay.
     */
    public void load(BattleUnit unit, LoadType mode) {
        loadUnit(unit, mode);
    }

    /**
     * The overloads taking a skin and a ui group go to attachUnitView and get a UnitHealthOverlay.
     */
    public void loadUnit(BattleUnit unit, Skin gameSkin, Group uiGroup, LoadType loadType) {
        attachUnitView(unit, gameSkin, uiGroup, loadType);
    }

    public void attachUnit(BattleUnit unit, Skin gameSkin, Group uiGroup, LoadType loadType) {
        attachUnitView(unit, gameSkin, uiGroup, loadType);
    }

    public void loadTrap(Trap trap, LoadType loadMode) {
        attachTrapView(trap, loadMode);
    }

    public void load(Trap trap, LoadType loadMode) {
        attachTrapView(trap, loadMode);
    }

    /**
     * show, createBuildingView and loadEntity all go to buildBuildingAndClearWall, so walls end up
     * at alpha 0.
     */
    public void show(Building building, ActionMode mode, Skin uiSkin, Skin gameSkin, Group uiGroup, BaseGameplayScreen screen, LoadType loadMode) {
        buildBuildingAndClearWall(building, mode, uiSkin, gameSkin, uiGroup, screen, loadMode);
    }

    /**
     * Only sets the callbacks; it builds no view and needs the renderer linked already.
     */
    public void addBuilding(Building building, BaseGameplayScreen screen) {
        attachBuildingListeners(building, screen);
    }

    public void startProjectile(Projectile projectile, int rank) {
        attachSpellEffect(projectile, rank);
    }

    /**
     * Reloads every pool with the new cap setting; effects obtained earlier were handed out
     * together with the old pools, which the views keep.
     */
    public void applySetting(boolean capped) {
        loadParticleEffects(capped);
    }

    /** A gold hoard or iron pit shows how full it is. */
    public void addStorage(Building building) {
        updateStorageFill(building);
    }

    /** A gold mine or iron quarry shows how much it holds. */
    public void addProducer(Building building) {
        updateQuarryFill(building);
    }

    /**
     * Goes to createProjectileModel, which stretches the model to the distance.
     */
    public ModelGroup createProjectile(Vector3 from, Vector3 to, ProjectileType type) {
        return createProjectileModel(from, to, type);
    }

    /**
     * Goes to createTrajectoryModel, which does not stretch the model to the distance.
     */
    public ModelGroup createBeam(Vector3 from, Vector3 to, ProjectileType type) {
        return createTrajectoryModel(from, to, type);
    }

    public ModelGroup createShockwave(Vector3 position) {
        return createShockwaveModel(position);
    }

    /**
     * Same pool as getShamanBuffPool.
     */
    public ParticleEffectPool getBuffPool() {
        return getShamanBuffPool();
    }

    /** The state a unit's model goes back to when a buff or mind control on it ends. */
    public AnimState mindControlState = AnimState.idle;

    public AnimState getAnimState() {
        return AnimState.idle;
    }

    /** The ghost shaman's spirit, shown over a possessed unit. */
    public ParticleEffectPool getPossessionPool() {
        return shamanSpirit;
    }

    /** Shown over a building when the mind flayer's control of it is released. */
    public ParticleEffectPool getClonePool() {
        return mindFlayer;
    }

    /** Shown where a unit is revived. */
    public ParticleEffectPool getRevivePool() {
        // Unlike the other getters, this asks the asset manager for an uncapped "heal" pool on
        // each call instead of returning a field.
        return assetManager.loadEffectPool("heal", false);
    }

    public ParticleEffectPool getSkeletonSpawnPool() {
        return getSkeletonRisePool();
    }

    public ParticleEffectPool getHidePool() {
        return getHideBuffPool();
    }

    public ParticleEffectPool getSacredFlamePool() {
        return getBlueFirePool();
    }

    public void createUnitView(BattleUnit unit, LoadType mode) {
        attachUnitModel(unit, mode);
    }

    /**
     * Unlike the two-argument attachUnitModel, this overload builds a UnitHealthOverlay through
     * attachUnitView.
     */
    public void attachUnitModel(BattleUnit unit, Skin gameSkin, Group uiGroup, LoadType loadType) {
        attachUnitView(unit, gameSkin, uiGroup, loadType);
    }

    public void createAttackUnitView(BattleUnit unit, Skin gameSkin, Group uiGroup, LoadType loadType) {
        attachUnitView(unit, gameSkin, uiGroup, loadType);
    }

    public void createBuildingView(Building building, ActionMode mode, Skin uiSkin, Skin gameSkin, Group uiGroup, BaseGameplayScreen screen, LoadType loadMode) {
        buildBuildingAndClearWall(building, mode, uiSkin, gameSkin, uiGroup, screen, loadMode);
    }

    public void loadEntity(Building building, ActionMode mode, Skin uiSkin, Skin gameSkin, Group uiGroup, BaseGameplayScreen screen, LoadType loadMode) {
        buildBuildingAndClearWall(building, mode, uiSkin, gameSkin, uiGroup, screen, loadMode);
    }

    /**
     * The theme comes from the obstacle's battle, DEFAULT outside one.
     */
    public void createObstacleView(Obstacle obstacle, Skin uiSkin, Skin gameSkin, Group uiGroup, BaseGameplayScreen screen, LoadType loadMode) {
        buildObstacleDefault(obstacle, uiSkin, gameSkin, uiGroup, screen, loadMode);
    }

    public void createTrapView(Trap trap, LoadType loadMode) {
        attachTrapView(trap, loadMode);
    }

    /** The build-mode tile grid texture (drawn over the terrain's overlay mesh). */
    public Texture loadShadowTexture(WarSkin skin) {
        // The skin is passed along, but loadCenterTileOverlay does not read it.
        return loadCenterTileOverlay(skin);
    }

    /** The outline texture of the border mesh around buildings. */
    public Texture loadEffectTexture(WarSkin skin) {
        // Only the WINTER theme changes the result.
        return loadOutlineTexture(skin);
    }

    // The ui's names of the model group makers: newGroup for DRUID_DISABLE, newScaledGroup for
    // NET, newVineGroup for SPIKE_VINE, newAttackGroup for a druid's attack on its target.

    public ModelGroup newGroup() {
        // Each of these makers builds a new group through loadProjectileModel and may block while
        // its assets load.
        return createDruidDisableModel();
    }

    public ModelGroup newScaledGroup() {
        return createNetModel();
    }

    public ModelGroup newVineGroup() {
        return createSpikedVineModel();
    }

    public ModelGroup newAttackGroup() {
        return createDruidVineModel();
    }
}
