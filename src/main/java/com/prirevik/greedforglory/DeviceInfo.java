/*
 * Collects facts about the Android device, its network, its accounts and the installed app
 * package, and returns them through the BattleEntity getters. The constructor fills only the
 * fallback device id, package name and version fields; collectDeviceInfo must run afterwards to
 * fill the network, telephony, build, preference and GCM fields, and until then those getters
 * return null, false or 0. collectDeviceInfo ends by starting an AdvertisingIdFetcher on a new
 * thread, whose results come back through setAdvertisingId and setAdvertisingIdFetched, so
 * getOwner, isLocked and isReady can change after it returns.
 */
package com.prirevik.greedforglory;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.google.android.gcm.GCMRegistrar;
import com.prirevik.greedforglory.message.ResourceIcon;
import com.prirevik.greedforglory.terrain.BattleEntity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

/**
 * Each BattleEntity getter returns one field whose meaning does not follow the getter's name:
 * getName is the version name, getLevel the SDK level, getTitle the Android ID, getPath the
 * account email, getKey the filtered device id, getCode the package name, getRank the music
 * volume. Read the returned field, not the getter name, when changing callers.
 */
public class DeviceInfo implements BattleEntity {

  /**
   * Returned by isVisible; stays false until setTestFlag changes it.
   */
  private boolean testFlag = false;
  
  private String androidIdFallback;
  private String advertisingId;
  private String deviceToken;
  private String preferenceToken;
  private String androidId;
  private String macAddress;
  private String wifiSsid;
  private String networkType;
  /**
   * Holds the telephony device id from TelephonyManager.getDeviceId, not a number read from the
   * SIM; getLabel returns it.
   */
  private String phoneNumber;
  private String carrierName;
  /**
   * Connection state of the Wi-Fi NetworkInfo only, returned by isHidden; mobile data is tracked
   * separately in isDataConnected.
   */
  private boolean isNetworkConnected;
  private boolean isDataConnected;
  private String deviceModel;
  private String buildInfo;
  private String accountEmail;
  private String gcmRegistrationId;
  private String packageName;
  /**
   * Stays 0 when readVersionCode cannot look up the package.
   */
  private int versionCode;
  private String versionName;
  private int sdkVersion;

  /**
   * The context that getRank and getRegion query for the audio service and the package manager on
   * every call.
   */
  MainActivity activity;

  /**
   * Only the screen-size bits of the configuration, one of the SCREENLAYOUT_SIZE_ constants such
   * as SCREENLAYOUT_SIZE_LARGE (3); getLimit returns it.
   */
  private int screenLayout;

  private String osRelease;

  @Override
  public String getName() {
    return this.versionName;
  }

  @Override
  public ResourceIcon getCostType() {
    return platform;
  }

  @Override
  public String getDescription() {
    return buildInfo;
  }

  @Override
  public int getLevel() {
    return this.sdkVersion;
  }

  @Override
  public String getIcon() {
    return this.advertisingId;
  }

  @Override
  public String getTitle() {
    return this.androidId;
  }

  @Override
  public String getSubtitle() {
    return carrierName;
  }

  @Override
  public String getTooltip() {
    return networkType;
  }

  @Override
  public String getImage() {
    return this.macAddress;
  }

  @Override
  public String getSound() {
    return this.wifiSsid;
  }

  @Override
  public boolean isEnabled() {
    return this.isDataConnected;
  }

  @Override
  public boolean isHidden() {
    return this.isNetworkConnected;
  }

  @Override
  public String getLabel() {
    return phoneNumber;
  }

  @Override
  public String getNote() {
    return this.deviceToken;
  }

  @Override
  public String getHint() {
    return deviceModel;
  }

  @Override
  public String getPath() {
    return this.accountEmail;
  }

  @Override
  public String getUrl() {
    return this.gcmRegistrationId;
  }

  @Override
  public int getCount() {
    return this.versionCode;
  }

  @Override
  public int getLimit() {
    return this.screenLayout;
  }

  @Override
  public String getCode() {
    return this.packageName;
  }

  @Override
  public String getKey() {
    return androidIdFallback;
  }

  @Override
  public String getTag() {
    return this.osRelease;
  }

  @Override
  public int getRank() {
    // Queried afresh on each call, so the value follows the user's volume changes and is in the
    // device's own volume steps, not a percentage.
    AudioManager manager = (AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE);
    return manager.getStreamVolume(AudioManager.STREAM_MUSIC);
  }

  @Override
  public long getTimestamp() {
    // Milliseconds since boot including deep sleep; it keeps counting when the user changes the
    // wall clock.
    return SystemClock.elapsedRealtime();
  }

  @Override
  public String getOwner() {
    // Returns the value last stored by setAdvertisingId; it starts as an empty string.
    return this.cachedSignatureHash.get();
  }

  /**
   * Base64 of the SHA digest of the first app signing certificate.
   */
  @Override
  public String getRegion() {
    final String myPackageName = this.getCode();
    int code = PackageManager.GET_SIGNATURES;
    try {
        PackageInfo packageInfo = this.activity.getPackageManager().getPackageInfo(myPackageName,
                code);
        Signature[] signatures = packageInfo.signatures;
        // Only the first signing certificate is hashed; an empty signature array falls through to
        // the empty-string return below.
        if (0 < signatures.length) {
            Signature signature = signatures[0];
            MessageDigest md = MessageDigest.getInstance("SHA");
            md.update(signature.toByteArray());
            String currentSignature = new String(Base64.encode(md.digest(), 0));
            return currentSignature;
        }
        
    } catch (PackageManager.NameNotFoundException e) {
        Log.e("name not found", e.toString());
    } catch (NoSuchAlgorithmException e) {
        Log.e("no such an algorithm", e.toString());
    } catch (Exception e) {
        Log.e("exception", e.toString());
    }
    // The same empty string is returned for a missing signature and for every caught exception, so
    // callers cannot tell the cases apart.
    return "";
  }

  @Override
  public boolean isActive() {
    return false;
  }

  @Override
  public boolean isVisible() {
    return this.testFlag;
  }
  
  public void setTestFlag(boolean val) {
    this.testFlag = val;
  }

  @Override
  public boolean isLocked() {
    // The limit-ad-tracking flag stored by setAdvertisingId; false until that call, as a new
    // AtomicBoolean is false.
    return ready.get();
  }

  public DeviceInfo(MainActivity main) {
    activity = main;

    // findDeviceId needs only the context, so it can run before any package field is set.
    androidIdFallback = this.findDeviceId(main);

    // packageName must be assigned before the two reads below, because they look up getCode(),
    // which returns this field.
    packageName = main.getPackageName();
    versionCode = readVersionCode(main);
    versionName = readVersionName(main);
  }

  private int readVersionCode(Context context) {
    int version = 0;
    try {
      // Any failure, including an unknown package name, leaves the version at 0.
      version = context.getPackageManager().getPackageInfo(
          this.getCode(), 0).versionCode;
    } catch (Exception e) {
      e.printStackTrace();
    }

    return version;
  }

  public String readVersionName(Context context) {
    String version = "";
    try {
      version = context.getPackageManager().getPackageInfo(
          this.getCode(), 0).versionName;
    } catch (Exception e) {
      e.printStackTrace();
    }

    return version;
  }

  /**
   * Both are written by setAdvertisingId and read by getOwner and isLocked, possibly from
   * different threads since startWorker hands this object to a worker thread; the atomics make
   * each write visible to the readers.
   */
  AtomicReference<String> cachedSignatureHash = new AtomicReference<String>("");
  AtomicBoolean ready = new AtomicBoolean();
  /**
   * volatile so a value set by the worker thread is seen by isReady on another thread without
   * locking.
   */
  private volatile boolean advertisingIdFetched;

  /**
   * Set once the advertising id lookup has finished, whether or not it found an id.
   */
  void setAdvertisingIdFetched(boolean fetched) {
    this.advertisingIdFetched = fetched;
  }

  /**
   * Reports only that the advertising id lookup finished; it says nothing about whether an id was
   * found or whether isLocked is set.
   */
  public boolean isReady() {
    return this.advertisingIdFetched;
  }

  /** The account email found by collectDeviceInfo (same as getPath). */
  public String getAccountName() {
    return this.accountEmail;
  }

  /** The filtered device identifier (same as getKey). */
  public String getDeviceId() {
    return this.androidIdFallback;
  }

  public String getDeviceModel() {
    return this.deviceModel;
  }

  public String getPackageName() {
    return this.packageName;
  }

  /**
   * The monotonic clock (same as getTimestamp) that ServerClock keeps its offset against, so a
   * change of the device's wall clock does not move server time.
   */
  public long getDeviceInfo() {
    return getTimestamp();
  }

  /** The app's version name (same as getName). */
  public String getVersion() {
    return this.versionName;
  }

  /**
   * Stores the advertising id and the limit-ad-tracking flag, as AdvertisingIdFetcher does.
   */
  void setAdvertisingId(String id, boolean limitAdTracking) {
    // The id goes into cachedSignatureHash, read by getOwner, and the flag into ready, read by
    // isLocked; the advertisingId field that getIcon returns is not changed here.
    this.cachedSignatureHash.set(id);
    this.ready.set(limitAdTracking);
  }

  /**
   * collectDeviceInfo reads the Android ID again from Settings.Secure, so a value set here is
   * replaced by any later collect.
   */
  void setAndroidId(String id) {
    this.androidId = id;
  }
  /**
   * Fills every field the constructor leaves empty and then starts the advertising id worker. It
   * reads Gdx.app preferences, so the libGDX application must already exist, and each call starts
   * one more worker thread.
   */
  public void collectDeviceInfo(Context context) {

    this.accountEmail = this.findAccountEmail(context);

    final TelephonyManager tm = (TelephonyManager) context.getSystemService(
        Context.TELEPHONY_SERVICE);
    final WifiManager wm = (WifiManager) context.getSystemService(
        Context.WIFI_SERVICE);
    final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
        Context.CONNECTIVITY_SERVICE);
    // Only the Wi-Fi NetworkInfo is fetched, so isNetworkConnected below reflects Wi-Fi alone.
    final NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

    WifiInfo wi = wm.getConnectionInfo();
    // getConnectionInfo may return null; the SSID and MAC then keep their earlier values, which
    // are null on the first call.
    if (wi != null) {
      wifiSsid = wi.getSSID();
      macAddress = wi.getMacAddress();
    }
    // GPRS, EDGE and UMTS all map to "GPRS"; any other type keeps its numeric code, so LTE (13)
    // gives "OTHER:13".
    switch (tm.getNetworkType()) {
    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
      networkType = "UNKNOWN";
      break;
    case TelephonyManager.NETWORK_TYPE_GPRS:
    case TelephonyManager.NETWORK_TYPE_EDGE:
    case TelephonyManager.NETWORK_TYPE_UMTS:
      networkType = "GPRS";
      break;
    default:
      networkType = "OTHER:" + tm.getNetworkType();
    }

    String phoneNumber = tm.getDeviceId();
    this.phoneNumber = phoneNumber == null ? null : phoneNumber.replace("\\W", "");
    this.sdkVersion = Build.VERSION.SDK_INT;
    // Unlike androidIdFallback, this copy is not checked against the blacklist.
    androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    advertisingId = null;
    this.isNetworkConnected = info.isConnected();
    this.isDataConnected = tm.getDataState() == TelephonyManager.DATA_CONNECTED;
    carrierName = tm.getNetworkOperatorName();
    this.buildInfo = Build.ID + "," + Build.PRODUCT;
    deviceModel = Build.MODEL;
    // Masking drops the other screenLayout bits, leaving only the size class.
    this.screenLayout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    this.osRelease = Build.VERSION.RELEASE;

    // The install referrer and referral code are read from the libGDX preferences named cbPrefs.
    Preferences prefs = Gdx.app.getPreferences("cbPrefs");
    deviceToken = SafeApsalarReceiver.getInstallReferrer(prefs);
    preferenceToken = SafeApsalarReceiver.getReferralCode(prefs);

    gcmRegistrationId = GCMRegistrar.getRegistrationId(context);

    // Started last, so the worker runs only after every field above has been set.
    this.startWorker();
  }

  private void startWorker() {
    // The thread is neither kept nor joined; its results arrive asynchronously, so getOwner,
    // isLocked and isReady may still show their initial values right after this returns.
    new Thread(new AdvertisingIdFetcher(this)).start();
  }
  
  private String findAccountEmail(Context context) {
    // Returns the first account, in AccountManager order, whose name matches
    // Patterns.EMAIL_ADDRESS, or an empty string when none does.
    for (Account account : AccountManager.get(context).getAccounts()) {
      if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
        return account.name;
      }
    }
    return "";
  }

  // Android IDs that are not accepted as a device identifier.
  private static final Pattern androidIdBlacklist = Pattern.compile(
    "9774d56d682e549c|dead00beef|null|42a4484db2fea1d1|6db4aa2ac2ed4040|58449f79836449c2|"
    + "e77bc4e2d3963d75|2164eb3f0686f216|4955195b248cfae3|ac47f4c59cd952e0|Android|17a4f9b532bd82b4|2b921d7eff142700|"
    + "848d1acc1d9484cd|5549fd5ab0652b2b|c7983e8558ffc224|55450b05e184a5a3"
      );
  
  /**
   * Tries the Android ID, then the telephony device id, then the Wi-Fi MAC, and returns the first
   * that exists and is not rejected by its blacklist.
   */
  private String findDeviceId(Context context) {
    String uniqueId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    // Pattern.matches requires the whole id to equal one alternative, so a listed value inside a
    // longer id is accepted; the literal text "null" is rejected like a missing id.
    if (uniqueId != null && Pattern.matches(androidIdBlacklist.pattern(), uniqueId)) {
      uniqueId = null;
    }
    
    if (uniqueId != null) {
      return uniqueId;
    }

    TelephonyManager tm = (TelephonyManager) context.getSystemService(
        Context.TELEPHONY_SERVICE);
    uniqueId = tm.getDeviceId();
    // The same whole-match rule applies: an id of exactly "0" is rejected, while "00" passes.
    if (uniqueId != null && !Pattern.matches(imeiBlacklist.pattern(), uniqueId)) {
      return uniqueId.replace("\\W", "");
    }

    // Fall back to the MAC address.
    WifiManager wifiMan = (WifiManager) context.getSystemService(
        Context.WIFI_SERVICE);
    WifiInfo wifiInf = wifiMan.getConnectionInfo();
    // Last resort, returned with no blacklist check.
    return MainGame.toStringOrNull((Object) wifiInf.getMacAddress());
  }

  // Telephony device IDs that are not accepted as a device identifier.
  private static final Pattern imeiBlacklist = Pattern.compile(
      "0|357952004194263|359732004061136|88508850885050|" +
      "000000000000000|null|357932005374429|352272017812370");
  
  /**
   * Field initializers run before the constructor body, so getCostType returns ANDROID from
   * construction on.
   */
  private ResourceIcon platform = ResourceIcon.ANDROID;

  // What the asset download reports (DownloadTime) read about the device.
  public String getDeviceName() {
    return deviceModel;
  }

  /** The mobile network type found by collectDeviceInfo; null before it ran. */
  public String getConnectionType() {
    return networkType;
  }

  /** Where libGDX keeps the downloaded files: external storage when there is one, else local. */
  public String getStorageType() {
    // Gdx.files is null until libGDX has started, so earlier callers get null instead of an
    // exception.
    if (Gdx.files == null) {
      return null;
    }
    return Gdx.files.isExternalStorageAvailable() ? "external" : "local";
  }

  public String getStoragePath() {
    if (Gdx.files == null) {
      return null;
    }
    // Follows the same choice as getStorageType, so the type and the path always agree while
    // external storage stays available.
    return Gdx.files.isExternalStorageAvailable() ? Gdx.files.getExternalStoragePath() : Gdx.files.getLocalStoragePath();
  }
}
