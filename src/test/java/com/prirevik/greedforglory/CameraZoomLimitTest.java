package com.prirevik.greedforglory;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The camera keeps its zoom within [50, zoom limit] (user mode, pinch, scroll) and cuts every
 * camera command to the limit; the village's limit is maxZoom, 265 times the terrain scale. Below
 * the 225 that the village and the battle framing ask for, the camera sits close over the
 * buildings: a preview's OK under the HUD, a battle's taps on the no-deploy border.
 */
public class CameraZoomLimitTest {

    @BeforeClass
    public static void noNatives() {
        GdxNativesLoader.disableNativesLoading = true;
    }

    @Test
    public void theZoomLimitReachesTheStartFraming() {
        assertTrue(CameraController2.maxZoom >= 225f);
    }
}
