/*
 * Opens a name-change popup when a control in the options window fires a change event, using the
 * window, game and skin passed in at construction.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.NameBonus;
import com.prirevik.greedforglory.terrain.Localizer;

class ChangeNameListener extends ChangeListener {
    
    final OptionsWindow screen;
    
    final MainGame game;
    
    final FallbackSkin skin;
    
    ChangeNameListener(OptionsWindow screen, MainGame game, FallbackSkin skin) {
        
        this.screen = screen;
        this.game = game;
        this.skin = skin;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // A fresh popup is built on each event, with localized title and info text and the name
        // bonus computed from the game's city state at click time; it is shown on the options
        // window's stage, so the window must already be on a stage.
        new NameChangePopup(
                this.game,
                this.skin,
                Localizer.getGenericString("OPTIONS_CHANGE_NAME"),
                Localizer.getGenericString("CHANGE_NAME_INFO"),
                NameBonus.getNameBonus(this.game.getCityState())).show(this.screen.getStage());
    }
}
