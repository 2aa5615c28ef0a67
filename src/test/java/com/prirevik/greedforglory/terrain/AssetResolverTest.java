/*
 * Runs AssetResolver against two temporary folders served as internal and external storage,
 * through proxy implementations of libGDX's Application and Files. The proxies report an Android
 * application and map internal and external lookups onto the folders; every other call returns
 * null. The missing-assets flag is static, so setUp clears it before each test and each test reads
 * it after resolving.
 */
package com.prirevik.greedforglory.terrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Names resolve to the shipped assets folder (internal) or the downloaded copy under
 * "Greed for Glory/Assets/" (external); a listed model that exists nowhere falls back to a
 * placeholder of its kind.
 */
public class AssetResolverTest {

    @BeforeClass
    public static void noNatives() {
        GdxNativesLoader.disableNativesLoading = true;
    }
    private File external;
    private File internal;

    @Before
    public void setUp() throws Exception {
        external = java.nio.file.Files.createTempDirectory("ext").toFile();
        // the shipped placeholders only, so every other model is missing
        internal = java.nio.file.Files.createTempDirectory("int").toFile();
        for (String placeholder : new String[] {"models/units/Placeholder_Unit.kan", "models/buildings/Placeholder_Building.cim"}) {
            File copy = new File(internal, placeholder);
            copy.getParentFile().mkdirs();
            // Copies the real placeholder files from the project's assets folder. That relative
            // path means the test must run with the project root as the working directory.
            java.nio.file.Files.copy(new File("assets", placeholder).toPath(), copy.toPath());
        }
        Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Application.class},
            (proxy, method, args) -> method.getName().equals("getType") ? ApplicationType.Android : null);
        Gdx.files = (Files) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Files.class},
            (proxy, method, args) -> {
                if (method.getName().equals("internal")) return new FileHandle(new File(internal, (String) args[0]));
                if (method.getName().equals("external")) return new FileHandle(new File(external, (String) args[0]));
                return null;
            });
        AssetResolver.clearMissingFlag();
    }

    @After
    public void tearDown() {
        // Both Gdx statics are reset so the proxies and temporary folders do not leak into other
        // test classes.
        Gdx.app = null;
        Gdx.files = null;
    }

    private static String relative(FileHandle handle, File root) {
        // Strips the root path and its separator, and turns backslashes into slashes, so
        // expectations read the same on Windows.
        return handle.file().getPath().substring(root.getPath().length() + 1).replace('\\', '/');
    }

    @Test
    public void missingListedModelsFallBackToPlaceholders() {
        AssetResolver resolver = new AssetResolver();

        // Orc_Berserker.kan exists in neither folder, so the unit placeholder comes back and the
        // flag is set.
        FileHandle unit = resolver.resolve("models/units/Orc_Berserker.kan");
        assertEquals("models/units/Placeholder_Unit.kan", relative(unit, internal));
        assertTrue(unit.exists());
        assertTrue(AssetResolver.hasMissingAssets());

        // a building texture falls back to the building placeholder image
        FileHandle texture = resolver.resolve("models/buildings/Bat_Tower_Level1.etcx");
        // The fallback's extension differs from the requested one: a texture name resolves to the
        // building placeholder file.
        assertEquals("models/buildings/Placeholder_Building.cim", relative(texture, internal));
    }

    @Test
    public void downloadedCopyWinsAndPrefixIsStripped() throws Exception {
        File downloaded = new File(external, "Greed for Glory/Assets/models/units/Colossus.kan");
        downloaded.getParentFile().mkdirs();
        // An empty file is enough for the resolver to pick the downloaded copy.
        new FileOutputStream(downloaded).close();
        AssetResolver resolver = new AssetResolver();

        // The requested name already carries the downloads prefix, yet the result contains it only
        // once, under the external root.
        assertEquals(downloaded.getPath(), resolver.resolve("Greed for Glory/Assets/models/units/Colossus.kan").file().getPath());
        // an unlisted name is read from the shipped assets only
        assertEquals("models/Base.sm", relative(resolver.resolve("models/Base.sm"), internal));
        // Nothing fell back in this test, so the flag cleared in setUp stays off.
        assertFalse(AssetResolver.hasMissingAssets());
    }

    @Test
    public void missingSoundKeepsItsNameAndDoesNotFlag() {
        FileHandle sound = new AssetResolver().resolve("sound/orc_berserker_attack.ogg");
        // A missing sound resolves to its own internal path, though no such file exists, and is
        // not counted as missing.
        assertEquals("sound/orc_berserker_attack.ogg", relative(sound, internal));
        assertFalse(AssetResolver.hasMissingAssets());
    }
}
