/*
 * For each of four screen densities, installs a Graphics proxy and asks a MainGame built from
 * nulls for its skin name and atlas path. It then reads both files from the assets without
 * creating textures. Each skin JSON must hold three named styles, and every style field whose name
 * ends in neither Color nor font must name a region of that atlas. The four densities must give
 * four different skin names. A second test checks that SkinDrawables.loadDrawable, called twice on
 * one name, shifts the region's u and u2 only once.
 */
package com.prirevik.greedforglory.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.ui2.SkinDrawables;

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

    /**
     * ppi is 160 per density unit, so 1.5 gives 240; the screen is 800 by 480 at every density.
     */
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
        // Four densities, each expected to pick its own skin.
        for (float density : new float[] { 3f, 2f, 1.5f, 1f }) {
            Gdx.graphics = graphics(density);
            MainGame game = new MainGame(null, null, "test", null, null, null, null, null, false, null, null);
            String name = game.chooseUiSkinName();
            names.add(name);
            // The atlas data is parsed only for its region names, with no texture loaded.
            FileHandle atlasFile = new FileHandle("assets/" + game.getAtlasPath(name));
            Set<String> regions = new HashSet<String>();
            for (TextureAtlas.TextureAtlasData.Region r : new TextureAtlas.TextureAtlasData(atlasFile, atlasFile.parent(), false).getRegions()) {
                regions.add(r.name);
            }
            JsonValue skin = new JsonReader().parse(new FileHandle("assets/ui/" + name + ".json"));
            String ui = "com.badlogic.gdx.scenes.scene2d.ui.";
            assertNotNull(name, skin.get(ui + "Label$LabelStyle").get("error-text"));
            assertNotNull(name, skin.get(ui + "Label$LabelStyle").get("action-button-cost-small"));
            assertNotNull(name, skin.get(ui + "Window$WindowStyle").get("error_popup"));
            // Walks type, style, field: top-level keys are style classes, their children are named
            // styles, and theirs are the style's fields.
            for (JsonValue type = skin.child(); type != null; type = type.next()) {
                for (JsonValue style = type.child(); style != null; style = style.next()) {
                    for (JsonValue field = style.child(); field != null; field = field.next()) {
                        // Colour and font fields name colours and fonts, not regions, so they are
                        // skipped; the font check ignores case, so both font and Font match.
                        if (!field.name().endsWith("Color") && !field.name().toLowerCase().endsWith("font")) {
                            assertTrue(name + " " + style.name() + "." + field.name(), regions.contains(field.asString()));
                        }
                    }
                }
            }
        }
        // Four distinct names: no two densities share a skin.
        assertTrue(names.size() == 4);
    }

    /** A stand-in answering by method name, else false, 0 or null. */
    static <T> T stub(Class<T> type, final Object... answers) {
        // answers alternates method name and return value, e.g. "getWidth", 256; the first
        // matching name wins.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
            for (int i = 0; i < answers.length; i += 2) {
                if (answers[i].equals(method.getName())) return answers[i + 1];
            }
            Class<?> r = method.getReturnType();
            // Unlisted boolean methods give false and int methods give 0, since null cannot be
            // unboxed into a primitive return.
            return r == boolean.class ? Boolean.FALSE : r == int.class ? Integer.valueOf(0) : null;
        }));
    }

    @Test
    public void loadedBackgroundShiftsByTexelsOnce() {
        Application app = Gdx.app;
        GLCommon gl = Gdx.gl;
        // An Android application type, and a GL stub whose calls do nothing.
        Gdx.app = stub(Application.class, "getType", Application.ApplicationType.Android);
        Gdx.gl = stub(GLCommon.class);
        Skin skin = new Skin();
        // The texture data is compressed and already prepared, 256 wide and 64 high, so the
        // texture is made without real image data.
        skin.add("bar", new Texture(stub(TextureData.class, "getType", TextureData.TextureDataType.Compressed,
                "isPrepared", true, "getWidth", 256, "getHeight", 64)));
        // The first load shifts the region; the second must find it already shifted and leave it
        // alone.
        SkinDrawables.loadDrawable(skin, "bar");
        TextureRegion region = ((TextureRegionDrawable) SkinDrawables.loadDrawable(skin, "bar")).getRegion();
        // 1.01 texels of 256, once though loaded twice
        assertEquals(1.01f / 256, region.getU(), 1e-6f);
        // u2 is 1 + 1.01 / 256, about 1.003945, so the region's right edge moves by the same
        // offset as u.
        assertEquals(1 + 1.01f / 256, region.getU2(), 1e-6f);
        Gdx.app = app;
        Gdx.gl = gl;
    }
}
