package com.prirevik.greedforglory;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.lang.reflect.Proxy;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The camera cuts every camera command to its zoom limit; the village's limit is maxZoom, 265
 * times the terrain scale. Below the 225 that the village and the battle framing ask for, the
 * camera sits close over the buildings: a preview's OK under the HUD, a battle's taps on the
 * no-deploy border.
 */
public class CameraZoomLimitTest {

    @BeforeClass
    public static void noNatives() {
        GdxNativesLoader.disableNativesLoading = true;
    }

    @Test
    public void theVillageCameraReachesTheFramingItsStartAsksFor() {
        Graphics previous = Gdx.graphics;
        // The screen size the camera's pan scale reads.
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[] { Graphics.class },
                (proxy, method, args) -> method.getName().equals("getWidth") ? 800 : 480);
        try {
            // BaseGameplayScreen's camera; its projection matrices need libGDX natives.
            CameraController camera = new CameraController(30f, 800, 480) {
                @Override
                public void update(boolean updateFrustum) {
                }
            };
            // GameplayScreen.initCamera, then the frames that follow.
            camera.setZoom(205);
            CameraCommand command = new CameraCommand();
            command.setDuration(0.05f);
            command.setZoom(225);
            command.setAngle(40);
            command.setOffsetX(0);
            command.setOffsetY(0);
            camera.apply(command);
            for (int frame = 0; frame < 200; frame++) {
                camera.update();
            }

            assertEquals(225f, camera.getZoom(), 0.5f);
        } finally {
            Gdx.graphics = previous;
        }
    }
}
