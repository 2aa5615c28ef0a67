/*
 * Handles the answer to the skirmish wait popup. On yes it reads the diamond speed-up cost from
 * the city state, spends that many diamonds when the cost is positive, then starts the attack with
 * that cost. A ClientErrorException from that sequence is dispatched at once on the event bus as a
 * value event, skipping later steps.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.game.actions.ConstructionTimer;
import com.prirevik.greedforglory.game.actions.ResourceUtil;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.ui2.ChoiceListener;
import com.prirevik.greedforglory.ui2.ChoicePopup;

class SkirmishSkipListener implements ChoiceListener {

    @Override
    public void onChoice(boolean choice) {
        if (choice) {
            try {
                int cost = ConstructionTimer.getDiamondSpeedUpCost(this.owner.game.getCityState());
                if (cost > 0) {
                    ResourceUtil.spendResource(this.owner.game.getCityState(), ResourceType.DIAMONDS, cost, "skirmish skip time");
                }
                this.owner.startAttack(cost);
            } catch (ClientErrorException e) {
                EventBus.dispatchNow(new ValueEvent(e));
            }
        }
        // The instanceof test on a field already typed as ChoicePopup acts as a null check, so the
        // dialog closes after either answer.
        if (this.dialog instanceof ChoicePopup) {
            this.dialog.dismiss();
        }
    }

    SkirmishSkipListener(VisitVillageScreen owner, ChoicePopup dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    final VisitVillageScreen owner;
    final ChoicePopup dialog;

}
