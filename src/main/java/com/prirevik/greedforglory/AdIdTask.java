/*
 * Runnable that records a device identifier on the activity's device info. It asks Google Play
 * services for the advertising ID and the limit-ad-tracking flag.
 */
package com.prirevik.greedforglory;

import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

class AdIdTask implements Runnable {
	final MainActivity activity;

	AdIdTask(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void run() {
		try {
			AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.activity.getApplicationContext());
			this.activity.deviceInfo.setAdvertisingId(adInfo.getId(), adInfo.isLimitAdTrackingEnabled());
		} catch (NullPointerException|IOException| GooglePlayServicesNotAvailableException|GooglePlayServicesRepairableException e) {
			// This branch runs only when the advertising-ID lookup throws one of the listed
			// exceptions. It then stores the Android ID from secure settings instead of an
			// advertising ID.
			this.activity.deviceInfo.setAndroidId(Settings.Secure.getString(this.activity.getContentResolver(), "android_id"));
		}

	}
}
