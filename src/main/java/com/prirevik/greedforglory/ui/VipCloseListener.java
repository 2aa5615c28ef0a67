/*
 * Sends the VIP close button's change event to VipScreen.onBackPressed, so close and back behave
 * the same.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class VipCloseListener extends ChangeListener {
    final VipScreen owner;

    VipCloseListener(VipScreen owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent e, Actor a) {
        owner.onBackPressed();
    }
}
