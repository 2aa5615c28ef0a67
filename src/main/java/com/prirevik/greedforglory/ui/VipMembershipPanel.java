/*
 * Builds the VIP column shown when VIP is not active, as three layers in one stack. The bottom
 * layer is a stretched dark background, the middle is the membership art scaled to fit, and the
 * top is a table with a centred title and a buy button. The buy button opens the purchase deep
 * link through VipMembershipBuyListener. The owner supplies the skin and, through its game field,
 * the link handling.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

/**
 * Drawn only in before vip mode when screen layout is created.
 */
class VipMembershipPanel extends Table {
    final VipScreen owner;

    public VipMembershipPanel(VipScreen owner) {

        this.owner = owner;

        Image vipDarkbgImage = new Image(this.owner.skin.getDrawable("VIP/vip_darkbg"));
        // Stretching fills the whole cell whatever its aspect ratio.
        vipDarkbgImage.setScaling(Scaling.stretch);

        Image vipMembershipImage = new Image(this.owner.skin.getDrawable("VIP/vip_membership"));
        // Fit keeps the art's aspect ratio inside the cell, so it may leave margins over the dark
        // background.
        vipMembershipImage.setScaling(Scaling.fit);

        // tag label
        Label vipTitleLabel = new Label(Localizer.getGenericString("GET_A_VIP_MEMBERSHIP_TODAY"), new LabelStyle(this.owner.skin.getFont("pb-shadow-24"), this.owner.skin.getColor("white")));
        vipTitleLabel.setAlignment(Align.center, Align.center);

        // button to buy a vip membership
        TextButtonStyle diamondVipButtonStyle = new TextButtonStyle(this.owner.skin.getDrawable("buttons/button_diamond_w257"), this.owner.skin.getDrawable("buttons/button_diamond_w257_down"), null, this.owner.skin.getFont("pb-shadow-24"));
        diamondVipButtonStyle.fontColor = this.owner.skin.getColor("white");
        TextButton diamondVipButton = new TextButton(Localizer.getGenericString("GET_VIP"), diamondVipButtonStyle);
        diamondVipButton.addListener(new VipMembershipBuyListener(this,this.owner));

        Table infoTable = new Table();
        // Both rows expand, which pushes the title to the top of the panel and, in the next row,
        // the button to the bottom.
        infoTable.add(vipTitleLabel).expand().top().padTop(UiUtils.dpToPixels(10.0f));
        infoTable.row();
        infoTable.add(diamondVipButton).expand().bottom().padBottom(UiUtils.dpToPixels(10.0f));


        Stack stack = new Stack();
        stack.add(vipDarkbgImage);
        stack.add(vipMembershipImage);
        // The info table is added last, so it draws over both images and gets touches first.
        stack.add(infoTable);

        // The stack fills the whole cell that VipScreen sizes to a column width.
        add(stack).expand().fill();
    }
}
