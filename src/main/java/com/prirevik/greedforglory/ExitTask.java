/*
 * Runnable that shuts the app down in order. It shuts down the game app, disposes the libGDX
 * Android audio when there is any, finishes the activity and then ends the process with
 * System.exit(0).
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidAudio;

class ExitTask implements Runnable {
	final MainActivity activity;

	ExitTask(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void run() {
		this.activity.gameApp.shutdown();
		if(Gdx.app != null && Gdx.app.getAudio() != null) {
			((AndroidAudio) Gdx.app.getAudio()).dispose();
		}

		this.activity.finish();
		System.exit(0);
	}
}
