/*
 * Opens the league overview from the banner's button by pushing a new GloryLeagueOverviewScreen
 * onto the running game, with false as pushScreen's second argument.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.ui.GloryLeagueOverviewScreen;

class LeagueBannerClickListener extends ChangeListener {
    final LeagueBanner banner;

    LeagueBannerClickListener(LeagueBanner banner) {
        this.banner = banner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The cast requires the application listener to be MainGame.
        MainGame game = (MainGame) Gdx.app.getApplicationListener();
        game.pushScreen(new GloryLeagueOverviewScreen(game), false);
    }
}
