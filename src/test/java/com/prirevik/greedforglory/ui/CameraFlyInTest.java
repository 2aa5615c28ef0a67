/*
 * Drives CameraTransitionScreen.startExitTween on a plain JVM and checks that the camera ends
 * within 0.5 of zoom 225 and tilt 40. Gdx.graphics and Gdx.app are replaced by proxies for the
 * run. The battle screen and the batch come from unconstructed, and the transition gets an asset
 * loader that hands out an empty model and a texture. The tween manager and the camera are then
 * stepped frame by frame. The finally block restores both Gdx globals, so later tests see them as
 * they were.
 */
package com.prirevik.greedforglory.ui;

import static com.prirevik.greedforglory.MainGameNetworkTest.unconstructed;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirevik.greedforglory.CameraController;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.message.WarSkin;
import com.prirevik.greedforglory.terrain.SoundEffect;

import java.lang.reflect.Proxy;
import java.util.HashMap;

import org.junit.Test;

import render.batch.CachedModelBatch;
import render.batch.ModelData;
import render.batch.material.Material;

/**
 * A fly-in (CameraTransitionScreen.startExitTween, the way into a battle and back home) tweens the
 * camera through ScreenAccessor and ends at the view the village starts at: zoom 225, tilt 40.
 */
public class CameraFlyInTest {

    @Test
    public void theFlyInEndsAtTheVillagesZoomAndTilt() throws Exception {
        GdxNativesLoader.disableNativesLoading = true;
        // Saved so the finally block can restore whatever was installed before.
        Graphics previousGraphics = Gdx.graphics;
        Application previousApp = Gdx.app;
        // The screen size the camera's pan scale reads; the app takes the fly-in's end runnable.
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[] { Graphics.class },
                (proxy, method, args) -> method.getName().equals("getWidth") ? 800 : 480);
        // Every Application call returns null and does nothing, so a runnable posted at the end of
        // the fly-in is dropped, not run.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] { Application.class },
                (proxy, method, args) -> null);
        try {
            // MainGame registers the tween accessors, ScreenAccessor for the camera among them.
            MainGame game = new MainGame(null, null, "test", null, null, null, null, null, false, null, null);
            // BaseGameplayScreen's camera; its projection matrices need libGDX natives.
            CameraController camera = new CameraController(30f, 800, 480) {
                // The empty override means each frame's camera.update() call does no work.
                @Override
                public void update(boolean updateFrustum) {
                }
            };
            AttackScreen battle = unconstructed(AttackScreen.class);
            // The fly-in works on this screen's camera and world; the same screen is passed as
            // both screens to the transition.
            battle.camera = camera;
            // A headless batch lets the world be built without a GL context.
            battle.world = new GameWorld(null, null, null, null, CachedModelBatch.headless(), true, false, WarSkin.DEFAULT);
            // DOWN turns the terrain by 0 degrees: any other turn multiplies matrices natively.
            CameraTransitionScreen transition = new CameraTransitionScreen(game, battle, battle, false, true, TransitionDirection.DOWN);
            transition.mapType = WarSkin.DEFAULT;
            // Cached meshes need GL: a batch with none.
            transition.renderer = unconstructed(CachedModelBatch.class, "cacheEntries", new HashMap<Object, Object>());
            // The terrain's models and textures need GL: an empty model and an unloaded texture.
            transition.assets = new SoundEffect() {
                @Override
                public synchronized <T> void load(String fileName, Class<T> type, AssetLoaderParameters<T> parameter) {
                }

                @Override
                public void finishLoading() {
                }

                @Override
                public synchronized <T> T get(String fileName, Class<T> type) {
                    // Each request gets a new model with one empty material, so its material list
                    // is never empty.
                    ModelData model = new ModelData();
                    model.materials.add(new Material());
                    return type.cast(model);
                }

                @Override
                @SuppressWarnings("unchecked")
                public synchronized <T> T get(String fileName) {
                    try {
                        return (T) unconstructed(Texture.class);
                    } catch (Exception e) {
                        // get cannot throw checked exceptions, so a failure to build the texture
                        // becomes an AssertionError.
                        throw new AssertionError(e);
                    }
                }
            };

            // startExitTween sets up inTween, which the frame loop polls.
            transition.startExitTween();
            // Frames as MainGame runs them: its tweens (the scheduler), then the screen's camera.update().
            for (int frame = 0; frame < 600 && !transition.inTween.isFinished(); frame++) {
                transition.tweenHandler.update(1 / 60f);
                camera.update();
            }

            // The 0.5 tolerance absorbs the rounding from stepping the tween in 1/60 s slices.
            assertEquals(225f, camera.getZoom(), 0.5f);
            assertEquals(40f, camera.getTilt(), 0.5f);
        } finally {
            Gdx.graphics = previousGraphics;
            Gdx.app = previousApp;
        }
    }
}
