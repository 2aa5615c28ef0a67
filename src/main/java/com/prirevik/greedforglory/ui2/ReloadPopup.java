/*
 * Builds a modal prompt with a title, a wrapped message and a reload button that sends a reload
 * command tagged with the given cid. The popup's close button is rewired to quit the application,
 * so the user's only choices are reloading or exiting. On iOS the close button is hidden and
 * disabled, which leaves reload as the only action.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

/**
 * Prompts the user before reloading the game.
 */
public class ReloadPopup extends CommonPopup implements EmptyMarker {

    public ReloadPopup(MainGame game, CharSequence title, Skin skin, String frame, CharSequence message, CharSequence cid) {
        super(game, title, skin, frame);
        contentTable.add(new Label(title, skin, "popup-title"));

        // The message style is built here from the skin's font and colour rather than taken from a
        // named style in the skin.
        LabelStyle style = new LabelStyle(skin.getFont("myriad-30"), skin.getColor("black"));
        Label messageLabel = new Label(message, style);
        messageLabel.setWrap(true);
        messageLabel.setAlignment(Align.center, Align.center);
        // Wrapping needs a fixed cell width; at 90% of the popup's preferred width, a 600-wide
        // popup gives a 540-wide message.
        bodyTable.add(messageLabel)
            .padLeft(UiUtils.scale(10f))
            .padRight(UiUtils.scale(10f))
            .width(getPrefWidth() * 0.9f);
        bodyTable.row();

        TextButton confirmButton = new TextButton(Localizer.getGenericString("RELOAD"), skin, "orange_button");
        bodyTable.add(confirmButton).padTop(30);
        confirmButton.addListener(new ReloadListener(this, game, cid));
        // Closing the popup exits the app instead of dismissing the dialog.
        closeButton.addListener(new ExitListener(this));
        // Both disabling and hiding the button remove it as a click target and from view.
        if (Gdx.app.getType() == ApplicationType.iOS) {
            closeButton.setDisabled(true);
            closeButton.setVisible(false);
        }
    }

}
