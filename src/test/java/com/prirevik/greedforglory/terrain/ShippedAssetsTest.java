package com.prirevik.greedforglory.terrain;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The shipped placeholder atlases, fonts, particle effects and skin styles are in the form
 * libGDX's loaders parse, and every drawable a style names is a region of some atlas.
 */
public class ShippedAssetsTest {

    @BeforeClass
    public static void noNatives() {
        GdxNativesLoader.disableNativesLoading = true;
    }

    @Test
    public void atlasesFontsAndStylesParse() {
        Set<String> regions = new HashSet<String>();
        for (File f : new File("assets/ui").listFiles()) {
            FileHandle handle = new FileHandle(f);
            if (f.getName().endsWith(".atlas")) {
                for (TextureAtlas.TextureAtlasData.Region r : new TextureAtlas.TextureAtlasData(handle, handle.parent(), false).getRegions()) {
                    regions.add(r.name);
                }
            } else if (f.getName().endsWith(".fnt")) {
                assertNotNull(f.getName(), new BitmapFont.BitmapFontData(handle, false).getGlyph('g'));
            }
        }
        // the region MainGame reads first for a missing avatar item and a notification bubble
        assertTrue(regions.contains("avatar/missing"));
        assertTrue(regions.contains("popup/bar_hp_bg"));

        JsonValue styles = new JsonReader().parse(new FileHandle("assets/ui/traps_ext.json"));
        for (JsonValue type = styles.child(); type != null; type = type.next()) {
            for (JsonValue style = type.child(); style != null; style = style.next()) {
                for (JsonValue field = style.child(); field != null; field = field.next()) {
                    if (field.isString() && field.asString().startsWith("style/")) {
                        assertTrue(field.asString(), regions.contains(field.asString()));
                    }
                }
            }
        }
    }

    @Test
    public void particleEffectsParse() {
        File[] effects = new File("assets/particles").listFiles((dir, name) -> name.endsWith(".p"));
        assertTrue(effects.length > 0);
        for (File f : effects) {
            ParticleEffect effect = new ParticleEffect();
            effect.loadEmitters(new FileHandle(f));
            assertTrue(f.getName(), effect.getEmitters().size > 0);
        }
    }
}
