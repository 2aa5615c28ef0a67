/*
 * Downloads one file per intent from the site and file name given in the intent extras and stores
 * it under a Downloads directory. It then either unzips it into an Assets directory or copies it
 * there, and deletes the downloaded original. Progress and failure are reported only through
 * PROGRESS and FAILURE broadcasts that carry the site and file name, and DownloadReceiver turns
 * these into listener calls. The base directory is on external storage when that is mounted,
 * otherwise the files directory passed in the intent. That directory is held in a static field so
 * the static path helpers can reach it.
 */
package com.prirevik.greedforglory.download;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.acra.ACRA;

public class AssetDownloader extends IntentService {
  
  private static final Logger      log = Logger.getLogger(AssetDownloader.class.getName());
  private static final String      logTag = AssetDownloader.class.toString();
  /**
   * Set from every handled intent and read by getBaseDir only when external storage is not
   * mounted, so in that case the static path helpers depend on an intent having been handled first
   * in this process.
   */
  public static String appFilesDir;
    
  public AssetDownloader() {
    super("AssetDownloader");
    log.info("init");
  }
  
  @Override
  protected void onHandleIntent(Intent intent) {
    String site = intent.getStringExtra("downloadSite");
    String file = intent.getStringExtra("downloadFile");
    appFilesDir = intent.getStringExtra("filesDir");
    
    log.info("starting: " + file);
    
    // IntentService runs this on its single worker thread, one intent after another, so two
    // downloads never run at the same time.
    downloadFile(site, file);
  }
  
  private void downloadFile(String site, String file) {
    log.info("Sync Downloading " + site + file);
    
    try {
      // setup downloader
      URL url = new URL(site + file);
      URLConnection ucon = url.openConnection();
      // getContentLength returns an int, and -1 when the server gives no length; a download
      // without a known size is refused before any bytes are read.
      long fileSize = ucon.getContentLength();
      
      log.info("download file size: " + fileSize);      
      
      if (fileSize == -1) {
        log.severe("No file size, cancelling download");
        broadcastFailure(site, file);
        return;
      }
      
      InputStream is = ucon.getInputStream();
      // Creates the Downloads directory if needed and creates or truncates the target file; an
      // open failure throws into the catch below.
      FileOutputStream fos = openDownloadStream(file);
      
      if (fos == null) {
        log.severe("No output stream, cancelling download");
        broadcastFailure(site, file);
        return;
      }
      
      long downloaded = 0;      
      byte buffer[] = new byte[10240];
      
      int numread;
      int progress = 0;
      
      while(true) {
        numread = is.read(buffer);
        if (numread < 0) {
          break;
        }
        
        downloaded += numread;
              
        // Whole percent of bytes read so far, e.g. fileSize 20480 and downloaded 10240 gives 50; a
        // zero size keeps the previous value so nothing divides by zero.
        int newProgress = fileSize == 0 ? progress : (int) ((100 * downloaded) / fileSize);
        
        // A negative value after the int cast is clamped to 100, which the check below then keeps
        // from being broadcast.
        if (newProgress < 0) {
          newProgress = 100;
        }
        
        // Broadcasts only when the whole percent changes, so at most 99 progress broadcasts go out
        // during the transfer no matter how many reads happen.
        if (newProgress != progress) {
          progress = newProgress;
          if (progress != 100) {  // 100% is reported once the copy or unzip has finished
            broadcastProgress(site, file, downloaded, fileSize, progress, 0);
          }
        }
        fos.write(buffer, 0, numread);
      }
      
      fos.close();
      
      log.info("Done Downloading " + file);
      
      // Any name containing .zip anywhere is unzipped, not only one ending with it; unzipFile
      // sends its own final or failure broadcast.
      if (file.contains(".zip")) {
        unzipFile(site, file, fileSize);
      } else {
        // not a zip, copy it
        File source = new File(getDownloadsDir() + file);
        File dest = new File(getAssetsDir() + file);
        new File(getAssetsDir()).mkdirs();
        copyFile(source, dest);
        
        if (!source.delete())
          log.info("could not delete downloaded file after copy");
        
        // For a plain file this is the only broadcast at percent 100, and that value is what makes
        // DownloadReceiver call onNotify.
        broadcastProgress(site, file, fileSize, fileSize, 100, 100);
      }
      
    } catch (Exception e) {
      // Any failure in connecting, reading, writing or copying ends here and produces a single
      // FAILURE broadcast.
      Log.e(logTag, "Exception while downloading ", e);
      broadcastFailure(site, file);
    }
  }
  
  /**
   * percent is the transfer progress and installPercent the share of zip entries written, which
   * stays 0 during the transfer itself.
   */
  private void broadcastProgress(String site, String file, long downloaded, long fileSize,
      int progress, int zipProgress) {
    log.info(file + " download progress: " + downloaded + " / " + fileSize + " " + progress + "%");
    Intent intent = new Intent();
    intent.setAction("com.prirevik.greedforglory.intent.action.PROGRESS");
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    intent.putExtra("site", site);
    intent.putExtra("fileName", file);
    intent.putExtra("bytesDownloaded", downloaded);
    intent.putExtra("bytesFileSize", fileSize);
    intent.putExtra("percent", progress);
    intent.putExtra("installPercent", zipProgress);
    sendBroadcast(intent);
  }
  
  private void broadcastFailure(String site, String file) {
    log.info("broadcasting failure intent");
    Intent intent = new Intent();
    intent.setAction("com.prirevik.greedforglory.intent.action.FAILURE");
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    intent.putExtra("site", site);
    intent.putExtra("fileName", file);
    sendBroadcast(intent);
  }
  
  /**
   * Extracts every entry of the downloaded zip into Assets by streaming it with ZipInputStream,
   * while a ZipFile opened on the same path supplies the entry count for install progress. Every
   * failure path broadcasts FAILURE, reports silently to ACRA and returns before the zip is
   * deleted.
   */
  private void unzipFile(String site, String file, long fileSize) {
    String zipFile = getDownloadsDir() + file;
    
    log.info("unzipping: " + zipFile);
    
    int numFiles = 0;
    
    try {
      ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
      
      // get the total number of files in zip
      ZipFile zif = new ZipFile(zipFile);
      // This count includes directory entries, while numFiles below counts only files, so
      // installPercent can end below 100 before the final broadcast; e.g. one folder and two files
      // give 33 then 66.
      int totalFiles = zif.size();
      
      byte[] buffer = new byte[1024];
      
      ZipEntry ze = null;
      
      while ((ze = zis.getNextEntry()) != null) {
        log.info("Extracting: " + ze);
        
        // Directory entries only create directories and are not counted as extracted files.
        if (ze.isDirectory()) {
          entryFile(getAssetsDir(), ze.getName()).mkdirs();
          continue;
        }
        
        // entryFile throws for a name that resolves outside Assets, and the file's parent
        // directory must already exist. Either failure happens outside the inner try, so it
        // reaches the outer catch and fails the whole unzip.
        File outFile = entryFile(getAssetsDir(), ze.getName());
        FileOutputStream fout = new FileOutputStream(outFile);
        
        try {
          int count;
          while ((count = zis.read(buffer, 0, buffer.length)) != -1) {
            fout.write(buffer, 0, count);
          }
          fout.close();
        } catch (IOException e) {
          Log.e(logTag, "IO exception on unzip", e);
          // if not a directory, just delete current unzipping file
          if (!ze.isDirectory()) {
            outFile.delete();
          }
          ACRA.getErrorReporter().handleSilentException(e);
          broadcastFailure(site, file);
          return;
        }
        
        numFiles++;
        
        zis.closeEntry();
        
        // Each extracted file reports percent 99, so the receiver never sees 100 before the zip
        // has been fully handled.
        if (totalFiles > 0) {
          int percent = (int)(100 * ((float)numFiles / (float)totalFiles));
          broadcastProgress(site, file, fileSize, fileSize, 99, percent);
        }
      }

    } catch(Exception e) {
      Log.e(logTag, "Error unzipping", e);
      ACRA.getErrorReporter().handleSilentException(e);
      broadcastFailure(site, file);
      return;
    }
    
    // A zip with no regular files, including one that holds only directories, counts as a failure.
    if (numFiles == 0) {
      log.severe("no files found in zip file.");
      ACRA.getErrorReporter().handleSilentException(new Throwable("no files found in zip file " + zipFile));
      broadcastFailure(site, file);
      return;
    }
    
    log.info("done unzipping: " + file);
        
    // delete original zip file
    File zip = new File(zipFile);
    if (zip.delete())
      log.info("deleted zip file");
    else
      log.warning("could not delete zip file");
    
    broadcastProgress(site, file, fileSize, fileSize, 100, 100);
  }
  
  /**
   * Resolves an entry name against the assets directory and rejects any name that canonicalises
   * outside it. baseDir already ends with a separator, so plain concatenation forms the path; e.g.
   * base /x/Assets/ with name ../y resolves to /x/y, which neither equals /x/Assets nor starts
   * with /x/Assets/, so an IOException is thrown.
   */
  private static File entryFile(String baseDir, String name) throws IOException {
    File base = new File(baseDir).getCanonicalFile();
    File target = new File(baseDir + name).getCanonicalFile();
    // Adding the separator to the prefix keeps a sibling such as /x/AssetsOther from passing the
    // test.
    if (!target.equals(base) && !target.getPath().startsWith(base.getPath() + File.separator)) {
      throw new IOException("Zip entry outside target directory: " + name);
    }
    return target;
  }
  
  /**
   * A failed mkdirs is only logged and reported; the FileOutputStream below then throws
   * FileNotFoundException into the caller's catch.
   */
  private FileOutputStream openDownloadStream(String file) throws FileNotFoundException {
    
    // try to make the download directory if it does not yet exist
    if (!new File(getDownloadsDir()).exists()) {
      if(!new File(getDownloadsDir()).mkdirs()) {
        log.severe("could not create download directory " + getDownloadsDir());
        ACRA.getErrorReporter().handleSilentException(new Throwable("could not create download directory " + getDownloadsDir()));
      } else {
        log.info("created download directory " + getDownloadsDir());
      }
    }
   
    return new FileOutputStream(getDownloadsDir() + file);
  }
  
  public static String getAssetsDir() {
    return getBaseDir() + "Assets" + File.separator;
  }
  
  public static String getDownloadsDir() {
    return getBaseDir() + "Downloads" + File.separator;
  }
  
  /**
   * Recomputed on every call, so the location can change between calls if external storage is
   * mounted or unmounted during a download; both Assets and Downloads sit under it. A failed
   * mkdirs is logged and reported, but the path is still returned.
   */
  private static String getBaseDir() {
    String dataDir = null;
    
    // first try and use external storage if this device has it
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      dataDir = Environment.getExternalStorageDirectory() + File.separator + "Greed for Glory" + File.separator;
    } else {
      // no external storage, use application files directory
      log.info("no external storage, falling back to app storage");
      dataDir = appFilesDir + File.separator;
    }

    // if no directory has been established yet, try to make it
    if (!new File(dataDir).exists()) {
      if(!new File(dataDir).mkdirs()) {
        log.severe("could not create resource directory " + dataDir);
        ACRA.getErrorReporter().handleSilentException(new Throwable("could not create resource directory " + dataDir));
      } else {
        log.info("created resource directory " + dataDir);
      }
    }
    
    return dataDir;
  }
  
  /**
   * Replaces outputFile with a byte copy of inputFile, creating its parent directories first.
   */
  public void copyFile(File inputFile, File outputFile) throws IOException {
    if (outputFile.exists()) {
      outputFile.delete();
    }
    
    outputFile.getParentFile().mkdirs();

    InputStream in = new FileInputStream(inputFile);
    OutputStream out = new FileOutputStream(outputFile);

    byte[] buf = new byte[1024];
    int len;
    while ((len = in.read(buf)) > 0){
      out.write(buf, 0, len);
    }
    in.close();
    out.close();
  }
}
