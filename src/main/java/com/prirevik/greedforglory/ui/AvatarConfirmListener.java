/*
 * Handles the battle screen's confirm button. Once a unit is deployed, it asks the player to
 * surrender if any attack was used, or to end the battle if none was. Before any unit is placed,
 * it posts the raid result straight from the screen's resource caps and town center level, then
 * leaves the battle.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.actions.BattleResults;

class AvatarConfirmListener extends ChangeListener {

    final AttackScreen owner;

    AvatarConfirmListener(AttackScreen owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if (this.owner.unitDeployed) {
            if (this.owner.attacksUsed > 0) {
                this.owner.confirmSurrender();

            } else {
                this.owner.confirmEndBattle();
            }

        } else {

            BattleResults.finishMultiplayerRaid(
                    this.owner.battle, 
                    this.owner.game.getPlayer(), 
                    this.owner.user, 
                    true,
                    false,
                    this.owner.goldCap,
                    this.owner.ironCap,
                    this.owner.mithrilCap,
                    this.owner.townCenterLevel);

            this.owner.exitBattle(false);
        }
    }
}
