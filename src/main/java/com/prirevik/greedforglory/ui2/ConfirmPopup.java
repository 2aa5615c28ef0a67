/*
 * A yes/no dialog built on CommonPopup, with a title in headerTable and the wrapped message and
 * two buttons in bodyTable. The shorter constructors fill in localized YES/NO captions and the
 * orange_button/red_button styles, and all of them reach the full constructor. Clicks go through
 * ChoiceConfirmListener and ChoiceCancelListener, which read the listener field at click time and
 * pass it true or false.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.Localizer;

public class ConfirmPopup extends CommonPopup {

    protected TextButton confirmButton;
    protected TextButton cancelButton;
    /**
     * Package-private so the two choice listeners can read it; it is null until setListener is
     * called, and while it is null the buttons do nothing.
     */
    ChoiceListener listener;

    public ConfirmPopup(MainGame game, CharSequence confirmationTitle, Skin skin, String coloring, CharSequence text) {
        this(game, confirmationTitle, skin, coloring, text, Localizer.getGenericString("YES"), Localizer.getGenericString("NO"));
    }

    public ConfirmPopup(MainGame game, CharSequence confirmationTitle, Skin skin, String coloring, CharSequence text, CharSequence yes, CharSequence no) {
        this(game, confirmationTitle, skin, coloring, text.toString(), yes.toString(), no.toString(), "orange_button", "red_button");
    }

    public ConfirmPopup(MainGame game, CharSequence confirmationTitle, Skin skin, String coloring, CharSequence text, CharSequence yes, CharSequence no, String okButtonColoring, String cancelButtonColoring) {
        super(game, confirmationTitle, skin, coloring);
        Label label = new Label(confirmationTitle, skin, "popup-title");
        headerTable.add(label);

        label = new Label(text, skin, "diamond-upsale");
        label.setWrap(true);
        label.setAlignment(Align.center, Align.center);
        // The width is 90% of the popup's preferred width after the title is added; for example,
        // 400 gives 360. colspan 2 lets the text span both button columns.
        bodyTable.add(label).width(this.getPrefWidth() * 0.9f).colspan(2);
        bodyTable.row();

        confirmButton = new TextButton(yes.toString(), skin, okButtonColoring);
        cancelButton = new TextButton(no.toString(), skin, cancelButtonColoring);
        bodyTable.add(confirmButton).padTop(30f);
        // Both buttons share one row, with the cancel button 30 units to the right of confirm.
        bodyTable.add(cancelButton).padTop(30f).padLeft(30f);

        confirmButton.addListener(new ChoiceConfirmListener(this));
        cancelButton.addListener(new ChoiceCancelListener(this));
    }

    /** The name some callers use for setListener. */
    public void setChoiceListener(ChoiceListener listener) {
        setListener(listener);
    }

    public void setListener(ChoiceListener listener) {
        this.listener = listener;
    }
}
