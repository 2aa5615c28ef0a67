/*
 * Handles the VIP unlock button by opening the VIP access building screen, tagged with the popup's
 * key, and then hiding the VIP popup.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.greedforglory.game.data.building.BuildingGroup;
import com.prirevik.greedforglory.ui.BuildingPopup;

/**
 * Brings up buy building popup
 *
 */
class VipUnlockListener extends ChangeListener {
    final VipAccessPopup popup;

    VipUnlockListener(VipAccessPopup popup) {
        this.popup = popup;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Cleared before hide() below, so the popup no longer holds a close callback when it is
        // hidden.
        popup.closeCallback = null;
        popup.game.pushScreen(new BuildingPopup(popup.game, BuildingGroup.VIP_ACCESS.name(), false, popup.skin, popup.key), true);
        popup.hide();
    }
}
