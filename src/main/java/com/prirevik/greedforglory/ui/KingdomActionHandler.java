/*
 * Turns a choice made in the member popup into a GmCommands call for the chosen member, then
 * closes the popup. It uses shared state on the owning KingdomViewPopup: its skin for confirmation
 * dialogs, its kickedIds set and scroll pane for the kick case, and the game's city state for the
 * viewer's user id.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.actions.GmCommands;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.message.KingdomRole;
import com.prirevik.greedforglory.ui2.MemberAction;
import com.prirevik.greedforglory.ui2.MemberActionHandler;

class KingdomActionHandler implements MemberActionHandler {
    final KingdomViewPopup           kingdomView;

    KingdomActionHandler(KingdomViewPopup view) {
        this.kingdomView = view;
    }

    @Override
    public void performAction(MemberAction action, long memberId, long leaderId, BattleRecord record) {
        switch(action) {
            case VISIT:
                GmCommands.openPanel(memberId);
                break;
            case INVITE_TO_KINGDOM:
            	GmCommands.requestWithCooldown(memberId);
                break;
            case BLOCK:
            	GmCommands.addToBlockList(memberId);
                break;
            case UNBLOCK:
            	GmCommands.removeFromBlockList(memberId);
                break;
            case KICK_FROM_KINGDOM:
            	// The id is recorded as kicked right after the confirmation is shown. The relayout
            	// lets MemberListAdapter add the KICKED suffix when it rebinds recycled rows.
            	GmCommands.showConfirmEventPopup(this.kingdomView.skin, memberId);
                this.kingdomView.kickedIds.add(memberId);
                this.kingdomView.scrollPane.relayout();
                break;
            case PASS_ON_LEADERSHIP:
                long userId = this.kingdomView.game.getCityState().getUserId();
                GmCommands.showPromotionConfirm(this.kingdomView.skin, userId, memberId, leaderId);
                break;
            case MAKE_REGENT:
            	// The four rank cases pass role pairs that mirror each other. MAKE_REGENT passes
            	// REGENT then NOBLE, while REMOVE_REGENT passes NOBLE then REGENT.
            	GmCommands.showRankChangeConfirm(this.kingdomView.skin, memberId, leaderId, KingdomRole.REGENT, KingdomRole.NOBLE);
                break;
            case MAKE_NOBLE:
            	GmCommands.showRankChangeConfirm(this.kingdomView.skin, memberId, leaderId, KingdomRole.NOBLE, KingdomRole.MEMBER);
                break;
            case REMOVE_REGENT:
            	GmCommands.showRankChangeConfirm(this.kingdomView.skin, memberId, leaderId, KingdomRole.NOBLE, KingdomRole.REGENT);
                break;
            case REMOVE_NOBLE:
            	GmCommands.showRankChangeConfirm(this.kingdomView.skin, memberId, leaderId, KingdomRole.MEMBER, KingdomRole.NOBLE);
        }

        // This runs after every case, including actions that have no case, so the popup always
        // closes.
        this.kingdomView.memberPopup.setVisible(false);
    }
}
