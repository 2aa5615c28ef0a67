/*
 * Handles the retrain dialog's confirm button in two phases keyed on dialog.started. On the first
 * press, it either opens a diamond popup to buy missing iron, with IronPurchaseListener continuing
 * the flow, or it queues the lost units itself and schedules a refresh. On the second press, it
 * finishes the retrain at once, or just closes the dialog when no rows remain.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.TreasureActions;
import com.prirevik.greedforglory.game.actions.UnitTrainingQueue;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.terrain.Localizer;

class RetrainConfirmListener extends ChangeListener {
    final MainGame game;
    final RetrainDialog dialog;

    RetrainConfirmListener(RetrainDialog dialog, MainGame game) {
        this.dialog = dialog;
        this.game = game;
    }

    @Override
    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
        if (!dialog.started) {
            if (dialog.needsIron) {
                // The shortfall is recomputed at press time. For example, a cost of 500 with 320
                // iron gives 180 to buy, while a result of 0 or less falls through to queueing.
                int ironNeeded = dialog.ironCost - game.getCityState().getIron();
                if (ironNeeded > 0) {
                    int cost = TreasureActions.calculateFillCost(ironNeeded, game.getCityState(), ResourceType.IRON);
                    
                    dialog.pendingDialog = new DiamondBuyPopup(game, Localizer.getGenericString("NEED_MORE_IRON"), dialog.skin,
                            "popup_info", Localizer.getFormattedString("BUY_MISSING_IRON", new Object[]{dialog.numberFormat.format(ironNeeded)}), cost,
                            new IronPurchaseListener(this, ironNeeded));
                    dialog.pendingDialog.show(game.getStage());
                    return;
                }
            }
            
            UnitTrainingQueue.queueLostUnits(dialog.options, dialog.optionsByCost, game.getMainScreen().getCityData(), game.getCityState(),
                    game);
            dialog.started = true;
            Gdx.app.postRunnable(new RetrainConfirmRunnable(this));
        } else {
            if (dialog.rows.isEmpty()) {
                dialog.hide();
                return;
            }
            // Once confirmed is set, RetrainDataListener no longer refreshes the dialog.
            dialog.confirmed = true;
            UnitTrainingQueue.finishRetrain(game.getMainScreen().getCityData(), game.getCityState());
            dialog.hide();
        }
    }
}
