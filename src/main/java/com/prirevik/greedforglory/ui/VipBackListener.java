/*
 * Sends the VIP back button's change event to VipScreen.onBackPressed, which pops the screen.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class VipBackListener extends ChangeListener {
    final VipScreen owner;

    VipBackListener(VipScreen owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent e, Actor a) {
        owner.onBackPressed();
    }
}
