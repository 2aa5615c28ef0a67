/*
 * Turns a tab click on the accessory screen into a tab switch. EXTRA and HATS always switch, while
 * VIP_EXTRA switches only for VIP players; other players get the VIP access popup on the game
 * stage instead.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.ui2.VipAccessPopup;

class AvatarTabSelector implements AvatarTabListener {

    final AvatarFeaturesScreen owner;

    AvatarTabSelector(AvatarFeaturesScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onTabSelected(AvatarTabType type) {
        switch (type) {

            case EXTRA:
                this.owner.selectTab(type);
                break;

            case HATS:
                this.owner.selectTab(type);
                break;

            case VIP_EXTRA:
                if (this.owner.game3.getPlayer().isVip() == true) {
                    this.owner.selectTab(type);

                } else {
                    VipAccessPopup popup = new VipAccessPopup(this.owner.game3, this.owner.skin, "avatar");
                    popup.show(this.owner.game3.getStage());
                }
                break;
        }
    }
}
