package com.prirevik.greedforglory.tutorial;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The referral-popup name filter: ASCII letters and digits only, and no input once the text is
 * 17 characters long. (Lands when tutorial/NameReferralPopup compiles.)
 */
public class NameCharFilterTest {

    @BeforeClass
    public static void noNatives() {
        GdxNativesLoader.disableNativesLoading = true;
    }

    /** A text field holding the given text; its constructor would need a font, so it is skipped. */
    static TextField field(String text) throws Exception {
        Constructor<?> objectCtor = Object.class.getDeclaredConstructor();
        Constructor<?> ctor = sun.reflect.ReflectionFactory.getReflectionFactory()
                .newConstructorForSerialization(TextField.class, objectCtor);
        TextField field = (TextField) ctor.newInstance();
        Field textField = TextField.class.getDeclaredField("text");
        textField.setAccessible(true);
        textField.set(field, text);
        return field;
    }

    @Test
    public void referralNameRefusesSpacesAndStopsAfterSeventeenCharacters() throws Exception {
        NameCharFilter filter = new NameCharFilter(null);
        assertTrue(filter.acceptChar(field("abcdefghijklmnop"), 'q'));   // 16 long: accepted
        assertFalse(filter.acceptChar(field("abcdefghijklmnopq"), 'r')); // 17 long: refused
        assertFalse(filter.acceptChar(field("abc"), ' '));
        assertFalse(filter.acceptChar(field(""), '-'));
    }
}
