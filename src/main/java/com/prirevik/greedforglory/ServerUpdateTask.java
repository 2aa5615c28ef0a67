/*
 * Applies a ResyncData update on the render thread. It shows the loading UI if asked, then
 * rebuilds cityState from the update while keeping the previous league placing and end time. Daily
 * reward collection is repeated from the stored login data, and a ServerUpdateUiTask is posted to
 * finish the screen work.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.game.ProtoConverters;
import com.prirevik.greedforglory.message.LeagueTier2;
import com.prirevik.greedforglory.message.ResyncData;

class ServerUpdateTask implements Runnable {
    final ServerUpdateListener    listener;
    final ResyncData              update;
    ServerUpdateTask(ServerUpdateListener listener, ResyncData update) {
        super();
        this.listener = listener;
        this.update = update;
    }

    @Override
    public void run() {
        // Shown here, and hidden at the end of ServerUpdateUiTask when the same flag is set.
        if (update.showDialog) {
            listener.owner.uiLoader.show(listener.owner.getStage());
        }

        long endTimePlacing = -1L;
        LeagueTier2 placing = null;
        if (listener.owner.cityState != null) {
            placing = listener.owner.cityState.getLeaguePlacing();
            endTimePlacing = listener.owner.cityState.getLeagueEndTime();
        }

        listener.owner.cityState = ProtoConverters.convertCity(update.userData, update.userExtra, update.userID, null);
        listener.owner.gameSession = update.userExtra;

        // Passes false, unlike the true used at login; this step is skipped until a login has
        // stored loginData.
        if (listener.owner.loginData != null) {
            listener.owner.collectDailyRewards(listener.owner.loginData, false);
        }

        if (placing != null) {
            listener.owner.cityState.setLeaguePlacing(placing);
            listener.owner.cityState.setLeagueEndTime(endTimePlacing);
        }

        // Posting again runs the UI step on a later pass of the loop, after this task returns.
        Gdx.app.postRunnable(new ServerUpdateUiTask(this));
    }
}
