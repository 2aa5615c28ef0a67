/*
 * Timer task, scheduled every 60 seconds by LoginResponseListener, that adjusts the server clock
 * offset using the owner's current device info.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.utils.Timer;
import com.prirevik.greedforglory.terrain.ServerClock;

class ProfileRefreshTask extends Timer.Task {
    final LoginResponseListener listener;
    ProfileRefreshTask(LoginResponseListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        ServerClock.adjustOffset(listener.owner.deviceInfo.getDeviceInfo());
    }
}
