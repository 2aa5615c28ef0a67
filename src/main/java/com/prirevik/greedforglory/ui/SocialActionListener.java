/*
 * Handles actions picked in the league screen's user-info popup. Visit, invite, block and unblock
 * go to GmCommands with the player id, and viewing a kingdom pushes a KingdomViewPopup for that
 * kingdom id. The popup is hidden after any action.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.actions.GmCommands;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.ui2.MemberAction;
import com.prirevik.greedforglory.ui2.MemberActionHandler;

class SocialActionListener implements MemberActionHandler {
    final GloryLeagueScreen screen;

    SocialActionListener(GloryLeagueScreen screen) {
        this.screen = screen;
    }

    @Override
    public void performAction(MemberAction action, long playerId, long kingdomId, BattleRecord record) {
        switch (action) {
            case VISIT: GmCommands.openPanel(playerId); break;
            case INVITE_TO_KINGDOM: GmCommands.requestWithCooldown(playerId); break;
            case VIEW_KINGDOM:
                this.screen.game.pushScreen(new KingdomViewPopup(this.screen.game, kingdomId), true);
                break;
            case BLOCK:
                GmCommands.addToBlockList(playerId);
                break;
            case UNBLOCK:
                GmCommands.removeFromBlockList(playerId);
                break;
        }
        // Runs after every case, including actions that are not in the switch.
        this.screen.infoPopup.setVisible(false);
    }
}
