/*
 * Shows one localized line of title-style text in a dialog whose close button is hidden.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.Localizer;

public class TitlePopup extends PromptDialog{

    Label titleLabel;

    public TitlePopup(MainGame game, Skin skin, String text) {
        super(game, "", skin, "default");

        titleLabel = new Label(Localizer.getGenericString(text), skin, "popup-title");
        closeButton.setVisible(false);
        bodyTable.add(titleLabel);
    }

    /**
     * Sets the text as given, without the Localizer lookup that the constructor applies.
     */
    public void setTitleText(String text){titleLabel.setText(text);}


}
