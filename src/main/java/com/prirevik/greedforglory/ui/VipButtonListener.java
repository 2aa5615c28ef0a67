/*
 * Handles change events from the build menu's VIP button by pushing a new VipScreen, built with
 * false, onto the owner's game, just as the avatar category does.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class VipButtonListener extends ChangeListener {
  final BuildMenuScreen owner;

  VipButtonListener(BuildMenuScreen owner) {
     this.owner = owner;
  }

  @Override
  public void changed(ChangeEvent event, Actor actor) {
     this.owner.mainGame.pushScreen(new VipScreen(false), true);
  }
}
