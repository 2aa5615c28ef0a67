/*
 * Opens a language picker popup from the options window and hands it a LanguageSelectedListener,
 * which reads this listener's game, preferences and window fields to apply whatever language is
 * chosen.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.Localizer;

class LanguageOptionListener extends ChangeListener {
    
    final OptionsWindow screen;
    final MainGame game;
    final FallbackSkin skin;
    final Preferences preferences;
    
    LanguageOptionListener(OptionsWindow screen, MainGame game, FallbackSkin skin, Preferences preferences) {
        this.screen = screen;
        this.game = game;
        this.skin = skin;
        this.preferences = preferences;
    }
    
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        LanguagePopup popup = new LanguagePopup(this.game, this.skin, Localizer.getGenericString("LANGUAGE_TITLE"));
        // The selection callback is attached before the popup is shown, so a choice made in the
        // visible popup always has a handler to reach.
        popup.setListener(new LanguageSelectedListener(this));
        popup.show(this.screen.getStage());
    }
}
