/*
 * Carries out an action chosen in the war summary's member popup. Viewing a kingdom pushes a
 * KingdomViewPopup for the given kingdom id, while each other handled action passes the user id to
 * a GmCommands call. Whatever the action, including unhandled ones, the popup is hidden
 * afterwards.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.actions.GmCommands;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.ui2.MemberAction;
import com.prirevik.greedforglory.ui2.MemberActionHandler;

class WarSummaryActionHandler implements MemberActionHandler {
    final WarSummaryScreen2 summary;

    WarSummaryActionHandler(WarSummaryScreen2 summary) {
        this.summary = summary;
    }

    @Override
    public void performAction(MemberAction action, long userId, long kingdomId, BattleRecord record) {
        switch(action) {
            case VISIT: {
                GmCommands.openPanel(userId);
                break;
            }
            case INVITE_TO_KINGDOM: {
                GmCommands.requestWithCooldown(userId);
                break;
            }
            case VIEW_KINGDOM: {
                this.summary.game.pushScreen(new KingdomViewPopup(this.summary.game, kingdomId), true);
                break;
            }
            case BLOCK: {
                GmCommands.addToBlockList(userId);
                break;
            }
            case UNBLOCK: {
                GmCommands.removeFromBlockList(userId);
                break;
            }
            case KICK_FROM_KINGDOM: {
                GmCommands.showConfirmEventPopup(this.summary.skin, userId);
                break;
            }
            default:
                break;
        }

        // Runs after every branch, so the popup also closes when an action such as the kingdom
        // view opens another screen.
        this.summary.kingdomPopup.setVisible(false);
    }
}
