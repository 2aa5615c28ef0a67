/*
 * Handles member actions chosen from the war summary's attack popup. Each action maps to one
 * GmCommands call, except viewing a kingdom, which pushes a popup screen; after the switch the
 * popup is hidden.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.actions.GmCommands;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.ui2.MemberAction;
import com.prirevik.greedforglory.ui2.MemberActionHandler;

/**
 * Carries out the chosen member action from the attack popup and always hides the popup
 * afterwards, whether or not the action matched a case.
 */
class WarAttackActionHandler implements MemberActionHandler {

    final WarSummaryScreen screen;
    
    WarAttackActionHandler(WarSummaryScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public void performAction(MemberAction action, long userId, long kingdomId, BattleRecord record) {
        switch (action) {
            case BLOCK:
                GmCommands.addToBlockList(userId);
                break;
            case INVITE_TO_KINGDOM:
                GmCommands.requestWithCooldown(userId);
                break;
            case KICK_FROM_KINGDOM:
                // Kicking does not act directly: it shows a confirmation popup built with the
                // screen's skin.
                GmCommands.showConfirmEventPopup(screen.skin, userId);
                break;
            case UNBLOCK:
                GmCommands.removeFromBlockList(userId);
                break;
            case VIEW_KINGDOM:
                // The kingdom view is pushed onto the game's screen stack.
                screen.game.pushScreen(new KingdomViewPopup(screen.game, kingdomId), true);
                break;
            case VISIT:
                GmCommands.openPanel(userId);
                break;
            default:
                break;
        }
        
        screen.attackPopup.setVisible(false);
    }
}
