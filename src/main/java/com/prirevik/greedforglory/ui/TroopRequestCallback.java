/*
 * Answer handler for a troop request popup. On yes it saves the typed message under
 * TROOP_REQUEST_MSG in cbPrefs, sends the request with the stored troop count, reopens the
 * building's actions and hides the popup; on no it only hides it.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.prirevik.greedforglory.game.actions.TroopRequests;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.ui2.ChoiceListener;
import com.prirevik.greedforglory.ui2.TroopRequestPopup;
import com.prirevik.greedforglory.terrain.PlayerFlag;

class TroopRequestCallback implements ChoiceListener {
    final Building building;
    final PlayerAction requestType;
    final GameplayScreen screen;
    final TroopRequestPopup request;
    final int troopCount;

    TroopRequestCallback(GameplayScreen screen, TroopRequestPopup troopRequestPopup, PlayerAction playerAction, int i, Building building) {
        this.screen = screen;
        this.request = troopRequestPopup;
        this.requestType = playerAction;
        this.troopCount = i;
        this.building = building;
    }

    @Override
    public void onChoice(boolean result) {
        if (result) {
            // The same text is both saved to preferences and sent, so the stored message matches
            // the last request made.
            String troopRequestMsg = this.request.getText();
            Preferences cbPrefs = Gdx.app.getPreferences("cbPrefs");
            cbPrefs.putString(PlayerFlag.TROOP_REQUEST_MSG.name(), troopRequestMsg);
            cbPrefs.flush();
            // The boolean is true only when the action type is REFRESH_AND_REQUEST_TROOPS; any
            // other type sends false.
            TroopRequests.requestTroops(troopRequestMsg, this.requestType == PlayerAction.REFRESH_AND_REQUEST_TROOPS, this.troopCount);
            this.screen.showBuildingActions(this.building);
            this.request.hide();
            return;
        }
        this.request.hide();
    }
}
