/*
 * Implements DownloadManager on libGDX file handles. downloadWithListener runs a FileDownloader on
 * a new thread. downloadWithCallback reads a stored text file line by line into an IndexCallback.
 * The static helpers supply the base, downloads and assets directories, using external storage
 * when available and local storage otherwise.
 */
package com.prirevik.greedforglory.terrain;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.prirevik.greedforglory.DownloadManager;
import com.prirevik.greedforglory.IndexCallback;
import com.prirevik.greedforglory.ResponseHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileManager implements DownloadManager {

    @Override
    public void downloadWithListener(String url, ResponseHandler listener) {
        FileDownloader downloader = new FileDownloader(url, listener);
        // Each call starts its own thread and keeps no reference to it. Listener callbacks
        // therefore arrive on that thread, not the caller's.
        new Thread(downloader).start();
    }

    @Override
    public void cancelDownload(String filename) {
    }

    @Override
    public void downloadWithCallback(String url, IndexCallback callback) {
        FileHandle f = null;
        // The url is used as a path relative to the external or local storage root. Nothing is
        // fetched over the network.
        if (Gdx.files.isExternalStorageAvailable()) f = Gdx.files.external(url);
        else if (Gdx.files.isLocalStorageAvailable()) f = Gdx.files.local(url);

        if (f == null || f.exists()) {
            InputStream is = null;
            BufferedReader reader = null;
            try {
                is = new FileInputStream(f.file());

                reader = new BufferedReader(new InputStreamReader(is));
                String line;
                // Each line reaches onItem without its line terminator.
                while ((line = reader.readLine()) != null) {
                    callback.onItem(line);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
            }

            // This runs after the finally block, so it is reached even when opening or reading
            // failed and the exception was only printed.
            callback.onComplete();
        }
    }

    /** @return The {@link FileHandle} for the directory where downloaded assets go. */
    public static FileHandle getAssetsDir() {
        // mkdirs runs on every call, so callers can assume the directory exists.
        FileHandle fh = getBaseDir().child("Assets" + File.separator);
        fh.mkdirs();
        return fh;
    }

    /** @return The {@link FileHandle} for the directory where downloads are initially placed. */
    public static FileHandle getDownloadsDir() {
        FileHandle fh = getBaseDir().child("Downloads" + File.separator);
        fh.mkdirs();
        return fh;
    }

    private static FileHandle getBaseDir() {
        FileHandle dir = null;
        // External storage uses a "Greed for Glory" folder. Local storage uses its root directly.
        if (Gdx.files.isExternalStorageAvailable()) dir = Gdx.files.external(File.separator + "Greed for Glory" + File.separator);
        else if (Gdx.files.isLocalStorageAvailable()) dir = Gdx.files.local("");

        if (dir != null && !dir.exists()) dir.mkdirs();

        // write(false) opens a non-appending stream, which creates the file empty. On Android a
        // .nomedia file tells the media scanner to skip the folder.
        FileHandle noMedia = dir.child(".nomedia");
        if (noMedia != null && !noMedia.exists()) noMedia.write(false);

        return dir;
    }
}
