/*
 * Opens the league list for the player's own tier when the winner banner is clicked, using the
 * army status as the tier and the cooldown end as the division argument. With no army status it
 * shows a persistent error popup and reports the error through the HUD.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.ui2.DivisionClickHandler;
import com.prirevik.greedforglory.ui2.ErrorPopup;

class LeagueTabsListener implements DivisionClickHandler {
    /** The screen that owns this listener. */
    private final KingdomLeagueTabScreen screen;
    
    /** @param screen the screen */
    LeagueTabsListener(final KingdomLeagueTabScreen screen) {
        this.screen = screen;
    }


    @Override
    public void onClicked() {
        if (screen.game.getCityState().getArmyStatus() != null) {
            // Unlike the tier cards, this push passes true as the second pushScreen argument.
            screen.game.pushScreen(new KingdomLeagueScreen(screen.game, screen.game.getCityState().getArmyStatus(), screen.game.getCityState().getCooldownEnd()), true);
        } else {
            ErrorPopup.showPersistent(Localizer.getGenericString("ERROR_VIEW_KINGDOM_LEAGUE"), false);
            ((MainGame) Gdx.app.getApplicationListener()).getHud().reportError(new Throwable("Kingdom League was null when opening league screen"));
        }
    }
}
