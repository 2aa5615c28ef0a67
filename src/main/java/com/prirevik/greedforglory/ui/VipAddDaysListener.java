package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Buying more days uses the same deep link as the first purchase.
 */
class VipAddDaysListener extends ChangeListener {
    final VipTimeLeftPanel panel;
    final VipScreen owner;

    VipAddDaysListener(VipTimeLeftPanel panel, VipScreen owner) {
        this.panel = panel;
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent e, Actor a) {
        // Reaches the game through the panel's owner; the stored owner field is the same screen.
        this.panel.owner.game10.handleDeepLink("gfg://buy_vip");
    }
}
