/*
 * A row with a square icon on the left and a localized title above a description on the right, on
 * a popup background. panelTitle and panelDesc are localization keys, not display text.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

/**
 * Panel with an icon, a title and a description.
 */
class VipStatPanel extends Table {
    final VipScreen owner;

    public VipStatPanel(VipScreen owner, String panelIconResource, String panelTitle, String panelDesc) {

        this.owner = owner;
        setBackground(this.owner.skin.getDrawable("popup/attacked_resources_bg"));
        Image panelImage = new Image(this.owner.skin.getDrawable(panelIconResource));
        panelImage.setScaling(Scaling.fit);

        // panel information label
        Label panelInfoTitle = new Label(Localizer.getGenericString(panelTitle), new LabelStyle(this.owner.skin.getFont("pb-shadow-24"), this.owner.skin.getColor("white")));
        Label panelInfoDesc = new Label(Localizer.getGenericString(panelDesc), new LabelStyle(this.owner.skin.getFont("myriad-16"), this.owner.skin.getColor("black")));

        // layout the panel image and label
        Table panelInfoTable = new Table();
        // The title is pinned to the bottom of its half and the description to the top of its
        // half, so the two lines meet in the middle.
        panelInfoTable.add(panelInfoTitle).expand().left().bottom();
        panelInfoTable.row();
        panelInfoTable.add(panelInfoDesc).expand().left().top();

        // The icon is a square as tall as both text lines together; a 30 px title and a 20 px
        // description give a 50 px square, plus 5 dp padding on every side.
        add(panelImage).size(panelInfoTitle.getPrefHeight() + panelInfoDesc.getPrefHeight()).padTop(UiUtils.dpToPixels(5.0f)).padBottom(UiUtils.dpToPixels(5.0f)).padLeft(UiUtils.dpToPixels(5.0f)).padRight(UiUtils.dpToPixels(5.0f));
        add(panelInfoTable).expand().fill();
    }
}
