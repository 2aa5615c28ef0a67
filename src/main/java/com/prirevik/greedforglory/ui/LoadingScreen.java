/*
 * Runs startup loading as a state machine stepped from render: on frames where assets.update
 * reports done, the current LoadingState does its work, queues the next batch and moves on. On a
 * full boot, initialize builds a timed logo intro whose fade-out reaches showSplash through
 * PostLoadRunnable and LoadCompleteRunnable. On a content reload, showSplash runs once the SPLASH
 * batch is in. The splash holds the progress bar and status label that render keeps updating.
 * Helper runnables share lastProgress, state and splashDone, so the GAME stage starts only after
 * both the UI stage and the splash fade-in have finished.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.PerfStats;
import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.message.BootData;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.PlayerFlag;
import com.prirevik.greedforglory.terrain.SoundEffect;
import com.prirevik.greedforglory.ui2.ErrorPopup;
import com.prirevik.greedforglory.ui2.FontFamily;
import com.prirevik.greedforglory.ui2.IconTextLabel;
import com.prirevik.greedforglory.ui2.SlicedProgressBar;

import java.util.Random;
import com.prirevik.greedforglory.ui2.DrawableFactory;

public class LoadingScreen extends BaseScreen {

    /**
     * Only queues assets; nothing loads until render starts calling assets.update. In reload mode
     * the intro images and music are not queued, because initialize builds no intro then.
     */
    public LoadingScreen(MainGame game, boolean contentReloadOnly) {
        super(game, "NewLoading");
        reloadMode = contentReloadOnly;
        // The UI skin's atlas, whose regions finishFontSetup adds to the skin once the fonts are in.
        queueDeferredAsset(game.getAtlasPath(game.chooseUiSkinName()), TextureAtlas.class);
        if (!contentReloadOnly) {
            queueAsset("ui/prirevik.atlas", TextureAtlas.class);
            queueAsset("ui/logo_wi_bg.cim", Texture.class);
            queueAsset("ui/logo_gradient_bg.png", Texture.class);
            // PlayMusicRunnable fetches this track with getIfLoaded, so the intro stays silent if
            // it has not loaded by then.
            queueAsset(SoundEffect.LOGO_MUSIC, Music.class);
        }
    }

    /**
     * Keeps the content version that the SPLASH stage passes to the asset updater when the
     * boot-update preference is set.
     */
    public LoadingScreen(MainGame game, boolean contentReloadOnly, String pendingContentVersion) {
        this(game, contentReloadOnly);
        contentVersion = pendingContentVersion;
    }

    /**
     * Builds the intro: five images layered on rootGroup, each with its own action timeline, plus
     * a fade-out of the whole group that starts the hand-off to the splash.
     */
    @Override
    public void initialize() {
        super.initialize();
        // On a reload the splash is shown once its assets have loaded, with no logo animation.
        if (reloadMode) {
            // showSplash is called from render when the SPLASH queue has finished.
        } else {
            game.loadAtlases("prirevik");
            Skin uiSkin = game.getUiSkin();

            // The two textures queued in the constructor are registered in the skin under these
            // names so that DrawableFactory can look them up below.
            uiSkin.add("logo_wi_bg", assets.get("ui/logo_wi_bg.cim"));
            uiSkin.add("logo_gradient_bg", assets.get("ui/logo_gradient_bg.png"));

            final Drawable gradientDrawable = DrawableFactory.loadDrawable(uiSkin, "logo_gradient_bg");
            final Image gradientBgImage = new Image(gradientDrawable);
            gradientBgImage.setFillParent(true);

            final Image prirevikLogo = new Image(uiSkin, "prirevik/logo_prirevik");
            prirevikLogo.setScaling(Scaling.none);
            // Centres the logo, using the long side as x and the short side as y. For example, a
            // 1920x1080 screen and a 400x200 logo give (760, 440).
            prirevikLogo.setPosition(getScreenLongSide() / 2.0f - prirevikLogo.getWidth() / 2.0f, getScreenShortSide() / 2.0f - prirevikLogo.getHeight() / 2.0f);
            prirevikLogo.setVisible(false); // hide until delay start
            // Actions added to one actor run side by side. This one only reveals the logo at 0.37
            // s; the next one also plays the music halfway through that delay and then grows the
            // logo.
            prirevikLogo.addAction(
                    Actions.sequence(
                            Actions.delay(0.37f),
                            Actions.visible(true)
                    )
            );
            // The moveTo target recentres the logo for its 1.05 scale, since scaling grows from
            // the bottom-left origin. Over 2.6 s a 400-wide logo slides 10 px left (1.05 × 400 / 2
            // = 210 against 200).
            prirevikLogo.addAction(
                    Actions.sequence(
                            Actions.delay(0.37f / 2.0f),
                            Actions.run(new PlayMusicRunnable(this)),
                            Actions.delay(0.37f / 2.0f),
                            Actions.visible(true),
                            Actions.parallel(
                                    Actions.scaleTo(1.05f, 1.05f, 2.6f),
                                    Actions.moveTo(getScreenLongSide() / 2.0f - 1.05f * prirevikLogo.getWidth() / 2.0f,
                                            getScreenShortSide() / 2.0f - 1.05f * prirevikLogo.getHeight() / 2.0f, 2.6f)
                            )
                    )
            );

            final Image flagIcon = new Image(uiSkin, "prirevik/logo_flag");
            flagIcon.setScaling(Scaling.none);
            // The flag starts at the top edge, drops in 0.17 s after a 0.2 s delay to a point
            // offset from the logo centre, then hides; circleEffect is centred on that same point.
            flagIcon.setPosition(getScreenLongSide() / 2.0f - prirevikLogo.getWidth() * 0.4055555555555555555555555556f, getScreenShortSide());
            flagIcon.addAction(Actions.sequence(
                    Actions.delay(0.2f),
                    Actions.moveTo(getScreenLongSide() / 2.0f - prirevikLogo.getWidth() * 0.4055555555555555555555555556f, getScreenShortSide() / 2.0f - prirevikLogo.getHeight() * 0.1f, 0.17f),
                    Actions.visible(false)
            ));

            final Image circleEffect = new Image(uiSkin, "prirevik/logo_circle");
            circleEffect.setScaling(Scaling.none);
            // fadeIn tweens from the current alpha up to 1, so the circle goes from 0.5 to full
            // while scaling to 6.75. Its moveTo subtracts half the scaled size to stay centred on
            // the flag point.
            circleEffect.getColor().a = 0.5f;
            circleEffect.setVisible(false);
            circleEffect.setPosition(getScreenLongSide() / 2.0f - prirevikLogo.getWidth() * 0.4055555555555555555555555556f - circleEffect.getWidth() / 2.0f, getScreenShortSide() / 2.0f - prirevikLogo.getHeight() * 0.1f - circleEffect.getHeight() / 2.0f);
            circleEffect.addAction(
                    Actions.sequence(
                            Actions.delay(0.37f),
                            Actions.visible(true),
                            Actions.parallel(
                                    Actions.fadeIn(0.65999997f),
                                    Actions.scaleTo(13.5f / 2.0f, 13.5f / 2.0f, 0.65999997f),
                                    Actions.moveTo(getScreenLongSide() / 2.0f - prirevikLogo.getWidth() * 0.4055555555555555555555555556f - 13.5f / 2.0f * circleEffect.getWidth() / 2.0f, getScreenShortSide() / 2.0f - prirevikLogo.getHeight() * 0.1f - 13.5f / 2.0f * circleEffect.getHeight() / 2.0f, 0.65999997f)
                            ),
                            Actions.visible(false)
                    )
            );

            Drawable d;

            d = DrawableFactory.loadDrawable(uiSkin, "logo_wi_bg");
            final Image wiLogo = new Image(d, Scaling.none);
            // The negative factor places this logo right of centre: x = longSide/2 + 0.12 ×
            // logoWidth − wiWidth/2.
            wiLogo.setPosition(getScreenLongSide() / 2.0f - prirevikLogo.getWidth() * -0.12f - wiLogo.getWidth() / 2.0f, getScreenShortSide() / 2.0f - prirevikLogo.getHeight() * 0.18f - wiLogo.getHeight() / 2.0f);
            // Alpha starts at 0 so that the fadeIn at 0.37 s brings it in from fully transparent.
            wiLogo.getColor().a = 0.0f;
            wiLogo.setVisible(false);
            wiLogo.addAction(Actions.sequence(
                    Actions.delay(0.37f),
                    Actions.visible(true),
                    Actions.fadeIn(0.65999997f)
            ));

            // Add order is draw order: background at the bottom, flag on top.
            rootGroup.addActor(gradientBgImage);
            rootGroup.addActor(wiLogo);
            rootGroup.addActor(circleEffect);
            rootGroup.addActor(prirevikLogo);
            rootGroup.addActor(flagIcon);

            // After 2.3 s the whole group fades out over about 0.67 s, then PostLoadRunnable
            // starts the chain to showSplash. The intro therefore lasts about 2.97 s.
            rootGroup.addAction(
                    Actions.sequence(
                            Actions.delay(2.3f),
                            Actions.fadeOut(0.6700001f),
                            Actions.run(new PostLoadRunnable(this))
                    )
            );
            PerfStats.start("PrirevikLoadScreen");
        }
    }

    /**
     * Runs every frame. It starts font loading once, advances the intro timer and steps the state
     * machine when the queue is done. It then folds queue progress into the bar and refreshes the
     * download status text.
     */
    @Override
    public void render(float delta) {
        super.render(delta);
        elapsed += delta;
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        // Font loading starts on the first frame. The FONTS stage completes it with NO_LOAD once
        // the queue has drained.
        if (!loadStarted) {
            PerfStats.startAll("Loading.total", "Loading.fonts");
            loadStarted = true;
            game.loadFonts(skin, LoadType.LOAD_ONLY);
        }

        // introProgress goes from 0 to 1 over 4 seconds; at 60 fps each frame adds about 0.004.
        if (introProgress < 1.0f) {
            introProgress = Math.min(1.0f, introProgress + delta / 4.0f);
        }

        // The switch runs only on frames where assets.update, given a 33 ms budget (1000 / 30 in
        // integer math), returns true. Stages that wait on something else, such as ASSET_UPDATE
        // and GAME, are re-entered on every such frame.
        if (assets.update(1000 / 30)) {

            switch (state) {
                case FONTS:
                    // The second call, with NO_LOAD, completes font setup from the fonts queued on
                    // the first frame, before finishFontSetup runs.
                    game.loadFonts(skin, LoadType.NO_LOAD);
                    game.finishFontSetup();
                    ErrorPopup.init(skin, game.getStage());
                    // Resetting lastProgress makes the next progress delta count from zero for the
                    // batch queued by the new stage.
                    lastProgress = 0;
                    PerfStats.stop("Loading.fonts");
                    PerfStats.start("Loading.splash");
                    state = LoadingState.SPLASH;
                    queueDeferredAsset("ui/splash.atlas", TextureAtlas.class);
                    queueDeferredAsset("ui/splash_normal.png", Texture.class);
                    // The atlases and background showPendingPopups adds to the skin at POPUPS.
                    queueDeferredAsset("ui/common.atlas", TextureAtlas.class);
                    queueDeferredAsset("ui/popup.atlas", TextureAtlas.class);
                    queueDeferredAsset("ui/avatar_base_items.atlas", TextureAtlas.class);
                    queueDeferredAsset("ui/popup_bg.cim", Texture.class);
                    // SPLASH runs only after this batch has loaded, so the splash and popup assets
                    // are available to showSplash and showPendingPopups.
                    loadDeferredAssets();

                    break;
                case SPLASH:
                    // Reload mode has no intro chain, so the splash is shown here; a full boot
                    // reaches showSplash through LoadCompleteRunnable instead.
                    if (reloadMode) {
                        showSplash();
                    }
                    lastProgress = 0;
                    PerfStats.stop("Loading.splash");
                    PerfStats.start("Loading.errors");
                    this.state = LoadingState.ASSET_UPDATE;
                    // Opens the stage that endStage closes in POPUPS, after createMainScreen.
                    assets.beginStage();
                    // The content update starts only when UPDATE_ASSETS_ON_BOOT is stored true in
                    // the cbPrefs preferences; if it is absent, false is assumed.
                    if (Gdx.app.getPreferences("cbPrefs").getBoolean(PlayerFlag.UPDATE_ASSETS_ON_BOOT.name(), false)) {
                        game.getAssetUpdater().start(contentVersion);
                    }
                    break;

                case ASSET_UPDATE:
                    // While the index or archive is requested, loading waits until 5 s have passed
                    // since the first render. Any updater state not listed here keeps the loader
                    // in ASSET_UPDATE.
                    switch (game.getAssetUpdater().getState()) {
                        // update not active or finished: continue with loading the game
                        case NOT_ACTIVE:
                        case FINISHED:
                            state = LoadingState.POPUPS;
                            break;
                        case REQUESTED_INDEX:
                        case REQUESTED_ARCHIVE:
                            if (elapsed > 5) { // after 5 seconds
                                state = LoadingState.POPUPS;
                            }
                            break;
                    }
                    break;

                case POPUPS:
                    game.showPendingPopups();
                    lastProgress = 0;
                    PerfStats.stop("Loading.errors");
                    PerfStats.start("Loading.UI");
                    game.createMainScreen();
                    assets.endStage();
                    state = LoadingState.UI;
                    break;

                // Whichever finishes second, this stage or SplashReadyRunnable, moves state to
                // GAME. If the splash fade-in has not ended yet, the loader parks in
                // WAITING_FOR_SPLASH, which this switch ignores.
                case UI:
                    lastProgress = 0;
                    PerfStats.stop("Loading.UI");
                    animationManager.applySetting(audioSettings.getEffectsSetting());
                    if (splashDone) {
                        state = LoadingState.GAME;
                    } else {
                        state = LoadingState.WAITING_FOR_SPLASH;
                    }
                    break;

                case GAME:
                    // isFinished and markFinished limit the build to one run, even though GAME is
                    // re-entered on each drained frame while it waits for boot data.
                    if (!game.getMainScreen().isFinished()) {
                        PerfStats.start("Loading.createGame");
                        game.initUi();
                        game.getMainScreen().initialize();
                        // The main screen's planned sounds, music and textures; its loadAssets
                        // hands the world to the HUD overlay that initialize built.
                        game.getMainScreen().loadQueuedAssets();
                        game.getMainScreen().markFinished();
                        // A fixed 0.225 of the bar is credited for building the main screen, on
                        // top of the per-stage queue weights below.
                        barProgress += 0.225f;
                        PerfStats.stop("Loading.createGame");
                        Gdx.app.postRunnable(new GameCreatedRunnable(this));
                    }
                    // Boot data is applied only after the main screen exists and is then cleared,
                    // so GameAssetsLoadedRunnable is posted once. If both runnables are posted in
                    // one frame, they run in posting order.
                    if (pendingGameAssets != null) {
                        PerfStats.stop("Loading.gameAssets");
                        game.getMainScreen().applyBootData(pendingGameAssets, LoadType.NO_LOAD);
                        pendingGameAssets = null;
                        Gdx.app.postRunnable(new GameAssetsLoadedRunnable(this));
                    }
                    break;
            }
        }

        // The bar is a weighted sum: each stage adds its weight times the rise in queue progress.
        // For example, in UI a rise from 0.2 to 0.6 adds 0.27 × 0.4 = 0.108, while ASSET_UPDATE
        // and WAITING_FOR_SPLASH add nothing.
        targetProgress = assets.getProgress();
        // Skipped only when lastProgress is 0 and the queue reads 1.0, so a stage whose queue is
        // already complete when it starts adds no share.
        if (lastProgress != 0 || targetProgress != 1.0f) {
            switch (state) {
                case FONTS:
                    barProgress += 0.09f * (targetProgress - lastProgress);
                    break;
                case SPLASH:
                    barProgress += 0.027f * (targetProgress - lastProgress);
                    break;
                case POPUPS:
                    barProgress += 0.027f * (targetProgress - lastProgress);
                    break;
                case UI:
                    barProgress += 0.27f * (targetProgress - lastProgress);
                    break;
                case GAME:
                    barProgress += 0.261f * (targetProgress - lastProgress);
                    break;
                default:
                    break;
            }
            if (progressBar != null) {
                progressBar.setValue(barProgress, true);
            }
            lastProgress = targetProgress;
        }
        if (progressBar != null) {
            // The shown value is barProgress plus up to 0.1 from the intro timer.
            progressBar.setValue(barProgress + introProgress * 0.1f, true);
        }
        // downloadPercent codes: -1 means nothing to show, -100 failed, below 99 downloading, 99
        // installing, and anything higher complete. -100 is tested first because it is also below
        // 99.
        if (statusLabel != null && downloadPercent != -1) {
            if (downloadPercent == -100) {
                statusLabel.setText(Localizer.getFormattedString("DOWNLOADING_CONTENT_FAILED", downloadPercent));
            } else if (downloadPercent < 99) {
                statusLabel.setText(Localizer.getFormattedString("DOWNLOADING_CONTENT", downloadPercent));
            } else if (downloadPercent == 99) {
                // The installing message is formatted with downloadedCount, not the percentage.
                statusLabel.setText(Localizer.getFormattedString("INSTALLING_CONTENT", downloadedCount));
            } else {
                statusLabel.setText(Localizer.getGenericString("CONTENT_UPDATE_COMPLETE"));
            }
        }
    }

    /**
     * Only stores the data; render applies it in the GAME stage.
     */
    public void setPendingGameAssets(BootData gameAssets) {
        this.pendingGameAssets = gameAssets;
    }

    @Override
    public void resize(int w, int h) {}

    @Override
    public void hide() {}

    @Override
    public void pause() {}

    @Override
    public void resume() {}

    @Override
    public void show() {}

    /**
     * Back on the loading screen quits the application and reports the press as handled.
     */
    @Override
    public boolean onBackPressed() {
        Gdx.app.exit();
        return true;
    }

    @Override
    public void onExit() {}

    /**
     * Swaps the intro for the splash: clears the root, unloads the queued assets, then waits for
     * the rest of the queue. After that it builds the background, a random tip and the progress
     * bar.
     */
    void showSplash() {
        rootGroup.clear();
        unloadQueuedAssets();
        long preMs = System.currentTimeMillis();
        // finishLoading blocks. Its measured time is subtracted from the 0.5 s fade-in at the end,
        // so a 300 ms wait leaves a 0.2 s fade and any wait of 490 ms or more hits the 0.01 s
        // floor.
        assets.finishLoading();
        long postMs = System.currentTimeMillis();

        final Stack splashStack = new Stack();
        final Table splashView = new Table();
        splashView.add(splashStack).fill().width(Gdx.graphics.getWidth()).height(Gdx.graphics.getHeight());
        splashView.setX(Gdx.graphics.getWidth() / 2);
        splashView.setY(Gdx.graphics.getHeight() / 2);
        rootGroup.addActor(splashView);
        final Table splashUi = new Table();
        splashUi.setFillParent(true);
        splashUi.debug();

        game.loadAtlases("splash");
        Skin uiSkin = game.getUiSkin();
        // ui/splash_normal.png was queued in the FONTS stage, and finishLoading above waits for it
        // if it is still loading.
        uiSkin.add("splash_bg", assets.get("ui/splash_normal.png"));

        Drawable d;
        d = DrawableFactory.loadDrawable(uiSkin, "splash_bg");
        final Image bgImage = new Image(d);
        bgImage.setScaling(Scaling.fill);
        Table bgTable = new Table();
        bgTable.add(bgImage).expand().fill();
        splashStack.addActor(bgTable);
        splashStack.addActor(splashUi);
        Stack infoColumn = new Stack();
        Table tipsTable = new Table();
        tipsTable.debug();
        // Tries up to 100 random indices in [0, 79) for a non-empty tip; if every try is empty,
        // the label starts blank.
        final int numTips = 79;
        Random r = new Random();
        int tipIndex = r.nextInt(numTips);
        String tipText = "";
        for (int numTries = 0; numTries < 100; numTries++) {
            tipText = Localizer.getTip(tipIndex);
            if (tipText.length() > 0) break;
            tipIndex = r.nextInt(numTips);
        }
        // The label shows the tip until render overwrites it with download status, which starts
        // once downloadPercent is not -1.
        this.statusLabel = new IconTextLabel(uiSkin);
        statusLabel.setWrap(true);
        statusLabel.setMaxFontSize(30);
        statusLabel.setText(tipText);
        statusLabel.setFontFamily(FontFamily.PB_SHADOW);
        statusLabel.setColor(uiSkin.getColor("white"));
        tipsTable.add(statusLabel).fill().width(Gdx.graphics.getWidth() * 0.69f).height(Gdx.graphics.getHeight() * 0.2f);
        tipsTable.row();
        // The bar is 0.69 × 0.55 of the screen width (about 38%) and starts at the current
        // barProgress, so earlier progress carries over.
        this.progressBar = new SlicedProgressBar(uiSkin, uiSkin,
                "splash/bar_bg_", "splash/bar_gold_fill_", Gdx.graphics.getWidth() * 0.69f * 0.55f, barProgress, 1);
        tipsTable.add(progressBar).bottom();
        infoColumn.add(tipsTable);
        splashUi.add(infoColumn).bottom().expand().padBottom(Gdx.graphics.getHeight() * 0.06f);
        // When the fade-in ends, SplashReadyRunnable sets splashDone and may release the GAME
        // stage.
        rootGroup.addAction(Actions.sequence(Actions.fadeIn(Math.max(0.5f - ((postMs - preMs) / 1000.0f), 0.01f)), Actions.run(new SplashReadyRunnable(this))));
    }

    @Override
    public void dispose() {
        detachListeners();
    }

    /**
     * Stores the values for render to show on the next frame; volatile makes writes from another
     * thread visible to render.
     */
    public void setDownloadProgress(int percent, int downloadedCount) {
        downloadPercent = percent;
        this.downloadedCount = downloadedCount;
    }

    /**
     * Accumulated bar value from stage weights and the 0.225 build credit, not counting the intro
     * share.
     */
    private float barProgress;
    private float targetProgress;
    /**
     * Queue progress as of the last applied delta; package-visible so GameCreatedRunnable can
     * reset it when boot-asset loading starts.
     */
    float lastProgress;
    /**
     * Seconds since the first render, used for the 5 s asset-update cut-off.
     */
    private float elapsed;

    private SlicedProgressBar progressBar;

    private volatile int downloadPercent = -1;
    private volatile int downloadedCount = -1;

    private IconTextLabel statusLabel;

    private boolean loadStarted = false;
    /**
     * Current stage, written both by render and by SplashReadyRunnable.
     */
    LoadingState state = LoadingState.FONTS;
    boolean splashDone = false;
    private float introProgress = 0.0f;

    /**
     * Boot data waiting for the GAME stage; null once applied.
     */
    private BootData pendingGameAssets;
    /**
     * Null unless set by the three-argument constructor; passed unchanged to the asset updater.
     */
    private String contentVersion = null;
    private boolean reloadMode;

    // The name MainGame calls setPendingGameAssets by.
    public void onBootData(BootData gameAssets) {
        setPendingGameAssets(gameAssets);
    }
}
