/*
 * On a change event, calls show() on the social accounts of the owning AchievementsDialog's game,
 * reached through its game field.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class PopupOwnerListener extends ChangeListener {
    final AchievementsDialog owner;

    PopupOwnerListener(AchievementsDialog theOwner) {
        owner = theOwner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        owner.game.getSocialAccounts().show();
    }
}
