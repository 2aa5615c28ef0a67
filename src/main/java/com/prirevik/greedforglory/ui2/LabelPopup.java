/*
 * Shows a popup with a title label in the content table and a wrapped, centered white message in
 * the body, sized to 90% of the popup's preferred width. Subclasses can change the message font by
 * overriding getLabelStyleName.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.ColorPalette;

public class LabelPopup extends CommonPopup {
  
  private Label messageLabel;
  
  
  public LabelPopup(MainGame g, Skin s, String windowBackground, 
      String title, String message) {
    super(g, title, s, windowBackground);
    
    contentTable.add(new Label(title, s, "popup-title"));
    
    messageLabel = new Label(message, s, getLabelStyleName(),
        ColorPalette.getColor("white"));
    messageLabel.setWrap(true);
    messageLabel.setAlignment(Align.center, Align.center);
    bodyTable.add(messageLabel).width(getPrefWidth() * 0.90f);
  }
  
  /**
   * Passed to the label constructor as a font name looked up in the skin.
   */
  protected String getLabelStyleName() {
    return "pb-shadow-20";
  }
  
  public LabelPopup setFontColor(Color color) {
    messageLabel.getStyle().fontColor = color;
    return this;
  }
}
