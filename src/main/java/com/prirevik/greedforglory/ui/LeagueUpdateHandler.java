/*
 * Network listener for the division-player reply. It passes the response, together with itself for
 * access to the screen and request, to the render thread via postRunnable, because scene2d widgets
 * are not changed from the network thread.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.message.GloryDivisionPlayersResponse;
import com.prirevik.greedforglory.message.ListGloryDivisionPlayers;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;

class LeagueUpdateHandler implements MessageListener<GloryDivisionPlayersResponse> {
    final GloryLeagueScreen screen;
    final ListGloryDivisionPlayers request;

    LeagueUpdateHandler(GloryLeagueScreen screen, ListGloryDivisionPlayers request) {
        this.screen = screen;
        this.request = request;
    }

    @Override
    public void onMessage(Connection sender, GloryDivisionPlayersResponse response) {
        Gdx.app.postRunnable(new LeagueListUpdater(this, response));
    }
}
