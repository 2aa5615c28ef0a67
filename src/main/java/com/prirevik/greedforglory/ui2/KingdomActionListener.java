/*
 * Carries out an action picked from an entry's menu in the battle log window by calling the
 * matching command or popup, and then hides the window's action menu. Each action uses only some
 * of the arguments: targetId for visit, block, unblock, kick and invite, destinationId for viewing
 * a kingdom, and record only for sharing a replay.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.game.actions.CooldownUtil;
import com.prirevik.greedforglory.game.actions.GmCommands;
import com.prirevik.greedforglory.ui.BaseScreen;
import com.prirevik.greedforglory.ui.KingdomViewPopup;
import com.prirevik.greedforglory.ui.ReplayScreen;

class KingdomActionListener implements MemberActionHandler {
    final BattleLogWindow owner;
    final FallbackSkin skin;

    KingdomActionListener(BattleLogWindow owner, FallbackSkin skin) {
        this.owner = owner;
        this.skin = skin;
    }

    @Override // com.prirevik.greedforglory.ui2.MemberActionHandler
    public void performAction(MemberAction action, long targetId, long destinationId, BattleRecord record) {
        switch (action) {
            case VISIT:
                GmCommands.openPanel(targetId);
                // Visiting also closes the log window.
                this.owner.close();
                break;
            case VIEW_KINGDOM:
                KingdomViewPopup popup = new KingdomViewPopup(this.owner.game, destinationId);
                // The new popup is given the current screen as its previous one, and that screen
                // must be a BaseScreen for this cast to succeed.
                this.owner.game.pushScreen(popup.setPreviousScreen((BaseScreen) this.owner.game.getScreen()), true);
                break;
            case BLOCK:
                GmCommands.addToBlockList(targetId);
                break;
            case UNBLOCK:
                GmCommands.removeFromBlockList(targetId);
                break;
            case KICK_FROM_KINGDOM:
                GmCommands.showConfirmEventPopup(this.skin, targetId);
                break;
            case SHARE_REPLAY:
                // Sharing depends on the city state's cooldown. When it is ready, the share
                // popup's request is kept in the owner's pendingRequest; otherwise a wait popup is
                // shown and nothing is stored.
                if (CooldownUtil.isCooldownReady(this.owner.game.getCityState())) {
                    this.owner.pendingRequest = ReplayScreen.showSharePopup(this.owner.game, this.owner.skin, record.attackerName, record.defenderName, record.id.longValue(), record.attackerWon.booleanValue());
                    break;
                } else {
                    ReplayScreen.showWaitPopup(this.owner.game, this.owner.skin);
                    break;
                }
            case INVITE_TO_KINGDOM:
                GmCommands.requestWithCooldown(targetId);
                break;
            default:
                break;
        }
        // Runs after every case, including actions that match no case.
        this.owner.actionMenu.setVisible(false);
    }
}
