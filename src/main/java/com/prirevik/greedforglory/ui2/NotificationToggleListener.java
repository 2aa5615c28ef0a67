/*
 * Applies the notification toggle through NotificationManager and reports it to the server as 1 or
 * 0; unlike music and sound, it writes no preference here.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.message.SettingsSync;
import com.prirevik.greedforglory.terrain.NotificationManager;

class NotificationToggleListener implements ToggleListener
{
    final OptionsWindow owner;

    NotificationToggleListener( OptionsWindow owner )
    {
        this.owner = owner;
    }

    @Override
    public void onToggled( boolean state )
    {
        // OptionsWindow reads the starting state back through
        // NotificationManager.areNotificationsEnabled.
        NotificationManager.setNotificationsEnabled( state );
        SettingsSync sync = new SettingsSync();
        sync.settings.put( "notifications", state ? 1 : 0 );
        owner.mainGame.getNetwork().send( sync );
    }
}
