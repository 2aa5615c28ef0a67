/*
 * Builds the VIP access info popup: a title, a left column with the VIP art and an unlock button,
 * and a right column. The right column holds either a custom message or four benefit rows, each an
 * icon plus header and text. The unlock button hands off to VipUnlockListener, which reads the key
 * field and the popup's game and skin to open the VIP building screen.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class VipAccessPopup extends CommonPopup {
    /**
     * Package-visible so VipUnlockListener can pass it as the source tag of the building popup.
     */
    String key;
    private String message;
    private TextButton unlockButton;

    public VipAccessPopup(MainGame game, Skin skin, String key) {
        // The short form shows the unlock button and, with a null message, the four benefit rows.
        this(game, skin, key, true, null);
    }

    // A non-empty message is shown in place of the benefit list
    public VipAccessPopup(MainGame game, Skin skin, String key, boolean buttonVisible, String message) {
        super(game, Localizer.getGenericString("VIP_ACCESS_TITLE"), skin, "popup_info");

        // Store the key for the potential buy building popup
        this.key = key;
        this.message = message;

        // Build Title
        Label titleLabel = new Label(Localizer.getGenericString("VIP_ACCESS_TITLE"), skin, "popup-title");
        contentTable.add(titleLabel);

        // Build button
        unlockButton = new TextButton(Localizer.getGenericString("VIP_UNLOCK_BUTTON"), skin, "orange_button");
        unlockButton.addListener(new VipUnlockListener(this));
        // A hidden button still occupies its cell, so the left column keeps the same layout either
        // way.
        unlockButton.setVisible(buttonVisible);

        // Build benefits tables
        Table tableBenefits = new Table().padBottom(UiUtils.scale(15f)).padTop(UiUtils.scale(20f));
        // Headers use the larger dark-red style and details the smaller brown style; the custom
        // message reuses the header style.
        Label.LabelStyle bodyHeaderStyle = new Label.LabelStyle(skin.getFont("myriad-24"), skin.getColor("dark-red"));
        Label.LabelStyle bodyTextStyle = new Label.LabelStyle(skin.getFont("myriad-20"), skin.getColor("brown"));

        // Custom message or the list of benefits
        if (message != null && !message.isEmpty()) {
            Label bonusMessage = new Label(this.message, bodyHeaderStyle);
            bonusMessage.setWrap(true);
            // Wrap plus fill lets the message flow across the full width of the right column.
            tableBenefits.add(bonusMessage).left().expandX().fill();
        } else {
            Table tableDiamonds = new Table();
            tableDiamonds.add(new Label(Localizer.getGenericString("VIP_DIAMONDS_BENEFIT_HEADER"), bodyHeaderStyle)).left();
            tableDiamonds.row();
            // The diamonds text is formatted with the fixed value 30.
            tableDiamonds.add(new Label(Localizer.getFormattedString("VIP_DIAMONDS_BENEFIT_INFO", new Object[]{30}), bodyTextStyle)).left();

            // Chat benefit
            Table tableChat = new Table();
            tableChat.add(new Label(Localizer.getGenericString("VIP_CHAT_BENEFIT_HEADER"), bodyHeaderStyle)).left();
            tableChat.row();
            tableChat.add(new Label(Localizer.getGenericString("VIP_CHAT_BENEFIT_INFO"), bodyTextStyle)).left();

            // Resource benefit
            Table tableProduction = new Table();
            tableProduction.add(new Label(Localizer.getGenericString("VIP_RESOURCE_BENEFIT_HEADER"), bodyHeaderStyle)).left();
            tableProduction.row();
            tableProduction.add(new Label(Localizer.getGenericString("VIP_RESOURCE_BENEFIT_INFO"), bodyTextStyle)).left();

            // Battle benefit
            Table tableBattles = new Table();
            tableBattles.add(new Label(Localizer.getGenericString("VIP_BATTLE_BENEFIT_HEADER"), bodyHeaderStyle)).left();
            tableBattles.row();
            tableBattles.add(new Label(Localizer.getGenericString("VIP_BATTLE_BENEFIT_INFO"), bodyTextStyle)).left();

            // Each row pairs an icon, pinned to the top of its cell, with its text table in the
            // second column.
            tableBenefits.add(new Image(skin.getDrawable("common/icon_diamond_small"))).expandY().top();
            tableBenefits.add(tableDiamonds).expandX().left().top();
            tableBenefits.row();
            tableBenefits.add(new Image(skin.getDrawable("popup/vip_icon_chat"))).expandY().top();
            tableBenefits.add(tableChat).expandX().left().top();
            tableBenefits.row();
            tableBenefits.add(new Image(skin.getDrawable("popup/vip_icon_resources"))).expandY().top();
            tableBenefits.add(tableProduction).expandX().left().top();
            tableBenefits.row();
            tableBenefits.add(new Image(skin.getDrawable("popup/vip_icon_village"))).expandY().top();
            tableBenefits.add(tableBattles).expandX().left().top();
        }

        Table leftSide = new Table();
        // Negative top padding pulls the art and the button 20 scaled units upward.
        leftSide.add(new Image(skin.getDrawable("buy/vip_buy_gold"))).padTop(UiUtils.scale(-20f));
        leftSide.row();
        leftSide.add(unlockButton).colspan(2).padTop(UiUtils.scale(-20f));
        bodyTable.add(leftSide);
        // The benefits column takes the remaining width, filling the space beside the left column.
        bodyTable.add(tableBenefits).expandX().fill();
    }

    /** The name BuildingPopup uses for show(Stage). */
    public void displayOn(Stage stage) {
        show(stage);
    }
}
