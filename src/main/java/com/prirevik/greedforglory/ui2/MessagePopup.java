/*
 * Simple popup with a title, a wrapped and centered message, and an OK button that hides it.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.Localizer;

public class MessagePopup extends CommonPopup {

    public MessagePopup(MainGame g, String title, Skin s, String description, String message) {
        super(g, title, s, description);

        //Title
        Label titleLabel = new Label(title, s, "popup-title");
        this.contentTable.add(titleLabel);

        //Message
        Label messageLabel = new Label(message, s);
        messageLabel.setWrap(true);
        messageLabel.setAlignment(Align.center, Align.center);
        // The width is 90 percent of the popup's preferred width at construction, so a long
        // message wraps instead of widening the popup.
        this.bodyTable.add(messageLabel).width(this.getPrefWidth() * 0.9f);
        this.bodyTable.row();

        //OK button
        TextButton okButton = new TextButton(Localizer.getGenericString("OK"), s,"orange_button");
        // This padding is in raw units and does not go through scaling.
        this.bodyTable.add(okButton).padTop(30.0f);
        // Pressing OK hides the popup through its close listener.
        okButton.addListener(new MessagePopupCloseListener(this));
    }
}
