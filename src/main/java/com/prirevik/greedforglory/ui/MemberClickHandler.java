/*
 * Handles taps on member rows. A dismiss, or a repeat tap on the member already shown, closes the
 * member popup. Any other tap fills the popup with that member's data and places it beside the
 * row's icon.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.math.Vector2;
import com.prirevik.greedforglory.message.KingdomInfo2;
import com.prirevik.greedforglory.ui2.KingdomListItem;

class MemberClickHandler implements ValueChangeListener<KingdomListItem> {
    final KingdomViewPopup           kingdomView;

    MemberClickHandler(KingdomViewPopup view) {
        this.kingdomView = view;
    }

    @Override
    public void onValueChanged(KingdomListItem item, boolean dismissed) {
        if (dismissed) {
            this.kingdomView.memberPopup.setVisible(false);
        } else {
            KingdomInfo2 info = item.getInfo();
            // a second tap on the same member closes the popup
            if (this.kingdomView.memberPopup.isVisible() && this.kingdomView.memberPopup.getTargetId() == info.id.longValue()) {
                this.kingdomView.memberPopup.setVisible(false);
            } else {
                this.kingdomView.memberPopup.setVisible(true);
                Vector2 position = item.getIconStagePosition();
                // Content is set before sizing so that getPrefWidth and getPrefHeight reflect this
                // member. The view's isRegent flag is passed along with the member data.
                this.kingdomView.memberPopup.showKingdomMember(info.id.longValue(), info.kingdomId.longValue(), info.role, item.getAvatarUnit(), item.getAvatarProfile(), info.glory.intValue(), this.kingdomView.isRegent);
                this.kingdomView.memberPopup.setWidth(this.kingdomView.memberPopup.getPrefWidth());
                this.kingdomView.memberPopup.setHeight(this.kingdomView.memberPopup.getPrefHeight());
                // Centres the popup vertically on the icon. For example, an icon at y 400 with a
                // popup height of 120 gives a popup y of 340.
                this.kingdomView.memberPopup.setPosition(position.x, position.y - this.kingdomView.memberPopup.getHeight() / 2.0F);
                this.kingdomView.memberPopup.setVisible(true);
            }

        }
    }
}
