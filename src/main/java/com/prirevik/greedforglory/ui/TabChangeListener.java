/*
 * Turns a change on a header tab button into a category call on the screen's tab handler.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

/**
 * Handle switched tab buttons
 */
class TabChangeListener extends ChangeListener {
    final AvatarScreen screen;
    
    TabChangeListener(AvatarScreen avatarScreen) {
        screen = avatarScreen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) 
    {
        // Tab buttons are named after their category when built, so valueOf recovers it; an actor
        // with another name makes valueOf throw.
        TabCategory category = TabCategory.valueOf(actor.getName());                
        if (screen.tabHandler != null) {
            screen.tabHandler.onCategoryChanged(category);
        }
    }
}
