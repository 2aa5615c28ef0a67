/*
 * Asset-loading callback. When the AssetManager reports that loading has finished, it stores
 * whatever soundManager.assets.getAsset returns for the path saved at construction into the
 * manager's music track, then starts that music looping at the saved volume. The lookup uses the
 * saved path, not the filename argument.
 */
package com.prirevik.greedforglory.terrain;

import com.badlogic.gdx.assets.AssetLoaderParameters.LoadedCallback;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;

class MusicLoadedCallback implements LoadedCallback {
   final SoundManager soundManager;
   final String path;
   final float volume;

   MusicLoadedCallback(SoundManager soundManager, String path, float volume) {
      this.soundManager = soundManager;
      this.path = path;
      this.volume = volume;
   }

   @Override
   public void finishedLoading(AssetManager assetManager, String filename, Class type) {
      this.soundManager.musicTrack.set(this.soundManager.assets.getAsset(this.path, null));
      Music music = this.soundManager.musicTrack.get();
      // A null lookup still overwrites the track with null; in that case nothing is played.
      if(music != null) {
         music.setLooping(true);
         music.play();
         music.setVolume(this.volume);
      }

   }
}
