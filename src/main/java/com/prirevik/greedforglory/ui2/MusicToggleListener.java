/*
 * Applies the music toggle: it updates the game's audio settings, persists the choice locally and
 * reports it to the server as a settings sync.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Preferences;
import com.prirevik.greedforglory.message.SettingsSync;

class MusicToggleListener implements ToggleListener
{
    final OptionsWindow owner;
    final Preferences preferences;

    MusicToggleListener( OptionsWindow owner, Preferences preferences )
    {
        this.owner = owner;
        this.preferences = preferences;
    }

    @Override
    public void onToggled( boolean state )
    {
        owner.mainGame.getAudioSettings().setMusicEnabled( state );
        // OptionsWindow reads this same key from the "notification_prefs" store, defaulting to
        // true, to set the toggle's starting state.
        preferences.putBoolean( "musicSettingKey", state );
        // Flush writes the change to storage now, so a crash before any later flush keeps it.
        preferences.flush();
        SettingsSync sync = new SettingsSync();
        // Sent as 1 or 0; for example, turning music off sends music=0.
        sync.settings.put( "music", state ? 1 : 0 );
        owner.mainGame.getNetwork().send( sync );
    }
}
