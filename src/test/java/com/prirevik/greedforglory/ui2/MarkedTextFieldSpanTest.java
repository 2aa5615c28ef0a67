package com.prirevik.greedforglory.ui2;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.GdxNativesLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The chat input's span markers: one marker per key object, a new span replacing the old one,
 * and -1/-1/0 for a key without a span.
 */
public class MarkedTextFieldSpanTest {

    @BeforeClass
    public static void noNatives() {
        GdxNativesLoader.disableNativesLoading = true;
    }

    /** A field with an empty marker map; its constructor needs a font, so it is skipped. */
    private static MarkedTextField field() throws Exception {
        Constructor<?> objectCtor = Object.class.getDeclaredConstructor();
        Constructor<?> ctor = sun.reflect.ReflectionFactory.getReflectionFactory()
                .newConstructorForSerialization(MarkedTextField.class, objectCtor);
        MarkedTextField field = (MarkedTextField) ctor.newInstance();
        Field markers = MarkedTextField.class.getDeclaredField("markers");
        markers.setAccessible(true);
        markers.set(field, new HashMap<Object, Object>());
        return field;
    }

    @Test
    public void aSpanPerKeyReplacedByTheNextAndGoneAfterRemoval() throws Exception {
        MarkedTextField field = field();
        Object mention = new Object();
        field.setSpan(mention, 2, 5, 17);
        field.setSpan(mention, 4, 9, 33);
        assertEquals(4, field.getSpanStart(mention));
        assertEquals(9, field.getSpanEnd(mention));
        assertEquals(33, field.getSpanFlags(mention));

        field.removeSpan(mention);
        assertEquals(-1, field.getSpanStart(mention));
        assertEquals(-1, field.getSpanEnd(mention));
        assertEquals(0, field.getSpanFlags(mention));
    }
}
