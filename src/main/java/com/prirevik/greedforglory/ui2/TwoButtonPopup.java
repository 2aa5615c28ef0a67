/*
 * Builds a popup with a title, a wrapped message and a secondary button, reusing CommonPopup's
 * close button as the accept button. The secondary button reports onDecline and the close button
 * onAccept to the PopupListener, and both then hide the popup. The setListener overloads set that
 * listener directly, adapt an UpdateChoiceListener into true/false choices, or register a close
 * callback with CommonPopup.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.greedforglory.MainGame;

/**
 * Versatile popup window that supports up to two buttons and a text message.
 */
public class TwoButtonPopup extends CommonPopup {
  
  /**
   * Null until set; the accept and decline listeners then only hide the popup.
   */
  PopupListener listener;
  
  public TwoButtonPopup(MainGame g, CharSequence title, CharSequence msg, 
      CharSequence secondaryButtonText, Skin s, String windowBackground) {
    super(g, title, s, windowBackground);
    contentTable.add(new Label(title, s, "popup-title"));
    
    Label label = new Label(msg, s, "info-stats-subheader");
    label.setWrap(true);
    label.setAlignment(Align.center, Align.center);
    bodyTable.add(label).width(getPrefWidth() * 0.90f);
    bodyTable.row();

    TextActionButton buttonLeft = new TextActionButton(secondaryButtonText, s, "orange_button");
    bodyTable.add(buttonLeft).padTop(30);
    buttonLeft.addListener(new DeclineListener(this));
    closeButton.addListener(new AcceptListener(this));
  }
  
  public void setListener(PopupListener listener) {
    this.listener = listener;
  }
  
  /**
   * Called once the popup has closed, whichever button closed it.
   */
  public void setListener(PopupCloseCallback callback) {
    setCloseCallback(callback);
  }

  public void setDismissListener(PopupListener listener) {
    setListener(listener);
  }

  /**
   * The accept (close) button gives true, the other button false.
   */
  public void setListener(final UpdateChoiceListener choiceListener) {
    setListener(new PopupListener() {
      @Override
      public void onAccept() {
        choiceListener.onChoice(true);
      }

      @Override
      public void onDecline() {
        choiceListener.onChoice(false);
      }
    });
  }

  public void setButtonVisible(boolean visible) {
    // Hides only the accept (close) button; the secondary button stays visible.
    closeButton.setVisible(visible);
  }
}
