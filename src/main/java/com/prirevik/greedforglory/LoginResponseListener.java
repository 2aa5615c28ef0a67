/*
 * Handles the BootData login response on the network thread. It sets the server clock offsets,
 * schedules a ProfileRefreshTask, loads constants, stats and world statuses, and stores the email
 * as overridePlayerName. It also sets up purchase handling and the timer bridge's user id, then
 * posts a LoginApplyTask to the render thread for the rest. A HeartbeatTask is scheduled last.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.game.ItemInfoRegistry;
import com.prirevik.greedforglory.game.data.StatsLoader;
import com.prirevik.greedforglory.game.actions.WorldRegistry;
import com.prirevik.greedforglory.message.BootData;
import com.prirevik.greedforglory.terrain.ServerClock;

class LoginResponseListener implements MessageListener<BootData> {
    final MainGame        owner;
    private static Timer.Task refreshTask;
    private static Timer.Task heartbeatTask;
    LoginResponseListener(MainGame owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onMessage(Connection conn, BootData data) {
        // The offsets are set before the refresh task that adjusts them is scheduled.
        ServerClock.setOffsets(data.serverTime, owner.deviceInfo.getDeviceInfo());
        // Each login response, on any connection's listener, replaces the previous refresh timer
        // and heartbeat timer.
        if (refreshTask != null) {
            refreshTask.cancel();
        }
        refreshTask = new ProfileRefreshTask(this);
        // The first run comes after 60 seconds, then every 60 seconds.
        Timer.schedule(refreshTask, 60, 60);

        // Loaded before LoginApplyTask is posted, so that task runs with them already in place.
        ItemInfoRegistry.initialize(data.constantsString, data.constantsInt, data.constantsFloat);
        StatsLoader.loadAll(data.statData);

        // The id is logged at info level here and again at debug level through GameLog.
        Gdx.app.log(MainGame.TAG, "UserID: " + data.userId);
        GameLog.logDebug(MainGame.TAG, "UserID: " + data.userId);
        owner.overridePlayerName = data.email;
        
        if (owner.appConfig != null) {
            owner.appConfig.setPurchaseHandler(owner.network);
        }

        if (owner.timerBridge != null) {
            owner.timerBridge.setUserId(Long.toString(data.userId));
        }
        
        WorldRegistry.putStatuses(data.statuses);

        // the rest of the work is done on the main thread
        Gdx.app.postRunnable(new LoginApplyTask(this, data));

        // the heartbeat first runs after 10 seconds, then every 15 seconds
        if (heartbeatTask != null) {
            heartbeatTask.cancel();
        }
        heartbeatTask = new HeartbeatTask(this);
        Timer.schedule(heartbeatTask, 10.0f, 15.0f);
    }
}
