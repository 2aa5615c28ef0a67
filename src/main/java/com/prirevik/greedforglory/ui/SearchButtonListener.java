/*
 * Starts a kingdom search on the owning screen when the search button fires a change event, which
 * is the same path the Enter key uses.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class SearchButtonListener extends ChangeListener {
  
  final KingdomSearchScreen screen;

  SearchButtonListener(KingdomSearchScreen screen) {
    this.screen = screen;
  }

  @Override
  public void changed(ChangeEvent event, Actor actor) {
    screen.performSearch();
  }
  
}
