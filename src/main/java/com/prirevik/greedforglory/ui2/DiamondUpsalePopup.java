package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.data.building.BuildingGroup;

/**
 * This class is for a popup to encourage a user to spend diamonds.
 * 
 */
public class DiamondUpsalePopup extends CommonPopup {
    /**
     * Kept as a field so subclasses can reach the button.
     */
    protected TextButton confirmButton;


    /** 
     * @param title - Title for the popup
     * @param body - Body text for the popup
     * @param buttonText - Text to put on the confirmation button
     * @param building - Building to link to when the user hits the confirmation button.  Cannot be null
     */
    public DiamondUpsalePopup(MainGame game, CharSequence title, Skin skin, String key, CharSequence body, CharSequence buttonText, final BuildingGroup building) {
        super(game, title, skin, key);

		// The title is also passed to the parent constructor; this label is the one placed in the
		// content table.
		Label titleLabel = new Label(title, skin, "popup-title");
		contentTable.add(titleLabel);

        Label bodyLabel = new Label(body, skin, "diamond-upsale");
        bodyLabel.setWrap(true);
        // Centers text both horizontally and vertically within the label.
        bodyLabel.setAlignment(Align.center, Align.center);

        // Wrapped text needs a fixed width; 90% of the popup's preferred width as measured at this
        // point of construction leaves a margin.
        bodyTable.add(bodyLabel).width(getPrefWidth() * 0.9f);
        bodyTable.row();

        confirmButton = new TextButton(buttonText.toString(), skin, "orange_button");
        bodyTable.add(confirmButton).padTop(30);

        // Confirming swaps this popup for the building's popup; building must not be null because
        // its name is read at click time.
        confirmButton.addListener(new UpsaleConfirmListener(this, game, building, skin));
    }
}
