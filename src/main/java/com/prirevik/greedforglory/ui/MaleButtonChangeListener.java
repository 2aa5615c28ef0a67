/*
 * Handles the male gender button by clearing the panel's refreshed flag and rebuilding its item
 * rows for MALE.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.message.Gender;

class MaleButtonChangeListener extends ChangeListener {
   final AvatarFeaturesPanel panel;

   MaleButtonChangeListener(AvatarFeaturesPanel panel) {
      this.panel = panel;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      this.panel.refreshed = false;
      // refreshed becomes true again only if the panel's row tables exist; during layout setup the
      // flag stays false.
      this.panel.setGender2(Gender.MALE);
   }
}
