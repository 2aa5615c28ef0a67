/*
 * Shows error and help messages in one shared, non-modal, untouchable window held in static
 * fields, so a message stays in place across screen changes. init must run with each stage's skin
 * and stage before anything is drawn. If showError is called earlier, it logs the text and keeps
 * only the latest message, which init replays through showPersistent with the stored sticky flag.
 * Each message clears the window, sets its label, adds the window to the current stage, and fades
 * out unless sticky. reset drops all static references.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.greedforglory.GameLog;

/**
 * Static class which shows an errors across stages (since error messages need to be across
 * screen changes so there is no visual jump.)
 * Also will show text that is help text on screen
 */

public class ErrorPopup {
    public static Skin skin;
    public static Window window;
    public static Stage stage;
    
    public static Label errorLabel;
    public static Label errorInfoLabel;
    
    private static CharSequence pendingText = null;
    private static boolean pendingSticky;
    
    private static float popupWidth;
    
    private final static String TAG = ErrorPopup.class.getName();
    
    // Call this in each stages create
    public static void init(Skin skin, Stage stage) {
        ErrorPopup.skin = skin;
        ErrorPopup.stage = stage;
        // The popup width is 75% of the screen, and the label later gets 80% of that, so a
        // 1280-pixel-wide screen gives a 768-pixel text column.
        popupWidth = Gdx.graphics.getWidth() * 0.75f;
        errorLabel = new Label("", ErrorPopup.skin, "error-text");
        errorInfoLabel = new Label("", ErrorPopup.skin, "error-info-text");
       
        errorLabel.setWrap(true);
        errorInfoLabel.setWrap(true);

        errorLabel.setAlignment(Align.center, Align.center);
        errorInfoLabel.setAlignment(Align.center, Align.center);

        if (pendingText != null) {
            showPersistent(pendingText, pendingSticky);
            pendingText = null;
        }
    }
    
    public static void reset(){
        if (window != null){
            window.clear();
        }
        skin = null;
        window = null;
        stage = null;
        errorLabel = null;
        errorInfoLabel = null;
        pendingText = null;
    }
    
    public static void show(CharSequence errorText, boolean sticky) {
        showError(errorText, sticky, false);
    }
    
    public static void showPersistent(CharSequence errorText, boolean sticky) {
        showError(errorText, sticky, true);
    }

    /**
     * Shows a popup message with the given text. If sticky is
     * true, the message will not fade away.
     */
    public static void showError(CharSequence errorText, boolean sticky, boolean isHelp) {
        if (skin == null) {
            GameLog.logError(TAG, "ErrorPopup.initError not yet called called. The errorText is '"+errorText+"'");
            // Only one message is held, so a second call before init overwrites the first.
            pendingText = errorText;
            pendingSticky = sticky;
            return;
        }

        Label label = errorLabel;
        if (!isHelp) label = errorInfoLabel;
        
        // The window is created once and reused; later calls only clear and refill it.
        if (window == null) {
            window = new Window("", skin, "error_popup");
            window.setModal(false);
            window.setTouchable(Touchable.disabled);
        }
        
        window.clear();
        
        Stack errorStack = new Stack();
        
        label.setText(errorText);
        Table table = new Table().padTop(15);
        // The label sits a quarter of the stage height below the top, for example 180 pixels on a
        // 720-high stage.
        table.add(label).fillX().expand().top().width(popupWidth*.80f).padTop(ErrorPopup.stage.getHeight()*.25f);
        errorStack.add(table);
        errorStack.getColor().a = 0;
        window.add(errorStack).expand().fill();
        window.setFillParent(true);
        window.pack();
        window.setVisible(true);

        // Adding the window to the current stage takes it off any stage it was on before, which is
        // how it follows screen changes.
        ErrorPopup.stage.addActor(window);
        ErrorPopup.stage.setKeyboardFocus(window);
        ErrorPopup.stage.setScrollFocus(window);

        errorStack.getColor().a = 1;

        // If not a sticky event we will delay 3 seconds then fade out
        if(!sticky) {
            // A non-sticky message stays for 3 seconds, fades over 1 second, and then its stack is
            // hidden while the window stays on the stage.
            errorStack.addAction(Actions.sequence(
                Actions.delay(3f),
                Actions.fadeOut(1f),
                Actions.hide()
            ));
        }
    }
    
    // For text which will remain up
    public static void clear() {
        // Empties the window's contents but keeps the window and the stage reference, so the next
        // message reuses them.
        if (window != null){
            window.clear();
        }
    }
}
