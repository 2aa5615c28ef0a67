/*
 * Broadcast receiver that passes the activity's current device info to ServerClock.adjustOffset on
 * every broadcast. The intent is not read, so the filter it is registered with decides when this
 * runs.
 */
package com.prirevik.greedforglory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirevik.greedforglory.terrain.ServerClock;

class ConnectivityReceiver extends BroadcastReceiver {
	final MainActivity activity;

	ConnectivityReceiver(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ServerClock.adjustOffset(this.activity.deviceInfo.getDeviceInfo());
	}
}
