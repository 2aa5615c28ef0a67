/*
 * Restarts the hunt for a target from the battle screen. It restores the player's world, resets
 * this screen's attack state, and pushes a fresh crossroads screen that wraps a new attack screen
 * built with the same settings.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.game.actions.BattleResults;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.ValueEvent;

class AvatarRestartListener extends ChangeListener {

    final AttackScreen owner;

    AvatarRestartListener(AttackScreen owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        try {

            BattleResults.restoreWorld(this.owner.game.getPlayer(), this.owner.townCenterLevel);

        } catch (ClientErrorException e) {
            // The early return leaves the screen and its stored matches untouched when the world
            // cannot be restored; the error goes out on the event bus instead.
            EventBus.post(new ValueEvent(e));
            return;
        }

        // The attack count is reset and the current world is kept as the old one before this
        // screen is deactivated.
        this.owner.attacksUsed = 0;
        this.owner.oldWorld = this.owner.world;
        this.owner.setActive(false);

        CrossroadsScreen.clearMatches(false);

        // The current screen becomes the parent of the new crossroads screen, and the new
        // AttackScreen receives this screen's caps, army, rewards, skin, flags, artifacts and unit
        // levels.
        this.owner.game.pushScreen(
                new CrossroadsScreen(
                        this.owner.game,
                        (BaseScreen)this.owner.game.getScreen(),
                        new AttackScreen(
                                this.owner.game,
                                this.owner.townCenterLevel,
                                this.owner.goldCap,
                                this.owner.ironCap,
                                this.owner.mithrilCap,
                                this.owner.armyUnits, this.owner.unitSummary, this.owner.leagueReward, this.owner.skin2,
                                this.owner.showNext, this.owner.scouting,
                                this.owner.artifacts, this.owner.unitLevels),
                        false),
                true);
    }
}
