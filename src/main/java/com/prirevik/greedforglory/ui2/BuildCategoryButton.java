/*
 * Builds a build-menu category button by stacking a fit-scaled icon, a name label anchored near
 * the bottom and, for new categories, a badge in the top-right corner. When pressed, it reports
 * its building group through the listener installed by setListener.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.data.building.BuildingGroup;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class BuildCategoryButton extends Button {
    BuildingSelectCallback listener;
    BuildingGroup building;

    public BuildCategoryButton(MainGame mainGame, FallbackSkin skin, Skin labelSkin, String name, String iconAsset, String localizedName, boolean isNew, BuildingGroup buildingGroup) {
        super(skin, "build_category_generic");
        this.building = buildingGroup;
        Label nameLabel = new Label(localizedName, labelSkin, "build-category");
        Stack stack = new Stack();
        Image iconImage = new Image(skin, iconAsset);
        iconImage.setScaling(Scaling.fit);
        stack.add(iconImage);
        Table textTable = new Table();
        // The expanding cell pushes the name to the bottom of the button, and the scaled 12-unit
        // pad keeps it clear of the button's lower edge.
        textTable.add(nameLabel).expand().bottom().padBottom(UiUtils.scale(12.0f));
        stack.add(textTable);
        // The new badge is added last, so it is drawn over both the icon and the name.
        if (isNew) {
            Table table = new Table();
            Label newLabel = new Label(Localizer.getGenericString("UPGRADE_NEW"), skin);
            Drawable badgeDrawable = skin.getDrawable("common/new_bg");
            table.add(new BadgeIcon(skin, newLabel, badgeDrawable)).expand().top().right();
            stack.add(table);
        }
        add(stack).fill().expand();
        // The listener reads the callback field at press time, so setListener can be called before
        // or after construction.
        addListener(new CategorySelectListener(this));
    }

    public void setListener(BuildingSelectCallback listener) {
        this.listener = listener;
    }
}
