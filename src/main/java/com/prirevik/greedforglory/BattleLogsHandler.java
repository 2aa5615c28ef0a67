/*
 * Takes each BattleLogs message and, on the render thread, picks its use from whichever screen is
 * showing at that moment. A replays or visit screen shows the logs itself. Otherwise the handler
 * writes the game's attack and defense logs and updates the main screen's badge.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.message.BattleLogs;
import com.prirevik.greedforglory.ui.VisitVillageScreen;
import com.prirevik.greedforglory.ui.WarReplaysScreen2;

/**
 * Battle logs from the server, on the render thread: a war replays screen waiting for them
 * (it sent WarBattleLogsRequest) or a visited village (RequestBattleLogs) shows them; otherwise
 * they are the player's own attack and defense logs, kept for the battle log window, with their
 * badge count on the main screen.
 */
class BattleLogsHandler implements MessageListener<BattleLogs> {
    final MainGame game;

    BattleLogsHandler(MainGame game) {
        this.game = game;
    }

    @Override
    public void onMessage(Connection connection, final BattleLogs message) {
        // Posted to the libGDX render thread, so the screen check and the writes to game fields
        // happen there, whichever thread delivers the message.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // The screen is read when the runnable runs, not when the message arrived, so a
                // screen change in between redirects the logs.
                Screen screen = game.getScreen();
                if (screen instanceof WarReplaysScreen2) {
                    ((WarReplaysScreen2) screen).showReplays(message);
                } else if (screen instanceof VisitVillageScreen) {
                    // The visited player's logs (BattleLogListener sent RequestBattleLogs).
                    ((VisitVillageScreen) screen).showCityReport(message);
                } else {
                    // Both lists are replaced as a whole, never merged with earlier logs.
                    game.attackLog = message.attackLog.records;
                    game.defenseLog = message.defenseLog.records;
                    // Before the main screen exists, the logs are still stored but the badge is
                    // not set.
                    if (game.mainScreen != null) {
                        game.mainScreen.setBadgeCount(message.badgeCount.intValue());
                    }
                }
            }
        });
    }
}
