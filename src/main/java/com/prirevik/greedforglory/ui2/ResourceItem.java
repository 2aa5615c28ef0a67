/*
 * Shows a player entry as a Stack: a bar background whose width follows the text, the name and an
 * optional subtitle right-aligned on it, and an avatar icon drawn over the right end. Every setter
 * ends in rebuild, which clears all children and recreates them from the current fields. As a
 * result, the layout reflects the latest values set.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.message.KingdomFlag;
import com.prirevik.greedforglory.message.UserDisplay;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class ResourceItem extends Stack {
    private String subtitle;
    private String name;
    private UserDisplay iconType;
    private KingdomFlag itemType;
    private FallbackSkin skin;

    public ResourceItem(FallbackSkin skin) {
        this.skin = skin;
        rebuild();
    }

    public void setIconType(UserDisplay type) {
        iconType = type;
        rebuild();
    }

    /**
     * Skips the rebuild when the name is unchanged; the constructor's rebuild has already assigned
     * name before any setter runs.
     */
    public void setPlayerName( String s ) {
        if ( !name.equals(s)) {
            name = s;
            rebuild();
        }
    }

    public void setItemType(KingdomFlag type) {
        itemType = type;
        rebuild();
    }

    public void setSubtitle(String title) {
        // A null title is ignored, so this method cannot reset the subtitle to null.
        if ( title != null  && !title.equals(subtitle)) {
            subtitle = title;
            rebuild();
        }
    }

    public void rebuild() {
        this.clear();
        Table t = new Table();

        // Blank names, including a single space, are replaced in the field itself, so later
        // setPlayerName calls compare against the localized placeholder.
        if ( name == null || name.length() == 0 || name.equals(" "))
            name = Localizer.getGenericString("NO_NAME");

        float iconSize =  UiUtils.scale(50);
        Table iconTable = new Table();
        // Without a flag type, a plain avatar with touches disabled is shown; with one, an avatar
        // widget carries the flag icon as an overlay.
        if (itemType == null) {
            AvatarRenderer iconChild = new AvatarRenderer(skin, iconType, false);
            iconChild.setTouchable(Touchable.disabled);
            iconTable.add(iconChild).width(iconSize).height(iconSize);
        } else {
            FlagIcon icon = new FlagIcon(skin, itemType, true);
            AvatarWidget aw = new AvatarWidget(skin);
            aw.setAppearance(iconType);
            aw.setOverlay(icon);
            aw.setWidth(iconSize);
            aw.setHeight(iconSize);
            iconTable.add(aw);
        }


        float width = 0.0f;
        Stack bars = new Stack();
        Table valuesTable = new Table();

        // With a subtitle, name and subtitle go on two rows.
        if ( subtitle != null && subtitle.length() > 0 && !subtitle.equals(" ") ) {
            Label itemName = new Label(name, skin, "resource-current");
            // A right pad of iconSize plus 10 keeps the label clear of the icon drawn over the
            // bar's right end.
            valuesTable.add( itemName ).bottom().expand().right().padRight(iconSize + 10);
            // With an iconSize of 50 and a name 120 wide, width is 120 + 50 + 40 = 210.
            width = itemName.getPrefWidth() + iconSize + 40.0f;

            Label subTitleLabel = new Label(subtitle, new Label.LabelStyle(skin.getFont("myriad-16"), skin.getColor("white")) );
            valuesTable.row();
            valuesTable.add( subTitleLabel ).top().expand().right().padRight(iconSize + 10);

            // Width is the maximum of the two names.
            width = Math.max(width, iconSize + subTitleLabel.getPrefWidth() + 30.0f);
        } else {
            Label itemName = new Label(name, skin, "resource-current");
            valuesTable.add( itemName ).expand().right().padRight(iconSize + 10);
            width = iconSize + itemName.getPrefWidth() + 40.0f;
        }


        Table barsTable = new Table();
        Image barsBg = new Image(skin.getDrawable("play/bar_bg_nobevel"), Scaling.stretch);
        // The background gets the computed width explicitly, so the bar's length follows the
        // longer text.
        barsTable.add( barsBg ).expandY().fillY().padTop(UiUtils.scale(5)).padBottom( UiUtils.scale(5) ).padRight( UiUtils.scale(-5) ).width(width);
        bars.add(barsTable);
        bars.add(valuesTable);

        t.add(iconTable).expandX().right();

        this.add(bars);
        // Added last, the icon table draws over the bar and the labels.
        this.add(t);
    }
}
