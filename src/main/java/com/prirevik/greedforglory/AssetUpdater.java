/*
 * Fetches a remote index of archive URLs, works out which ones local preferences do not mark as
 * downloaded, and requests them one at a time. start builds the index URL and hands it to the
 * download bridge with indexCallback. The index and archive listeners receive this instance; they
 * fill requiredFiles and drive checkCachedArchives and downloadNextArchive. State moves from
 * NOT_ACTIVE to REQUESTED_INDEX, may pass REQUESTED_ARCHIVE, and reaches FINISHED once
 * missingFiles is empty.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.prirevik.greedforglory.network.ConnectionManager;
import com.prirevik.greedforglory.terrain.BattleEntity;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The asset updater downloads archives that we don't already have in local storage:
 * 
 * Step 1: download the index, which lists the archive files
 * Step 2: for every file listed in the index, check for a corresponding boolean in the Preferences storage. This tells us if the file is downloaded.
 * Step 3: download all of the archives that we don't have records of.
 */
public class AssetUpdater {
    final DownloadManager web;
    final ConnectionManager settings;
    final DeviceInfo storage;
    final MainGame game;
    
    /**
     * Filled with archive names from the index; each entry is both the preferences key checked for
     * it and the URL later requested.
     */
    List<String> requiredFiles = new ArrayList<>();
    /**
     * Subset of requiredFiles with no true flag in prefs, kept in index order; its head is the
     * next archive to request.
     */
    List<String> missingFiles = new ArrayList<>();
    /**
     * Read when the object is built, so an AssetUpdater can only be created once libGDX has set up
     * Gdx.app.
     */
    final Preferences prefs = Gdx.app.getPreferences("archive_prefs");
    DownloadState state = DownloadState.NOT_ACTIVE;
	/**
	 * Package-visible so the listeners can measure the current request; each pair is reset just
	 * before its request starts.
	 */
	long indexStartTime;
	long indexBytes;
	long archiveStartTime;
	long archiveBytes;

    private ResponseHandler indexCallback = new IndexDownloadListener(this);
	
	IndexCallback progressListener = new IndexLogger(this);

	
    private boolean archivePending = false;
    private ResponseHandler archiveCallback = new ArchiveDownloadListener(this);
	
    public AssetUpdater(final MainGame game) {
        this.web = game.getUrlBridge();
        this.settings = game.getNetwork();
        this.storage = game.getDeviceInfo();
        this.game = game;
    }
    
    public void start(final String indexURL) {
        logStatus("starting");
        // Without a download bridge nothing is requested and the state stays as it was.
        if (web == null) {
            logStatus("web is null");
            return;
        }
        
        // The chosen string is a format template whose first placeholder receives the asset
        // variant; a template with no placeholder is used unchanged, since String.format ignores
        // extra arguments. A null or empty argument falls back to the server's configured index
        // URL.
        String s = String.format((indexURL == null || indexURL.isEmpty()) ? GameConfig.server.getIndexUrl() : indexURL, UiUtils.getAssetVariant());
		
		// On iOS the computed URL is discarded and a fixed index is used: the beta one for BETA
		// and LOCAL servers, the live one otherwise.
		if (Gdx.app.getType() == ApplicationType.iOS) {
			if (GameConfig.server == ServerEnvironment.BETA || GameConfig.server == ServerEnvironment.LOCAL) {
			    s = "http://content.example/ios/beta/index.txt";
			} else {
				s = "http://content.example/ios/live/index.txt";
			}
		}
        logStatus("getting index: " + s);
        // State and counters are set before the request, so a callback arriving at once already
        // sees REQUESTED_INDEX and zeroed totals.
        this.setState(DownloadState.REQUESTED_INDEX);
        indexStartTime = System.currentTimeMillis();
        indexBytes = 0;
        this.web.downloadWithListener(s, indexCallback);
    }
    
    /**
     * A file counts as cached only when prefs holds true under exactly its name; an absent key
     * reads as false, so the file is queued. Entries are appended to whatever missingFiles already
     * holds.
     */
    final void checkCachedArchives() {
        for (final String file : this.requiredFiles) {
            if (!this.prefs.getBoolean(file, false)) {
                this.missingFiles.add(file);
                logStatus("did not find in prefs: " + file);
            }
        }
        this.downloadNextArchive();
    }
    
    /**
     * Reads the head of missingFiles without removing it, so calling again with the list unchanged
     * requests the same URL; an empty list ends the update with FINISHED.
     */
    final void downloadNextArchive() {
        if (this.missingFiles.size() == 0) {
            logStatus("update complete");
            this.setState(DownloadState.FINISHED);
            return;
        }
        final String url = this.missingFiles.get(0);
        // The flag is cleared as it is used, so REQUESTED_ARCHIVE is set at most once each time
        // the flag is raised.
        if (this.archivePending) {
            this.archivePending = false;
            this.setState(DownloadState.REQUESTED_ARCHIVE);
        }
        archiveStartTime = System.currentTimeMillis();
        archiveBytes = 0;
        this.web.downloadWithListener(url, this.archiveCallback);
    }

    final void logStatus(final String available) {
        GameLog.log("AssetUpdater", available);
    }
    
    void setState(final DownloadState state) {
        logStatus("update state: " + state);
        this.state = state;
    }
    
    public DownloadState getState() {
        return this.state;
    }

    // The name ArchiveDownloadListener calls setState by.
    void advanceState(final DownloadState st) {
        setState(st);
    }
}
