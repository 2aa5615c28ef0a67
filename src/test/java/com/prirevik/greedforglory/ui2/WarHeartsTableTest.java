/*
 * Builds a WarHeartsTable on a FallbackSkin that holds three distinct drawables under the war
 * heart names, calls setHearts or refreshHearts, and checks by identity which drawable each child
 * Image shows.
 */
package com.prirevik.greedforglory.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirevik.common.scroll.FallbackSkin;
import org.junit.Before;
import org.junit.Test;

/**
 * The war hearts row: one image per heart slot, full hearts first, shielded full hearts drawn as
 * protected.
 */
public class WarHeartsTableTest {

    /**
     * Three separate instances, so assertSame can tell which skin entry a slot got.
     */
    private final Drawable full = new BaseDrawable();
    private final Drawable empty = new BaseDrawable();
    private final Drawable shielded = new BaseDrawable();
    private WarHeartsTable hearts;

    @Before
    public void setUp() throws IOException {
        // Native library loading is switched off so libGDX classes can be used in a plain JVM test
        // run.
        GdxNativesLoader.disableNativesLoading = true;
        // The skin is read from a temporary file holding an empty JSON object, so it starts empty
        // and only the three drawables added below exist in it.
        File json = File.createTempFile("hearts", ".json");
        // The temporary file is removed when the JVM exits.
        json.deleteOnExit();
        FileWriter writer = new FileWriter(json);
        writer.write("{}");
        writer.close();
        FallbackSkin skin = new FallbackSkin(new FileHandle(json));
        // The tests pass only if WarHeartsTable looks up these exact names.
        skin.add("war/war_heart", full, Drawable.class);
        skin.add("war/war_heart_empty", empty, Drawable.class);
        skin.add("war/war_heart_protected", shielded, Drawable.class);
        hearts = new WarHeartsTable(skin);
    }

    private Drawable slot(int index) {
        // Casts each child to Image, so the checks rely on the table holding only Image children,
        // one per slot, in slot order.
        return ((Image) hearts.getChildren().get(index)).getDrawable();
    }

    @Test
    public void fullHeartsComeFirstThenEmptySlots() {
        // Two full hearts out of four slots: the expected row is two full, then two empty.
        hearts.setHearts(2, 4);

        assertEquals(4, hearts.getChildren().size);
        assertSame(full, slot(0));
        assertSame(full, slot(1));
        assertSame(empty, slot(2));
        assertSame(empty, slot(3));
    }

    @Test
    public void shieldedFullHeartsAreProtected() {
        // One full heart out of three, shielded: the full slot shows the protected drawable, while
        // empty slots stay empty.
        hearts.refreshHearts(1, 3, true);

        assertEquals(3, hearts.getChildren().size);
        assertSame(shielded, slot(0));
        assertSame(empty, slot(1));
    }

    @Test
    public void rowIsRebuiltWhenTheCountChanges() {
        // Going from three slots to two, the row must drop to two children, with the new zero-full
        // state shown.
        hearts.setHearts(3, 3);
        hearts.setHearts(0, 2);

        assertEquals(2, hearts.getChildren().size);
        assertSame(empty, slot(0));
    }
}
