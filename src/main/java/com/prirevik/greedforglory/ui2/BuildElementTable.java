/*
 * Provides the base table for build-menu cards, layering the main button, a normal panel, a hidden
 * alternate panel and a hidden new label in one stack. Subclasses fill the panels. The flip
 * methods animate a card turn by squashing the table horizontally, swapping panel visibility at
 * the midpoint through runnables, and stretching it back.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.greedforglory.terrain.Localizer;

import java.text.DecimalFormat;

public class BuildElementTable extends Table {
    /**
     * A single formatter shared by all instances and subclasses, used to render numbers such as
     * costs with the default locale's pattern.
     */
    protected static final DecimalFormat format = new DecimalFormat();
    protected Table altPanel;
    protected Button mainButton;
    protected Table normalPanel;
    private Label newLabel;
    protected Stack stack = new Stack();

    protected BuildElementTable(Skin skin) {
        add(this.stack).expand().fill();
        this.mainButton = new Button(skin, "build_element_generic");
        // Both panels use the same padding, a fraction of the main button's preferred size: 10%
        // top, 5% bottom and 10% on each side. This keeps content inside the button's frame on
        // either face.
        this.normalPanel = new Table().padTop(this.mainButton.getPrefHeight() * 0.1f).padBottom(this.mainButton.getPrefHeight() * 0.05f).padLeft(this.mainButton.getPrefWidth() * 0.1f).padRight(this.mainButton.getPrefWidth() * 0.1f);
        this.altPanel = new Table().padTop(this.mainButton.getPrefHeight() * 0.1f).padBottom(this.mainButton.getPrefHeight() * 0.05f).padLeft(this.mainButton.getPrefWidth() * 0.1f).padRight(this.mainButton.getPrefWidth() * 0.1f);
        this.altPanel.setVisible(false);
        // Enabling touch on the alternate panel lets it catch input while it is showing. The
        // normal panel keeps its default touchability.
        this.altPanel.setTouchable(Touchable.enabled);
        this.stack.add(this.mainButton);
        this.stack.add(this.normalPanel);
        this.stack.add(this.altPanel);
        Table layerTable = new Table().padTop(this.mainButton.getPrefHeight() * 0.1f).padBottom(this.mainButton.getPrefHeight() * 0.05f).padLeft(this.mainButton.getPrefWidth() * 0.1f).padRight(this.mainButton.getPrefWidth() * 0.1f);
        this.newLabel = new Label(Localizer.getGenericString("UPGRADE_NEW"), skin, "new_label");
        this.newLabel.setAlignment(Align.bottom, Align.center);
        this.newLabel.setVisible(false);
        layerTable.add(this.newLabel).top().expand().padTop(40.0f).width(layerTable.getPrefWidth());
        this.stack.add(layerTable);
        // Scale actions only affect how a table is drawn when transform is on. Putting the origin
        // at the centre makes the flip collapse toward the middle instead of toward the left edge.
        setTransform(true);
        setOrigin(getPrefWidth() / 2.0f, getPrefHeight() / 2.0f);
    }

    public void flipToAltPanel() {
        // The table shrinks to 1% width over 0.2s, the panels are swapped while it is almost
        // invisible, and it then grows back to full width over 0.2s, for a 0.4s turn.
        addAction(Actions.sequence(new Action[]{Actions.scaleTo(0.01f, 1.0f, 0.2f), Actions.run(new ShowPanelRunnable(this)), Actions.scaleTo(1.0f, 1.0f, 0.2f)}));
    }

    public void flipToMainPanel() {
        addAction(Actions.sequence(new Action[]{Actions.scaleTo(0.01f, 1.0f, 0.2f), Actions.run(new ShowMainPanelRunnable(this)), Actions.scaleTo(1.0f, 1.0f, 0.2f)}));
    }
}
