package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.ui2.DiamondBuyPopup;

/**
 * Closes the menu's dialog only when it is a diamond-purchase popup.
 */
class SideMenuToggleListener extends ChangeListener {
    final ArtifactTabScreen menu;

    SideMenuToggleListener(ArtifactTabScreen abstractCityScreen) {
        this.menu = abstractCityScreen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if (this.menu.dialog instanceof DiamondBuyPopup) {
            this.menu.dialog.hide();
        }
    }
}
