/*
 * Drives the shared part of the kingdom screens: it builds the camera, the terrain, overlay and
 * effect meshes and the static particle pools, then fills a GameWorld and draws and advances it
 * each frame. initialize must run before render, because it creates the world that the texture
 * reloads and world.update read. applyWorld rebuilds the world from a WorldData message in a fixed
 * order: optional build-mode merge, reset, populate, environment, views, unit snapping, behaviors,
 * then events. copyWorld does the same from another GameWorld. Gestures and keys are turned into
 * CameraCommand objects. Subclasses supply handleMessages and createBuilder, and a non-null
 * createBuilder result decides which perk bonuses entities receive.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.CameraCommand;
import com.prirevik.greedforglory.CameraMode;
import com.prirevik.greedforglory.CameraController;
import com.prirevik.greedforglory.ForwardingGestureDetector;
import com.prirevik.greedforglory.ScrollGestureListener;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.PerfStats;
import com.prirevik.greedforglory.ai.EntityBehaviors;
import com.prirevik.greedforglory.game.ActionRecord;
import com.prirevik.greedforglory.game.HeroActions;
import com.prirevik.greedforglory.game.actions.MonolithRewards;
import com.prirevik.greedforglory.game.data.unit.HeroStats;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.HeroLevel;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.game.events.AbilityCastEvent;
import com.prirevik.greedforglory.game.events.AnimationEvent;
import com.prirevik.greedforglory.game.events.ArtifactEquipEvent;
import com.prirevik.greedforglory.game.events.BuildEvent;
import com.prirevik.greedforglory.game.events.BuildingPairEffectEvent;
import com.prirevik.greedforglory.game.events.EndEvent;
import com.prirevik.greedforglory.game.events.BuildingEffectEvent;
import com.prirevik.greedforglory.game.events.EntityHolderEvent;
import com.prirevik.greedforglory.game.events.BuildingEffectOffsetEvent;
import com.prirevik.greedforglory.game.events.StatusEffectEvent;
import com.prirevik.greedforglory.game.events.ProjectileFiredEvent;
import com.prirevik.greedforglory.game.events.ResourceEvent;
import com.prirevik.greedforglory.game.events.SpellCastEvent;
import com.prirevik.greedforglory.game.events.StartEvent;
import com.prirevik.greedforglory.game.events.DestinationEvent;
import com.prirevik.greedforglory.game.events.VectorPointEvent;
import com.prirevik.greedforglory.message.ArtifactData;
import com.prirevik.greedforglory.message.BattleHero;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.HeroData;
import com.prirevik.greedforglory.message.KingdomBuilder;
import com.prirevik.greedforglory.message.ObstacleData;
import com.prirevik.greedforglory.message.Perk;
import com.prirevik.greedforglory.message.TrapData;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.message.UnitDataMessage;
import com.prirevik.greedforglory.message.WorldData;
import com.prirevik.greedforglory.ui2.ChoicePopup;
import com.prirevik.greedforglory.ui2.ErrorPopup;
import com.prirevik.greedforglory.anim.GroupedModelEffect;
import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.anim.ParticleEffectGroup;
import com.prirevik.greedforglory.terrain.BaseEditor;
import com.prirevik.greedforglory.terrain.EventWindow;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.TerrainAssets;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.errors.ErrorMessages;
import com.prirevik.greedforglory.tutorial.TutorialManager;
import com.prirevik.grunt.core.GruntMessage;

import aurelienribon.tweenengine.TweenManager;
import render.batch.CachedModelBatch;
import render.batch.ModelInstance;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.Set;

/**
 * Base for screens that show a kingdom world. It owns the camera, the terrain and effect meshes,
 * the shared particle pools and the render loop, and it rebuilds the world from a server message
 * or by copying another world. Subclasses supply createBuilder and handleMessages, and may override
 * onWorldTick and isMovementPaused.
 */
public abstract class BaseGameplayScreen extends com.prirevik.greedforglory.ui.BaseScreen implements InputProcessor, ScrollGestureListener {
    // Textures used for the ground and building overlay
    protected Texture groundTexture;
    /**
     * Drawn over the ground with blending through overlayMesh, and only in build mode. render
     * loads it lazily when it is null, and initEnvironment reloads it for the world's current
     * difficulty skin.
     */
    protected Texture shadowTexture;

    // Game state
    protected com.prirevik.greedforglory.game.entity.GameWorld world;
    /**
     * Copy of the world's start time, taken from the message in populateWorld or from the source
     * world in copyWorld.
     */
    protected long worldStartTime;

    // UI
    protected CameraController camera;
    protected Skin skin2;
    /**
     * The game's shared model batch. render hands it the camera each frame and flushes it after
     * the world and pendingArtifacts are queued.
     */
    protected CachedModelBatch unitRenderer;

    // Terrain rendering
    protected BaseEditor editor;
    protected Mesh terrainMesh;
    protected Group uiGroup;
    /**
     * Set through setTickerAlpha. On the DARK skin render sets each pending artifact's alpha to 1
     * - 0.7 * alpha, so 0 keeps it opaque and 1 leaves 0.3.
     */
    private float alpha = 0;
    protected final Matrix4 matrix = new Matrix4();

    // Build mode overlay
    protected boolean buildMode;
    /**
     * Built once in initRenderResources and drawn with shadowTexture only while buildMode is true.
     */
    protected Mesh overlayMesh;

    /**
     * Ground, rock and road models from initEnvironment, which replaces the whole list on each
     * call. render draws every entry after the world each frame.
     */
    private Array<ModelInstance> pendingArtifacts = new Array<>();

    protected boolean renderDebugText = false;
    protected boolean renderDebugGrid = false;

    // ID counter for fake builders
    protected int nextBuilderId = -1;
    /**
     * Unit type given to the eight randomly placed units that spawnInitialUnits creates.
     */
    protected com.prirevik.greedforglory.message.UnitType builderType = com.prirevik.greedforglory.message.UnitType.VILLAGER;

    /**
     * When true, render advances the world in fixed 25 ms steps built up from frame deltas instead
     * of one step per frame.
     */
    protected boolean slowMotion = false;
    /**
     * Frame time not yet simulated in slow motion. After each frame's step loop, at most 25 ms
     * remains here.
     */
    private long accumulatedMillis;
    /**
     * The first render after construction clears this flag and simulates no time, so that frame's
     * delta never reaches world.update.
     */
    protected boolean firstFrame = true;

    protected Texture effectTexture;
    protected Mesh effectMesh;
    /**
     * Wall-clock millisecond until which effectMesh is drawn. startEffect sets it to now + 3000
     * and stopEffect to Long.MAX_VALUE; in build mode the mesh draws regardless of the time.
     */
    protected long effectEndTime;
    
    /**
     * All pools are static, so every gameplay screen instance shares them. loadParticlePools fills
     * them only while coinsPool is still null.
     */
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool coinsPool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool ironPool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool mithrilPool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool ghostPool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool debrisPool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool trebuchetPool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool boostPool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool bombPool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool upgradePool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool diamondsPool1;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool diamondsPool2;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool diamondsPool3;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool coinsGrayPool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool ironGrayPool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool ironGrayPool2;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool fireworkPool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool fireballPool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool healPool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool fireWallPool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool snowballPool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool frostbitePool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool fearBasePool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool fearContPool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool fear2ContPool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool stoneGolemPool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool towerLaserPool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool trapOilPool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool vampireDeathPool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool flarePool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool martyrGroundPool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool ninjaSmokePool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool trebuchetTallPool;
    // Other names the battle listeners use for pools loaded below (set in loadParticlePools).
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool smokePool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool hotOilPool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool golemStompPool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool lightningSparkPool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool frostMagePool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool icePool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool firestormPool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool dragonFirePool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool wizardRocketPool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool scarecrowAuraPool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool scarecrowSinglePool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool scarecrowGroupPool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool shockwavePool;
    protected static com.prirevik.greedforglory.anim.ParticleEffectPool damageEffectPool;

    protected static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat();

    protected DecalBatch decalBatch;

    protected ShaderProgram shader;

    /**
     * scheduler is the game's shared TweenManager. frameTimer belongs to this screen: it advances
     * at the start of each render and drops all its tweens in hide.
     */
    protected TweenManager scheduler, frameTimer;
    // Set once the screen has been shown (onStart).
    private boolean started;

    /**
     * Localized once, when the class is initialized; drawBuilderLabel measures its first line with
     * this value.
     */
    private static final String builderFromText = Localizer.getGenericString("BUILDER_FROM");
    /**
     * Scratch bounds reused by drawTwoLabels, so that method allocates none per call; drawLabel
     * and drawBuilderLabel create their own.
     */
    private BitmapFont.TextBounds textBounds = new BitmapFont.TextBounds();

    public BaseGameplayScreen(MainGame game, String name) {
        super(game, name);

        // Batches, scheduler and decal shader come from the game and are shared, not created here.
        // frameTimer below is the only per-screen timer.
        unitRenderer = game.getModelBatch();
        decalBatch = game.getDecalBatch();
        scheduler = game.getScheduler();
        shader = game.getDecalShader();
        frameTimer = new TweenManager();

        // When the tutorial is available the camera uses the three-argument constructor; otherwise
        // it gets one more argument, 0.5 * (400 - 50) = 175.
        if (TutorialManager.isAvailable(game)) {
            camera = new CameraController(30f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        } else {
            camera = new CameraController(30f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0.5f * (400f - 50f));
        }
        // The viewport is sized from the stage, not from the Gdx graphics size passed above;
        // resize later reassigns both from the stage again.
        camera.viewportWidth = game.getStage().getWidth();
        camera.viewportHeight = game.getStage().getHeight();
        // Clip planes of 10 and 500 world units; the command distances used in this class (160,
        // 225, and scroll steps from 50 upward) fall inside them.
        camera.far = 500;
        camera.near = 10;
        CameraTransitionScreen.registerCamera(camera, true);
        // initCamera runs last, after size, clip planes and registration, so a subclass's starting
        // move sees a fully set camera.
        initCamera();

        // One listener per event class, each built on this screen. AbilityCastEvent is registered
        // twice, with DruidAttackListener and with TargetAimListener.
        registerListener(BuildEvent.class, new BuilderShopListener(this));
        registerListener(DestinationEvent.class, new WalkAnimationListener(this));
        registerListener(StartEvent.class, new UnitJumpListener(this));
        registerListener(EndEvent.class, new UnitJumpOnEndListener(this));
        registerListener(com.prirevik.greedforglory.game.events.ValueEvent.class, new GameEventForwarder(this));
        registerListener(ArtifactEquipEvent.class, new SpellCastListener(this));
        registerListener(VectorPointEvent.class, new PooledEffectSpawnListener(this));
        registerListener(ResourceEvent.class, new ResourceCollectListener(this));
        registerListener(EntityHolderEvent.class, new BuildingEffectListener(this));
        registerListener(SpellCastEvent.class, new HeroFrostMageListener(this));
        registerListener(ProjectileFiredEvent.class, new ProjectileEffectListener(this));
        registerListener(AbilityCastEvent.class, new DruidAttackListener(this));
        registerListener(BuildingPairEffectEvent.class, new DisableEffectListener(this));
        registerListener(BuildingEffectOffsetEvent.class, new SpikeVineHitListener(this));
        registerListener(BuildingEffectEvent.class, new EffectEndListener(this));
        registerListener(StatusEffectEvent.class, new NetRemovalListener(this));
        registerListener(AbilityCastEvent.class, new TargetAimListener(this));
        registerListener(AnimationEvent.class, new AnimationEventListener(this));
    }

    public void zoomOut() {
        // Sends an eased command (speed 0.1) to rotation 180 and tilt 10, and also sets tilt 10 on
        // the controller directly.
        CameraCommand cc = new CameraCommand();
        cc.setSpeed(0.1f);
        cc.setRotation(180.0f);
        float height = 10f;
        cc.setTilt(height);
        camera.setTilt(height);
        camera.applyCommand(cc);
    }

    public void zoomIn() {
        // Same as zoomOut, but with tilt 40 and rotation 135.
        CameraCommand cc = new CameraCommand();
        cc.setSpeed(0.1f);
        float height = 40f;
        cc.setTilt(height);
        cc.setRotation(135.0f);
        camera.setTilt(height);
        camera.applyCommand(cc);
    }

    public CameraController getCamera() {
        return camera;
    }

    /**
     * Calculates the center position of all non-wall buildings
     */
    public Vector3 getFocusCenter() {
        // Sums x and z over every building whose type is not WALL; y stays 0. Example: buildings
        // at x 10 and 30 plus a wall at x 100 give x = 40 / 2 = 20.
        float count = 0;
        Vector3 returnvec = new Vector3();
        for (Building building : world.getBuildings()) {
            if (building.getState() == BuildingType.WALL) {
                continue;
            }
            returnvec.x += building.getPosition().x;
            returnvec.z += building.getPosition().z;
            count += 1.0f;
        }

        // With no non-wall buildings, count stays 0 and the float division 0/0 yields NaN for both
        // coordinates instead of throwing.
        returnvec.x = returnvec.x / count;
        returnvec.z = returnvec.z / count;

        return returnvec;
    }

    public void focusOnBuildings() {
        // The distance limit of 205 is set before the eased command (speed 0.05) toward distance
        // 225 at the default tilt, centered on getFocusCenter.
        camera.setDistanceLimit(205f);
        CameraCommand command = new CameraCommand();
        command.setSpeed(0.05f);
        command.setDistance(225f);
        command.setTilt(camera.getDefaultTilt());
        Vector3 vc = getFocusCenter();
        command.setTargetX(vc.x);
        command.setTargetZ(vc.z);
        camera.applyCommand(command);
    }

    public void focusOnBuilding(Building building) {
        CameraCommand command = new CameraCommand();
        command.setSpeed(0.05f);
        command.setDistance(160f);
        command.setTilt(40.0f);
        // The target is nudged by 1% of the screen's short side, plus on x and minus on z.
        // Example: a short side of 720 moves it 7.2 units each way from the building.
        command.setTargetX(building.getPosition().x + (getScreenShortSide() * 0.01f));
        command.setTargetZ(building.getPosition().z - (getScreenShortSide() * 0.01f));
        camera.applyCommand(command);
    }

    /**
     * A game error posted on the event bus. Screens override this (the main screen offers upsells);
     * the default shows the error popup of onValueEvent.
     */
    protected void handleEvent(com.prirevik.greedforglory.game.events.ValueEvent event) {
        onValueEvent(event);
    }

    protected void onValueEvent(com.prirevik.greedforglory.game.events.ValueEvent event) {
        // The message is looked up by current language code and the event's payload, then shown as
        // a persistent popup with false as its second argument.
        ErrorPopup.showPersistent(ErrorMessages.getMessage(Localizer.getLanguageCode(), event.getPayload()), false);
    }

    /**
     * Adds one builder unit beside a work site. First choice is the first building still working
     * that no BUILDER unit targets; otherwise the given shop is kept. The obstacle fallback runs
     * only if that leaves target null. Nothing spawns on the low-performance setting.
     */
    protected void spawnBuilderNear(com.prirevik.greedforglory.game.entity.PlayerState2 shop, LoadType load) {
        if (audioSettings.isLowPerformance()) {
            return;
        }

        com.prirevik.greedforglory.game.entity.BuildingView target = shop;

        // Prefer a building that is still upgrading and has no builder yet
        long now = com.prirevik.greedforglory.terrain.ServerClock.toServerTime(System.currentTimeMillis());
        for (com.prirevik.greedforglory.game.entity.Building underConstruction : world.getBuildings()) {
            // doneTime is the larger of getStart and getDuration. The building counts as still
            // working while the larger of that value and getLastUpdate is after now, where now is
            // the current time converted to server time.
            long doneTime = Math.max(underConstruction.getStart(), underConstruction.getDuration());
            if (Math.max(underConstruction.getLastUpdate(), doneTime) > now) {
                // Building is not done upgrading - find one that isn't already
                // being helped by a builder
                boolean shouldSkip = false;
                // Any BUILDER unit whose recorded target equals this building marks it as taken.
                // One match skips the building, so a site already targeted never gets a second
                // builder from this search.
                for (com.prirevik.greedforglory.game.entity.BarracksBuilding unit : world.getUnits()) {
                    if (unit.getUnitType() != com.prirevik.greedforglory.message.UnitType.BUILDER) {
                        continue;
                    }
                    Object assignedTo = com.prirevik.greedforglory.ai.BuilderAssignment.getBuilderTarget(unit);
                    if (underConstruction.equals(assignedTo)) {
                        shouldSkip = true;
                        break;
                    }
                }
                if (shouldSkip) {
                    continue;
                }

                // Found one to go work on
                target = underConstruction;
                break;
            }
        }

        // target begins as shop, so it is null here only when shop was null and no building
        // qualified. Obstacles whose getStoredAmount exceeds now are then tried with the same
        // taken-site check.
        if (target == null) {
            // Didn't find any buildings upgrading - use a resource building instead
            for (com.prirevik.greedforglory.game.entity.ResourceBuilding mine : world.getObstacles()) {
                if (mine.getStoredAmount() > now) {
                    // Find one that isn't already being helped by a builder
                    boolean shouldSkip = false;
                    for (com.prirevik.greedforglory.game.entity.BarracksBuilding unit : world.getUnits()) {
                        if (unit.getUnitType() != com.prirevik.greedforglory.message.UnitType.BUILDER) {
                            continue;
                        }
                        Object assignedTo = com.prirevik.greedforglory.ai.BuilderAssignment.getBuilderTarget(unit);
                        if (mine.equals(assignedTo)) {
                            shouldSkip = true;
                            break;
                        }
                    }
                    if (shouldSkip) {
                        continue;
                    }

                    // Found one to go work on
                    target = mine;
                    break;
                }
            }
        }

        // Create a builder at the chosen location
        BattleUnit unit = new BattleUnit(world, com.prirevik.greedforglory.message.UnitType.BUILDER);
        // The view is created before the position is set; load decides how that view is loaded.
        animationManager.createUnitView(unit, load);
        unit.setPosition(target.getPosition());
        // The builder is offset along +x by half the target's capacity in tiles. Example: capacity
        // 4 and tile size 10 give +20.
        unit.getPosition().x += target.getCapacity() / 2f * world.getGrid().getTileSize();

        // Fake builders get negative ids
        unit.setId(nextBuilderId--);
        // Recording the target lets later calls of this method see the site as taken.
        com.prirevik.greedforglory.ai.BuilderAssignment.setBuilderTarget(unit, target);
        // The unit is registered with the world first and with EntityBehaviors second.
        world.onUnitAdded(unit);
        EntityBehaviors.onEntityAdded(unit);
    }

    @Override
    public void initialize() {
        // Order matters. The UI group must exist before views attach to it. The world must exist
        // before reloadEffectTexture reads its difficulty. Pools and world must both exist before
        // a subclass's buildLayout runs.
        super.initialize();
        initBuilderPools();

        initRenderResources();

        loadParticlePools();

        buildLayout();
    }

    /**
     * Builds the screen's widgets once the world and the pools exist; GameplayScreen and
     * AttackScreen override it (calling super first).
     */
    protected void buildLayout() {
    }

    protected void initBuilderPools() {
        // The group that createViews hands to building, unit and obstacle views. It is added to
        // rootGroup here, and the second skin is fetched from the game.
        uiGroup = new Group();
        rootGroup.addActor(uiGroup);

        skin2 = game.getUiSkin();
    }

    protected void initRenderResources() {
        // Create the world
        createWorld();

        // The border mesh is drawn every frame with groundTexture; the ground mesh below is drawn
        // only in build mode with shadowTexture.
        terrainMesh = TerrainAssets.createBorderMesh();

        // Create the buildable area overlay
        overlayMesh = TerrainAssets.createGroundMesh();

        reloadEffectTexture();
    }

    protected void createWorld() {
        // The skin is DEFAULT unless the WINTER_2016 event window is active, in which case it is
        // WINTER. render later picks its clear color from the world's difficulty skin.
        com.prirevik.greedforglory.message.WarSkin skin = com.prirevik.greedforglory.message.WarSkin.DEFAULT;

        if (EventWindow.WINTER_2016.isActive()) {
            skin = com.prirevik.greedforglory.message.WarSkin.WINTER;
        }

        // The boolean arguments are false and whether this screen is a GameplayScreen.
        world = new com.prirevik.greedforglory.game.entity.GameWorld(animationManager, assets, scheduler, camera, unitRenderer, false, this instanceof GameplayScreen, skin);
        // A static flag, so creating any world resets it for all screens; refreshEntityBehaviors
        // sets it again on each load.
        EntityBehaviors.enemyMode = false;
    }

    private void loadParticlePools() {
        // Pools load only once per process. The low-performance setting at that first load decides
        // for all later screens, even if the setting changes afterward.
        if (coinsPool == null) {
            boostPool = assets.getParticlePool("boost", audioSettings.isLowPerformance());
            bombPool = assets.getParticlePool("bomb", audioSettings.isLowPerformance());
            coinsPool = assets.getParticlePool("coins_single", audioSettings.isLowPerformance());
            coinsGrayPool = assets.getParticlePool("coins_single_gray", audioSettings.isLowPerformance());
            mithrilPool = assets.getParticlePool("mithril_single", audioSettings.isLowPerformance());
            ironGrayPool2 = assets.getParticlePool("iron_single_gray", audioSettings.isLowPerformance());
            debrisPool = assets.getParticlePool("debris", audioSettings.isLowPerformance());
            diamondsPool1 = assets.getParticlePool("diamonds_1", audioSettings.isLowPerformance());
            diamondsPool2 = assets.getParticlePool("diamonds_2", audioSettings.isLowPerformance());
            diamondsPool3 = assets.getParticlePool("diamonds_3", audioSettings.isLowPerformance());
            fearBasePool = assets.getParticlePool("fear_base", audioSettings.isLowPerformance());
            // These two pass false instead of the low-performance flag, so they load the same way
            // on every setting.
            fearContPool = assets.getParticlePool("fear_cont", false);
            fear2ContPool = assets.getParticlePool("fear2_cont", false);
            fireWallPool = assets.getParticlePool("fire_wall3", audioSettings.isLowPerformance());
            fireballPool = assets.getParticlePool("fireball_explosion", audioSettings.isLowPerformance());
            // Sized pools take a cap instead of the flag: 6 here on low performance, -1 otherwise.
            fireworkPool = assets.getSizedParticlePool("firework_explosion_red", audioSettings.isLowPerformance() ? 6 : -1);
            ghostPool = assets.getParticlePool("ghost", audioSettings.isLowPerformance());
            healPool = assets.getParticlePool("heal", audioSettings.isLowPerformance());
            ironPool = assets.getParticlePool("iron_single", audioSettings.isLowPerformance());
            // Loaded by the same name as ironGrayPool2 above, but through its own getParticlePool
            // call.
            ironGrayPool = assets.getParticlePool("iron_single_gray", audioSettings.isLowPerformance());
            stoneGolemPool = assets.getParticlePool("stonegolem_attack", audioSettings.isLowPerformance());
            snowballPool = assets.getParticlePool("snowball_explosion", audioSettings.isLowPerformance());
            // Cap of 5 on low performance, -1 otherwise.
            frostbitePool = assets.getSizedParticlePool("ability_frostbite", audioSettings.isLowPerformance() ? 5 : -1);
            trebuchetPool = assets.getParticlePool("trebuchet", audioSettings.isLowPerformance());
            upgradePool = assets.getParticlePool("upgrade", audioSettings.isLowPerformance());
            towerLaserPool = assets.getParticlePool("tower_lightning_laser", audioSettings.isLowPerformance());
            trapOilPool = assets.getParticlePool("trap_oil", audioSettings.isLowPerformance());
            vampireDeathPool = assets.getParticlePool("vampire_death", audioSettings.isLowPerformance());
            flarePool = assets.getParticlePool("flare", audioSettings.isLowPerformance());
            martyrGroundPool = assets.getParticlePool("martyr_ground", audioSettings.isLowPerformance());
            // The condition is negated but the outcome matches the others: 6 on low performance,
            // -1 otherwise.
            ninjaSmokePool = assets.getSizedParticlePool("ninja_smoke", !audioSettings.isLowPerformance() ? -1 : 6);
            // Cap of 8 on low performance, -1 otherwise.
            trebuchetTallPool = assets.getSizedParticlePool("trebuchet_tall_explosion", audioSettings.isLowPerformance() ? 8 : -1);
            // These aliases hold the same pool objects as the pools they copy, so effects obtained
            // through either name draw from one pool.
            smokePool = ninjaSmokePool;
            hotOilPool = trapOilPool;
            golemStompPool = stoneGolemPool;
            lightningSparkPool = towerLaserPool;
            frostMagePool = frostbitePool;
            icePool = snowballPool;
            firestormPool = fireWallPool;
            dragonFirePool = fireballPool;
            wizardRocketPool = fireworkPool;
            scarecrowAuraPool = fearBasePool;
            scarecrowSinglePool = fearContPool;
            scarecrowGroupPool = fear2ContPool;
            shockwavePool = martyrGroundPool;
            // A despawned unit (DespawnAction) vanishes in a puff of smoke, as the ninja does.
            damageEffectPool = ninjaSmokePool;
        }
    }

    @Override
    public void render(float delta) {
        // Frame order: tweens, clear, camera, terrain meshes, simulation, world models and pending
        // artifacts, decals, then sprites. The simulation sits between the two shader passes, so
        // models draw at this frame's positions.
        super.render(delta);
        PerfStats.start("BaseGameplayScreen.render");

        // Advanced with the raw float delta, including on the first frame when the world itself
        // isn't stepped.
        frameTimer.update(delta);

        // The background follows the world's skin: pale blue for WINTER, dark green for DARK, and
        // a brighter green otherwise. A null world also gets the default.
        if (world != null && world.getDifficulty() == com.prirevik.greedforglory.message.WarSkin.WINTER) {
            Gdx.gl.glClearColor(216f / 255f, 242f / 255f, 246f / 255f, 1);
        } else if (world != null && world.getDifficulty() == com.prirevik.greedforglory.message.WarSkin.DARK) {
            Gdx.gl.glClearColor(0, 50f / 255f, 0, 1);
        } else {
            Gdx.gl.glClearColor(0.45f, 0.63f, 0.12f, 1);
        }

        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

        // The transition is applied before update, so camera.combined below already includes this
        // frame's move.
        camera.updateTransition(delta);
        camera.update();

        // Back faces are culled for meshes and models. The sprite pass below switches to
        // front-face culling, and the next frame sets back-face culling again here.
        Gdx.gl.glEnable(GL10.GL_CULL_FACE);
        Gdx.gl.glCullFace(GL10.GL_BACK);
        Gdx.gl20.glEnable(GL10.GL_DEPTH_TEST);
        Gdx.gl20.glDepthFunc(GL10.GL_LEQUAL);
        // Depth writes are re-enabled each frame because the decal pass below turns them off.
        Gdx.gl20.glDepthMask(true);

        shader.begin();

        // Lazily load the terrain textures
        if (groundTexture == null) {
            // Lazy loads read world.getDifficulty(), so render needs a world by the time it first
            // runs.
            reloadGroundTexture();
        }
        if (shadowTexture == null) {
            reloadShadowTexture();
        }

        // Render the terrain
        groundTexture.bind(0);
        // ShaderProgram.setUniformi throws IllegalArgumentException when the uniform isn't found.
        // The shader's info is logged first and the exception is rethrown, so the frame still
        // fails.
        try {
            shader.setUniformi("u_diffuse", 0);
        } catch (IllegalArgumentException e) {
            com.prirevik.greedforglory.MainGame.logShaderInfo(shader);
            throw e;
        }
        shader.setUniformMatrix("u_projView", camera.combined);
        terrainMesh.render(shader, GL10.GL_TRIANGLES);

        // Render grid
        if (buildMode) {
            // Blending is switched on only around the overlay and effect draws and off right
            // after, so terrain and models draw opaque.
            Gdx.gl20.glEnable(GL10.GL_BLEND);
            shadowTexture.bind(0);
            overlayMesh.render(shader, GL10.GL_TRIANGLES);
            Gdx.gl20.glDisable(GL10.GL_BLEND);
        }

        // Render effects
        if (System.currentTimeMillis() < effectEndTime || buildMode) {
            // effectMesh stays null until startEffect or stopEffect builds it. Example:
            // startEffect at time t draws it until t + 3000 ms, unless build mode keeps it on.
            if (effectMesh != null) {
                Gdx.gl20.glEnable(GL10.GL_BLEND);
                effectTexture.bind(0);
                effectMesh.render(shader, GL10.GL_TRIANGLES);
                Gdx.gl20.glDisable(GL10.GL_BLEND);
            }
        }

        shader.end();

        // Animate
        // Skip simulating the very first frame
        if (firstFrame) {
            // Only the world step is skipped on this frame; updateDisplay below still runs.
            firstFrame = false;
        } else if (slowMotion) {
            // Simulate time in fixed 25 ms steps
            accumulatedMillis += (long)(delta * 1000f);
            // The test is strictly greater than. Example: 60 ms accumulated runs two steps (60 to
            // 35 to 10) and carries 10 ms; exactly 25 ms waits for the next frame.
            while (accumulatedMillis > 25L) {
                // In slow motion onWorldTick runs before each world step, while the normal branch
                // below calls it after the step. In both cases it runs only when isMovementPaused
                // is true.
                if (isMovementPaused()) {
                    onWorldTick(25L);
                }
                world.update(25L, isMovementPaused());
                accumulatedMillis -= 25L;
                // MainGame's start time advances by the same simulated amount as the world, 25 ms
                // per step.
                MainGame.advanceStartTime(25L);
            }
        } else {
            // The delta is truncated to whole milliseconds and the fraction is dropped, not
            // carried: 0.0167 s becomes 16 ms.
            long deltaMillis = (long)(delta * 1000f);
            world.update(deltaMillis, isMovementPaused());
            if (isMovementPaused()) {
                onWorldTick(deltaMillis);
            }
            MainGame.advanceStartTime(deltaMillis);
        }

        // Gets the raw float delta every frame, including the first and slow-motion frames that
        // simulate no step.
        world.updateDisplay(delta);

        // Render world objects
        shader.begin();
        // Second shader pass for the world's models; the batch uses the camera updated earlier in
        // this frame.
        unitRenderer.setCamera(camera);
        shader.setUniformi("u_diffuse", 0);
        world.render(camera.combined, shader, unitRenderer, decalBatch);

        // Pending artifacts go through the same model batch after the world. Their alpha is
        // touched only on the DARK skin.
        for (ModelInstance effect : pendingArtifacts) {
            if (world.getDifficulty() == com.prirevik.greedforglory.message.WarSkin.DARK) {
                GroupedModelEffect.setAlpha(effect.materials.get(0), 1.0f - 0.7f * alpha);
            }

            unitRenderer.render(effect);
        }

        shader.end();
        // Queued models are drawn here, after the shader pass has ended.
        unitRenderer.flush();

        // Render decals without writing depth
        Gdx.gl20.glDepthMask(false);
        // Decals test depth against the scene but write none, so they don't hide one another.
        // Depth writes stay off until the next frame.
        world.renderDecals(decalBatch);

        Gdx.gl.glCullFace(GL10.GL_FRONT);

        // Render sprites
        overlayBatch.begin();
        // World sprites use the overlay batch with its own begin and end, after every 3D pass.
        world.renderSprites(overlayBatch);
        overlayBatch.end();

        PerfStats.stop("BaseGameplayScreen.render");
    }

    protected void drawObstacleLabel(BitmapFont timerFont) {
        // Retrieve selected obstacle
        if(world.getSelectedTarget() instanceof com.prirevik.greedforglory.game.entity.Obstacle) {
            com.prirevik.greedforglory.game.entity.Obstacle polledObs = (com.prirevik.greedforglory.game.entity.Obstacle) world.getSelectedTarget();
            Vector3 drawPos = com.prirevik.greedforglory.terrain.GeometryPools.obtainVector();
            drawPos.set(polledObs.getPosition());
            BoundingBox bounds = com.prirevik.greedforglory.terrain.GeometryPools.obtainBoundingBox();
            polledObs.computeBounds(bounds);
            // The label starts 3 units above the obstacle's position plus its bounds height.
            // Example: position y 0 and height 12 give y 15 before projection.
            drawPos.y += bounds.getDimensions().y + 3;
            // project converts the point to screen pixels in place, so the +30 below is measured
            // in pixels.
            camera.project(drawPos);

            // The city state comes from the running MainGame. Only a positive remaining time
            // raises the label.
            long timeLeft = com.prirevik.greedforglory.game.actions.TreasureChestHelper.processTreasureTimer(polledObs, world, ((MainGame) Gdx.app.getApplicationListener()).getCityState(), false, this instanceof GameplayScreen);
            if (timeLeft > 0L) {
                // move the label up (in screen coordinates)
                drawPos.y += 30;
            }

            // Draw the obstacle name
            String guiText = Localizer.getObstacleName(polledObs.getResourceType());
            drawLabel(timerFont, guiText, drawPos);
        }
    }

    protected void drawBuildingLabel(BitmapFont timerFont) {
        // Retrieve selected building
        if(world.getSelectedTarget() instanceof com.prirevik.greedforglory.game.entity.Building) {
            com.prirevik.greedforglory.game.entity.Building polledBldg = (com.prirevik.greedforglory.game.entity.Building) world.getSelectedTarget();
            Vector3 drawPos = com.prirevik.greedforglory.terrain.GeometryPools.obtainVector();
            drawPos.set(polledBldg.getPosition());
            BoundingBox bounds = com.prirevik.greedforglory.terrain.GeometryPools.obtainBoundingBox();
            polledBldg.computeBounds(bounds);
            // Same placement as the obstacle label: the bounds height plus 3 units, then projected
            // to screen space.
            drawPos.y += bounds.getDimensions().y + 3;
            camera.project(drawPos);

            // move timer label up (in screen coordinates)
            try {
                // If the remaining-time lookup throws ClientErrorException, the label stays at its
                // unraised height and drawing continues.
                long timeLeft = com.prirevik.greedforglory.game.actions.BuildingTimes.getRemainingBuildTime(polledBldg, world, ((MainGame) Gdx.app.getApplicationListener()).getCityState(), false, this instanceof GameplayScreen);
                if (timeLeft > 0L) {
                    float end = 25f;
                    // Raised by at least 25 pixels; the scaled value is used only when it is
                    // larger.
                    drawPos.y += Math.max(end, UiUtils.scale(end));
                }
            } catch (com.prirevik.greedforglory.ClientErrorException e) {
                // Ignored
            }

            // retrieve level text and draw into view
            if (polledBldg.getIndex() > 0) {
                // A builder shop keeps a null level, so drawTwoLabels shows only its name. Other
                // buildings with an index above 0 get a "LEVEL_X" line with the index.
                String level = null;
                if (polledBldg.getState() != BuildingType.BUILDER_SHOP) {
                    level = Localizer.getFormattedString("LEVEL_X", new Object[]{polledBldg.getIndex()});
                }
                String name = Localizer.getBuildingName(polledBldg.getState());
                drawTwoLabels(timerFont, name, level, drawPos);
            } else {
                // An index of 0 or below draws the name alone, with no level line.
                String guiText = Localizer.getBuildingName(polledBldg.getState());
                drawLabel(timerFont, guiText, drawPos);
            }

            // Both pooled objects are returned after drawing.
            com.prirevik.greedforglory.terrain.GeometryPools.freeBoundingBox(bounds);
            com.prirevik.greedforglory.terrain.GeometryPools.freeVector(drawPos);
        }
    }

    /**
     * Hook for the starting camera move, run once the camera is set up; the default keeps the
     * camera as built.
     */
    public void initCamera() {
    }

    /** The main screen's names for the label drawers below. */
    protected void drawLabelAt(BitmapFont timerFont, String guiText, Vector3 drawPos) {
        drawLabel(timerFont, guiText, drawPos);
    }

    protected void drawLabels(BitmapFont timerFont, String guiText, String guiTextTop, Vector3 drawTopPos) {
        drawTwoLabels(timerFont, guiText, guiTextTop, drawTopPos);
    }

    protected void drawOwnerName(BitmapFont timerFont, String guiText, Vector3 drawPos) {
        drawBuilderLabel(timerFont, guiText, drawPos);
    }

    protected void drawBuildingInfo(BitmapFont timerFont) {
        // Two levels of delegation, drawBuildingInfo to drawBuildingOverlay to drawBuildingLabel;
        // a subclass can override either level.
        drawBuildingOverlay(timerFont);
    }

    /** The selected building's label; the village adds its queue, owner and range rings. */
    protected void drawBuildingOverlay(BitmapFont timerFont) {
        drawBuildingLabel(timerFont);
    }

    protected void drawObstacleInfo(BitmapFont timerFont) {
        // Delegates to drawObstacleLabel with no additions.
        drawObstacleLabel(timerFont);
    }

    protected void drawLabel(BitmapFont timerFont, String guiText, Vector3 drawPos) {
        // Fresh bounds on each call, unlike drawTwoLabels, which reuses a field.
        BitmapFont.TextBounds sz = new BitmapFont.TextBounds();
        timerFont.getBounds(guiText, sz);
        // Each label opens and closes its own batch pass, so the batch must not already be begun
        // when this is called.
        batch.begin();
		timerFont.setColor(1, 1, 1, 1);
		// Centered horizontally on drawPos.x and raised by the text height. Example: width 80 at x
		// 400 starts the text at 360.
		timerFont.draw(batch, guiText, drawPos.x - sz.width / 2f, drawPos.y + sz.height);
        batch.end();
    }

    protected void drawBuilderLabel(BitmapFont timerFont, String guiText, Vector3 drawPos) {
        BitmapFont.TextBounds fromText = new BitmapFont.TextBounds();
        // Measured with the class-load string, while the draw below looks the same key up again.
        timerFont.getBounds(builderFromText, fromText);
        BitmapFont.TextBounds sz = new BitmapFont.TextBounds();
        timerFont.getBounds(guiText, sz);

        batch.begin();
		// The first line uses the skin's "light-orange" color and sits one line height below
		// drawPos. The name follows in white, a further name height lower; each line is centered
		// on drawPos.x.
		timerFont.setColor(skin.getColor("light-orange"));
		timerFont.draw(batch, Localizer.getGenericString("BUILDER_FROM"), drawPos.x - fromText.width / 2f, drawPos.y - fromText.height);
        timerFont.setColor(1, 1, 1, 1);
		timerFont.draw(batch, guiText, drawPos.x - sz.width / 2f, drawPos.y - fromText.height - sz.height);
        batch.end();
    }

    protected void drawTwoLabels(BitmapFont timerFont, String guiText, String guiTextTop, Vector3 drawTopPos) {
        // The measured text sets both the yellow line's centering and the vertical spacing.
        // Without a top text, the main text's own height is used.
        if (guiTextTop == null) {
            // Without a top text, measure the main text instead
            timerFont.getBounds(guiText, textBounds);
        } else {
            timerFont.getBounds(guiTextTop, textBounds);
        }

        batch.begin();
        if (guiTextTop != null) {
            // The top line is yellow and centered, its y raised by one text height.
            timerFont.setColor(0.95f, 0.95f, 0, 1f);
            timerFont.draw(batch, guiTextTop, drawTopPos.x - textBounds.width / 2f, drawTopPos.y + textBounds.height);
        }
        timerFont.setColor(1, 1, 1, 1);
        // The main text is drawn multi-line, centered on x with wrap width 0, at two text heights
        // above drawTopPos. Example: height 20 and y 300 put yellow at 320 and the main text at
        // 340.
        timerFont.drawMultiLine(batch, guiText, drawTopPos.x, drawTopPos.y + 2 * textBounds.height, 0, HAlignment.CENTER);
        batch.end();
    }

    /**
     * render calls this only while isMovementPaused is true, with 25 ms per slow-motion step or
     * with the frame's milliseconds otherwise.
     */
    protected void onWorldTick(long millis) {
        // Do nothing. Subclasses can override for a callback
        onTimeAdvance(millis);
    }
    /**
     * The hook the battle screens override; onWorldTick passes each tick on to it.
     */
    protected void onTimeAdvance(long millis) {
    }

    /**
     * Called on each show; firstTime is true only the first time the screen is shown.
     */
    protected void onStart(boolean firstTime) {
    }

    protected boolean isMovementPaused() {
        // Defaulting to true means render passes true to world.update and calls onWorldTick on
        // every step. A subclass returning false stops both tick callbacks.
        return true;
    }

    /**
     * Called by SoundManager when the low graphics setting changes while this screen is shown:
     * the particle effects are loaded again, capped when low graphics is on.
     */
    public void setPaused(boolean lowGraphics) {
        // Forwards the flag unchanged to the animation manager.
        animationManager.applySetting(lowGraphics);
    }

    @Override
    public void resize(int width, int height) {
        // Sizes come from the stage rather than the width and height arguments. The larger side
        // becomes viewport width, so a 720 by 1280 stage gives 1280 wide by 720 high.
        float maxDim = Math.max(game.getStage().getWidth(), game.getStage().getHeight());
        float minDim = Math.min(game.getStage().getWidth(), game.getStage().getHeight());
        camera.viewportWidth = maxDim;
        camera.viewportHeight = minDim;
    }

    @Override
    public InputProcessor[] getInputProcessors() {
        // The local named world shadows the field. The gesture detector is listed ahead of this
        // screen's own raw input methods.
        InputProcessor world = createInputProcessor();
        return new InputProcessor[] { world, this };
    }

    protected InputProcessor createInputProcessor() {
        // The detector is given 20 dp converted to pixels and sends gestures back to this screen;
        // its gesture methods pass them to the camera.
        return new ForwardingGestureDetector(dpToPixels(20), 0.4f, 1.1f, 0.15f, this);
    }

    protected void spawnBuildersAtShops(LoadType load) {
        // Walks a copy of the building list, so world changes made while spawning don't disturb
        // the loop. Each BUILDER_SHOP gets one spawnBuilderNear call.
        for (Building building : com.prirevik.greedforglory.terrain.IterableUtils.copyOf(world.getBuildings())) {
            if (building.getState() == BuildingType.BUILDER_SHOP) {
                spawnBuilderNear(building, load);
            }
        }
    }

    protected void spawnInitialUnits(com.prirevik.greedforglory.game.entity.GameWorld targetWorld, boolean fullUnits, LoadType load) {
        // The low-performance setting spawns none of these units.
        if (audioSettings.isLowPerformance()) {
            return;
        }

        // Create fake builders
        Random random = new Random();
        // Eight units, each with the next negative id. nextBuilderId is shared with
        // spawnBuilderNear and only decreases, so fake ids don't repeat within a screen: -1, -2,
        // and so on.
        for (int i = 0; i < 8; i++) {
            BattleUnit unit = new BattleUnit(targetWorld, builderType);
            // x is uniform in [-worldWidth/2, worldWidth/2), and likewise for z with worldDepth,
            // at y 0. Example: worldWidth 400 and nextFloat 0.25 give x -100.
            unit.setPosition(new Vector3(
                    -com.prirevik.greedforglory.game.entity.Battle.worldWidth / 2.0f + random.nextFloat() * com.prirevik.greedforglory.game.entity.Battle.worldWidth,
                    0.0f,
                    -com.prirevik.greedforglory.game.entity.Battle.worldDepth / 2.0f + random.nextFloat() * com.prirevik.greedforglory.game.entity.Battle.worldDepth));
            unit.setId(nextBuilderId--);
            targetWorld.onUnitAdded(unit);

            // populateWorld passes false, so these units join the world without views; createViews
            // later builds a view for every world unit.
            if (fullUnits) {
                animationManager.createUnitView(unit, load);
            }
        }
    }

    @Override
    public void show() {
        // The session start is reset before onStart runs.
        game.resetSessionStart();
        // started flips only after onStart returns, so the first call receives true and every
        // later show receives false.
        onStart(!started);
        started = true;
        // A pending fit is applied when the screen is shown, and the main screen's fit flag is
        // then set back to false.
        if (camera.isFitPending()) {
            camera.fitToWorld(world, false);
            game.getMainScreen().setWorldFit(false);
        }
    }

    @Override
    public void hide() {
        // Only this screen's frameTimer tweens are killed; the shared scheduler keeps running.
        frameTimer.killAll();
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // Gesture callbacks go straight to the camera; the raw int-coordinate touchDown further
        // down returns false.
        return camera.touchDown(x, y, pointer, button);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        return camera.tap(x, y, count, button);
    }

    @Override
    public boolean longPress(float x, float y) {
        return camera.longPress(x, y);
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return camera.fling(velocityX, velocityY, button);
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        return camera.pan(x, y, deltaX, deltaY);
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return camera.zoom(initialDistance, distance);
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return camera.pinch(initialPointer1, initialPointer2, pointer1, pointer2);
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return camera.panStop(x, y, pointer, button);
    }

    @Override
    public boolean scrolled(int amount) {
        final float MIN_DISTANCE = 50.0f;
        final float MOUSE_WHEEL_STEP = 10.0f;

        // Each wheel step moves 10 units in the direction of amount. Example: distance 100 and
        // amount 1 give 110, clamped to between 50 and the camera's maximum distance.
        float height = camera.getDistance() + MOUSE_WHEEL_STEP * amount;

        height = Math.max(MIN_DISTANCE, Math.min(camera.getMaxDistance(), height));

        CameraCommand command = new CameraCommand();
        command.setDistance(height);
        camera.applyCommand(command);

        // Returns false whether or not the camera moved.
        return false;
    }

    protected void initEnvironment() {
        PerfStats.start("BaseGameplay.initEnvironment");
        // Replaces the artifact list for the current difficulty, then reloads all three textures.
        // Run it after the world's difficulty is set; populateWorld sets it only when not
        // attacking.
        pendingArtifacts = com.prirevik.greedforglory.terrain.TerrainAssets.loadGroundAndRocks(assets, world.getDifficulty());
        pendingArtifacts.addAll(com.prirevik.greedforglory.terrain.TerrainAssets.loadRoads(assets, world.getDifficulty()));
        reloadGroundTexture();
        reloadShadowTexture();
        reloadEffectTexture();
        PerfStats.stop("BaseGameplay.initEnvironment");
    }

    public void applyWorld(WorldData worldMessage, ActionMode mode, VisibilityScope scope, LoadType load) {
        // NO_LOAD skips the build-mode merge, the reset and populateWorld, so the existing
        // entities are kept. Environment and views are still rebuilt below.
        if (load != LoadType.NO_LOAD) {
            // If we're in the middle of building something, keep it - use
            // the board's positions, not the server's
            if (buildMode) {
                // In build mode the message is rewritten before the reset so entities already on
                // the board survive it.
                Iterator<BattleHero> it = worldMessage.buildings.iterator();
                Vector3 pos = new Vector3();
                while (it.hasNext()) {
                    BattleHero decoration = it.next();
                    com.prirevik.greedforglory.game.entity.PlayerState2 existing = world.findBuildingByKey(decoration.id);
                    if (existing != null) {
                        // Building already exists - keep the board's position
                        pos.x = existing.getPosition().x;
                        pos.z = existing.getPosition().z;
                        // Existing buildings keep the board's x and z, written back into the
                        // message as a grid position.
                        decoration.position = com.prirevik.greedforglory.game.ProtoConverters.toGridPosition(pos);
                    } else {
                        // Buildings unknown to the board go to the editor and are removed from the
                        // message, so populateWorld doesn't add them to the world.
                        Building newBuilding = com.prirevik.greedforglory.game.ProtoConverters.convertMapObject(decoration, world);
                        editor.addBuilding(newBuilding);
                        it.remove();
                    }
                }

                Map<Long, TrapData> traps = worldMessage.traps;
                List<Long> trapsToRemove = new ArrayList<Long>();
                // The label lets a matched trap continue the outer loop instead of falling through
                // to the editor branch.
                trapFor:
                for (Entry<Long, TrapData> trapEntry : traps.entrySet()) {
                    for (com.prirevik.greedforglory.game.entity.Trap existing : world.getTraps()) {
                        if (existing.getId() == trapEntry.getValue().iD) {
                            // Trap already exists - keep the board's state
                            trapEntry.getValue().wallID = existing.getReadyTime();
                            pos.x = existing.getPosition().x;
                            pos.z = existing.getPosition().z;
                            trapEntry.getValue().position = com.prirevik.greedforglory.game.ProtoConverters.toGridPosition(pos);
                            continue trapFor;
                        }
                    }

                    com.prirevik.greedforglory.game.entity.Trap newTrap = com.prirevik.greedforglory.game.ProtoConverters.convertTroop(trapEntry.getValue(), world);
                    editor.addTrap(newTrap);
                    trapsToRemove.add(trapEntry.getKey());
                }
                // Removal is deferred until after the loop, because removing from a standard map
                // while its entry set is iterated by for-each breaks that iteration.
                for (Long index : trapsToRemove) {
                    traps.remove(index);
                }
            }

            PerfStats.start("BaseGameplay.clearWorld");
            // The world is cleared before populateWorld refills it from the (possibly rewritten)
            // message.
            world.reset();
            PerfStats.stop("BaseGameplay.clearWorld");

            // Build up the world
            PerfStats.start("BaseGameplay.initWorld");
            populateWorld(worldMessage, mode, scope);
            PerfStats.stop("BaseGameplay.initWorld");
        }
        // Terrain
        initEnvironment();

        // Buildings and units
        PerfStats.start("BaseGameplay.initWorldDisplay");
        // Views are built for whatever entities the world now holds, including on NO_LOAD.
        createViews(mode, load);
        PerfStats.stop("BaseGameplay.initWorldDisplay");

        // LOAD_ONLY stops after the views: no unit snapping, no behaviors, and events stay as they
        // were.
        if (load != LoadType.LOAD_ONLY) {
            // Place units at their buildings
            PerfStats.start("BaseGameplay.initUnitPositions");
            snapUnitsToBuildings(mode.getAttacking());
            PerfStats.stop("BaseGameplay.initUnitPositions");

            // Set up AI
            PerfStats.start("BaseGameplay.initWorldAI");
            refreshEntityBehaviors(mode.getAttacking());
            PerfStats.stop("BaseGameplay.initWorldAI");

            // Events are enabled last, after every entity has its view, position and behavior.
            world.setEventsEnabled(true);
        }
    }

    /** Places units next to the building they belong to, unless attacking.
     */
    private void snapUnitsToBuildings(boolean isAttackingScreen) {
        // Units whose getTrainTime matches no building key keep their position. Attacking screens
        // keep every unit where the message placed it.
        if (!isAttackingScreen) {
            for (BattleUnit unit : world.getUnits()) {
                com.prirevik.greedforglory.game.entity.PlayerState2 spawn = world.findBuildingByKey(unit.getTrainTime());
                if (spawn != null) {
                    // A pooled vector holds the computed spawn spot and is returned after
                    // setPosition.
                    Vector3 newPos = com.prirevik.greedforglory.terrain.GeometryPools.obtainVector();
                    EntityBehaviors.computeSpawnPosition(world, spawn, unit, newPos);
                    unit.setPosition(newPos);
                    com.prirevik.greedforglory.terrain.GeometryPools.freeVector(newPos);
                }
            }
        }
    }

    protected Set<Long> findCastleIds(WorldData source) {
        // Ids of every KINGDOM_CASTLE in the message. populateWorld uses them for unit visibility
        // and for stunning castle troops.
        Set<Long> castleIds = new HashSet<Long>();
        for (BattleHero hero : source.buildings) {
            if (hero.type == BuildingType.KINGDOM_CASTLE) {
                castleIds.add(hero.id);
            }
        }
        return castleIds;
    }

    protected long findHeroAltarId(WorldData source) {
        // Returns the first HERO_ALTAR id found, or -1 when the message has none.
        for (BattleHero hero : source.buildings) {
            if (hero.type == BuildingType.HERO_ALTAR) {
                return hero.id;
            }
        }
        return -1L;
    }

    protected void populateWorld(WorldData source, ActionMode mode, VisibilityScope scope) {
        // Keyed overlays and artifacts are cleared before refilling; the reset in applyWorld is
        // skipped on NO_LOAD.
        world.clearKeyedOverlays();
        world.setStartTime(source.startTime.getTime());
        worldStartTime = source.startTime.getTime();

        world.clearArtifacts();
        for (ArtifactData artifact : source.artifacts) {
            world.addArtifact(com.prirevik.greedforglory.game.ProtoConverters.convertArtifact(artifact));
        }
        for (Entry<com.prirevik.greedforglory.message.ArtifactType, Long> artifactEntry : source.artifactTimers.entrySet()) {
            world.setArtifactTimer(artifactEntry.getKey(), artifactEntry.getValue());
        }

        for (BattleHero decoration : source.buildings) {
            Building newDecor = com.prirevik.greedforglory.game.ProtoConverters.convertMapObject(decoration, world);
            // createBuilder is called once per building. A null result leaves the upgrade choice
            // unset.
            PlayerState monolith = createBuilder();
            if (monolith != null) {
                Perk upgradeChoice = null;
                // MONOLITH_ATTACK wins over MONOLITH_AURA; with neither available, the choice is
                // null.
                if (MonolithRewards.getAvailableBonuses(monolith).contains(Perk.MONOLITH_ATTACK)) {
                    upgradeChoice = Perk.MONOLITH_ATTACK;
                } else if (MonolithRewards.getAvailableBonuses(monolith).contains(Perk.MONOLITH_AURA)) {
                    upgradeChoice = Perk.MONOLITH_AURA;
                }
                newDecor.setUpgradeChoice(upgradeChoice);
            }
            // Buildings converted to type DEFAULT are dropped after conversion and never reach the
            // world.
            if (newDecor.getState() == BuildingType.DEFAULT) {
                continue;
            }
            newDecor.setInitialized(true);
            // Every building added here is flagged exactly when the screen is in build mode.
            newDecor.setFlagged(buildMode);
            world.addBuilding(newDecor);
            // A builder record keyed by the building's id is added as a request only if one
            // exists.
            KingdomBuilder info = source.builders.get(decoration.id);
            if (info != null) {
                world.addRequest(info);
            }
        }

        for (Entry<Perk, Long> boost : source.timedBoosts.entrySet()) {
            world.setTimedBoost(boost.getKey(), boost.getValue());
        }

        for (Entry<com.prirevik.greedforglory.message.UnitType, Long> unitTimer : source.unitTimers.entrySet()) {
            world.setUnitTimer(unitTimer.getKey(), unitTimer.getValue());
        }

        Set<Long> castleIds = findCastleIds(source);
        for (UnitDataMessage unitData : source.units) {
            // Visibility is decided by the scope, using the castle ids. Units converted to type
            // DEFAULT are dropped below.
            if (scope.isUnitVisible(unitData, castleIds)) {
                BattleUnit unit = com.prirevik.greedforglory.game.ProtoConverters.convertPlaceable(unitData, world);
                if (unit.getUnitType() == com.prirevik.greedforglory.message.UnitType.DEFAULT) {
                    continue;
                }
                // Mark castle troops when not in build mode
                if (mode != ActionMode.BUILD && castleIds.contains(unitData.buildingId)) {
                    // Castle troops are stunned in every mode except BUILD.
                    unit.setStunned(true);
                }
                PlayerState monolith = createBuilder();
                if (monolith != null) {
                    // Bonuses apply only when createBuilder returns non-null.
                    unit.applyBonuses(MonolithRewards.getAvailableBonuses(monolith));
                }
                unit.setInitialized(true);
                world.onUnitAdded(unit);
            }
        }

        for (ObstacleData data : source.obstacles) {
            com.prirevik.greedforglory.game.entity.Obstacle spawn = com.prirevik.greedforglory.game.ProtoConverters.convertSpawner(data, world);
            spawn.setInitialized(true);
            world.addObstacle(spawn);
        }

        for (TrapData data : source.traps.values()) {
            com.prirevik.greedforglory.game.entity.Trap converted = com.prirevik.greedforglory.game.ProtoConverters.convertTroop(data, world);
            converted.setInitialized(true);
            world.addTrap(converted);
            // Only in VISIT mode are spike traps with a positive getLevelCap attached to the
            // building keyed by their ready time. That building is then passed to
            // onBuildingRemoved.
            if (mode == ActionMode.VISIT) {
                // Reattach spike traps to their target building
                if (converted.getLevelCap() > 0 && converted.getProduct() == TrapType.SPIKE) {
                    com.prirevik.greedforglory.game.entity.PlayerState2 target = world.findBuildingByKey(converted.getReadyTime());
                    if (target != null) {
                        world.attachTrap(converted, target);
                        world.onBuildingRemoved(target);
                    }
                }
            }
        }

        for (Entry<com.prirevik.greedforglory.message.UnitType, Integer> unitLevel : source.unitLevels.entrySet()) {
            world.setUnitLevel(unitLevel.getKey(), unitLevel.getValue());
        }

        // Research, difficulty, trap levels, inventory and the id counter are set only on
        // non-attacking screens.
        if (!mode.getAttacking()) {
            world.setResearchEndTime(source.researchEndTime.getTime());
            world.setCurrentResearch(source.currentResearch);
            world.setResearchLevel(source.researchLevel);
            world.setDifficulty(source.difficulty);

            // Trap upgrades
            for (Entry<TrapType, Integer> entry : source.trapLevels.entrySet()) {
                world.setModeLevel(entry.getKey(), entry.getValue());
            }
            // The trap being researched, when the research is a trap's (TrapManager's research trap).
            world.setResearchTrap(source.selectedTrap == TrapType.DEFAULT ? null : source.selectedTrap);

            // Raw cast of the message's inventory to Iterable.
            world.setInventory((Iterable) source.inventory);

            // Initialize ID counter from the message
            world.setIdCounter(source.nextObjectId);
        }

        // An id of -1 means no altar was found in the message; the scope decides each hero's
        // visibility with it.
        long altarId = findHeroAltarId(source);
        for (HeroData data : source.heroes) {
            if (scope.isHeroVisible(data.unitSubData.buildingId, altarId)) {
                HeroLevel decoration = com.prirevik.greedforglory.game.ProtoConverters.convertDecoration(data, world);
                // Heroes converted to type DEFAULT are skipped. The rest are placed at the world's
                // hero altar and stunned only in VISIT mode.
                if (decoration.getUnitType() != com.prirevik.greedforglory.message.UnitType.DEFAULT) {
                    HeroActions.placeHeroAtAltar(decoration, HeroActions.findHeroAltar(world));
                    decoration.setStunned(mode == ActionMode.VISIT);
                    PlayerState monolith = createBuilder();
                    if (monolith != null) {
                        decoration.applyBonuses(MonolithRewards.getAvailableBonuses(monolith));
                    }
                    decoration.setInitialized(true);
                    world.addEffect(decoration);
                }
            }
        }

        // Shop builders are spawned here with LOAD_ONLY views, except on SINGLE_PLAYER_ATTACK.
        if (getGameMode() != ActionMode.SINGLE_PLAYER_ATTACK) {
            spawnBuildersAtShops(LoadType.LOAD_ONLY);
        }

        // Key times and the last reward key are copied from the message on every screen, attacking
        // or not.
        world.setPendingKey(source.pendingKeyTime.getTime());
        world.setLastRewardKey(source.lastRewardKey);

        world.setLastClaimTime(source.lastClaimTime.getTime());

        // Adds the eight random units without views; they are skipped on low performance.
        spawnInitialUnits(world, false, LoadType.NO_LOAD);
    }

    protected void refreshEntityBehaviors(boolean isAttackingScreen) {
        // Set up AI
        EntityBehaviors.enemyMode = isAttackingScreen;
        // The world is attached before any entity is added to EntityBehaviors.
        EntityBehaviors.attachWorld(world);
        // Iterates over copies because registering a building may change the building list, and a
        // unit seeking targets (AttackBehavior) iterates the world's units itself.
        for (Building building : com.prirevik.greedforglory.terrain.IterableUtils.copyOf(world.getBuildings())) {
            EntityBehaviors.onEntityAdded(building);
        }
        for (BattleUnit unit : com.prirevik.greedforglory.terrain.IterableUtils.copyOf(world.getUnits())) {
            EntityBehaviors.onEntityAdded(unit);
        }
        // Traps are iterated directly, without a copy, after buildings and units.
        for (com.prirevik.greedforglory.game.entity.Trap trap : world.getTraps()) {
            EntityBehaviors.onEntityAdded(trap);
        }
    }

    protected void createViews(ActionMode mode, LoadType loadType) {
        // Add displays for all buildings
        PerfStats.start("BaseGameplay.buildingDisplay");
        for (Building building : com.prirevik.greedforglory.terrain.IterableUtils.copyOf(world.getBuildings())) {
            // One view per building, with the mode, both skins, the UI group and this screen.
            animationManager.createBuildingView(building, mode, skin, skin2, uiGroup, this, loadType);
            switch (building.getState()) {
            case REAPER_SPIRE:
                // On attacking screens a REAPER_SPIRE's grouped effect is moved 10 units down.
                // Non-grouped effect types are left as they are.
                if (mode.getAttacking()) {
                    ParticleEffectGroup effectGroup = building.getEffectGroup();
                    if (effectGroup instanceof GroupedModelEffect) {
                        ((GroupedModelEffect) effectGroup).setOffset(0f, -10f, 0f);
                    }
                }
                break;
            default:
            }
        }
        // Wall links are refreshed for every load type except LOAD_ONLY.
        if (loadType != LoadType.LOAD_ONLY) {
            world.updateAllWallLinks(loadType);
        }
        PerfStats.stop("BaseGameplay.buildingDisplay");

        PerfStats.start("BaseGameplay.unitDisplay");
        for (BattleUnit unit : world.getUnits()) {
            // Attacking screens build attack views, which also get the skin and UI group; other
            // screens build plain unit views.
            if (mode.getAttacking()) {
                animationManager.createAttackUnitView(unit, skin, uiGroup, loadType);
            }
            else {
                animationManager.createUnitView(unit, loadType);
            }
        }
        PerfStats.stop("BaseGameplay.unitDisplay");

        PerfStats.start("BaseGameplay.obstacleDisplay");
        // Obstacles and then traps get their views last, after units.
        for (com.prirevik.greedforglory.game.entity.Obstacle spawner : world.getObstacles()) {
            animationManager.createObstacleView(spawner, skin, skin2, uiGroup, this, loadType);
        }
        PerfStats.stop("BaseGameplay.obstacleDisplay");

        PerfStats.start("BaseGameplay.trapDisplay");
        for (com.prirevik.greedforglory.game.entity.Trap trap : world.getTraps()) {
            animationManager.createTrapView(trap, loadType);
        }
        PerfStats.stop("BaseGameplay.trapDisplay");
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        // Keyboard camera control only when no HUD is open
        if (game.getHud() != null) {
            // With a HUD open the key is ignored and the camera mode is left unchanged.
            return false;
        }

        // Any key, even one with no case below, switches the camera to USER mode.
        camera.setMode(CameraMode.USER);
        CameraCommand change = new CameraCommand();
        switch (keycode) {
        // Each key sends one step. UP and DOWN change tilt by 5, LEFT and RIGHT change rotation by
        // 5, and A and Z change distance by 15. Nothing here clamps the values.
        case Keys.UP:
            change.setTilt(camera.getTilt() - 5.0f);
            camera.applyCommand(change);
            break;
        case Keys.DOWN:
            change.setTilt(camera.getTilt() + 5.0f);
            camera.applyCommand(change);
            break;
        case Keys.LEFT:
            change.setRotation(camera.getRotation() + 5.0f);
            camera.applyCommand(change);
            break;
        case Keys.RIGHT:
            change.setRotation(camera.getRotation() - 5.0f);
            camera.applyCommand(change);
            break;
        case Keys.A:
            change.setDistance(camera.getDistance() - 15.0f);
            camera.applyCommand(change);
            break;
        case Keys.I:
            camera.handleKeyI();
            break;
        case Keys.O:
            camera.handleKeyO();
            break;
        case Keys.P:
            camera.handleKeyP();
            break;
        case Keys.S:
            // Zoom out for full map view
            camera.fitToWorld(world, true);
            game.getMainScreen().setWorldFit(true);
            break;
        case Keys.U:
            camera.handleKeyU();
            break;
        case Keys.Z:
            change.setDistance(camera.getDistance() + 15.0f);
            camera.applyCommand(change);
            break;
        default:
        }
        // Returns false for every key.
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    public com.prirevik.greedforglory.game.entity.Battle getWorld() {
        // Returns the GameWorld field under its Battle type.
        return world;
    }

    protected void startEffect() {
        // Rebuilds the effect mesh with false and shows it for 3000 ms of wall-clock time; the
        // previous mesh is passed into the builder.
        effectMesh = com.prirevik.greedforglory.terrain.BorderMeshBuilder.buildMesh(world, false, effectMesh);
        effectEndTime = System.currentTimeMillis() + 3000L;
    }

    protected void stopEffect() {
        effectMesh = com.prirevik.greedforglory.terrain.BorderMeshBuilder.buildMesh(world, true, effectMesh);
        // With Long.MAX_VALUE the time test in render always passes, so this mesh stays drawn
        // until the next startEffect.
        effectEndTime = Long.MAX_VALUE;
    }

    public void onActionRecorded(MapEntity subject, ActionRecord record) {
    }

    /**
     * An action button of the selected entity was pressed; the screens that offer actions (the
     * village, a visited village) override it. Same hook as onActionRecorded.
     */
    public void onAction(MapEntity subject, ActionRecord record) {
        // The default just forwards to onActionRecorded, which is empty here.
        onActionRecorded(subject, record);
    }

    /** Builds a building's view again (BuilderShopListener: a finished builder shop). */
    protected void loadBuilding(com.prirevik.greedforglory.game.entity.PlayerState2 building, LoadType loadType) {
        // Casts to Building and uses getGameMode rather than the mode the world was loaded with.
        animationManager.createBuildingView((Building) building, getGameMode(), skin, skin2, uiGroup, this, loadType);
    }

    /**
     * The other gameplay screens' name for setActive: at the end of a world load (not LOAD_ONLY)
     * the screen counts as loaded and its event listeners act.
     */
    public void setLoaded(boolean loaded) {
        // Delegates unchanged to setActive.
        setActive(loaded);
    }

    /** Restores the artifacts the player has already looked at; the village keeps them in prefs. */
    protected void loadViewedArtifacts() {
    }

    /**
     * Defaults to BUILD mode
     */
    public ActionMode getGameMode() {
        // populateWorld checks this for shop builders, and loadBuilding passes it to the building
        // view.
        return ActionMode.BUILD;
    }

    protected void showQuitPopup() {
        ChoicePopup popup = new ChoicePopup(game, Localizer.getGenericString("QUIT_TITLE"), skin, "popup_info", Localizer.getGenericString("QUIT_INFO"));
        // The exit listener receives both this screen and the popup.
        popup.setListener(new ExitDialogListener(this, popup));
        popup.show(game.getStage());
    }

    @Override
    public void dispose() {
        // The base class is disposed before the world. The ground texture is unloaded and its
        // field nulled.
        super.dispose();
        if (world != null) {
            world.dispose();
        }
        if (groundTexture != null) {
            com.prirevik.greedforglory.MainGame.unloadTexture(groundTexture);
            groundTexture = null;
        }
    }

    public void setWorkersHidden(boolean value) {
        if (value) {
            // Units are collected first and removed afterwards, so the unit list isn't modified
            // while it is being iterated. Every BUILDER and VILLAGER unit is removed, not only
            // those spawned by this class.
            Array<BattleUnit> itemsToRemove = new Array<BattleUnit>();
            for (BattleUnit unit : world.getUnits()) {
                switch(unit.getUnitType()) {
                    case BUILDER:
                    case VILLAGER:
                        itemsToRemove.add(unit);
                        break;
                }
            }
            for (BattleUnit b : itemsToRemove) {
                world.onUnitRemoved(b);
            }
        } else {
            // Showing again adds eight fresh random units and one builder per shop, all with full
            // views. Their ids continue down from nextBuilderId.
            spawnInitialUnits(world, true, LoadType.FULL);
            spawnBuildersAtShops(LoadType.FULL);
        }
    }

    /**
     * Copies the entities of another world into this one
     * @param source the world to copy from
     */
    protected void copyWorld(com.prirevik.greedforglory.game.entity.GameWorld source, ActionMode mode) {
        // Unlike applyWorld, this adds entities without clearing the world first.
        world.setStartTime(source.getStartTime());
        worldStartTime = source.getStartTime();
        // Create buildings
        for (Building sourceBuilding : source.getBuildings()) {
            Building debugBuilding = copyBuilding(sourceBuilding);
            debugBuilding.setInitialized(true);
            world.addBuilding(debugBuilding);
        }

        // Spawn units
        List<com.prirevik.greedforglory.game.artifacts.Artifact> equippedArtifacts = com.prirevik.greedforglory.game.artifacts.ArtifactHelper.getEquippedArtifacts(source);
        // The castle id is read from the destination world after its buildings were copied.
        long castleId = com.prirevik.greedforglory.game.actions.LeagueRewards.getCastleId(world);
        for (BattleUnit unit : source.getUnits()) {
            // Special heroes are skipped here, as units.
            if (HeroStats.isSpecialHero(unit.getUnitType())) {
                continue;
            }
            BattleUnit debugUnit = copyUnit(unit);
            // Castle units outside build mode
            if (debugUnit.getTrainTime() == castleId && mode != ActionMode.BUILD) {
                // Copied castle units are stunned in every mode except BUILD.
                debugUnit.setStunned(true);
            }
            PlayerState monolith = createBuilder();
            // With a null createBuilder result, neither monolith bonuses nor equipped artifacts
            // are added. The unit's own artifacts were already applied in copyUnitState.
            if (monolith != null) {
                debugUnit.applyBonuses(MonolithRewards.getAvailableBonuses(monolith));
                debugUnit.applyArtifacts(equippedArtifacts);
            }
            debugUnit.setInitialized(true);
            world.onUnitAdded(debugUnit);
        }

        // Spawn new hero decorations
        for (HeroLevel decoration : source.getEffects2()) {
            // Each hero copy is placed at this world's altar and stunned only in VISIT mode.
            HeroLevel debugDecoration = copyHero(decoration);
            HeroActions.placeHeroAtAltar(debugDecoration, HeroActions.findHeroAltar(world));
            debugDecoration.setStunned(mode == ActionMode.VISIT);
            PlayerState monolith = createBuilder();
            if (monolith != null) {
                debugDecoration.applyBonuses(MonolithRewards.getAvailableBonuses(monolith));
                debugDecoration.applyArtifacts(equippedArtifacts);
            }
            debugDecoration.setInitialized(true);
            world.addEffect(debugDecoration);
        }

        // Spawn new obstacles
        for (com.prirevik.greedforglory.game.entity.Obstacle obstacle : source.getObstacles()) {
            com.prirevik.greedforglory.game.entity.Obstacle debugObstacle = copyObstacle(obstacle);
            debugObstacle.setInitialized(true);
            world.addObstacle(debugObstacle);
        }

        // Create traps
        for (com.prirevik.greedforglory.game.entity.Trap trap : source.getTraps()) {
            // The trap's building is looked up in the source world before the trap is copied.
            com.prirevik.greedforglory.game.entity.PlayerState2 trapBuilding = source.getView(trap);
            com.prirevik.greedforglory.game.entity.Trap debugTrap = copyTrap(trap);
            debugTrap.setInitialized(true);
            world.addTrap(debugTrap);
            if (trapBuilding != null) {
                // A second copy of that building is made and attached to the trap. It is a
                // separate object from the one added in the building loop and isn't passed to
                // addBuilding.
                com.prirevik.greedforglory.game.entity.Building debugBuilding = copyBuilding((Building)trapBuilding);
                debugBuilding.setInitialized(true);
                world.attachTrap(debugTrap, debugBuilding);
            }
        }

        // Init unit counters
        com.prirevik.greedforglory.message.UnitType[] types = com.prirevik.greedforglory.message.UnitType.getCachedValues();
        // Unit levels are copied for every cached unit type, not only the types present.
        for (com.prirevik.greedforglory.message.UnitType type : types) {
            world.setUnitLevel(type, source.getUnitLevel(type));
        }

        // Create artifacts
        for (com.prirevik.greedforglory.game.artifacts.Artifact artifact : equippedArtifacts) {
            world.addArtifact(artifact);
            // Each equipped artifact is added and its timer set from its slot and id.
            world.setArtifactTimer(artifact.getSlot(), artifact.getId());
        }

        // Only views are built and events enabled; copyWorld does no unit snapping and attaches no
        // behaviors.
        createViews(mode, LoadType.FULL);
        world.setEventsEnabled(true);
    }

    private com.prirevik.greedforglory.game.entity.Obstacle copyObstacle(com.prirevik.greedforglory.game.entity.Obstacle obstacle) {
        // Each getter's value is passed to the setter beside it, as written. The clear end time is
        // taken from getStoredAmount.
        com.prirevik.greedforglory.game.entity.Obstacle debugObstacle = new com.prirevik.greedforglory.game.entity.Obstacle(world);
        debugObstacle.setId(obstacle.getId());
        debugObstacle.setType(obstacle.getResourceType());
        debugObstacle.setPosition(obstacle.getPosition());
        debugObstacle.setTimerTotalTime(obstacle.getTimerTotalTime());
        debugObstacle.setClearEndTime(obstacle.getStoredAmount());
        return debugObstacle;
    }

    private BattleUnit copyUnit(BattleUnit unit) {
        // The new unit belongs to this world; copyUnitState moves the per-unit state across.
        BattleUnit debugUnit = new BattleUnit(world, unit.getUnitType());
        copyUnitState(unit, debugUnit);
        debugUnit.setInitialized(true);
        return debugUnit;
    }

    private HeroLevel copyHero(HeroLevel hero) {
        // Hero state is copied as for units, plus the hero's time, defender and stars.
        HeroLevel debugUnit = new HeroLevel(world, hero.getUnitType());
        copyUnitState(hero, debugUnit);
        debugUnit.setTime(hero.getTimestamp());
        debugUnit.setDefender(hero.getDefender());
        debugUnit.setStars(hero.getSlots());
        debugUnit.setInitialized(true);
        return debugUnit;
    }

    private void copyUnitState(BattleUnit unit, BattleUnit targetUnit) {
        // Fields are set one by one before copyFrom and the unit's own artifacts are applied last.
        targetUnit.setId(unit.getId());
        targetUnit.setPosition(unit.getPosition());
        targetUnit.setLevel(unit.getUnitCount());
        targetUnit.setCreationTime(unit.getTrainTime());
        targetUnit.setBoosted(unit.isFull());
        targetUnit.copyFrom(unit);
        targetUnit.applyArtifacts(unit.getArtifacts());
    }

    private Building copyBuilding(Building building) {
        // Each getter feeds the setter on its line, as written. The order of these calls is kept
        // exactly.
        Building newBuilding = new Building(world);
        newBuilding.setId(building.getId());
        newBuilding.setPosition(building.getPosition());
        newBuilding.setSlot(building.getIndex());
        newBuilding.setType(building.getState());
        newBuilding.addTime(building.getEnd());
        newBuilding.setEndTime(building.getStart());
        newBuilding.setTime(building.getElapsed());
        newBuilding.setStartTime(building.getDuration());
        newBuilding.setElapsed(building.getTimerTotal());
        newBuilding.advanceTime(building.getRemaining());
        // Only a barracks keeps a training queue (Building.setType).
        if (building.getState() == BuildingType.BARRACKS) {
            newBuilding.restoreUnitQueue(building.getEffects());
        }
        newBuilding.setIndex(building.getCapacity2());
        newBuilding.setPhase(building.getMaxCount());
        newBuilding.setDuration(building.getLastUpdate());
        newBuilding.setActive(building.isReady());
        newBuilding.setBoostFactor(building.getScale());
        return newBuilding;
    }

    private com.prirevik.greedforglory.game.entity.Trap copyTrap(com.prirevik.greedforglory.game.entity.Trap Trap) {
        // Inside this method the name Trap is the parameter, which is why the type is written
        // fully qualified.
        com.prirevik.greedforglory.game.entity.Trap newTrap = new com.prirevik.greedforglory.game.entity.Trap(world, Trap.getProduct());
        newTrap.setId(Trap.getId());
        newTrap.setPosition(Trap.getPosition());
        newTrap.setLevel(Trap.getQueueCount());
        newTrap.setPlacementTime(Trap.getReadyTime());
        newTrap.setAmmo(Trap.getLevelCap());
        newTrap.setInitialized(true);
        return newTrap;
    }

    public void reloadGroundTexture() {
        // The old texture is unloaded before the new one is loaded. The new one is chosen by
        // world.getDifficulty(), so a world must exist.
        if (groundTexture != null) {
            MainGame.unloadTexture(groundTexture);
            groundTexture = null;
        }
        groundTexture = animationManager.loadGroundTexture(world.getDifficulty());
    }

    public void reloadShadowTexture() {
        // Same pattern as the ground texture: unload, null the field, then load for the current
        // difficulty.
        if (shadowTexture != null) {
            com.prirevik.greedforglory.MainGame.unloadTexture(shadowTexture);
            shadowTexture = null;
        }
        shadowTexture = animationManager.loadShadowTexture(world.getDifficulty());
    }

    public void reloadEffectTexture() {
        // Same pattern again. initRenderResources calls this right after createWorld, before any
        // WorldData has been applied.
        if (effectTexture != null) {
            com.prirevik.greedforglory.MainGame.unloadTexture(effectTexture);
            effectTexture = null;
        }
        effectTexture = animationManager.loadEffectTexture(world.getDifficulty());
    }

    public abstract boolean handleMessages(List<GruntMessage> buildSlots, LoadType loadType);

    /** The name MainGame calls handleMessages by, for its queued messages. */
    public boolean loadPendingAssets(List<GruntMessage> messages, LoadType loadType) {
        // Delegates unchanged to the subclass's handleMessages.
        return handleMessages(messages, loadType);
    }
    /**
     * May return null. It is called once per building, unit and hero in populateWorld and
     * copyWorld, and a non-null result unlocks the monolith bonuses.
     */
    protected abstract PlayerState createBuilder();

    public void setTickerAlpha(float alpha) {
        // Read by render only on the DARK skin, where it fades the pending artifacts.
        this.alpha = alpha;
    }

    public float getTickerAlpha() {
        return alpha;
    }
}
