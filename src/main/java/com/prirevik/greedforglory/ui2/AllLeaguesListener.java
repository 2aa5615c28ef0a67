/*
 * Handles a change event, such as a button click, by fetching the running application listener as
 * MainGame and pushing a new KingdomLeagueTabScreen onto it; it keeps the widget it was built for
 * in owner.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.ui.KingdomLeagueTabScreen;

class AllLeaguesListener extends ChangeListener {
    final LeagueWidget owner;

    AllLeaguesListener(LeagueWidget leagueWidget) {
        this.owner = leagueWidget;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The cast requires the application listener to be a MainGame; any other type throws
        // ClassCastException.
        MainGame game = (MainGame) Gdx.app.getApplicationListener();
        game.pushScreen(new KingdomLeagueTabScreen(game), false);

    }
}
