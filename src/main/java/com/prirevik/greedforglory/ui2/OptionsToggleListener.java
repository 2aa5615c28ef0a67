/*
 * Toggles the kingdom options drawer: it slides the banner over a quarter second, flips
 * KingdomView.optionsOpen, swaps the options button between its open and close drawables and sets
 * whether the bottom panel's buttons take touches.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class OptionsToggleListener extends ChangeListener {
    final KingdomView kingdomView;

    OptionsToggleListener(KingdomView kingdomView) {
        this.kingdomView = kingdomView;
    }
    
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if (kingdomView.optionsOpen){
            // The options are open, so close them
            kingdomView.banner.addAction(
                Actions.moveTo(0, 0, .25f)
            );
            kingdomView.optionsOpen = false;
            kingdomView.optionsButton.getStyle().up = kingdomView.skin.getDrawable("kingdom/button_kingdom_options_open");
            kingdomView.optionsButton.getStyle().down = kingdomView.skin.getDrawable("kingdom/button_kingdom_options_open_down");
            kingdomView.bottomPanel.setTouchable(Touchable.disabled);
        } else {
            // The options are closed, so open them
            kingdomView.banner.addAction(
                Actions.moveTo(0,kingdomView.bottomPanel.getPrefHeight()*.9f,.25f)
            );
            kingdomView.optionsOpen = true;
            kingdomView.optionsButton.getStyle().up = kingdomView.skin.getDrawable("kingdom/button_kingdom_options_close");
            kingdomView.optionsButton.getStyle().down = kingdomView.skin.getDrawable("kingdom/button_kingdom_options_close_down");
            // childrenOnly lets the buttons take touches while the panel itself ignores them.
            kingdomView.bottomPanel.setTouchable(Touchable.childrenOnly);
        }

    }
}
