package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.message.RequestBattleLogs;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.ui2.MessagePopup;

/**
 * Called when the battle log button is clicked. Requests the visited player's
 * battle logs and shows a loading dialog, or shows the report already received.
 */
class BattleLogListener extends ChangeListener {
    BattleLogListener(VisitVillageScreen owner) { this.owner = owner;}

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // No report received yet, so request one
        if (this.owner.pendingReport == null) {
            // Only the request is sent here; the answer is expected to set pendingReport, and a
            // repeat click before that sends another request.
            RequestBattleLogs outReport = new RequestBattleLogs();
            outReport.userID = this.owner.visitedVillage.getUserId();
            this.owner.game.getNetwork().send(outReport);
            // The loading popup is stored in activeDialog so response handling can reach it later.
            this.owner.activeDialog = new MessagePopup(
                    this.owner.game
                    , Localizer.getGenericString("LOAD_BATTLE_LOGS_TITLE")
                    , this.owner.skin
                    , "default", Localizer.getFormattedString(
                            "LOAD_BATTLE_LOGS_MESSAGE"
                            , this.owner.visitedVillage.getName()));
            // Shown on the game stage, so it sits over whatever screen is current.
            this.owner.activeDialog.show(this.owner.game.getStage());
        } else {
            // There is a received report so treat it like any other response
            this.owner.onBattleReport(this.owner.pendingReport);
        }
    }

    final VisitVillageScreen owner;
}
