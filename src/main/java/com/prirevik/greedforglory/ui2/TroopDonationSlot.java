/*
 * Shows one troop type for donation as a button with the portrait, a capacity bar, a pending-count
 * label and a remaining-count label layered over it, plus the troop's housing space below. A press
 * goes through TroopDonateListener, which consults donateRule and then calls setRemaining and
 * setPendingCount. As a result, the button's enabled state and portrait art are recomputed on
 * every change. setTroopClass should be called before setRemaining, since the housing check reads
 * the troop class.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.greedforglory.game.actions.TroopRequests;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.message.Chat;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.AvailabilityState;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.PanelTab;
import com.prirevik.greedforglory.terrain.UiUtils;

public class TroopDonationSlot extends Table {

    /**
     * Shared by every slot and built once from the first slot's skin; later slots reuse those
     * styles whatever skin they are given.
     */
    private static LabelStyle waitStyle;
    private static LabelStyle capacityStyle;

    private Skin skin;
    DonatePanelCallback donateRule;
    UnitType heroType;
    private Image portrait;
    private Button donateButton;
    private Label statusLabel;
    private LevelBarTable capacityBar;
    int remainingCount;
    int pendingCount;
    private Label countLabel;
    private Chat troopClass;

    public TroopDonationSlot(Skin skin, UnitType type, DonatePanelCallback rule) {
        this.skin = skin;
        // Must run before the labels below are created, since they use the static styles.
        initStyles();

        final Stack stack = new Stack();
        heroType = type;
        donateRule = rule;

        portrait = new Image();
        // Not touchable, so presses over the portrait reach the button underneath it in the stack.
        portrait.setTouchable(Touchable.disabled);
        ArtPaths.unitImageWithState(skin, portrait, PanelTab.QUEUE, type, AvailabilityState.DISABLED);

        donateButton = new Button(skin.getDrawable("popup/button_train_unit"),
                skin.getDrawable("popup/button_train_unit_training"));
        donateButton.getStyle().disabled = skin.getDrawable("popup/button_train_unit_disabled");
        donateButton.addListener(new TroopDonateListener(this));

        Table portraitTable = new Table();
        portraitTable.add(portrait);

        countLabel = new Label("0x", capacityStyle);
        countLabel.setVisible(false);
        statusLabel = new Label("0 left", waitStyle);
        capacityBar = new LevelBarTable(skin);
        Table overlayTable = new Table();
        Table imgCont = new Table();
        // Sizing the overlay to the portrait's preferred size keeps the bar and labels inside the
        // portrait area.
        imgCont.add(overlayTable).width(portrait.getPrefWidth()).height(portrait.getPrefHeight());
        overlayTable.setTouchable(Touchable.disabled);
        overlayTable.add(capacityBar).top().left().expandX();
        overlayTable.row();
        overlayTable.add(countLabel).top().left().expand().padLeft(UiUtils.scale(5f));
        overlayTable.row();
        overlayTable.add(statusLabel).left().padLeft(UiUtils.scale(5f));
        // Stack order sets drawing order: the button is drawn first, with the portrait and overlay
        // on top of it.
        stack.add(donateButton);
        stack.add(portraitTable);
        stack.add(imgCont);

        Label capacityOwnedText = new Label(Localizer.getFormattedString("DONATE_TROOP_BUTTON_CAPACITY", UnitStats.getHousingSpace(type)), new LabelStyle(skin.getFont("myriad-16"), skin.getColor(("info-dark-brown"))));

        add(stack);
        row();
        add(capacityOwnedText);

    }

    public void setPendingCount(int add) {
        // Zero hides the label; for example, 2 shows "2x".
        countLabel.setVisible(add != 0);
        countLabel.setText(add + "x");
        pendingCount = add;
    }
    public void setRemaining(int count) {
        remainingCount = count;
        statusLabel.setText(count + " " + Localizer.getGenericString("DONATE_LEFT"));
        // Disabled when nothing remains or when housing has no room for this type in the current
        // troop class; for example, after the last troop is added, remaining drops from 1 to 0 and
        // the button locks.
        donateButton.setDisabled(count <= 0 || !TroopRequests.hasHousingRoom(heroType, getTroopClass()));

        // The portrait art follows the button state, so a locked slot also looks greyed.
        ArtPaths.unitImageWithState(skin, portrait, PanelTab.QUEUE, heroType, donateButton.isDisabled()? AvailabilityState.DISABLED : AvailabilityState.NORMAL);
    }

    public UnitType getHeroType() {
        return heroType;
    }

    public void initStyles() {
        if (capacityStyle == null) {
            capacityStyle = new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor(("white")));
        }
        if (waitStyle == null) {
            waitStyle = new LabelStyle(skin.getFont("pb-shadow-20"), skin.getColor(("chat-tan")));
        }
    }

    public int getRemaining() {
        return remainingCount;
    }

    public Chat getTroopClass() {
        return troopClass;
    }

    public void setTroopClass(Chat troopClass) {
        this.troopClass = troopClass;
    }

    public void setCapacity(int i) {
        capacityBar.setLevel(i, false);
    }
}
