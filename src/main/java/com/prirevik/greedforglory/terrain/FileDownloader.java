/*
 * Downloads one URL on whatever thread runs it, copies the body into the downloads directory and
 * reports progress, errors and completion to the ResponseHandler given at construction. run opens
 * the connection and copies the body in 10240-byte chunks. A file whose name contains ".zip" is
 * then passed to unzip, which extracts its entries into the assets directory and deletes the
 * archive. Any other file is moved into the assets directory. Every listener call gets the last
 * URL segment as the file name and the text before it as the URL.
 */
package com.prirevik.greedforglory.terrain;

import com.badlogic.gdx.files.FileHandle;
import com.prirevik.greedforglory.GameLog;
import com.prirevik.greedforglory.ResponseHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.acra.ACRA;

public class FileDownloader implements Runnable {

    private ResponseHandler listener;

    private String url;

    public FileDownloader(String url, ResponseHandler listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean isBadServer = false;
        long detectedFileSize = 0;
        int percentComplete = 0;
        String simpleFilename = url.substring(url.lastIndexOf("/") + 1, url.length());
        String simpleUrl = url.substring(0, url.lastIndexOf("/") + 1);

        FileOutputStream output = null;
        InputStream stream = null;

        try {
            // setup the connection
            URL testUrl = new URL(url);
            URLConnection connection = testUrl.openConnection();

            // check the file length
            int fileLength = connection.getContentLength();

            // -1 means the server did not report a length; it is then tracked from the bytes read
            if (fileLength == -1) {
                isBadServer = true;
            }
            // If no length was reported this stores -1, and the loop replaces it with the running
            // total. The percentage then always computes to 100, so no intermediate progress is
            // sent.
            detectedFileSize = fileLength;

            // setup the local file as a FileOutputStream
            stream = connection.getInputStream();
            output = openOutputFile(simpleFilename);

            // double check thise file was properly opened
            if (output == null) {
                // serious error opening file - bail
                listener.onError(simpleUrl, simpleFilename);
                return;
            }

            // create a buffer
            byte data[] = new byte[10240];

            // track total data
            long total = 0;
            int count;

            // get the data
            while ((count = stream.read(data)) >= 0) {

                total += count;

                if (isBadServer) {
                    detectedFileSize = total;
                }

                int percent_this_time = 0;

                // report
                if (detectedFileSize != 0) {

                    // calculate percentage
                    percent_this_time = (int)((total * 100) / detectedFileSize);
                    // A negative quotient is treated as complete.
                    if (percent_this_time < 0) {
                        percent_this_time = 100;
                    }

                    // Only changes are reported, so at most 99 download updates are sent; for
                    // example, 5120 of 10240 bytes gives 50. The value 100 is kept for the
                    // completion call after the move or unzip.
                    if (percent_this_time != percentComplete) {

                        percentComplete = percent_this_time;

                        // handle the special case of 100%
                        if (percentComplete != 100) {
                            // The fourth argument is the extraction percentage. It stays 0 while
                            // downloading, while unzip sends 99 with its own count.
                            listener.onProgress(simpleUrl, simpleFilename, percentComplete, 0, total, detectedFileSize);
                        }
                    }

                }

                output.write(data, 0, count);
            }

            // tidy
            output.close();

            // log completion
            GameLog.logDebug("FileDownloader", "Done Downloading " + simpleFilename);

            // are we defined as a zip?
            if (simpleFilename.contains(".zip")) {
                // unzip the local file
                unzip(simpleUrl, simpleFilename, detectedFileSize);
            } else {
                // For non-archives the downloaded file moves into the assets directory, and
                // onNotify receives its full path there.
                FileManager.getDownloadsDir().child(simpleFilename).moveTo(FileManager.getAssetsDir().child(simpleFilename));

                // signal completion
                listener.onProgress(simpleUrl, simpleFilename, 100, 100, detectedFileSize, detectedFileSize);

                listener.onNotify(simpleUrl, simpleFilename, FileManager.getAssetsDir().child(simpleFilename).path());
            }
        } catch (Exception e) {
            // Any failure in connecting, reading, writing or moving ends here with a single
            // onError.
            listener.onError(simpleUrl, simpleFilename);
            GameLog.logException(FileManager.class.getName(), "Exception while downloading ", e);
        } finally {
            // This also runs after the early return when no output file was opened.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ex) {}
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ex) {}
            }
        }
    }

    /**
     * This creates the downloads directory and an empty file if either is missing. It either
     * returns a stream or throws. FileOutputStream truncates an existing file, so a repeated
     * download overwrites the earlier bytes.
     */
    private FileOutputStream openOutputFile(String file) throws IOException {
        FileOutputStream output = null;

        FileHandle fh = FileManager.getDownloadsDir();
        if (!fh.exists()) {
            fh.mkdirs();
        }
        fh = fh.child(file);
        if (!fh.exists()) {
            fh.file().createNewFile();
        }
        output = new FileOutputStream(fh.file());
        return output;

    }

    /**
     * Both paths are canonicalized, so ".." segments and links are resolved before the check. With
     * base /x/Assets, the entry "../a" resolves to /x/a and throws. The added separator stops
     * /x/AssetsOther from passing the prefix test.
     */
    private static FileHandle resolveEntry(FileHandle baseDir, String name) throws IOException {
        FileHandle fh = baseDir.child(name);
        String basePath = baseDir.file().getCanonicalPath();
        String path = fh.file().getCanonicalPath();
        if (!path.equals(basePath) && !path.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry outside target directory: " + name);
        }
        return fh;
    }

    /**
     * This extracts every entry of the downloaded archive into the assets directory, reporting
     * per-file progress. Success ends in a 100/100 onProgress and onNotify. Failure calls onError
     * and leaves the archive in place.
     */
    private void unzip(String url, String filename, long detectedFileSize) {
        FileHandle zipFh = FileManager.getDownloadsDir().child(filename);
        System.out.println("unzipping: " + zipFh.path());
        int filesUnzipped = 0;
        ZipInputStream zipInput = null;
        ZipFile zipFile = null;
        try {
            ZipEntry ze = null;
            FileOutputStream fout = null;
            // create a new zip input stream
            zipInput = new ZipInputStream(new FileInputStream(zipFh.file()));

            // The ZipFile is opened only to count entries for the progress denominator. The data
            // is read through zipInput.
            zipFile = new ZipFile(zipFh.file());
            int numEntries = zipFile.size();

            // create a buffer
            byte[] buffer = new byte[1024];
            int msg_data;

            // process the zip
            while ((ze = zipInput.getNextEntry()) != null) {

                // report
                System.out.println("Extracting: " + ze);

                // is the entry a directory?
                if (ze.isDirectory()) {
                    // Directory entries are created but not counted as unzipped files.
                    resolveEntry(FileManager.getAssetsDir(), ze.getName()).file().mkdirs();
                    continue;
                }

                // The target path is checked before anything is written. A missing parent
                // directory is created first.
                FileHandle outFile = resolveEntry(FileManager.getAssetsDir(), ze.getName());
                if (!outFile.file().exists()) {
                    (new File(outFile.file().getParent())).mkdirs();
                    outFile.file().createNewFile();
                }

                fout = new FileOutputStream(outFile.file());
                try {
                    // read the zip stream and write it to the file
                    while ((msg_data = zipInput.read(buffer, 0, buffer.length)) != -1) {
                        fout.write(buffer, 0, msg_data);
                    }
                } catch (IOException ex) {
                    GameLog.logException(FileManager.class.getName(), "IO exception on unzip", ex);
                    if (!ze.isDirectory()) {
                        outFile.file().delete();
                    }
                    ACRA.getErrorReporter().handleSilentException(ex);

                    listener.onError(url, filename);
                    return;
                } finally {
                    fout.close();
                }

                // increase the files unzipped counter
                filesUnzipped++;

                // inform the main thread
                zipInput.closeEntry();
                if (numEntries > 0) {
                    // For example, 3 of 4 entries gives 75. Directory entries count in numEntries
                    // but not in filesUnzipped, so the final value can stay below 100.
                    int percent = (int)((100.0f) * ((float)filesUnzipped / (float)numEntries));
                    listener.onProgress(url, filename, 99, percent, detectedFileSize, detectedFileSize);
                }
            }
        } catch (Exception ex) {
            GameLog.logException(FileManager.class.getName(), "Error unzipping", ex);
            ACRA.getErrorReporter().handleSilentException(ex);
            listener.onError(url, filename);
            return;
        } finally {
            if (zipInput != null) {
                try {
                    zipInput.close();
                } catch (IOException ex) {}
            }
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ex) {}
            }
        }

        // verify we actually unzipped some files
        if (filesUnzipped == 0) {
            System.out.println("no files found in zip file.");
            listener.onError(url, filename);
            return;
        }

        // log completion
        System.out.println("done unzipping: " + filename);

        // delete the local file
        if (zipFh.delete()) {
            System.out.println("deleted zip file");
        } else {
            System.out.println("note: could not delete zip file");
        }

        // signal completion
        System.out.println("Download and unzip complete: " + filename);
        listener.onProgress(url, filename, 100, 100, detectedFileSize, detectedFileSize);
        // Unlike the non-archive path, onNotify here receives only the archive's file name.
        listener.onNotify(url, filename, zipFh.name());
    }
}
