/*
 * Applies a BootData login response on the render thread. It marks the owner logged in, clears any
 * attack countdown popup and any pending ATTACK_IN_PROGRESS request, and rebuilds cityState from
 * the response. The league placing and end time from the previous city are carried over to the new
 * one. It then collects daily rewards, stores loginData and applies store items. Finally the
 * response is processed at once, or parked in pendingLoginResponse.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.prirevik.greedforglory.game.ProtoConverters;
import com.prirevik.greedforglory.game.items.ItemStats;
import com.prirevik.greedforglory.message.BootData;
import com.prirevik.greedforglory.message.LeagueTier2;
import com.prirevik.greedforglory.tutorial.TutorialManager;
import com.prirevik.greedforglory.terrain.PlayerFlag;
import com.prirevik.greedforglory.terrain.UpdateType;

class LoginApplyTask implements Runnable {
    final LoginResponseListener listener;
    final BootData              data;
    LoginApplyTask(LoginResponseListener listener, BootData data) {
        super();
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void run() {
        listener.owner.loggedIn = true;
        if (listener.owner.attackPopup != null) {
            listener.owner.attackPopup.hide();
            listener.owner.attackPopup = null;
        }
        // Only an attack request is cleared; a pending request of any other type stays queued.
        if (listener.owner.popupRequest != null && listener.owner.popupRequest.type == UpdateType.ATTACK_IN_PROGRESS) {
            listener.owner.popupRequest = null;
        }
        // Read before cityState is replaced so they can be copied onto the new city; a null
        // placing means nothing is copied.
        LeagueTier2 leaguePlacing = null;
        long leagueEndTime = -1;
        if (listener.owner.cityState != null) {
            leaguePlacing = listener.owner.cityState.getLeaguePlacing();
            leagueEndTime = listener.owner.cityState.getLeagueEndTime();
        }
        listener.owner.cityState = ProtoConverters.convertCity(data.userData, data.userExtra, data.userId, null);
        listener.owner.gameSession = data.userExtra;
        
        // The strategy is set from the new cityState before isAvailable checks the owner.
        TutorialManager.setStrategy(listener.owner.cityState);
        if (TutorialManager.isAvailable(listener.owner)) {
            Preferences prefs = Gdx.app.getPreferences("cbPrefs");
            // Stores a flag in the "cbPrefs" preferences so assets are updated on the next boot;
            // flush saves it at once.
            prefs.putBoolean(PlayerFlag.UPDATE_ASSETS_ON_BOOT.name(), true);
            prefs.flush();
        } 

        // The end time is copied only together with a non-null placing.
        if (leaguePlacing != null) {
            listener.owner.cityState.setLeaguePlacing(leaguePlacing);
            listener.owner.cityState.setLeagueEndTime(leagueEndTime);
        }

        // true marks the login-time collection; ServerUpdateTask repeats it with the stored
        // loginData and false.
        listener.owner.collectDailyRewards(data.userKingdomUpdate, true);
        listener.owner.loginData = data.userKingdomUpdate;
        ItemStats.applyShopUpdate(data.storeItems, listener.owner.gameSession);

        // if the login screen isn't finished yet, the response is kept and
        // handled after the login screen finishes
        if (listener.owner.mainScreen == null || !listener.owner.mainScreen.isFinished()) {
            listener.owner.pendingLoginResponse = data;
        } else {
            listener.owner.processLoginResponse(data);
        }
    }
}
