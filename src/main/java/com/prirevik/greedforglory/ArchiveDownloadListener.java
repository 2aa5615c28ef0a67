/*
 * Reacts to the download events of one archive on behalf of the AssetUpdater it is given. On
 * completion it marks the archive as done in the updater's prefs, reports a successful
 * DownloadTime, drops the head of missingFiles and asks the updater for the next archive. Progress
 * moves the state from REQUESTED_ARCHIVE to DOWNLOADING_ARCHIVE and records the total size. An
 * error reports a failed DownloadTime and returns the state to NOT_ACTIVE.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.message.DownloadTime;

/**
 * Listens to archive downloads. After each finished archive the next one is
 * started, until there are none left.
 */
class ArchiveDownloadListener implements ResponseHandler {
    final AssetUpdater manager;
    ArchiveDownloadListener(AssetUpdater manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onNotify(String lang, String filename, String baseUrl) {
        manager.logStatus("completed " + filename);
        manager.logStatus("adding to prefs: " + lang + filename);
        // The key is the language code joined directly to the file name, so "en" and "a.zip" give
        // "ena.zip"; flush writes it out at once.
        manager.prefs.putBoolean(lang + filename, true);
        manager.prefs.flush();
        DownloadTime time = new DownloadTime();
        if (manager.storage != null) {
            time.deviceName = manager.storage.getDeviceName();
            // A null connection type is reported as the text "NULL"; with no storage, both device
            // fields stay unset.
            if (manager.storage.getConnectionType() == null) {
                time.connectionType = "NULL";
            } else {
                time.connectionType = manager.storage.getConnectionType();
            }
        }
        time.fileType = DownloadType.ARCHIVE.toString();
        time.bytes = manager.archiveBytes;
        time.success = true;
        // Elapsed milliseconds since the updater's archiveStartTime.
        time.duration = System.currentTimeMillis() - manager.archiveStartTime;
        if (manager.settings != null) {
            manager.settings.report(time);
        }
        // Removed before downloadNextArchive is called, so the list no longer holds the finished
        // archive when the next one is chosen.
        manager.missingFiles.remove(0); // because we finished downloading it.
        manager.downloadNextArchive();
    }

    @Override
    public void onProgress(String lang, String filename, int percent, int lastChunk, long received, long total) {
        manager.logStatus(filename + " " + percent + "%");
        if (manager.state == DownloadState.REQUESTED_ARCHIVE) {
            manager.advanceState(DownloadState.DOWNLOADING_ARCHIVE);
        }
        // Stores the total size, not the received count, so both reports send the full size last
        // seen in progress.
        manager.archiveBytes = total;
        manager.game.updateProgress(percent, lastChunk);
    }

    @Override
    public void onError(String lang, String filename) {
        // a failed archive stops the download
        manager.logStatus("archive download failed");
        DownloadTime time = new DownloadTime();
        if (manager.storage != null) {
            time.deviceName = manager.storage.getDeviceName();
            if (manager.storage.getConnectionType() == null) {
                time.connectionType = "NULL";
            } else {
                time.connectionType = manager.storage.getConnectionType();
            }
        }
        time.fileType = DownloadType.ARCHIVE.toString();
        time.bytes = manager.archiveBytes;
        time.success = false;
        time.duration = System.currentTimeMillis() - manager.archiveStartTime;
        if (manager.settings != null) {
            manager.settings.report(time);
        }
        // missingFiles is left unchanged here, so the failed archive stays at its head.
        manager.advanceState(DownloadState.NOT_ACTIVE);
        manager.game.updateProgress(-100, -100);
    }

}
