/*
 * Tests RecycleBin on its own and through a RecyclingAdapter subclass. A bin hands freed widgets
 * back in the order they were freed, calls recycle on every widget it is given, keeps separate
 * bins per view type, and rotateToSentinel reorders its contents. A proxy for Gdx.graphics is
 * installed once so that the adapter can be built without a real display.
 */
package com.prirevik.common.scroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The recycling rules of the scroll list: per-view-type bins, reset on free, and the sentinel
 * rotation that hands widgets out in a steady order.
 */
public class RecycleBinTest {

    @BeforeClass
    public static void noNatives() {
        // No native libraries are loaded, so these tests run on a plain JVM.
        GdxNativesLoader.disableNativesLoading = true;
        // RecyclingAdapter scales its padding through UiUtils, which reads the screen density.
        if (Gdx.graphics == null) {
            // A dynamic proxy answers getDensity with 1 and every other Graphics method with null.
            // It is installed only when nothing has set Gdx.graphics yet.
            Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(),
                    new Class<?>[] {Graphics.class},
                    (proxy, method, args) -> method.getName().equals("getDensity") ? 1f : null);
        }
    }

    /**
     * Counts how many times recycle was called on it, so the tests can check that freeing a widget
     * resets it exactly once.
     */
    static class Row extends WidgetGroup implements Recyclable {
        int recycled;

        @Override
        public void recycle() {
            recycled++;
        }
    }

    /** Two view types: even indices are type 0, odd ones type 1. */
    static class TwoTypeAdapter extends RecyclingAdapter {
        /**
         * Records the widget the adapter passed to updateWidget on each call, with null meaning no
         * recycled widget was available.
         */
        final List<WidgetGroup> handedIn = new ArrayList<WidgetGroup>();

        @Override
        public WidgetGroup updateWidget(int index, WidgetGroup widget) {
            handedIn.add(widget);
            // Builds a new Row only when nothing came back from a bin, and otherwise reuses the
            // widget it was given.
            return widget == null ? new Row() : widget;
        }

        @Override
        public int getItemCount() {
            return 4;
        }

        @Override
        public int getItemSpacing(int index) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getViewType(int index) {
            return index % 2;
        }
    }

    @Test
    public void binHandsBackFreedWidgetsInOrderAndResetsThem() {
        // obtain on an empty bin returns null rather than creating a widget.
        RecycleBin bin = new RecycleBin(null);
        assertNull("an empty bin leaves creation to the adapter", bin.obtain());

        Row a = new Row(), b = new Row();
        bin.free(a);
        bin.free(b);
        // recycle runs when a widget is freed, not when it is obtained again.
        assertEquals(1, a.recycled);
        assertSame(a, bin.obtain());
        assertSame(b, bin.obtain());
        assertNull(bin.obtain());

        try {
            bin.free(null);
            fail("null must be refused");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void fullBinDropsTheWidgetButStillResetsIt() {
        // This bin, built with the arguments 16 and 1, keeps only the first widget it is given.
        // The second is reset all the same, but is not handed out afterwards.
        RecycleBin bin = new RecycleBin(null, 16, 1);
        Row kept = new Row(), dropped = new Row();
        bin.free(kept);
        bin.free(dropped);
        assertEquals(1, dropped.recycled);
        assertSame(kept, bin.obtain());
        assertNull(bin.obtain());
    }

    @Test
    public void rotateToSentinelBringsTheFirstFreedWidgetToTheFront() {
        RecycleBin bin = new RecycleBin(null);
        Row a = new Row(), b = new Row(), c = new Row();
        bin.free(a);
        bin.free(b);
        bin.free(c);
        assertSame(a, bin.obtain());
        assertSame(b, bin.obtain());
        bin.free(a);
        // Trace: freeing a, b, c gives [a, b, c]; two calls to obtain leave [c]; freeing a and
        // then b gives [c, a, b]; rotation then moves a, the first widget ever freed, to the
        // front, giving [a, b, c].
        bin.free(b); // list is now c, a, b
        bin.rotateToSentinel();
        assertSame(a, bin.obtain());
        assertSame(b, bin.obtain());
        assertSame(c, bin.obtain());
    }

    @Test
    public void adapterKeepsOneBinPerViewType() {
        TwoTypeAdapter adapter = new TwoTypeAdapter();
        // With both bins empty, the adapter passes null to updateWidget and uses the Row it
        // returns.
        WidgetGroup even = adapter.getWidget(0);
        WidgetGroup odd = adapter.getWidget(1);
        assertNull(adapter.handedIn.get(0));
        assertTrue(even instanceof Row);

        // Index 0 has view type 0 and index 1 has view type 1, so each row goes into its own bin.
        adapter.recycleWidget(even, 0);
        adapter.recycleWidget(odd, 1);
        // Index 3 is odd, so it gets the odd row back, never the even one.
        assertSame(odd, adapter.getWidget(3));
        assertSame(even, adapter.getWidget(2));
        // The even row was reset once, when it was recycled, and not again when it was handed
        // back.
        assertEquals(1, ((Row) even).recycled);
    }
}
