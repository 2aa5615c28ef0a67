package com.prirevik.greedforglory.accessors;

import static org.junit.Assert.assertEquals;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.math.Vector3;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The accessor reads and writes exactly the components its type names, so a tween moves only
 * those.
 */
public class Vector3AccessorTest {

    @BeforeClass
    public static void noNatives() {
        GdxNativesLoader.disableNativesLoading = true;
    }

    @Test
    public void tweenOfXAndZLeavesYAlone() {
        Tween.registerAccessor(Vector3.class, new Vector3Accessor());
        TweenManager manager = new TweenManager();
        Vector3 v = new Vector3(0, 7, 0);

        Tween.to(v, 5, 1f).target(10, 20).ease(Linear.INOUT).start(manager);
        manager.update(0.5f);
        assertEquals(5f, v.x, 1e-4f);
        assertEquals(7f, v.y, 0f);
        assertEquals(10f, v.z, 1e-4f);

        manager.update(1f);
        assertEquals(10f, v.x, 1e-4f);
        assertEquals(20f, v.z, 1e-4f);
    }
}
