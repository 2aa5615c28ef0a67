/*
 * Opens the war summary screen for a kingdom's response when its at-war banner is clicked.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.message.ListKingdomMembersResponse;

class WarDetailsListener extends ChangeListener {
    final KingdomViewPopup           kingdomView;
    final ListKingdomMembersResponse kingdom;

    WarDetailsListener(KingdomViewPopup view, ListKingdomMembersResponse response) {
        this.kingdomView = view;
        this.kingdom = response;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // the attack tab is only offered for the player's own war
        boolean canAttack = this.kingdom.info.warEndTime.longValue() <= 0L || this.kingdom.info.warEndTime.longValue() == this.kingdomView.game.getCityState().getWarId();
        if (canAttack) {
            // Both warEndTime and the kingdom id come from the response captured when the banner
            // was built.
            this.kingdomView.game.pushScreen(new WarSummaryScreen2(this.kingdomView.game, this.kingdom.info.warEndTime.longValue(), this.kingdom.info.id.longValue(), MenuTab.SUMMARY, MenuTab.ATTACK, MenuTab.REPLAYS, MenuTab.INFO), true);
        } else {
            this.kingdomView.game.pushScreen(new WarSummaryScreen2(this.kingdomView.game, this.kingdom.info.warEndTime.longValue(), this.kingdom.info.id.longValue(), MenuTab.SUMMARY, MenuTab.REPLAYS), true);
        }

    }
}
