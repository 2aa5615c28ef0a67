/*
 * Builds a MainGame under a Graphics proxy for each density of 3, 2, 1.5 and 1, takes the skin
 * name it chooses, and reads that skin's atlas and JSON from the assets folder. Each skin must
 * define the error-text and action-button-cost-small label styles and the error_popup window
 * style. Every style field other than colors and fonts must name a region of that skin's atlas.
 * The four densities must give four different skin names.
 */
package com.prirevik.greedforglory.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.prirevik.greedforglory.MainGame;

import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * The skin JSON MainGame loads at start for each screen density (ui/ + chooseUiSkinName() +
 * .json, read while only its atlas getAtlasPath() is loaded) holds the styles the start reads,
 * and names only drawables of that atlas.
 */
public class UiSkinAtStartTest {

    static Graphics graphics(final float density) {
        return (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[] { Graphics.class },
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getDensity": return density;
                        case "getPpiX": return density * 160f;
                        case "getWidth": return 800;
                        case "getHeight": return 480;
                        default: return null;
                    }
                });
    }

    @Test
    public void skinOfEachDensityLoadsFromItsAtlas() {
        GdxNativesLoader.disableNativesLoading = true;
        Set<String> names = new HashSet<String>();
        for (float density : new float[] { 3f, 2f, 1.5f, 1f }) {
            Gdx.graphics = graphics(density);
            // A new game is built for each density after Gdx.graphics is replaced, so
            // chooseUiSkinName sees that density.
            MainGame game = new MainGame(null, null, "test", null, null, null, null, null, false, null, null);
            String name = game.chooseUiSkinName();
            names.add(name);
            FileHandle atlasFile = new FileHandle("assets/" + game.getAtlasPath(name));
            Set<String> regions = new HashSet<String>();
            // TextureAtlasData parses only the atlas text without loading any texture, so region
            // names come from the file alone; false means the regions are not flipped.
            for (TextureAtlas.TextureAtlasData.Region r : new TextureAtlas.TextureAtlasData(atlasFile, atlasFile.parent(), false).getRegions()) {
                regions.add(r.name);
            }
            JsonValue skin = new JsonReader().parse(new FileHandle("assets/ui/" + name + ".json"));
            String ui = "com.badlogic.gdx.scenes.scene2d.ui.";
            assertNotNull(name, skin.get(ui + "Label$LabelStyle").get("error-text"));
            assertNotNull(name, skin.get(ui + "Label$LabelStyle").get("action-button-cost-small"));
            assertNotNull(name, skin.get(ui + "Window$WindowStyle").get("error_popup"));
            // Walks skin type, then style, then field; each field's value must be an atlas region
            // unless its name ends in Color or, ignoring case, in font.
            for (JsonValue type = skin.child(); type != null; type = type.next()) {
                for (JsonValue style = type.child(); style != null; style = style.next()) {
                    for (JsonValue field = style.child(); field != null; field = field.next()) {
                        if (!field.name().endsWith("Color") && !field.name().toLowerCase().endsWith("font")) {
                            assertTrue(name + " " + style.name() + "." + field.name(), regions.contains(field.asString()));
                        }
                    }
                }
            }
        }
        // Four distinct names show that each density picks its own skin rather than sharing one.
        assertTrue(names.size() == 4);
    }
}
