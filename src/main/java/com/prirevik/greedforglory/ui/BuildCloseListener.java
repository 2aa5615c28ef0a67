/*
 * Handles change events from the build menu's close button by calling popScreen on the owner's
 * game, the same call the screen makes on a back press.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class BuildCloseListener extends ChangeListener {
  final BuildMenuScreen owner;

  BuildCloseListener(BuildMenuScreen owner) {
     this.owner = owner;
  }

  @Override
  public void changed(ChangeEvent event, Actor actor) {
     this.owner.mainGame.popScreen();
  }
}
