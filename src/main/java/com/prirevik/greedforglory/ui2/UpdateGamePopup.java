/*
 * Dialog that tells the player an update is needed. It adds a title label, a centered wrapped body
 * text and an update button. The button reports true through UpdateChoiceListener. The close
 * button quits the application, but on iOS it is disabled and hidden, so updating is the only
 * choice there.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.Localizer;

/**
 * Dialog that tells the player the game needs an update and offers an update button.
 */
public class UpdateGamePopup extends PromptDialog implements EmptyMarker {
    UpdateChoiceListener listener;

    public UpdateGamePopup(MainGame game, CharSequence title, Skin skin, String backgroundPath, CharSequence body) {
        super(game, title, skin, backgroundPath);

        // Adds the title again as a "popup-title" label in the content table, on top of the title
        // passed to the base dialog.
        contentTable.add(new Label(title, skin, "popup-title"));

        Label bodyLabel = new Label(body, skin, "diamond-upsale");
        bodyLabel.setWrap(true);
        bodyLabel.setAlignment(Align.center, Align.center);
        // The width is 90% of the dialog's preferred width as measured at this moment, before the
        // button is added.
        bodyTable.add(bodyLabel).width(getPrefWidth() * 0.9f).colspan(1);
        bodyTable.row();
        TextButton buyButton = new TextButton(Localizer.getGenericString("UPDATE_GAME"), skin, "orange_button");
        bodyTable.add(buyButton).padTop(30);

        buyButton.addListener(new UpdateButtonListener(this));
        // Closing does not dismiss the dialog; it exits the app through ExitGameListener.
        closeButton.addListener(new ExitGameListener(this));
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            // Disabled and hidden, so the exit path cannot be used on iOS.
            closeButton.setDisabled(true);
            closeButton.setVisible(false);
        }
    }

    public void setListener(UpdateChoiceListener listener) {
        this.listener = listener;
    }
}
