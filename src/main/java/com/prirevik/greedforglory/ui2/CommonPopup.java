/*
 * Modal popup built from a stack of three layers: a background image, a table holding a header and
 * a body sized from the background, and a top-right close button. The constructor stores the game
 * and skin, then calls buildLayout, which subclasses may override to fill headerTable, bodyTable
 * or contentTable. show packs the popup, centres it (or pins it to the top), adds it to the stage
 * with keyboard and scroll focus, and registers it with the current BaseScreen. hide unregisters
 * it, queues its removal and fires the optional close callback. dismiss, close and open are
 * aliases.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui.BaseScreen;

import java.text.DecimalFormat;

public class CommonPopup extends TitledWindow {
    
    
//----------------------------------------------------------------------
// Protected Static Constants
//----------------------------------------------------------------------

    protected static final DecimalFormat decimalFormat = new DecimalFormat();
    
//----------------------------------------------------------------------
// Private and Protected Member Variables
//----------------------------------------------------------------------

    protected PopupCloseCallback closeCallback;
    /**
     * Layers are drawn in the order they are added: background image first, then the header/body
     * table, then the close-button table on top.
     */
    protected Stack              frame;
    protected Table              headerTable;
    protected Table              bodyTable;
    protected Table              contentTable;

    protected Button             closeButton;
    
    protected Drawable           backgroundDrawable;
    
    protected MainGame           game;
    protected Skin               skin;

//----------------------------------------------------------------------
// Public Methods
//----------------------------------------------------------------------

    public CommonPopup(MainGame app, CharSequence title, Skin skin, String styleName) {
        
        super(title, skin, styleName);
        
        game = app;
        this.title = title.toString();
        
        this.skin = skin;
        
        // buildLayout runs inside the constructor, so an override runs before any subclass field
        // initializers; game and skin are already assigned by then.
        buildLayout(skin);
    }

    @Override
    public float getPrefHeight() {
        return super.getPrefHeight();
    }
    
    @Override
    public float getPrefWidth() {
        return super.getPrefWidth();
    }
    
    public void setCloseCallback(PopupCloseCallback cc) {
        closeCallback = cc;
    }
    
    /**
     * Build the layout for this popup.  Can be overridden by subclasses.
     * @param skin 
     */
    protected void buildLayout(Skin skin) {
        
        // Make the popup modal and clear its title
        setModal(true);
        setTitle(""); 
        frame = new Stack();
        // The minimum height of this drawable sets the header and body row heights below, so the
        // popup's proportions follow the background art.
        backgroundDrawable = skin.getDrawable("popup/prompt");
        
        // Build the background image for the frame
        Image background = new Image(backgroundDrawable);
        
        frame.add(background);
        
        Table internalFrame = new Table();
        headerTable = new Table();
        bodyTable = new Table();
        
        // The header gets 25% of the background height and the body 81%, plus padding. For a
        // 400-pixel background that is 100 and 324 pixels.
        internalFrame.add(headerTable).expandX().fillX().height(backgroundDrawable.getMinHeight() * .25f);
        internalFrame.row();
        internalFrame.add(bodyTable).fill().expand().padLeft(20).padRight(20).height(backgroundDrawable.getMinHeight() * .81f).padBottom(UiUtils.scale(10));
        frame.add(internalFrame);
        
        // Add the close button
        closeButton = new Button(skin, "popup_close");
        // Pressing the close button calls hide(), so the close callback also runs.
        closeButton.addListener(new PromptCloseListener(this));
        
        // Position the title
        contentTable = new Table();
        
        Table bt = new Table();
        // This table fills the whole stack, so expand().top().right() pins the close button to the
        // frame's top-right corner over the other layers.
        bt.add(closeButton).top().right().expand().padTop(UiUtils.scale(10)).padRight(UiUtils.scale(20));
        
        headerTable.add(contentTable).expand().top().padTop(UiUtils.scale(20));
        frame.add(bt);
        
        // getPrefWidth() is read once here, while the layout is being built, so the frame keeps
        // that width even if content added later changes the preferred width.
        this.add(frame).left().expand().width(getPrefWidth());
    }
    
    /**
     * If false, the dialog will be centered in the screen.  If true, it will be centered horizontally
     * and placed at the top of the screen.
     * @return 
     */
    protected boolean isPositionedAtTop() {
        // Subclasses return true to have show() place the popup at the top edge of the stage.
        return false;
    }
    
    public void show(Stage stage) {
        pack();
        
        if (isPositionedAtTop()) {
            // For an 800x480 stage and a 400x200 popup this gives (200, 280), so the popup's top
            // edge meets the stage top.
            setPosition((stage.getWidth() - getWidth()) / 2, stage.getHeight() - getHeight());
        } else {
            // With the same sizes this gives (200, 140), centring the popup on both axes.
            setPosition((stage.getWidth() - getWidth()) / 2, (stage.getHeight() - getHeight()) / 2);
        }

        stage.addActor(this);
        // Keyboard and scroll focus go to the popup so its input reaches it and not the actors
        // behind it.
        stage.setKeyboardFocus(this);
        stage.setScrollFocus(this);
        ((BaseScreen) game.getScreen()).addActor(this);
    }
    
    public void hide() {
        ((BaseScreen) game.getScreen()).removeActor(this);
        // The removeActor action runs on the popup's next act, so the close callback below fires
        // while the popup is still on the stage.
        this.addAction(Actions.removeActor());
        
        if (closeCallback != null) {
            closeCallback.onDismiss();
        }
    }

    /** The names several callers use for hide() and show(stage). */
    public void dismiss() {
        hide();
    }

    public void close() {
        hide();
    }

    public void open(Stage stage) {
        show(stage);
    }

}
