package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

/** For use with 'back' buttons
 * @see com.badlogic.gdx.scenes.scene2d.utils.ChangeListener#changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent, com.badlogic.gdx.scenes.scene2d.Actor) */
class BackClickListener extends ChangeListener {
    
    final AvatarScreen screen;
    
    BackClickListener(AvatarScreen avatarScreen) {
        screen = avatarScreen;
    }

    @Override
    public void changed(final ChangeEvent event, final Actor actor) {
        // Emulate the behavior as if the user pressed the screen back button
        screen.onBackPressed();
    }
}
