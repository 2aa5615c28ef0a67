/*
 * Index callback for an asset updater. It logs each item and adds it to the updater's
 * requiredFiles. On completion it logs the event and then calls checkCachedArchives.
 */
package com.prirevik.greedforglory;

class IndexLogger implements IndexCallback {
    final AssetUpdater worker;

    IndexLogger(AssetUpdater assetUpdater) {
        this.worker = assetUpdater;
    }

    @Override
    public void onComplete() {
        this.worker.logStatus("index complete");
        this.worker.checkCachedArchives();
    }

    @Override
    public void onItem(String item) {
        this.worker.logStatus(item);
        this.worker.requiredFiles.add(item);
    }
}
