/*
 * A PromptDialog with an empty title and a hidden close button whose body holds a single localized
 * resync label.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.Localizer;

public class ResyncDialog extends PromptDialog {
    public ResyncDialog(MainGame game, Skin skin) {
        super(game, "", skin, "default");
        closeButton.setVisible(false);
        bodyTable.add(new Label(Localizer.getGenericString("RESYNC_DISPLAY"), skin, "popup-title"));
    }
}
