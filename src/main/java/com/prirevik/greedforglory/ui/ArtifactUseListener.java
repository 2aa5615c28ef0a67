/*
 * Change listener for the artifact upgrade screen. On a press it calls
 * ArtifactHelper.tryLuckyStoneUpsell, and it moves on to the screen's upgrade step only when that
 * call reports success.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.message.Action2;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.entity.Entity;

class ArtifactUseListener extends ChangeListener {

    final ArtifactUpgradeScreen owner;

    ArtifactUseListener(ArtifactUpgradeScreen owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The helper gets the city state, the screen's stoneSize, a count of 1 and no action. A
        // false result leaves the screen untouched.
        if(ArtifactHelper.tryLuckyStoneUpsell((Entity)this.owner.game.getCityState(), this.owner.stoneSize, 1, (Action2)null)) {
            this.owner.onUpgradePressed();
        }

    }
}
