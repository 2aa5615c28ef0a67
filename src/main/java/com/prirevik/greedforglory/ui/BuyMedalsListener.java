/*
 * Handles a tap on the rune buy button. It runs the BUY_MEDALS player action for the screen's
 * building session, then refreshes the cost label, bonus label and button style on BuyRunesScreen
 * from the updated city state. Finally it disables the button for one second and lets
 * EnableButtonRunnable restore it.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.BuildingActions;
import com.prirevik.greedforglory.game.actions.MonolithRewards;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.terrain.ServerClock;

class BuyMedalsListener extends ChangeListener {
    final BuyRunesScreen screen;


    BuyMedalsListener( BuyRunesScreen screen ) {
        this.screen = screen;
    }


    public void changed(ChangeEvent event, Actor actor) {
        BuildingActions.performAction(screen.session, PlayerAction.BUY_MEDALS, screen.game.getMainScreen().getWorld(), screen.game.getCityState());
        // Cost and bonus are read after the action runs, so they come from the city state as it
        // stands after this purchase.
        int resetTime = MonolithRewards.getMedalCost(screen.game.getCityState(), ServerClock.now());
        screen.costLabel.setText(Integer.toString(resetTime));
        // The diamond drawables and the visible icon and cost are set no matter what the new cost
        // is, which undoes the orange zero-cost look buildContent may have applied.
        screen.buyButton.getStyle().up = screen.skin.getDrawable("buttons/button_diamond_w217");
        screen.buyButton.getStyle().down = screen.skin.getDrawable("buttons/button_diamond_w217_down");
        screen.diamondIcon.setVisible(true);
        screen.costLabel.setVisible(true);
        int bonusAmount = MonolithRewards.getRuneAmount(screen.game.getCityState(), ServerClock.now());
        screen.bonusLabel.setText("+" + bonusAmount);
        // The actor is the buy button this listener is attached to. Its style is therefore the one
        // just changed, and the next line replaces the diamond up drawable with the disabled one.
        Button button = (Button)actor;
        button.getStyle().up  = screen.skin.getDrawable("buttons/button_disabled_w217");
        button.setDisabled(true);
        // A disabled scene2d Button fires no change events, so taps during the one-second delay
        // cannot trigger a second purchase.
        button.addAction(Actions.sequence(Actions.delay(1.f), Actions.run(new EnableButtonRunnable(this, button))));
    }
}
