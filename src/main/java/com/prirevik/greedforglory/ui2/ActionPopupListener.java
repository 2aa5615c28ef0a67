/*
 * Handles a change event from the action popup's button: it runs ActionPopup.performAction for the
 * stored game, skin and artifact type, then hides the popup, in that order.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.ArtifactType;

class ActionPopupListener extends ChangeListener {
    final ActionPopup popup;
    final MainGame mainGame;
    final FallbackSkin skin;
    final ArtifactType type;
    
    ActionPopupListener(ActionPopup popup, MainGame mainGame, FallbackSkin skin, ArtifactType type) {
        this.popup = popup;
        this.mainGame = mainGame;
        this.skin = skin;
        this.type = type;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        ActionPopup.performAction(this.mainGame, this.skin, this.type);
        this.popup.hide();   
    }
}
