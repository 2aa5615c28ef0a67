package com.prirevik.greedforglory;

/**
 * Starts or cancels downloads keyed by URL.
 */
public interface DownloadManager {
	void downloadWithListener(String url, ResponseHandler listener);
	void downloadWithCallback(String url, IndexCallback callback);
	void cancelDownload(String url);
}
