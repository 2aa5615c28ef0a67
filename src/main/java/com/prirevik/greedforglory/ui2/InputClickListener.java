/*
 * When the popup's text label is clicked, opens a text input dialog on top of the game's stage.
 * Further clicks are ignored until the result listener clears the waiting flag.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prirevik.greedforglory.MainGame;

class InputClickListener extends ClickListener {
  
  final TextInputPopup popup;
  final Skin skin;
  final MainGame game;
  
  /**
   * Set once a dialog is shown and reset only by InputResultListener.onSubmit.
   */
  boolean waiting = false;
  
  InputClickListener(TextInputPopup popup, Skin skin, MainGame game) {
    this.popup = popup;
    this.skin = skin;
    this.game = game;
  }
  
  @Override
  public void clicked(InputEvent event, float x, float y) {
    if (waiting) {
      return;
    }
    
    TextInputDialog dialog = new TextInputDialog(skin, 
        new InputResultListener(this), 255);
    dialog.showOnTop(game.getStage());
    waiting = true;
  }
}
