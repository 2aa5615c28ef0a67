/*
 * Handles any change event from the widget it is attached to by first clearing the features
 * panel's refreshed flag and then setting its gender to female, so DeployCallback drops part
 * choices while the flag is false.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.message.Gender;

class DeployChangeListener extends ChangeListener {
    
    final AvatarFeaturesPanel panel;
    
    DeployChangeListener(AvatarFeaturesPanel panel) {
        this.panel = panel;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        this.panel.refreshed = false;
        this.panel.setGender2(Gender.FEMALE);
    }
}
