/*
 * Moves between two screens by flying the camera out of the source gameplay screen, spinning a
 * loading image while the destination loads, then flying into the destination and handing over to
 * it. initialize either starts the fly-out tween or places the camera directly, and render drives
 * the phases through the started, prepared and transitionFinished flags. Tween callbacks advance
 * them: TransitionReadyListener sets started when the fly-out ends, and TransitionFinishListener
 * replaces this screen with the destination when the fly-in ends. A back press before the fly-in
 * starts is held in pendingFinish until the destination is prepared.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.TweenPaths;
import aurelienribon.tweenengine.equations.Quad;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.CameraController2;
import com.prirevik.greedforglory.CameraController;
import com.prirevik.greedforglory.CameraMode;
import com.prirevik.greedforglory.GameLog;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.SoundEffect;
import com.prirevik.greedforglory.terrain.SoundManager;
import com.prirevik.greedforglory.terrain.TerrainAssets;
import com.prirevik.greedforglory.message.WarSkin;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.anim.AnimatedNode;
import com.prirevik.greedforglory.anim.LoadType;

import render.batch.CachedModelBatch;
import render.batch.ModelInstance;

import java.util.Random;

public class CameraTransitionScreen extends BaseScreen {

    protected static final String TAG = CameraTransitionScreen.class.toString();

    protected WarSkin mapType;
    protected CameraController camera;
    protected Timeline outTween, inTween;
    /**
     * Becomes true when the fly-out ends, or at once when there is no fly-out; until then render
     * only draws the source screen.
     */
    protected boolean started = false;
    protected boolean assetsLoaded = false;
    /**
     * Set by the one-time swap block in render; it also switches the drawn terrain from fromActors
     * to toActors.
     */
    protected boolean prepared = false;
    /**
     * Set when the fly-in starts; it hides the loading image and lets render draw the destination
     * screen.
     */
    protected boolean transitionFinished = false;
    /**
     * Set once game.tryLoadScreen accepts the LOAD_ONLY request, after which render asks for
     * NO_LOAD once the asset manager reports everything loaded.
     */
    protected boolean loadRequested = false;

    protected Array<ModelInstance> toActors = new Array<>();
    protected Array<ModelInstance> fromActors = new Array<>();
    protected Array<ModelInstance> overlayActors = new Array<>();
    /**
     * When true, startExitTween keeps the direction given to the constructor instead of drawing a
     * random one.
     */
    protected boolean directionFixed = false;
    protected TransitionDirection direction = TransitionDirection.LEFT;

    protected Table contentTable = new Table();
    protected Stack rootStack = new Stack();

    protected final float centerOffset = 452.0f;
    protected final Vector2 center = new Vector2(centerOffset, centerOffset);
    /**
     * center is (452, 452), whose angle from the x axis is 45 degrees, so startAngle works out to
     * 180 + 45 - 40 = 185.
     */
    protected final float startAngle = 180.0f + center.angle() - 40.0f;
    protected final float cameraAngle = 135.0f;

    /**
     * Set by a back press that comes before the fly-in starts; once the destination is ready,
     * render calls finishTransition instead of startExitTween.
     */
    protected boolean pendingFinish = false;
    protected BaseScreen fromScreen;
    protected BaseScreen toScreen;
    protected boolean updateHud;
    protected boolean animateFrom;
    protected CachedModelBatch renderer;
    protected TweenManager tweenHandler;

    /**
     * Defaults animateFrom to true, so the camera flies out of the source screen whenever
     * initialize allows it.
     */
    public CameraTransitionScreen(MainGame game, BaseScreen fromScreen, BaseScreen toScreen, boolean updateHud) {
        this(game, fromScreen, toScreen, updateHud, true);
    }

    public CameraTransitionScreen(MainGame game, BaseScreen fromScreen, BaseScreen toScreen, boolean updateHud, boolean animateFrom) {
        super(game, "transition");
        this.fromScreen = fromScreen;
        this.toScreen = toScreen;
        this.updateHud = updateHud;
        this.animateFrom = animateFrom;
        this.renderer = game.getModelBatch();
        this.tweenHandler = game.getScheduler();
    }

    /**
     * Uses the given direction for the fly-in instead of drawing one at random.
     */
    public CameraTransitionScreen(MainGame game, BaseScreen fromScreen, BaseScreen toScreen, boolean updateHud, boolean animateFrom, TransitionDirection direction) {
        this(game, fromScreen, toScreen, updateHud, animateFrom);
        this.direction = direction;
        this.directionFixed = true;
    }

    /**
     * fromActors gets the terrain for the source skin; overlayActors gets the crossroads models,
     * chosen by whether this is a CrossroadsScreen and by the language in the audio settings.
     */
    protected void loadActors(WarSkin mapType) {
        this.fromActors = TerrainAssets.loadTerrain(assets, mapType, mapType);
        this.overlayActors = TerrainAssets.loadCrossroads(assets, this instanceof CrossroadsScreen, game.getAudioSettings().getLanguage(), mapType);
    }

    /**
     * Hides the root group and puts the loading image in a centred table whose origin is the
     * screen centre, so render can spin it in place.
     */
    protected void showLoadingImage() {
        this.rootGroup.setVisible(false);

        rootStack.setFillParent(true);
        contentTable.add(new Image(skin.getDrawable("crossroads/crossroads_choose_loading"))).expand();
        rootStack.add(contentTable);
        rootGroup.addActor(rootStack);
        rootStack.setSize(getScreenLongSide(), getScreenShortSide());
        contentTable.setTransform(true);
        contentTable.setOrigin(getScreenLongSide() / 2.0f, getScreenShortSide() / 2.0f);
    }

    /**
     * Uses the skin of the screen's battle for a gameplay screen with a world, else the active
     * city data, else WarSkin.DEFAULT.
     */
    protected WarSkin getMapType(BaseScreen s) {
        if (s instanceof BaseGameplayScreen) {
            com.prirevik.greedforglory.game.entity.Battle battle = ((BaseGameplayScreen)s).getWorld();
            if (battle != null) {
                return battle.getWarSkin();
            }
        }
        WarSkin toReturn = game.getActiveCityData();
        if (toReturn == null) {
            toReturn = WarSkin.DEFAULT;
        }
        return toReturn;
    }

    @Override
    public void initialize() {
        super.initialize();
        // The source screen's skin decides the terrain shown during the fly-out.
        mapType = getMapType(fromScreen);
        loadActors(mapType);
        showLoadingImage();
        if (animateFrom) {
            if (fromScreen instanceof BaseGameplayScreen) {
                camera = ((BaseGameplayScreen)fromScreen).getCamera();
                Vector3 pos = camera.getPosition(null);
                // A camera outside the checked battlefield range skips the fly-out and falls
                // through to the direct placement below.
                if (pos.x < -Battlefield.WIDTH / 2.0f || pos.x > Battlefield.WIDTH / 2.0f || pos.z < -Battlefield.HEIGHT / 2.0f || pos.z > Battlefield.HEIGHT) {
                    animateFrom = false;
                } else {
                    startTransition();
                }
            } else {
                GameLog.logError(TAG, "Tried to do a camera transition from a non-gameplay screen");
                animateFrom = false;
            }
            
        }
        // Without a fly-out the camera is placed at once and started is set, so render goes
        // straight to waiting on the destination's assets.
        if (!animateFrom) {
            if (toScreen instanceof BaseGameplayScreen) {
                camera = ((BaseGameplayScreen)toScreen).getCamera();
                setupCamera(camera, randomDirection());
            } else {
                GameLog.logError(TAG, "Tried to do a camera transition to a non-gameplay screen");
            }
            started = true;
        }
        // The main screen and a screen that transitions to itself are not asked to load queued
        // assets.
        if (toScreen != game.getMainScreen() && toScreen != fromScreen) {
            toScreen.loadQueuedAssets();
        }
    }

    /**
     * Java's % keeps the sign of the dividend, so negative results are shifted up: -30 stays -30
     * and then becomes 330, while 725 gives 5.
     */
    protected float normalizeAngle(float src) {
        float result = src % 360.0f;
        if (result < 0.0f) {
            result += 360.0f;
        }
        return result;
    }

    /**
     * The small bounds form a square inset 30 units inside half the battlefield width on every
     * side; otherwise the camera is unbounded.
     */
    public static void setCameraBounds(CameraController2 camera, boolean small) {
        if (small) {
            camera.setBounds(-Battlefield.WIDTH / 2.0f + 30.0f, -Battlefield.WIDTH / 2.0f + 30.0f,
                    Battlefield.WIDTH / 2.0f - 30.0f, Battlefield.WIDTH / 2.0f - 30.0f);
        } else {
            camera.setBounds(-Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE);
        }
    }

    /** Name used on the way back to the map (ReturnToMapRunnable) for setCameraBounds. */
    public static void resetCamera(CameraController2 camera, boolean small) {
        setCameraBounds(camera, small);
    }

    /** The gameplay screens' name for setCameraBounds. */
    public static void registerCamera(CameraController2 camera, boolean small) {
        setCameraBounds(camera, small);
    }

    /**
     * Resets the camera, puts it in AUTO mode, detaches the source screen and runs all fly-out
     * tweens in parallel.
     */
    public void startTransition() {
        camera.reset();
        camera.setMode(CameraMode.AUTO);
        game.detachScreen(this, fromScreen);
        // The camera turns the shortest way: with startAngle 185 and a camera angle of 0, delta is
        // 185, which becomes -175.
        float delta = normalizeAngle(startAngle - camera.getAngle());
        if (delta > 180.0f) {
            delta = -(360.0f - delta);
        }
        outTween = Timeline.createParallel()
            .push(Tween.to(camera, 1, 2.5f)
                .waypoint(100.0f, 100.0f).target(center.x, center.y)
                .ease(Quad.INOUT).path(TweenPaths.catmullRom))
            .push(Tween.to(camera, 4, 1.875f)
                .target(cameraAngle))
            .push(Tween.to(camera, 2, 2.5f)
                .target(40.0f))
            .push(Tween.to(camera, 3, 2.5f)
                .target(delta + camera.getAngle()))
            .push(Tween.to(fromScreen, 1, 0.625f)
                .delay(0.8333333f).target(0.0f))
            .push(Tween.call(new TransitionEndListener(this)));
        // On COMPLETE this callback sets started, which lets render begin initializing and
        // swapping in the destination.
        outTween.setCallback(new TransitionReadyListener(this));
        outTween.start(tweenHandler);
    }

    protected TransitionDirection randomDirection() {
        Random r = new Random();
        return TransitionDirection.values()[r.nextInt(3)];
    }

    /**
     * Removes the bounds, resets the camera and places it by direction. For example, LEFT uses
     * corner (904, 0), so the camera goes to (452 - 904, 452 - 0) = (-452, 452) and each
     * destination terrain model is turned -90 degrees about Y.
     */
    protected void setupCamera(CameraController cam, TransitionDirection dir) {
        CameraTransitionScreen.setCameraBounds(cam, false);
        cam.reset();
        if (toScreen instanceof GameplayScreen) {
            ((GameplayScreen)toScreen).pulseAttackButton();
        }
        // Each direction shifts the scene to a different corner and turns the terrain to match
        Vector2 toCorner = new Vector2(0, 0);
        float rotation = 0.0f;
        switch (dir) {
            case LEFT:
                toCorner.set(904.0f, 0.0f);
                rotation = -90.0f;
                break;
            case RIGHT:
                toCorner.set(0.0f, 904.0f);
                rotation = 90.0f;
                break;
            case UP:
                toCorner.set(904.0f, 904.0f);
                rotation = 180.0f;
                break;
            case DOWN:
                toCorner.set(0.0f, 0.0f);
                rotation = 0.0f;
                break;
        }
        cam.setPosition(center.x - toCorner.x, center.y - toCorner.y);
        cam.setRotation(startAngle);
        cam.setPitch(cameraAngle);
        // Transforms are reset with idt first, so repeated calls do not stack rotations or
        // translations.
        for (ModelInstance actor : toActors) {
            actor.transform.idt();
            actor.transform.rotate(Vector3.Y, rotation);
        }
        // Overlay models are shifted by the negated corner instead of rotated, the same offset the
        // camera position gets.
        for (ModelInstance actor : overlayActors) {
            actor.transform.idt();
            actor.transform.translate(-toCorner.x, 0.0f, -toCorner.y);
        }
    }

    @Override
    public void render(float deltaTime) {
        // True when another screen has already drawn this frame, so the clear and depth setup
        // below are skipped.
        boolean actorsFrozen = false;
        // Advances asset loading one step per frame; the result decides when the destination is
        // initialized.
        assetsLoaded = assets.update();
        // The loading image shows only between the end of the fly-out and the start of the fly-in.
        this.rootGroup.setVisible(started && !transitionFinished);
        if (contentTable.isVisible()) {
            // Spins the loading image at 250 degrees per second, about -4.17 degrees in a 1/60 s
            // frame.
            contentTable.setRotation(contentTable.getRotation() - deltaTime * 250.0f);
        }
        // Before started, the source screen keeps drawing itself under the fly-out.
        if (!started) {
            fromScreen.render(deltaTime);
            actorsFrozen = true;
        } else {
            // The destination is initialized once, on the first frame its assets are loaded;
            // markFinished stops this from repeating.
            if (assetsLoaded && !toScreen.isFinished()) {
                toScreen.initialize();
                toScreen.markFinished();
            }
            if (toScreen.isFinished()) {
                // Captured before the swap below can set transitionFinished, so the destination is drawn
                // only from the frame after the fly-in starts.
                boolean previouslyFinished = transitionFinished;
                // This block runs once. It tells the game about the swap, refreshes the
                // destination, starts its load, plays the battle sound or music, then starts the
                // fly-in or a deferred back press.
                if (!prepared) {
                    game.onTransitionSwap(this, fromScreen, toScreen);
                    if (toScreen instanceof GameplayScreen) {
                        ((GameplayScreen)toScreen).refreshState();
                    }
                    // Loading takes two steps: first a LOAD_ONLY request while the game has
                    // pending screens, then NO_LOAD once the asset manager reports everything
                    // loaded.
                    if (started && toScreen instanceof BaseGameplayScreen) {
                        if (!loadRequested) {
                            if (game.hasPendingScreens()) {
                                if (game.tryLoadScreen((BaseGameplayScreen)toScreen, LoadType.LOAD_ONLY)) {
                                    loadRequested = true;
                                }
                            }
                        } else {
                            if (assets.update()) {
                                game.tryLoadScreen((BaseGameplayScreen)toScreen, LoadType.NO_LOAD);
                            }
                        }
                    }
                    // Entering a battle from a non-battle screen plays the start effect, except
                    // from a CrossroadsScreen; leaving a battle for a non-battle screen restarts
                    // the music track.
                    if (toScreen instanceof BattleScreen && !(fromScreen instanceof BattleScreen) && !(this instanceof CrossroadsScreen)) {
                        audioSettings.playEffect(SoundEffect.BATTLE_START, 1.0f);
                    } else if (fromScreen instanceof BattleScreen && !(toScreen instanceof BattleScreen)) {
                        audioSettings.playMusic(SoundManager.getMusicTrackName(), 1.0f);
                    }
                    prepared = true;
                    // If the destination is not active yet, the same check runs on later frames in
                    // the else branch below.
                    if (toScreen.isActive() && !transitionFinished) {
                        if (pendingFinish) {
                            finishTransition();
                        } else {
                            startExitTween();
                        }
                    }
                } else {
                    // Repeats the load steps and the start check on each later frame until the
                    // fly-in starts.
                    if (started && toScreen instanceof BaseGameplayScreen) {
                        if (!loadRequested) {
                            if (game.hasPendingScreens()) {
                                if (game.tryLoadScreen((BaseGameplayScreen)toScreen, LoadType.LOAD_ONLY)) {
                                    loadRequested = true;
                                }
                            }
                        } else {
                            if (assets.update()) {
                                game.tryLoadScreen((BaseGameplayScreen)toScreen, LoadType.NO_LOAD);
                            }
                        }
                    }
                    if (toScreen.isActive() && !transitionFinished) {
                        if (pendingFinish) {
                            finishTransition();
                        } else {
                            startExitTween();
                        }
                    }
                }
                if (previouslyFinished) {
                    toScreen.render(deltaTime);
                    actorsFrozen = true;
                }
            }
        }
        // Culling is set to back faces for the terrain models and left at front faces when render
        // returns.
        Gdx.gl.glCullFace(GL10.GL_BACK);
        // Nothing else drew this frame, so clear it and set up depth testing here
        if (!actorsFrozen) {
            Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
            Gdx.gl.glEnable(GL10.GL_CULL_FACE);
            Gdx.gl20.glEnable(GL10.GL_DEPTH_TEST);
            Gdx.gl20.glDepthFunc(GL10.GL_LEQUAL);
        }
        Gdx.gl20.glDepthMask(true);
        // Nothing is drawn when no gameplay screen supplied a camera in initialize.
        if (camera != null) {
            camera.update();
            renderer.setCamera(camera);
            // The source terrain is drawn until the swap; after it, the destination terrain that
            // startExitTween loads is drawn.
            if (prepared) {
                for (ModelInstance actor : toActors) {
                    if (actor instanceof AnimatedNode) {
                        ((AnimatedNode)actor).update(deltaTime);
                    }
                    renderer.render(actor);
                }
            } else {
                for (ModelInstance actor : fromActors) {
                    if (actor instanceof AnimatedNode) {
                        ((AnimatedNode)actor).update(deltaTime);
                    }
                    renderer.render(actor);
                }
            }
            for (ModelInstance actor : overlayActors) {
                if (actor instanceof AnimatedNode) {
                    ((AnimatedNode)actor).update(deltaTime);
                }
                renderer.render(actor);
            }
            // flush submits the batched models after all three lists are queued.
            renderer.flush();
        }
        Gdx.gl.glCullFace(GL10.GL_FRONT);
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    /**
     * Builds the fly-in, disposes the source screen and sets transitionFinished, which also hides the
     * loading image.
     */
    protected void startExitTween() {
        if (toScreen instanceof BaseGameplayScreen) {
            WarSkin newMapType = getMapType(toScreen);
            // Loads the terrain for the destination skin, passing the source skin as the second
            // argument.
            this.toActors = TerrainAssets.loadTerrain(assets, newMapType, mapType);
            BaseGameplayScreen gameScreen = (BaseGameplayScreen)toScreen;
            camera = gameScreen.getCamera();
            renderer.refreshAll();
            if (!directionFixed) {
                direction = randomDirection();
            }
            setupCamera(camera, direction);
            Vector3 focus = gameScreen.getFocusCenter();
            // Uses the same shortest-turn rule as startTransition, here measured from cameraAngle
            // (135).
            float delta = normalizeAngle(cameraAngle - camera.getAngle());
            if (delta > 180.0f) {
                delta = -(360.0f - delta);
            }
            // The path bends through half the camera's starting x and z, so an x of -452 becomes
            // -226.
            Vector3 cameraPos = camera.getPosition(null);
            cameraPos.x /= 2.0f;
            cameraPos.z /= 2.0f;
            // The move and the turn take 2.5 s; the third tween starts after 1.25 s and takes 1.25
            // s to reach 225, as does the destination screen's own tween.
            inTween = Timeline.createParallel()
                .push(Tween.to(camera, 1, 2.5f)
                    .waypoint(cameraPos.x, cameraPos.z)
                    .target(focus.x, focus.z).ease(Quad.INOUT).path(TweenPaths.catmullRom))
                .push(Tween.to(camera, 3, 2.5f)
                    .target(delta + camera.getAngle()))
                .push(Timeline.createSequence().delay(1.25f)
                    .push(Tween.to(camera, 4, 1.25f)
                        .target(225.0f)));
            inTween.push(Tween.to(toScreen, 1, 1.25f)
                    .target(1.0f).delay(1.25f));
            inTween.start(tweenHandler);
            // When the fly-in completes, TransitionFinishListener hands control to the
            // destination.
            inTween.setCallback(new TransitionFinishListener(this));
        } else {
             GameLog.logError(TAG, "Tried to do a camera transition to a non-gameplay screen");
        }
        // Set even when the destination is not a gameplay screen, so render stops calling this
        // method.
        transitionFinished = true;
        // The source is disposed unless it is the destination or the main screen.
        if (fromScreen != toScreen  && fromScreen != game.getMainScreen()) {
            fromScreen.dispose();
        }
        // The main screen's deploy state follows whether the destination is a DeployPanel.
        if (updateHud) {
            game.getMainScreen().world.setDeployActive(toScreen instanceof DeployPanel);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Before the fly-in starts, the press is only recorded and reported as consumed;
        // afterwards it finishes the transition and returns false.
        if (transitionFinished) {
            finishTransition();
            return false;
        } else {
            pendingFinish = true;
        }
        return true;
    }

    /**
     * Only a destination that is not a GameplayScreen is pushed here. If the fly-in was built,
     * every tween on the shared manager is killed, and the back press is passed on; a
     * GameplayScreen destination is left to the fly-in callback.
     */
    protected boolean finishTransition() {
        pendingFinish = false;
        if (!(toScreen instanceof GameplayScreen)) {
            if (inTween != null) {
                tweenHandler.killAll();
            }
            game.pushScreen(toScreen, true);
            return toScreen.onBackPressed();
        }
        return true;
    }


    public BaseScreen getToScreen() {
        return toScreen;
    }

    @Override
    public void dispose() {
        // Unloads the terrain models of both skins through MainGame and empties the two lists.
        super.dispose();
        for (ModelInstance actor : fromActors) {
            MainGame.unloadAsset(actor);
        }
        fromActors.clear();
        for (ModelInstance actor : toActors) {
            MainGame.unloadAsset(actor);
        }
        toActors.clear();
    }
}
