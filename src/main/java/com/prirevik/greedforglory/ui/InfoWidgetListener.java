/*
 * Sends a kingdom-button press to one of three kingdom screens. The choice depends on the player's
 * kingdom id and on the castle level found in the gameplay screen's battle world, and each screen
 * is shown with showScreen's second argument set to true.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.LeagueRewards;
import com.prirevik.greedforglory.game.entity.PlayerState2;

/**
 * The home screen's kingdom button (the info widget): opens the player's own kingdom when in one;
 * otherwise the join screen, or the unlock screen while the castle is at level 0, as the kingdom
 * menu's MY_KINGDOM and JOIN_KINGDOM actions do. The screen goes on the screen stack (returnToMain),
 * as the kingdom screens' back and close pop it off that stack.
 */
class InfoWidgetListener extends ChangeListener {
    final GameplayScreen screen;

    InfoWidgetListener(GameplayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        MainGame game = this.screen.game;
        long kingdomId = game.getPlayer().getKingdomId();
        // Any positive id counts as membership; zero or a negative id falls through to the unlock
        // or join choice.
        if (kingdomId > 0L) {
            game.showScreen(new KingdomViewPopup(game, kingdomId), true);
            return;
        }
        PlayerState2 castle = LeagueRewards.findCastle(this.screen.getBattle());
        // A missing castle (null) is treated like a built one, so the join screen opens; only a
        // level of exactly 0 opens the unlock screen.
        if (castle != null && castle.getLevel() == 0) {
            game.showScreen(new UnlockKingdomScreen(game), true);
        } else {
            game.showScreen(new JoinKingdomScreen(game), true);
        }
    }
}
