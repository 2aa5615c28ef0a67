/*
 * Handles one AttackInProgress message on the render thread. If the owner has popupQueued set, it
 * shows an AttackCountdownPopup that counts down to the message's endTime at once. Otherwise it
 * stores a pending ATTACK_IN_PROGRESS UpdateMessage that carries endTime.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.message.AttackInProgress;
import com.prirevik.greedforglory.terrain.UpdateMessage;
import com.prirevik.greedforglory.terrain.UpdateType;
import com.prirevik.greedforglory.ui2.AttackCountdownPopup;
import com.prirevik.greedforglory.ui2.TextKeys;

class BattleStartTask implements Runnable {
    final BattleStartListener    listener;
    final AttackInProgress       message;
    BattleStartTask(BattleStartListener listener, AttackInProgress message) {
        super();
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        if (listener.owner.popupQueued) {
            // The new popup replaces the attackPopup reference, which LoginApplyTask later hides
            // and clears.
            listener.owner.attackPopup = new AttackCountdownPopup(listener.owner, TextKeys.ATTACKINPROGRESSTITLE, listener.owner.uiSkin, "default", message.endTime);
            listener.owner.attackPopup.show(listener.owner.getStage());
        } else if (listener.owner.popupRequest == null) {
            listener.owner.popupRequest = new UpdateMessage();
            listener.owner.popupRequest.type = UpdateType.ATTACK_IN_PROGRESS;
            listener.owner.popupRequest.params.put("endTime", message.endTime);
        }
    }
}
