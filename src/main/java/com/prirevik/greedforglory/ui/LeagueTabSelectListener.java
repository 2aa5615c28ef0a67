/*
 * Opens the league list for a tier card chosen on the league tab screen; a null tier shows a
 * persistent error popup and reports the error through the HUD instead.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.LeagueTier2;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.ui2.ErrorPopup;
import com.prirevik.greedforglory.ui2.LeagueSelectListener;

class LeagueTabSelectListener implements LeagueSelectListener {
    /** The screen that owns this listener. */
    private final KingdomLeagueTabScreen screen;
    
    /** @param screen the screen */
    LeagueTabSelectListener(final KingdomLeagueTabScreen screen) {
        this.screen = screen;
    }


    @Override
    public void onSelected(LeagueTier2 tier, long divisionID) {
        if (tier != null) {
            // TOP_DIAMOND passes the login time as the division argument, and every other tier
            // passes the city state's cooldown end; both pushes use false as the second pushScreen
            // argument.
            if (tier == LeagueTier2.TOP_DIAMOND) {
                screen.game.pushScreen(new KingdomLeagueScreen(screen.game, tier, screen.game.getLoginTime()), false);
            } else {
                screen.game.pushScreen(new KingdomLeagueScreen(screen.game, tier, screen.game.getCityState().getCooldownEnd()), false);
            }
        } else {
            ErrorPopup.showPersistent(Localizer.getGenericString("ERROR_VIEW_KINGDOM_LEAGUE"), false);
            ((MainGame) Gdx.app.getApplicationListener()).getHud().reportError(new Throwable("Kingdom League was null when opening league screen"));
        }
        
    }
}
