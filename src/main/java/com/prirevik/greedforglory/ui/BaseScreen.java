package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import com.prirevik.common.util.Pair;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.anim.VisualFactory;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.PooledEvent;
import com.prirevik.greedforglory.game.events.ArtifactTypeEvent;
import com.prirevik.greedforglory.terrain.AmbientParticles;
import com.prirevik.greedforglory.terrain.SoundEffect;
import com.prirevik.greedforglory.terrain.SoundManager;
import com.prirevik.greedforglory.ui2.PopupWindow;
import com.prirevik.greedforglory.ui2.PromptDialog;
import com.prirevik.greedforglory.ui2.UserInfoPopup;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Base class for all screens to reduce code duplication.
 */
public abstract class BaseScreen implements Screen {
    /** The default dpi. */
    private static float dpi = 240;
    /**
     * Reference size in inches at the default dpi until updateMetrics() replaces it with 640x360
     * dp worth of inches.
     */
    private static float refWidth = (1135 / dpi);
    private static float refHeight = (680 / dpi);
    /** Screen size with the longer side in x and the shorter side in y. */
    private static Vector2 screenSize = new Vector2();
    /**
     * Physical pixels per inch as reported by the device, x and y kept apart.
     */
    private static Vector2 ppi = new Vector2();
    private static float scaleFactor, inverseScale;
    /** Shared number format. */
    protected static final DecimalFormat numberFormat = new DecimalFormat();
    /**
     * Starts at 1 and is shared by every screen, so each managed listener key is unique for the
     * process.
     */
    private static final AtomicLong listenerIdCounter = new AtomicLong(1);
    /**
     * Sessions older than this are disconnected and reloaded from render().
     */
    private static final long idleTimeoutMillis = TimeUnit.MINUTES.toMillis(10);
    /** Common skin used by most screens. */
    protected FallbackSkin skin;
    /** Updated every frame while set. */
    protected AmbientParticles screenUpdater;
    /**
     * Open popups in the order they were added; the last one is treated as the top.
     */
    private List<Actor> actors = new ArrayList<>();
    /** Assets loaded by loadAssets() and unloaded again on dispose. */
    protected final List<Pair<String, Class<?>>> assetsToLoad = new ArrayList<>();
    /** Assets loaded separately by loadDeferredAssets(). */
    protected final List<Pair<String, Class<?>>> deferredAssets = new ArrayList<>();
    /** The textures we'll be using on this screen, flagged when they repeat. */
    protected final List<Pair<String, Boolean>> textureAssets = new ArrayList<>();
    /** Sounds that were not loaded because sound was disabled. */
    protected final List<String> pendingSounds = new ArrayList<>();
    /**
     * Listeners in registration order; the two maps below are keyed by the same handler instances,
     * so adding one handler twice overwrites its type and key.
     */
    private final List<EventHandler> listeners = new ArrayList<>();
    private final Map<EventHandler, Class> listenerTypes = new HashMap<>();
    private final Map<EventHandler, String> listenerKeys = new HashMap<>();
    private boolean listenersRegistered = false;
    /** Set once finish() has been called. */
    protected boolean finished = false;
    /** Whether the screen is active. */
    private boolean active = false;
    /** Main game instance handling our screens. */
    protected MainGame game;
    /** Name given to the screen on construction. */
    private String screenName;
    /** Common batches taken from the game. */
    protected SpriteBatch batch, uiBatch, overlayBatch;
    /** Global asset loader. */
    protected SoundEffect assets;
    /** Global sound settings. */
    protected SoundManager audioSettings;
    /** Shared content manager. */
    protected VisualFactory animationManager;
    /** The root of the UI (Actors) tree. */
    protected Group rootGroup;
    
    /** Construct the screen wrapper and standard window properties. */
    public BaseScreen(MainGame game, String screenName) {
        // The batches, assets, sound settings and content manager are all taken from the game, so
        // every screen shares them rather than owning them.
        this.game = game;
        this.screenName = screenName;
        this.batch = game.getUiBatch();
        this.uiBatch = game.getSecondaryBatch();
        this.overlayBatch = game.getPlainBatch();
        this.assets = game.getAssets();
        this.audioSettings = game.getAudioSettings();
        this.animationManager = game.getContentManager();
        
        this.rootGroup = new Group();
        // Sized to the screen at construction; a later resize does not change it here.
        this.rootGroup.setSize(Gdx.graphics.getWidth(),
                               Gdx.graphics.getHeight());
    }
    
    /** Plan to load an asset; disabled sounds are kept aside and disabled music is skipped. */
    protected void queueAsset(String filename, Class<?> type) {
        // A sound is set aside when sound is off, but music is simply dropped when music is off
        // and cannot be loaded later through loadPendingSounds().
        if (type != Sound.class || audioSettings.isSoundEnabled()) {
            if (type != Music.class || audioSettings.isMusicEnabled()) {
                assetsToLoad.add(new Pair<String, Class<?>>(filename, type));
            }
        } else {
            pendingSounds.add(filename);
        }
    }
    
    /** Plan to load an asset with loadDeferredAssets(). */
    protected void queueDeferredAsset(String filename, Class<?> type) {
        deferredAssets.add(new Pair<String, Class<?>>(filename, type));
    }
    
    /** Plans three numbered variants of an asset. */
    protected void queueAssetVariants(String filename, Class<?> type) {
        queueNumberedAssets(filename, type, 3);
    }

    /** The name the battle screen plans its numbered sound variants by. */
    protected void queueNumberedSounds(String filename, Class<?> type) {
        queueAssetVariants(filename, type);
    }
    
    /** Plans numbered variants of an asset; the extension is .mp3 on iOS and .ogg elsewhere. */
    protected void queueNumberedAssets(String filename, Class<?> type, int numberOfVariations) {
        for (int i = 1; i <= numberOfVariations; i++) {
            // The variant number goes before the extension, e.g. "hit.ogg" with 3 variants gives
            // hit_1.ogg, hit_2.ogg and hit_3.ogg. If the name does not contain that platform's
            // extension, replace() leaves it unchanged, so the same file is queued once per
            // variant.
            String extension = ".ogg";
            if (Gdx.app.getType() == Application.ApplicationType.iOS) {
                extension = ".mp3";
            }
            queueAsset(filename.replace(extension, "_" + i + extension), type);
        }
    }

    /** Plan to load a texture asset when the screen becomes active. */
    protected void queueTexture(String filename, boolean tilableTexture) {
        textureAssets.add(new Pair<String, Boolean>(filename, tilableTexture));
    }
    
    /** Load the planned assets and textures. */
    protected void loadAssets() {
        // Only the planned list is loaded here; deferred assets wait for loadDeferredAssets() and
        // pending sounds for loadPendingSounds().
        for (Pair<String, Class<?>> asset : assetsToLoad) {
            assets.load(asset.getFirst(), asset.getSecond());
        }
        
        // repeating wrap for tilable textures
        TextureLoader.TextureParameter params = SoundEffect.createTextureParameter();
        params.wrapU = TextureWrap.Repeat;
        params.wrapV = TextureWrap.Repeat;
        // clamped wrap for the rest
        TextureLoader.TextureParameter clampedParams = SoundEffect.createTextureParameter();
        clampedParams.wrapU = TextureWrap.ClampToEdge;
        clampedParams.wrapV = TextureWrap.ClampToEdge;
        // Each texture is loaded with exactly one of the two parameter sets, chosen by its tilable
        // flag.
        for (Pair<String, Boolean> texture : textureAssets) {
            if (texture.getSecond().booleanValue()) {
                assets.load(texture.getFirst(),
                            Texture.class,
                            params);
            } else {
                assets.load(texture.getFirst(),
                            Texture.class,
                            clampedParams);
            }
        }
        // The screens' overrides read these assets right after this call.
        assets.finishLoading();
    }
    
    /** The name the transition screen loads the planned assets by. */
    public void loadQueuedAssets() {
        loadAssets();
    }

    /** Load the currently known deferred assets. */
    public void loadDeferredAssets() {
        // Deferred assets are not unloaded by unloadAssets(), only by dispose().
        for (Pair<String, Class<?>> asset : deferredAssets) {
            assets.load(asset.getFirst(), asset.getSecond());
        }
    }
    
    /** Load any previously skipped sounds. */
    public void loadPendingSounds() {
        for (String sound : pendingSounds) {
            assets.load(sound, Sound.class);
            // Added to the planned list so unloadAssets() and dispose() unload the sound again.
            assetsToLoad.add(new Pair<String, Class<?>>(sound, Sound.class));
        }
        // Cleared so a second call does not load the same sounds twice.
        pendingSounds.clear();
    }
    
    /** Takes the skin from the game and plans the shop info listener. */
    public void initialize() {
        this.skin = game.getUiSkin();
        // Only queued here; the listener reaches the EventBus when attachListeners() is called.
        registerListener(ArtifactTypeEvent.class, new ScreenEventListener(this));
    }
    
    public InputProcessor[] getInputProcessors() {
        return new InputProcessor[] {};
    }
    
    public Group getRootGroup() {
        return this.rootGroup;
    }
    
    /** Returns the name given to the screen on construction. */
    public String getScreenName() {
        return screenName;
    }
    
    /** Whether the screen is active. */
    public boolean isActive() {
        return active;
    }
    
    /** Update our active flag. */
    public void setActive(boolean active) {
        this.active = active;
    }
    
    public void addPopup(Actor actor) {
        actors.add(actor);
    }
    
    public void removePopup(Actor actor) {
        actors.remove(actor);
    }
    
    public boolean hasPopups() {
        return actors.size() > 0;
    }

    /** The names popups call addPopup, removePopup and hasPopups by. */
    public void addActor(Actor actor) {
        addPopup(actor);
    }

    public void removeActor(Actor actor) {
        removePopup(actor);
    }

    public boolean hasActors() {
        return hasPopups();
    }

    public void removeAllActors() {
        clearPopups();
    }
    
    /**
     * Returns false when there is no popup or the top one is of a type not handled here; the popup
     * is not removed from the list.
     */
    public boolean closeTopPopup() {
        if (actors.size() > 0) {
            Actor actor = actors.get(actors.size() - 1);
            if (actor instanceof PopupWindow) {
                ((PopupWindow)actor).close();
                return true;
            } else if (actor instanceof PromptDialog) {
                ((PromptDialog)actor).dismiss();
                return true;
            } else if (actor instanceof UserInfoPopup) {
                ((UserInfoPopup)actor).setVisible(false);
                return true;
            }
        }
        return false;
    }
    
    public void clearPopups() {
        // Iterates a copy because removePopup() changes the list being walked.
        List<Actor> copy = new ArrayList<>();
        for (Actor actor : actors) {
            copy.add(actor);
        }
        for (Actor actor : copy) {
            actor.remove();
            removePopup(actor);
        }
    }
    
    /** Updates scale factor and reference size based on the current DPI. */
    public static void updateMetrics() {
        float width = Gdx.graphics.getWidth();
        float height = Gdx.graphics.getHeight();
        // Density is relative to 160 dpi, so a density of 1.5 gives 240 dpi.
        dpi = Gdx.graphics.getDensity() * 160;
        // Density cancels against dpi, so the reference is always 640/160 = 4 by 360/160 = 2.25
        // inches.
        refWidth = Gdx.graphics.getDensity() * 640 / dpi;
        refHeight = Gdx.graphics.getDensity() * 360 / dpi;
        screenSize.set(Math.max(width, height), Math.min(width, height));
        ppi.set(Gdx.graphics.getPpiX(), Gdx.graphics.getPpiY());
        float dpiCompensation = ppi.x / dpi;
        // Reduces to width / dpi / refWidth, e.g. 1280 px at 320 dpi gives 4 / 4 = 1.0.
        float widthScale = (width / ppi.x / refWidth) * dpiCompensation;
        dpiCompensation = ppi.y / dpi;
        float heightScale = (height / ppi.y / refHeight) * dpiCompensation;
        // Uses the smaller axis so a 640x360 dp layout fits both ways; a 1600x720 screen at 160
        // dpi gives min(2.5, 2.0) = 2.0.
        scaleFactor = Math.min(widthScale, heightScale);
        inverseScale = 1f / scaleFactor;
    }
    
    /** Converts DP units to pixels for the current DPI. */
    public static int dpToPixels(float dp) {
        // Rounded to whole pixels, e.g. 16 dp at density 1.5 gives 24.
        return Math.round(dp * Gdx.graphics.getDensity());
    }
    
    /** Returns the longest side of your device. */
    public static float getLongSide() {
        return screenSize.x;
    }
    
    /** Returns the shortest side of your device. */
    public static float getShortSide() {
        return screenSize.y;
    }

    /** The names screens call getLongSide and getShortSide by. */
    public static float getScreenLongSide() {
        return getLongSide();
    }

    public static float getScreenShortSide() {
        return getShortSide();
    }
    
    /** The name the loading screen unloads the planned assets by. */
    protected void unloadQueuedAssets() {
        unloadAssets();
    }

    /** Unloads the planned assets. */
    protected void unloadAssets() {
        for (Pair<String, Class<?>> asset : assetsToLoad) {
            assets.unload(asset.getFirst());
        }
        // Clearing lets a later dispose() skip these assets instead of unloading them a second
        // time.
        assetsToLoad.clear();
    }
    
    @Override
    public void dispose() {
        // The planned list, textures and deferred assets are all unloaded; anything already
        // cleared by unloadAssets() is skipped.
        for (Pair<String, Class<?>> asset : assetsToLoad) {
            assets.unload(asset.getFirst());
        }

        for (Pair<String, Boolean> texture : textureAssets) {
            assets.unload(texture.getFirst());
        }
        for (Pair<String, Class<?>> asset : deferredAssets) {
            assets.unload(asset.getFirst());
        }
        // Cleared as unloadAssets() does, so a second dispose() (restartGame disposes the main
        // screen, then pushScreen disposes the screen it leaves) unloads nothing twice.
        assetsToLoad.clear();
        textureAssets.clear();
        deferredAssets.clear();
        detachListeners();
    }
    
    /** Adds a listener to a list that is registered by attachListeners() and unregistered by detachListeners(). */
    protected <E extends PooledEvent> void registerListener(Class<E> clazz, EventHandler<E> listener) {
        String identifier = "BaseScreenManagedListener#" + listenerIdCounter.getAndIncrement();
        listeners.add(listener);
        listenerTypes.put(listener, clazz);
        listenerKeys.put(listener, identifier);
    }
    
    /** Adds the listeners to the EventBus. */
    public void attachListeners() {
        // Guards against registering the same keys twice; detachListeners() resets the flag.
        if (!listenersRegistered) {
            for (EventHandler listener : this.listeners) {
                EventBus.register(listenerKeys.get(listener), listenerTypes.get(listener), listener);
            }
            listenersRegistered = true;
        }
    }
    
    /** Removes the listeners from the EventBus. */
    public void detachListeners() {
        for (EventHandler listener : this.listeners) {
            EventBus.unregister(listenerKeys.get(listener), listenerTypes.get(listener));
        }
        listenersRegistered = false;
    }
    
    public void finish() {
        finished = true;
    }
    
    public boolean isFinished() {
        return finished;
    }
    
    public void onEnter() {
    }
    
    public void onLeave() {
    }
    
    @Override
    public void render(float delta) {
        // caps the frame rate at 15 fps
        if (delta < (1f / 15f)) {
            try {
                // Sleeps the rest of the 1/15 s frame, e.g. a delta of 0.02 s sleeps about 46 ms.
                Thread.sleep((long)(1000 * ((1f / 15f) - delta)));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Measured from the session start, not from the last input, so it fires 10 minutes after
        // the session began regardless of activity.
        if (game.getSessionStart() + idleTimeoutMillis < System.currentTimeMillis()) {
            game.disconnectAndReload(true, true);
        }
        
        if (screenUpdater != null)
            screenUpdater.update(delta);
    }
    
    /** Perform the same functionality as the Back button. */
    public abstract boolean onBackPressed();

    // Names MainGame (and some screens) call these members by.
    public static void initStatics() {
        updateMetrics();
    }

    public static float getUiScale() {
        return scaleFactor;
    }

    public void markFinished() {
        finish();
    }

    /** Called by MainGame once the screen is current and its input is set up; screens extend it. */
    public void onExit() {
    }

    /** The back key: closes the top popup first; false when there is none. */
    public boolean handleBack() {
        return closeTopPopup();
    }
}
