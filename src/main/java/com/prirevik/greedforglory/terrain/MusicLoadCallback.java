/*
 * Runs when an asset finishes loading. It fetches the track at the stored path from the owner's
 * asset manager, stores it in the owner's ambientTrack holder, and then loops and plays it at the
 * requested volume.
 */
package com.prirevik.greedforglory.terrain;

import com.badlogic.gdx.assets.AssetLoaderParameters.LoadedCallback;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;

class MusicLoadCallback implements LoadedCallback {

    final String path;
    final float volume;
    final SoundManager owner;

    MusicLoadCallback(SoundManager owner, String path, float desiredVolume) {
        this.owner = owner;
        this.path = path;
        this.volume = desiredVolume;
    }

    @Override
    public void finishedLoading(AssetManager assetManager, String fileName, Class type) {
        // Uses the path given to the constructor rather than the fileName argument. A null track
        // is skipped.
        owner.ambientTrack.set(owner.assets.getLoaded(path, null));
        Music track = owner.ambientTrack.get();
        if (track != null) {
            track.setLooping(true);
            track.play();
            track.setVolume(volume);
        }
        
    }

}
