/*
 * Listener handed to the missing-iron popup by RetrainConfirmListener. It buys the iron shortfall,
 * closes that popup, queues the lost units for retraining and marks the dialog started. It then
 * defers a row refresh to the next render loop through IronPurchaseRunnable.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.actions.UnitTrainingQueue;
import com.prirevik.greedforglory.game.actions.UpsellActions;
import com.prirevik.greedforglory.message.ResourceType;

class IronPurchaseListener extends ChangeListener {
    final int ironAmount;
    final RetrainConfirmListener parent;

    IronPurchaseListener(RetrainConfirmListener parent, int ironAmount) {
        this.parent = parent;
        this.ironAmount = ironAmount;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        UpsellActions.purchaseResourceUpsell(parent.game.getCityState(), parent.game.getMainScreen().getCityData(), null, ResourceType.IRON,
                ironAmount);
        
        // The instanceof test also covers a null pendingDialog.
        if (parent.dialog.pendingDialog instanceof DiamondBuyPopup) {
            parent.dialog.pendingDialog.hide();
        }
        
        UnitTrainingQueue.queueLostUnits(parent.dialog.options, parent.dialog.optionsByCost, parent.game.getMainScreen().getCityData(),
                parent.game.getCityState(), parent.game);
        // With started set, the next confirm press takes RetrainConfirmListener's finish branch
        // instead of starting again.
        parent.dialog.started = true;
        Gdx.app.postRunnable(new IronPurchaseRunnable(this));
    }
}
