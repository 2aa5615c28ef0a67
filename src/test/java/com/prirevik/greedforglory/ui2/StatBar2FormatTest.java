/*
 * Makes StatBar2 instances without running their constructor, writes value, max, showMax and
 * suffix into their private fields by reflection, and checks what formatText returns under the US
 * locale.
 */
package com.prirevik.greedforglory.ui2;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.GdxNativesLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The stat bar's value text: grouped numbers, "value/max" unless the max is hidden, and the unit
 * suffix after a space.
 */
public class StatBar2FormatTest {

    @BeforeClass
    public static void setUp() {
        // Native library loading is switched off so libGDX classes can be used in a plain JVM test
        // run.
        GdxNativesLoader.disableNativesLoading = true;
        // The bar's number format takes the default locale's grouping when its class loads.
        Locale.setDefault(Locale.US);
    }

    /** A bar with the given values; its constructor needs a skin with fonts, so it is skipped. */
    private static StatBar2 bar(int value, int max, boolean showMax, String suffix) throws Exception {
        // newConstructorForSerialization, from an internal JDK class, yields a constructor that
        // runs only Object's constructor, so StatBar2's own constructors and field initializers
        // never run and every field not set below keeps its default of null, 0 or false.
        Constructor<?> objectCtor = Object.class.getDeclaredConstructor();
        Constructor<?> ctor = sun.reflect.ReflectionFactory.getReflectionFactory()
                .newConstructorForSerialization(StatBar2.class, objectCtor);
        StatBar2 bar = (StatBar2) ctor.newInstance();
        set(bar, "value", value);
        set(bar, "max", max);
        set(bar, "showMax", showMax);
        set(bar, "suffix", suffix);
        return bar;
    }

    private static void set(StatBar2 bar, String name, Object value) throws Exception {
        // getDeclaredField looks only at fields declared in StatBar2 itself; a renamed field, or
        // one moved to a superclass, fails with NoSuchFieldException.
        Field field = StatBar2.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(bar, value);
    }

    @Test
    public void showsGroupedValueOverMaxWithSuffix() throws Exception {
        // Trace: 1234 and 5000 are grouped as 1,234 and 5,000, joined by '/', then a space and the
        // suffix; with showMax false the "/5,000" part is dropped.
        assertEquals("1,234/5,000 gold", bar(1234, 5000, true, "gold").formatText());
        assertEquals("1,234 gold", bar(1234, 5000, false, "gold").formatText());
        // A null suffix adds neither a space nor text, and a max of 1000000 is grouped into three
        // groups.
        assertEquals("12/1,000,000", bar(12, 1000000, true, null).formatText());
        // With the max hidden and no suffix, only the bare value remains.
        assertEquals("7", bar(7, 10, false, null).formatText());
    }
}
