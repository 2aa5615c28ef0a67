/*
 * Left column of BuyRunesScreen that refreshes the buy box on every act call. It reads the
 * purchase count, the current cost from getMedalCost and the purchase start time, then shows or
 * collapses the buy button, bonus and reset rows, updates the countdown, and switches the warning
 * text.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.greedforglory.game.actions.MonolithRewards;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;

class RuneTimerTable extends Table {
    final BuyRunesScreen screen;


    RuneTimerTable( BuyRunesScreen screen ) {
        this.screen = screen;
    }


    public void act(float delta) {
        super.act(delta);

        int timesBought = screen.game.getCityState().getRunePurchaseCount();
        int resetTimes = MonolithRewards.getMedalCost(screen.game.getCityState(), ServerClock.now());
        // A cost of -1 means no more purchases: the buy cell is dropped from the layout, the buy
        // and bonus tables are hidden, and the warning changes below.
        screen.buyCell.ignore(resetTimes == -1);
        screen.buyTable.setVisible(resetTimes != -1);
        screen.bonusTable.setVisible(resetTimes != -1);

        // Time left is resetMillis minus the time elapsed since the first purchase. For example,
        // with resetMillis at 10,000 and a start 4,000 ms ago, this gives 6,000 ms, formatted with
        // the precision argument 3.
        long resetTime = MonolithRewards.resetMillis - (ServerClock.now() - screen.game.getCityState().getRunePurchaseStart());
        screen.resetTimeLabel.setText(Localizer.formatDuration(resetTime, 3));
        // The countdown row stays collapsed until at least one rune purchase has been made.
        screen.resetCell.ignore(timesBought == 0);
        screen.resetTable.setVisible(timesBought != 0);

        if (resetTimes == -1) {
            screen.warningTextLabel.setText(Localizer.getGenericString("RUNES_MAX_BOUGHT"));
            screen.warningTitleLabel.setVisible(false);
        } else {
            screen.warningTextLabel.setText(Localizer.getGenericString("RUNES_WARNING"));
            screen.warningTitleLabel.setVisible(true);
        }
    }
}
