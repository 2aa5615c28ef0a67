/*
 * Builds one horizontal row for a donation entry: avatar, name, heart counter, an amount drawn
 * over a background image, and a donate button. Callers fill it through the setters. Presses reach
 * the DonateCallback through DonateChangeListener, which reads the package-visible donateCallback
 * and troopId fields at press time, so setTroopId must run before a press for the right id to be
 * reported.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.message.UserDisplay;
import com.prirevik.greedforglory.terrain.UiUtils;

public class DonatePanel extends Table {
    private FallbackSkin skin;

    private WarHeartsTable counter;
    private AvatarWidget icon;
    private Label nameLabel;
    private Label amountLabel;
    /**
     * Read by DonateChangeListener on each press; when it is null, presses do nothing.
     */
    DonateCallback donateCallback;
    private TextButton donateButton;
    long troopId;

    public DonatePanel(FallbackSkin skin, DonateCallback donateCallback) {
        this.skin = skin;
        this.donateCallback = donateCallback;
        build();

    }

    private void build() {
        counter = new WarHeartsTable(skin);
        icon = new AvatarWidget(skin);
        nameLabel = new Label("", new Label.LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white")));
        amountLabel = new Label("", new Label.LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white")));

        icon.setSize(UiUtils.scale(40f), UiUtils.scale(40f));

        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        style.down = skin.getDrawable("kingdom/button_orange_down");
        style.up = skin.getDrawable("kingdom/button_orange");
        style.disabled = skin.getDrawable(("kingdom/button_silver"));
        style.font = skin.getFont("pb-shadow-20");
        style.fontColor = skin.getColor("white");
        donateButton = new TextButton("DONATE", style);
        donateButton.addListener(new DonateChangeListener(this));

        Stack amount = new Stack();
        Image horses = new Image(skin.getDrawable("war/war_horsesbg"));
        amount.add(horses);

        Table overlay = new Table();
        overlay.add(amountLabel).expandX().right().padRight(UiUtils.scale(4f));
        amount.add(overlay);

        setBackground(skin.getDrawable("kingdom/button_brown"));
        // Cells go into a single row from left to right; nameLabel's expandX takes the spare
        // width, which pushes counter, amount and button to the right edge.
        add(icon).width(UiUtils.scale(40f)).height(UiUtils.scale(40f));
        add(nameLabel).expandX().left();
        add(counter).padRight(UiUtils.scale(5f));
        add(amount).padRight(UiUtils.scale(5f));
        add(donateButton).padRight(UiUtils.scale(5f));
    }

    public void setResourceType(UserDisplay display) {
        icon.setAppearance(display);
    }

    public void setCounter(int count, int max) {
        counter.setHearts(count, max);
    }

    public void updateDonate(int count, int housing) {
        // Disabled once count reaches 16 or when housing is 0; for example, count 15 with housing
        // 3 stays enabled, and count 16 disables it.
        donateButton.setDisabled(count >= 16 || housing == 0);
        amountLabel.setText(Integer.toString(count));
    }

    public void setNameText(String txt) {
        nameLabel.setText(txt);
    }

    public void setTroopId(long troopId) {
        this.troopId = troopId;
    }

    public void hideDonate() {
        donateButton.setVisible(false);
        ((Table)donateButton.getParent()).getCell(donateButton).ignore();
    }
}
