/*
 * Opens the treasure building popup from the avatar accessory screen by pushing it as a new
 * screen. The popup receives the TREASURE group name and the avatar-accessories tag.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.data.building.BuildingGroup;

class AvatarTreasureListener extends ChangeListener {
    
    final AvatarFeaturesScreen owner;
    
    AvatarTreasureListener(AvatarFeaturesScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        BuildingPopup popup = new BuildingPopup(
                this.owner.game3, BuildingGroup.TREASURE.name(),
                true, this.owner.skin, "avatar-accessories", false);
        this.owner.game3.pushScreen(popup, true);
    }
}
