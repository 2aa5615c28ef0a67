/*
 * Handles a press on ItemNameStack's avatar button. If the avatar_items atlas is missing, it shows
 * the update popup instead of opening any screen. Otherwise it pushes AvatarFeaturesScreen for a
 * custom-base appearance, or AvatarFeaturesPanel for any other.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.actions.AvatarCustomization;
import com.prirevik.greedforglory.ui.AvatarFeaturesPanel;
import com.prirevik.greedforglory.ui.AvatarFeaturesScreen;

class ItemSlotClickListener extends ChangeListener {
    final ItemNameStack owner;

    ItemSlotClickListener(ItemNameStack stack) {
        this.owner = stack;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if (this.owner.game.isAtlasMissing("avatar_items")) {
            this.owner.game.showUpdatePopup(false, false);
        } else if (AvatarCustomization.isCustomBase(this.owner.game.getCityState().getAppearance())) {
            this.owner.game.pushScreen(new AvatarFeaturesScreen(this.owner.game, false), true);
        } else {
            this.owner.game.pushScreen(new AvatarFeaturesPanel(this.owner.game, false), true);
        }
    }
}
