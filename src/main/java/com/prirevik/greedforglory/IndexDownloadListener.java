/*
 * Tracks the download of the asset index for its AssetUpdater and reports how it went. Progress
 * callbacks move the owner from REQUESTED_INDEX to DOWNLOADING_INDEX and record the total size in
 * indexBytes. On completion, the file path goes to the owner's web loader with its progress
 * listener, and a successful DownloadTime record is sent. On error, a failed record is sent and
 * the owner returns to NOT_ACTIVE.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.message.DownloadTime;

class IndexDownloadListener implements ResponseHandler {

    final AssetUpdater owner;

    IndexDownloadListener(AssetUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onNotify(String url, String fileName, String filePath) {
        owner.logStatus("have index file");
        owner.web.loadIndex(filePath, owner.progressListener);
        DownloadTime dt = new DownloadTime();
        if (owner.storage != null) {
            dt.storageType = owner.storage.getStorageType();
            if (owner.storage.getStoragePath() == null) {
                // A null path is recorded as the text NULL; with no storage, both storage fields
                // keep DownloadTime's defaults.
                dt.storagePath = "NULL";
            }
            else {
                dt.storagePath = owner.storage.getStoragePath();
            }
        }
        dt.downloadType = DownloadType.INDEX.toString();
        dt.size = owner.indexBytes;
        dt.success = true;
        // Relies on the owner's indexStartTime having been set when the request began.
        dt.duration = System.currentTimeMillis() - owner.indexStartTime;
        if (owner.settings != null) {
            owner.settings.send(dt);
        }
    }

    @Override
    public void onProgress(String url, String fileName, int current, int max, long totalBytesTransferred,
            long total) {
        // Only the first progress call moves the state on; later calls just refresh indexBytes
        // with the reported total.
        if (owner.state == DownloadState.REQUESTED_INDEX) {
            owner.setState(DownloadState.DOWNLOADING_INDEX);
        }
        owner.indexBytes = total;
    }

    @Override
    public void onError(String url, String fileName) {
        owner.logStatus("index file download failed");
        DownloadTime dt = new DownloadTime();
        if (owner.storage != null) {
            dt.storageType = owner.storage.getStorageType();
            if (owner.storage.getStoragePath() == null) {
                dt.storagePath = "NULL";
            }
            else {
                dt.storagePath = owner.storage.getStoragePath();
            }
        }
        dt.downloadType = DownloadType.INDEX.toString();
        dt.size = owner.indexBytes;
        dt.success = false;
        dt.duration = System.currentTimeMillis() - owner.indexStartTime;
        if (owner.settings != null) {
            owner.settings.send(dt);
        }
        owner.setState(DownloadState.NOT_ACTIVE);
    }

}
