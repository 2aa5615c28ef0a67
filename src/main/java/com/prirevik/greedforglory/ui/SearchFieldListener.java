/*
 * Lets the search field start a search from the keyboard: a newline or carriage-return key calls
 * performSearch, and every other key is ignored.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldListener;

class SearchFieldListener implements TextFieldListener {
  
  final KingdomSearchScreen screen;

  SearchFieldListener(KingdomSearchScreen screen) {
    this.screen = screen;
  }

  @Override
  public void keyTyped(TextField textField, char key) {
    if (key == '\n' || key == '\r') {
      screen.performSearch();
    }
  }
  
}
