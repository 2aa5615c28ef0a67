/*
 * Handles the share dialog's answer. On yes, it sends the typed text as a kingdom chat message
 * tied to the replay id, records the share time in the city state, disables the optional button,
 * closes the input and confirms with a popup.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.ChatRoom;
import com.prirevik.greedforglory.message.SendReplayChat;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.ui2.ChoiceListener;
import com.prirevik.greedforglory.ui2.ErrorPopup;
import com.prirevik.greedforglory.ui2.TextInputPopup;
import com.prirevik.greedforglory.ui2.CostButton;

final class ReplayShareCallback implements ChoiceListener {
    final TextInputPopup nameInput;
    final long replayId;
    final MainGame game;
    final CostButton onComplete;

    ReplayShareCallback(TextInputPopup nameInput, long replayId, MainGame game, CostButton onComplete) {

        this.nameInput = nameInput;
        this.replayId = replayId;
        this.game = game;
        this.onComplete = onComplete;
    }

    @Override
    public void onChoice(boolean doShare) {
        // A declined choice does nothing here.
        if(doShare) {
            String text = this.nameInput.getInputText();
            // An empty input is sent as a single space instead of an empty string.
            if(text.length() == 0) {
                text = " ";
            }

            SendReplayChat msg = new SendReplayChat();
            msg.message.room = ChatRoom.KINGDOM;
            msg.message.text = text;
            // Both the message time and the stored share time are the local clock converted to
            // server time.
            msg.message.time.setTime(ServerClock.toServerTime(System.currentTimeMillis()));
            msg.replayId = this.replayId;
            this.game.getNetwork().send(msg);
            // The clock is read a second time, so the stored time can be slightly later than the
            // message time.
            long time = ServerClock.toServerTime(System.currentTimeMillis());
            this.game.getCityState().setLastReplayShareTime(time);
            // The button is optional. When it is null, only the popup closes.
            if(this.onComplete != null) {
                this.onComplete.setButtonDisabled(true);
            }

            this.nameInput.hide();
            ErrorPopup.show(Localizer.getGenericString("REPLAY_SHARED_IN_CHAT"), false);
        }

    }
}
