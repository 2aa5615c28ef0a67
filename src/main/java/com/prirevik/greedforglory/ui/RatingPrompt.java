/*
 * Handles the single-player attack screen's end button. While the world is active, a positive
 * battleEndCount leads to the end-battle confirmation, and zero or less leads to the surrender
 * confirmation. Once the world is inactive, the screen ends directly with handleEnd(false).
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class RatingPrompt extends ChangeListener {

    RatingPrompt(SinglePlayerAttackScreen owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if(this.owner.world.isActive()) {
            if(this.owner.battleEndCount > 0) {
                this.owner.confirmEndBattle();
            } else {
                this.owner.confirmSurrender();
            }
        } else {
            this.owner.handleEnd(false);
        }

    }

    final SinglePlayerAttackScreen owner;
}
