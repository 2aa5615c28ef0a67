package com.prirevik.greedforglory.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.prirevik.greedforglory.ResponseHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AssetDownloaderTest {
    private HttpServer server;
    private final byte[] body = "index-v2\nunits.atlas\n".getBytes();
    private String site;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/files/", exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("/index.txt")) {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        site = "http://localhost:" + server.getAddress().getPort() + "/files/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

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
        Context context = RuntimeEnvironment.getApplication();
        Recorder recorder = new Recorder();
        IntentFilter filter = new IntentFilter("com.prirevik.greedforglory.intent.action.PROGRESS");
        filter.addAction("com.prirevik.greedforglory.intent.action.FAILURE");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        context.registerReceiver(new DownloadReceiver(recorder), filter);

        Intent intent = new Intent(context, AssetDownloader.class)
                .putExtra("downloadSite", site).putExtra("downloadFile", file)
                .putExtra("filesDir", context.getFilesDir().getAbsolutePath());
        AssetDownloader service = Robolectric.buildService(AssetDownloader.class, intent).create().get();
        service.onHandleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return recorder;
    }

    @Test
    public void fetchesFileIntoAssetsDirAndNotifiesItsPath() throws Exception {
        Recorder recorder = download("index.txt");

        File fetched = new File(AssetDownloader.getAssetsDir() + "index.txt");
        assertArrayEquals(body, Files.readAllBytes(fetched.toPath()));
        assertEquals(List.of("done index.txt " + fetched.getPath()), recorder.events);
    }

    @Test
    public void missingFileReportsFailure() {
        Recorder recorder = download("missing.zip");

        assertEquals(List.of("error missing.zip"), recorder.events);
    }
}
