/*
 * Offers the player a choice between the account described by a UserInfoResponse and the account
 * already on this device.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.message.AuthType;
import com.prirevik.greedforglory.message.ExistingUserInfos;
import com.prirevik.greedforglory.message.UserInfoResponse;
import com.prirevik.greedforglory.ui2.AccountChooserWindow;

class OtherPlayerRunnable implements Runnable {
    final OtherPlayerListener outer;
    final UserInfoResponse message;
    
    OtherPlayerRunnable(final OtherPlayerListener out, final UserInfoResponse msg) {
        this.outer = out;
        this.message = msg;
    }
    
    @Override
    public void run() {
        // Acts only for a positive user id that differs from the current user and is not in
        // seenIds. For example, id 0 or the player's own id shows nothing.
        if (message.userId > 0 && message.userId != outer.game.getCityState().getUserId() && !outer.game.seenIds.contains(message.userId)) {
            // offer a choice between the other account and this device's account
            final ExistingUserInfos info = new ExistingUserInfos();
            // The count matches the two entries added below: the other account first, then this
            // device's account.
            info.uniqueUsers = 2;
            info.userInfos.add(message);
            // The local entry is built from the current city state and marked DEVICE; its town
            // center level comes from the main screen's city.
            final UserInfoResponse auth = new UserInfoResponse();
            auth.authType = AuthType.DEVICE;
            auth.userId = outer.game.getCityState().getUserId();
            auth.userName = outer.game.getCityState().getUserName();
            auth.townCenterLevel = outer.game.getMainScreen().getCity().getTownCenterLevel();
            auth.display = outer.game.getCityState().getDisplay();
            info.userInfos.add(auth);
            // An existing pending dialog is reused to show the accounts. Only when none exists is
            // a new AccountChooserWindow shown on the stage, with the running application listener
            // passed as the game.
            if (outer.game.pendingDialog != null) {
                outer.game.pendingDialog.showAccounts(info);
            } else {
                final AccountChooserWindow dialog = new AccountChooserWindow(outer.game.uiSkin, info);
                final MainGame myGame = (MainGame)Gdx.app.getApplicationListener();
                dialog.showOnStage(outer.game.getStage(), myGame);
            }
        }
    }
}
