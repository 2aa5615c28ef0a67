/*
 * Tests the player-name filters. AlphaNumSpaceFilter accepts ASCII letters and digits anywhere and
 * a space only after some text. Every character of a name from Localizer.generateRandomName must
 * pass the filter that NameReferralPopup.createNameFilter builds when the characters are typed in
 * order. field builds the TextField these filters inspect, and NameCharFilterTest shares it.
 */
package com.prirevik.greedforglory.tutorial;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldFilter;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirevik.greedforglory.terrain.Localizer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The player-name filter: ASCII letters, digits and spaces, never a leading space.
 */
public class AlphaNumSpaceFilterTest {

    @BeforeClass
    public static void noNatives() {
        // Keeps libGDX from loading its native libraries, so the tests run on a plain JVM.
        GdxNativesLoader.disableNativesLoading = true;
    }

    /** A text field holding the given text; its constructor would need a font, so it is skipped. */
    static TextField field(String text) throws Exception {
        // A serialization constructor runs only Object's no-arg constructor, so TextField's own
        // constructor and field initializers are skipped and its fields start null or zero.
        Constructor<?> objectCtor = Object.class.getDeclaredConstructor();
        Constructor<?> ctor = sun.reflect.ReflectionFactory.getReflectionFactory()
                .newConstructorForSerialization(TextField.class, objectCtor);
        TextField field = (TextField) ctor.newInstance();
        // text is the only field set, so a filter that reads any other field of the TextField sees
        // null or zero.
        Field textField = TextField.class.getDeclaredField("text");
        textField.setAccessible(true);
        textField.set(field, text);
        return field;
    }

    @Test
    public void playerNameTakesLettersDigitsAndInnerSpaces() throws Exception {
        AlphaNumSpaceFilter filter = new AlphaNumSpaceFilter();
        assertTrue(filter.acceptChar(field(""), 'a'));
        assertTrue(filter.acceptChar(field(""), 'Z'));
        assertTrue(filter.acceptChar(field(""), '7'));
        // On an empty field a space is refused; the same space after "Bob" is accepted.
        assertFalse("no leading space", filter.acceptChar(field(""), ' '));
        assertTrue(filter.acceptChar(field("Bob"), ' '));
        assertFalse(filter.acceptChar(field("Bob"), '_'));
        assertFalse(filter.acceptChar(field("Bob"), '\u00e9'));
    }

    /** The name entry starts with, and RANDOM puts in, a generated name the name field keeps whole. */
    @Test
    public void generatedNameFitsTheNameField() throws Exception {
        String name = Localizer.generateRandomName();
        assertFalse("a generated name", name.isEmpty());
        // A name longer than 20 fails here, before its characters are checked.
        assertTrue(name, name.length() <= 20);
        TextFieldFilter filter = NameReferralPopup.createNameFilter();
        for (int i = 0; i < name.length(); i++) {
            // Each character is offered with the text before it, as if typed one at a time. For a
            // name "Ab c", the space at index 2 is judged against field("Ab") and so is not a
            // leading space.
            assertTrue(name, filter.acceptChar(field(name.substring(0, i)), name.charAt(i)));
        }
    }
}
