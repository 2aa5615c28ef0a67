/*
 * Builds a popup that asks for text: a title, a wrapped message, a clickable text box label
 * holding the current text, and an OK button. Clicking the box opens a text input dialog through
 * InputClickListener, and the dialog's result replaces the label text. OK reports onChoice(true)
 * to the callback, and getInputText returns whatever the label currently shows.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class TextInputPopup extends CommonPopup {
  
  /**
   * Package-visible so that InputResultListener can write the submitted text into it.
   */
  Label textLabel;
  protected TextButton okButton;
  /**
   * May stay null, in which case OkClickListener ignores OK presses.
   */
  ChoiceListener callback;
  
  public TextInputPopup(final MainGame g, String title, final Skin s, 
      String windowBackground, String message, String initialText) {
    super(g, title, s, windowBackground);
    contentTable.add(new Label(title, s, "popup-title"));
    
    Label msgLabel = new Label(message, s, "diamond-upsale");
    msgLabel.setWrap(true);
    msgLabel.setAlignment(Align.center, Align.center);
    bodyTable.add(msgLabel).width(getPrefWidth() * 0.9f).padBottom(UiUtils.scale(20))
      .padTop(UiUtils.scale(30));
    bodyTable.row();
    
    // A fresh style object for each popup, so the typebox background affects only this label.
    Label.LabelStyle textLabelStyle = new Label.LabelStyle(s.getFont("myriad-24"), 
        s.getColor("white"));
    textLabelStyle.background = s.getDrawable("kingdom/kingdom_typebox");
    
    textLabel = new Label(initialText, textLabelStyle);
    textLabel.setWrap(true);
    textLabel.setAlignment(Align.left, Align.left);
    textLabel.addListener(new InputClickListener(this, s, g));
    bodyTable.add(textLabel).expand().fill().padLeft(UiUtils.scale(20)).padRight(UiUtils.scale(20));
    bodyTable.row();
    
    okButton = new TextButton(Localizer.getGenericString("OK"), s, "orange_button");
    bodyTable.add(okButton).padTop(UiUtils.scale(30)).padBottom(UiUtils.scale(30));
    okButton.addListener(new OkClickListener(this));
  }
  
  public String getInputText() {
    return textLabel.getText().toString();
  }
  
  public void setCallback(ChoiceListener listener) {
    this.callback = listener;
  }

  /** The name some callers use for setCallback. */
  public void setListener(ChoiceListener listener) {
    setCallback(listener);
  }
}
