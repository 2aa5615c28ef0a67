/*
 * Decides what a click on a war target row does: a target that is online or shielded gets a
 * persistent error, a player whose own shield end time is positive is asked to confirm through a
 * ChoicePopup whose ShieldConfirmHandler sends the attack, and in every other case the attack goes
 * straight to WarSummaryScreen.sendAttack.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.KingdomData;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.ui2.ChoicePopup;
import com.prirevik.greedforglory.ui2.ErrorPopup;
import com.prirevik.greedforglory.ui2.WarAttackListItem;

class AttackClickHandler implements ValueChangeListener<WarAttackListItem> {

    final WarSummaryScreen screen;
    
    AttackClickHandler(WarSummaryScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public void onValueChanged(WarAttackListItem item, boolean pressed) {
        final KingdomData selectedKingdom = item.onAction();
        
        // The target's shield end time is compared with the local clock converted to server time.
        // When both checks hold, the online message is the one shown.
        if (selectedKingdom.online != 0L || selectedKingdom.shieldEndTime.getTime() > ServerClock.toServerTime(System.currentTimeMillis())) {
            ErrorPopup.showPersistent(selectedKingdom.online != 0L ? Localizer.getGenericString("WAR_ATTACK_ONLINE") : Localizer.getGenericString("WAR_ATTACK_SHIELDED"), false);
            return;
        }
        
        // Only the stored value is compared with zero here, not the clock.
        if (screen.game.getCityState().getShieldEndTime() > 0) {
            // Show a popup confirming that they want to disable their shield
            String message = Localizer.getGenericString("ATTACK_DISABLE_SHIELD_INFO");
            final ChoicePopup popup = new ChoicePopup(screen.game, Localizer.getGenericString("ATTACK_DISABLE_SHIELD_TITLE"), screen.skin, "popup_info", message);
            popup.setListener(new ShieldConfirmHandler(this, selectedKingdom, popup));
            popup.show(screen.game.getStage());
        } else {
            screen.sendAttack(selectedKingdom);
        }
    }
}
