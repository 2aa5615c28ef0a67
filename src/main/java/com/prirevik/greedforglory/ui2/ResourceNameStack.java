/*
 * Player name plate: an avatar, or an avatar with a kingdom flag, on the left over a bar whose
 * width follows the name and optional subtitle. Each setter stores its value and calls rebuild,
 * which clears the stack and recreates every child; setPlayerName and setSubtitle skip the rebuild
 * when the value is unchanged. The constructor's rebuild also fills in a placeholder name, which
 * setPlayerName relies on because it compares against the stored name.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.message.UserDisplay;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class ResourceNameStack extends Stack {

    private String name;
    private String subtitle;

    private UserDisplay icon;
    private com.prirevik.greedforglory.message.KingdomFlag emblem;

    private FallbackSkin skin;

    public ResourceNameStack(FallbackSkin skin) {
        this.skin = skin;
        rebuild();
    }

    public void setIcon(UserDisplay icon) {
        this.icon = icon;
        rebuild();
    }

    public void setPlayerName(String name) {
        // The stored name is set by the first rebuild, so it is non-null here; passing null stores
        // null, which the rebuild then turns into the NO_NAME text.
        if (!this.name.equals(name)) {
            this.name = name;
            rebuild();
        }
    }

    public void setEmblem(com.prirevik.greedforglory.message.KingdomFlag emblem) {
        this.emblem = emblem;
        rebuild();
    }

    public void setSubtitle(String subtitle) {
        // A null subtitle is ignored, so the subtitle can only be cleared by passing an empty
        // string or a single space, which rebuild treats as no subtitle.
        if (subtitle != null && !subtitle.equals(this.subtitle)) {
            this.subtitle = subtitle;
            rebuild();
        }
    }

    public void rebuild() {
        clear();

        // A missing, empty or single-space name is overwritten in the field with the localized
        // NO_NAME text.
        if (name == null || name.length() == 0 || name.equals(" ")) {
            name = Localizer.getGenericString("NO_NAME");
        }

        Table table = new Table();
        float iconSize = UiUtils.scale(50.0f);

        Table iconTable = new Table();

        // Without an emblem a plain avatar that ignores touches is shown; with one, the avatar
        // gets the kingdom flag as an overlay. Both are sized to iconSize.
        if (emblem == null) {
            AvatarRenderer avatar = new AvatarRenderer(this.skin, icon, false);

            avatar.setTouchable(Touchable.disabled);

            iconTable.add(avatar).width(iconSize).height(iconSize);
        }

        else {
            KingdomFlag flag = new KingdomFlag(skin, emblem, true);
            AvatarWidget widget = new AvatarWidget(this.skin);
            widget.setAppearance(icon);
            widget.setOverlay(flag);
            widget.setWidth(iconSize);
            widget.setHeight(iconSize);
            iconTable.add(widget);
        }

        // Build info table
        Stack infoStack = new Stack();
        Table infoTable = new Table();
        infoTable.debug();
        float barWidth;
        if (subtitle != null && subtitle.length() > 0 && !subtitle.equals(" ")) {
            Label nameLabel = new Label(name, this.skin, "resource-current");
            // The text starts iconSize plus 10 units in, past the icon drawn over the bar.
            infoTable.add(nameLabel).bottom().expand().left().padLeft(iconSize + 10.0f);
            barWidth = nameLabel.getPrefWidth() + iconSize + 40.0f;

            Label subtitleLabel = new Label(subtitle, new Label.LabelStyle(this.skin.getFont("myriad-16"), this.skin.getColor("white")));
            infoTable.row();
            infoTable.add(subtitleLabel).top().expand().left().padLeft(iconSize + 10.0f);
            // The bar is wide enough for the longer line: with iconSize 50, a 100-wide name and a
            // 150-wide subtitle give max(190, 230) = 230.
            barWidth = Math.max(barWidth, iconSize + subtitleLabel.getPrefWidth() + 30.0f);
        }

        else {
            Label nameLabel = new Label(name, this.skin, "resource-current");
            infoTable.add(nameLabel).expand().left().padLeft(iconSize + 10.0f);
            // Single line: iconSize 50 and a 100-wide name give a 190-wide bar.
            barWidth = iconSize + nameLabel.getPrefWidth() + 40.0f;
        }

        // Build bar table
        Table barTable = new Table();
        Image bar = new Image(this.skin.getDrawable("play/bar_bg_nobevel"), Scaling.stretch);
        barTable.add(bar).padLeft(UiUtils.scale(-5.0f)).expandY().fillY().padTop(UiUtils.scale(5.0f)).padBottom(UiUtils.scale(5.0f)).width(barWidth);

        // Add all of this
        infoStack.add(barTable);
        infoStack.add(infoTable);
        table.add(iconTable).expandX().left();
        add(infoStack);
        // The icon table is added last, so the stack draws it over the bar and labels.
        add(table);
    }
}
