/*
 * Run midway through the logo's first delay. Starts the logo music, but only if music is enabled
 * and the track has already loaded; otherwise it does nothing.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.audio.Music;
import com.prirevik.greedforglory.terrain.SoundEffect;

class PlayMusicRunnable implements Runnable {
	
	final LoadingScreen host;

    PlayMusicRunnable(LoadingScreen lh) {
        host = lh;
    }

    @Override
    public void run() {
        if (host.audioSettings.isMusicEnabled()) {
            Music logoTune = host.assets.getIfLoaded(SoundEffect.LOGO_MUSIC, null);
            if (logoTune != null) {
                logoTune.play();
            }
        }
    }

}
