/*
 * CommonPopup with no title and a hidden close button that shows one waiting message in its body.
 * The message is chosen by artifact type: the mithril shop gets its own text and every other type
 * gets the artifact text. Showing the popup also makes it the game's message sink.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.ArtifactType;

public class ShopInfoPopup extends CommonPopup {
    
    //----------------------------------------------------------------------
    // Public Methods
    //----------------------------------------------------------------------
    public ShopInfoPopup(MainGame app, Skin skin, ArtifactType type) {
        super(app, "", skin, "default");
        
        // With the close button hidden, nothing inside this popup calls hide(), so some other code
        // must dismiss it.
        closeButton.setVisible(false);
        
        bodyTable.add(new Label(getTitle(type), skin, "popup-title"));
        
    }
    
    @Override 
    public void show(Stage stage) {
        super.show(stage);
        // Runs after super.show, so the popup is already on the stage and focused when it becomes
        // the message sink.
        game.setMessageSink(this);
    }
    
    @Override
    public void hide() {
        super.hide();
    }
        
    //----------------------------------------------------------------------
    // Private and Protected Methods
    //----------------------------------------------------------------------
    private CharSequence getTitle(ArtifactType type) {
        switch (type) {

            case MITHRIL_SHOP:
                return UiText.waitingMithrilShop;
            default:
                return UiText.waitingArtifact;
        }
    }
}
