/*
 * Each test runs its own loopback HTTP server, asks a Robolectric MainActivity to download from
 * it, and records which listener callbacks reach a Recorder. download drives the request by hand.
 * It takes the service intent the activity started, calls AssetDownloader's onHandleIntent on it
 * directly, then idles the main looper so the result is delivered. One test fetches a file the
 * server serves, and the other asks for one the server answers with 404.
 */
package com.prirevik.greedforglory.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirevik.greedforglory.MainActivity;
import com.prirevik.greedforglory.ResponseHandler;
import com.prirevik.greedforglory.ShadowAndroidGraphics;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A download as the game asks for one (MainActivity.downloadWithListener starts AssetDownloader),
 * its broadcast reaching the caller's listener through MainActivity's receiver and router.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AssetDownloaderTest {
    private HttpServer server;
    /**
     * The exact bytes served for index.txt and compared against the saved file.
     */
    private final byte[] body = "index-v2\nunits.atlas\n".getBytes();
    private String site;

    @Before
    public void startServer() throws Exception {
        GdxNativesLoader.disableNativesLoading = true;
        // Port 0 lets the system pick a free port, which is read back when site is built. The
        // server binds the loopback address only.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/files/", exchange -> {
            // Only paths ending in /index.txt get the body. Anything else under /files/ is a 404.
            if (exchange.getRequestURI().getPath().endsWith("/index.txt")) {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                // A length of -1 sends the status with no response body.
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        // site ends with a slash, so file names are appended to it directly.
        site = "http://localhost:" + server.getAddress().getPort() + "/files/";
    }

    @After
    public void stopServer() {
        // Stopped with no delay after each test, so the next test binds a fresh port.
        server.stop(0);
    }

    /**
     * Progress is ignored and only the final events are recorded as text, so an equality check
     * sees both their order and their count.
     */
    private static class Recorder implements ResponseHandler {
        final List<String> events = new ArrayList<>();

        @Override
        public void onProgress(String url, String text, int count, int total_bytes, long available, long total) {
        }

        @Override
        public void onError(String url, String text) {
            events.add("error " + text);
        }

        @Override
        public void onNotify(String url, String text, String summary) {
            events.add("done " + text + " " + summary);
        }
    }

    private Recorder download(String file) {
        // A fresh activity for every download, created but not resumed.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        Recorder recorder = new Recorder();
        activity.downloadWithListener(site + file, recorder);

        // Android runs the service MainActivity started.
        Intent started = shadowOf(activity).getNextStartedService();
        // The download runs synchronously in this direct call, so the file is written before the
        // looper is idled.
        Robolectric.buildService(AssetDownloader.class, started).create().get().onHandleIntent(started);
        // Runs whatever the service posted to the main looper, which is how the result reaches the
        // recorder.
        shadowOf(Looper.getMainLooper()).idle();
        return recorder;
    }

    @Test
    public void fetchesFileIntoAssetsDirAndNotifiesItsPath() throws Exception {
        Recorder recorder = download("index.txt");

        // The name is appended to getAssetsDir by concatenation, so that value is expected to end
        // with a separator.
        File fetched = new File(AssetDownloader.getAssetsDir() + "index.txt");
        assertArrayEquals(body, Files.readAllBytes(fetched.toPath()));
        // Exactly one event: the done notice with the file name and the path it was saved to.
        assertEquals(List.of("done index.txt " + fetched.getPath()), recorder.events);
    }

    @Test
    public void missingFileReportsFailure() {
        Recorder recorder = download("missing.zip");

        // The 404 gives a single error event naming the file, and no done event.
        assertEquals(List.of("error missing.zip"), recorder.events);
    }
}
