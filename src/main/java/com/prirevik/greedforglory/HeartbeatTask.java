/*
 * Timer task that sends a Ping stamped with the current time over the owner's network. It first
 * records the send in pingStats while holding that object's monitor.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.utils.Timer;
import com.prirevik.greedforglory.message.Ping;

class HeartbeatTask extends Timer.Task {
    final LoginResponseListener listener;
    HeartbeatTask(LoginResponseListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        Ping ping = new Ping();
        ping.time = System.currentTimeMillis();
        synchronized (listener.owner.pingStats) {
            listener.owner.pingStats.sent();
        }
        listener.owner.network.send(ping);
    }
}
