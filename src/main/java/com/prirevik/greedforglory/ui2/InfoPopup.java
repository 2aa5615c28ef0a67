/*
 * Base for info popups, built as a title, an optional icon, then two-column rows of icon and text
 * from the subclass. An action button sits under the rows, and a tap on it goes through
 * ActionButtonListener. The constructor calls getRows and getIcon, so subclass code in those
 * methods runs before the subclass's own field initialisers and constructor body.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;
import java.util.Iterator;

public abstract class InfoPopup extends PromptDialog {
    /**
     * Called back by ActionButtonListener when the action button is tapped outside the BOOSTER
     * region. It may stay null.
     */
    protected InfoPopupActionCallback listener;
    protected Skin skin;
    protected MainGame owner;
    private TextButton actionButton;

    protected InfoPopup(MainGame owner, Skin skin, boolean showActionButton, String title) {
        super(owner, title, skin, "popup_info");
        this.skin = skin;
        this.owner = owner;

        Label titleLabel = new Label(title, new LabelStyle(new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white"))));
        this.contentTable.add(titleLabel);

        this.actionButton = new TextButton(Localizer.getGenericString("BOOSTER_UNLOCK_BUTTON"), skin, "orange_button");
        this.actionButton.addListener(new ActionButtonListener(this, owner));
        // When showActionButton is false the button is hidden but still added to the table.
        this.actionButton.setVisible(showActionButton);

        Table rowTable = new Table();
        rowTable.padBottom(UiUtils.scaledSize(15.0f)).padTop(UiUtils.scaledSize(20.0f));

        LabelStyle titleStyle = new LabelStyle(skin.getFont("myriad-24"), skin.getColor("dark-red"));
        LabelStyle descStyle = new LabelStyle(skin.getFont("myriad-20"), skin.getColor("brown"));

        boolean firstRow = true;
        Iterator<InfoRow> rowIter = getRows().iterator();

        while (rowIter.hasNext()) {
            InfoRow row = rowIter.next();

            Table textTable = new Table();
            textTable.add(new Label(row.title, titleStyle)).left();
            textTable.row();
            textTable.add(new Label(row.description, descStyle)).left();

            // The row break comes before every row but the first, so that no empty row leads the
            // table.
            if (firstRow) {
                firstRow = false;
            } else {
                rowTable.row();
            }

            // Row icons are forced to 40×40 whatever their source size.
            rowTable.add(row.icon).size(40.0f, 40.0f).center();
            rowTable.add(textTable).expandX().left().top();
        }

        rowTable.row();
        // The button spans both columns so that it centres under the icon and text columns.
        rowTable.add(this.actionButton).colspan(2).center().padTop(UiUtils.scaledSize(10.0f));

        Image icon = getIcon();
        // A null icon leaves the body with the row table alone.
        if (icon != null) {
            this.bodyTable.add(icon).pad(UiUtils.scaledSize(10.0f));
        }

        this.bodyTable.add(rowTable).expandX().fill();
    }

    protected abstract Array<InfoRow> getRows();

    protected abstract Image getIcon();
}
