/*
 * Click listener for one friend row that toggles the owner's shared loadingSpinner popup. Opening
 * fills the popup with this row's player info, sizes it to its preferred size and anchors it
 * beside the row's icon corner in stage coordinates.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.message.FacebookRow;
import com.prirevik.greedforglory.ui2.FriendRow;

/**
 * Toggles the loading popup when this friend is clicked on the popup panel
 */
class PopupToggleListener extends ChangeListener {

    final FacebookFriendsScreen owner;
    final FriendRow anchor;
    final FacebookRow info;
    
    PopupToggleListener(FacebookFriendsScreen popupPanel, FriendRow friendRow, FacebookRow facebookRow) {
        owner = popupPanel;
        anchor = friendRow;
        info = facebookRow;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Visibility is the only state kept, so a click while the popup is shown hides it, even if
        // another row opened it.
        if (owner.loadingSpinner.isVisible() ) {
            owner.loadingSpinner.setVisible(false);
        } else {
            Vector2 position = anchor.localToStageCoordinates(anchor.getIconCorner());
            
            owner.loadingSpinner.setPlayerInfo(info.userID, info.kingdomID, info.display, info.flag, info.userGlory);
            owner.loadingSpinner.setVisible(true);
            // Invalidated before the preferred sizes are read, so they reflect the player info
            // just set.
            owner.loadingSpinner.invalidate();
            owner.loadingSpinner.setWidth(owner.loadingSpinner.getPrefWidth());
            owner.loadingSpinner.setHeight(owner.loadingSpinner.getPrefHeight());
            // Centered vertically on the anchor: an anchor y of 300 with a preferred height of 80
            // puts the popup's bottom at 260.
            owner.loadingSpinner.setPosition(position.x, position.y - owner.loadingSpinner.getPrefHeight() / 2);
        }
    }
}
