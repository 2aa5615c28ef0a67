/*
 * Handles avatar panel events for the accessory screen. Opening the panel shows the VIP access
 * popup. A tab scroll centres that tab's scroll pane on the button currently checked in the tab's
 * group.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.prirevik.greedforglory.ui2.VipAccessPopup;

class AvatarTabScroller implements AvatarPanelListener {

    final AvatarFeaturesScreen owner;

    AvatarTabScroller(AvatarFeaturesScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onOpen() {
        final VipAccessPopup popup = new VipAccessPopup(this.owner.game3, this.owner.skin, "avatar");
        popup.show(this.owner.game3.getStage());
    }

    @Override
    public void onTabScroll(AvatarTabType type) {
        Vector2 cur;
        Button  curButton;

        // The checked button's origin is converted into the scroll pane's coordinates, and the
        // pane then centres on a rectangle of the button's preferred size at that point; e.g. a
        // button at 0,300 with preferred size 100 by 120 centres on x 0 to 100 and y 300 to 420.
        // The group needs a checked button inside that pane.
        cur = new Vector2();
        switch (type) {
            case EXTRA:
                curButton = this.owner.accessory1Group.getChecked();
                curButton.localToAscendantCoordinates(this.owner.accessory1Scroll, cur);
                this.owner.accessory1Scroll.scrollToCenter(
                        cur.x, cur.y, curButton.getPrefWidth(), curButton.getPrefHeight());
                break;

            case HATS:
                curButton = this.owner.hatGroup.getChecked();
                curButton.localToAscendantCoordinates(this.owner.hatScroll, cur);
                this.owner.hatScroll.scrollToCenter(
                        cur.x, cur.y, curButton.getPrefWidth(), curButton.getPrefHeight());
                break;

            case VIP_EXTRA:
                curButton = this.owner.accessory2Group.getChecked();
                curButton.localToAscendantCoordinates(this.owner.accessory2Scroll, cur);
                this.owner.accessory2Scroll.scrollToCenter(
                        cur.x, cur.y, curButton.getPrefWidth(), curButton.getPrefHeight());
                break;
        }
    }
}
