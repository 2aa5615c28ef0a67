/*
 * Opens a non-VIP VipScreen through the game's pushScreen when the VIP badge on a non-VIP player's
 * top-left CrossroadButton is clicked.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.prirevik.greedforglory.ui.VipScreen;

class VipClickListener extends ClickListener {

    final CrossroadButton owner;

    VipClickListener(CrossroadButton owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        owner.game.pushScreen(new VipScreen(false), false);
    }
}
