/*
 * Shows a dialog saying an editor map was recovered, with a title, an info line, and an accept
 * button whose EditorRecoveryPopupListener hides the dialog. The game instance comes from the
 * running libGDX application listener, which must be a MainGame or the cast throws
 * ClassCastException. The content is added in the buildLayout(Skin) override after the parent's
 * layout has run.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

/**
 * A {@link PromptDialog} that tells the user an editor map has been recovered.
 */
public class EditorRecoveryPopup extends PromptDialog {
    
    public EditorRecoveryPopup(Skin skin) {
        super((MainGame)Gdx.app.getApplicationListener(), "", skin, "popup_info");
    }

    /** The base editor's name for show(Stage). */
    public void buildLayout(Stage stage) {
        // This only calls show(stage); it does not rebuild the layout.
        show(stage);
    }

    @Override
    protected void buildLayout(Skin skin) {
        super.buildLayout(skin);
        
        TextButtonStyle orangeButtonStyle = new TextButtonStyle(skin.getDrawable("buttons/button_orange_flat"),
                skin.getDrawable("buttons/button_orange_flat_down"), null, skin.getFont("pb-shadow-24"));
        Button button = new TextButton(Localizer.getGenericString("EDITOR_RECOVERY_ACCEPT"), orangeButtonStyle);
        button.addListener(new EditorRecoveryPopupListener(this));

        this.bodyTable.add(new Label(Localizer.getGenericString("EDITOR_RECOVERY_INFO"), 
                new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white"))));
        this.bodyTable.row();
        // The accept button sits on its own row, 15 scaled units below the message.
        this.bodyTable.add(button).padTop(UiUtils.scale(15));
        
        this.contentTable.add(new Label(Localizer.getGenericString("EDITOR_RECOVERY"), 
                new LabelStyle(skin.getFont("pb-shadow-40"), skin.getColor("white"))));
    }
}
