package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;

/**
 * Starts or cancels downloads keyed by URL.
 */
public interface DownloadManager {
	void downloadWithListener(String url, ResponseHandler listener);
	void downloadWithCallback(String url, IndexCallback callback);
	void cancelDownload(String url);
	/** Reads a downloaded index file line by line into the callback (IndexDownloadListener's name). */
	default void loadIndex(String filePath, IndexCallback callback) {
		downloadWithCallback(filePath, callback);
	}
	/**
	 * Opens the URL in the platform's browser or store app.
	 */
	default void openUrl(String url) {
		Gdx.net.openURI(url);
	}
}
