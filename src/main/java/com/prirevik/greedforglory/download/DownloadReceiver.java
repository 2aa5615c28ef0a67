/*
 * Turns the PROGRESS and FAILURE broadcasts that AssetDownloader sends into calls on a
 * ResponseHandler, passing along the site and file name each one carries; a PROGRESS at 100
 * percent is also treated as completion.
 */
package com.prirevik.greedforglory.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirevik.greedforglory.ResponseHandler;

public class DownloadReceiver extends BroadcastReceiver {

  private ResponseHandler listener;
  
  public DownloadReceiver(ResponseHandler listener) {
    this.listener = listener;
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {
    
    if (intent.getAction().equals("com.prirevik.greedforglory.intent.action.PROGRESS")) {
      int progress = intent.getIntExtra("percent", 0);
      int installProgress = intent.getIntExtra("installPercent", 0);
      long fileSize = intent.getLongExtra("bytesFileSize", 0);
      long downloaded = intent.getLongExtra("bytesDownloaded", 0);
      String site = intent.getStringExtra("site");
      String fileName = intent.getStringExtra("fileName");
      
      listener.onProgress(site, fileName, progress, installProgress, downloaded, fileSize);
      
      if (progress == 100) {
        // Only the final broadcast carries percent 100, so onNotify runs once per successful
        // download, right after onProgress, with the Assets directory plus the downloaded file
        // name.
        listener.onNotify(site, fileName, AssetDownloader.getAssetsDir() + fileName);
      }
      
    }
    // FAILURE carries no byte counts, so only the site and name are forwarded; broadcasts with any
    // other action are ignored.
    if (intent.getAction().equals("com.prirevik.greedforglory.intent.action.FAILURE")) {
      String site = intent.getStringExtra("site");
      String fileName = intent.getStringExtra("fileName");
      
      listener.onError(site, fileName);
    }
    
  }

}
