/*
 * A widget pairing the player's avatar button with a name plate. Every change to the item or name
 * calls rebuild, which clears the stack and recreates all children. The button shows an avatar
 * icon, or a composed resource icon when equipment is set. A NEW badge shows while the current
 * new-item types differ from those stored as last viewed. The name label sits over a backing bar
 * sized to the text.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.items.ItemStats;
import com.prirevik.greedforglory.message.KingdomFlag;
import com.prirevik.greedforglory.message.UserDisplay;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class ItemNameStack extends Stack {
    /**
     * Recreated by every rebuild; setDisplayName compares the requested name against its current
     * text.
     */
    private Label nameLabel;
    /**
     * Null until setDisplayName. rebuild replaces null, empty or a single space with the localized
     * NO_NAME and stores that back.
     */
    private String name;
    private Table newBadge;
    private UserDisplay item;
    private KingdomFlag equipment;
    private FallbackSkin skin;
    MainGame game;

    public ItemNameStack(MainGame game, FallbackSkin skin) {
        this.skin = skin;
        this.game = game;
        rebuild();
    }

    public void setItem(UserDisplay item) {
        this.item = item;
        rebuild();
    }

    public void setDisplayName(String name) {
        // Skipped when the label already shows this text, so repeating the same name does not
        // rebuild. The label exists from the constructor on.
        if (this.nameLabel != null && !this.nameLabel.getText().equals(name)) {
            this.name = name;
            rebuild();
        }
    }

    /** The tutorial's name for setDisplayName (the player has just chosen a name). */
    public void setPlayerName(String name) {
        setDisplayName(name);
    }

    /**
     * Affects only the current badge; the next rebuild recomputes visibility from preferences and
     * overrides this.
     */
    public void setBadgeVisible(boolean visible) {
        if (this.newBadge != null) {
            this.newBadge.setVisible(visible);
        }
    }

    public void rebuild() {
        boolean z = true;
        // Removes the previous children so each rebuild does not stack duplicates.
        clear();
        if (this.name == null || this.name.length() == 0 || this.name.equals(" ")) {
            this.name = Localizer.getGenericString("NO_NAME");
        }
        Table mainTable = new Table();
        Stack iconStack = new Stack();
        ImageButton box = new ImageButton(this.skin.getDrawable("play/button_grey_small"), this.skin.getDrawable("play/button_grey_small_down"));
        box.addListener(new ItemSlotClickListener(this));
        iconStack.add(box);
        // The icon is 10 smaller than the button's preferred height so it sits inside the button.
        float iconSize = box.getPrefHeight() - 10.0f;
        Table cell = new Table();
        if (this.equipment == null) {
            AvatarIcon icon = new AvatarIcon(this.skin, this.item, false);
            icon.setTouchable(Touchable.disabled);
            cell.add(icon).width(iconSize).height(iconSize);
        } else {
            UnitIcon base = new UnitIcon(this.skin, this.equipment, true);
            ResourceIcon icon = new ResourceIcon(this.skin);
            icon.setAppearance(this.item);
            icon.setOverlay(base);
            icon.setWidth(iconSize);
            icon.setHeight(iconSize);
            cell.add(icon);
        }
        iconStack.add(cell);
        this.newBadge = new Table();
        this.newBadge.setTouchable(Touchable.disabled);
        BadgeIcon notification = new BadgeIcon(this.skin, new Label(Localizer.getGenericString("NEW"), new LabelStyle(this.skin.getFont("myriad-24"), this.skin.getColor("white"))), this.skin.getDrawable("play/notification"), UiUtils.dpToPixels(10.0f));
        // Negative padding of half the badge's width and a quarter of its height pushes it past
        // the top-right corner.
        this.newBadge.add(notification).expand().top().right().padRight(-notification.getPrefWidth() / 2.0f).padTop(-notification.getPrefHeight() / 4.0f);
        Preferences prefs = Gdx.app.getPreferences("notification_prefs");
        // A missing key reads as "", so the badge shows unless getNewItemTypes equals the stored
        // value. If getNewItemTypes returns "", that matches the default and the badge stays
        // hidden.
        String lastSeenNewItemTypes = prefs.getString("lastNewItemsViewedKey", "");
        String currNewItemTypes = ItemStats.getNewItemTypes();
        Table table = this.newBadge;
        if (currNewItemTypes.equals(lastSeenNewItemTypes)) {
            z = false;
        }
        table.setVisible(z);
        iconStack.add(this.newBadge);
        Stack nameStack = new Stack();
        cell = new Table();
        this.nameLabel = new Label(this.name, this.skin, "resource-current");
        // The left pad of iconSize + 20 starts the text to the right of the icon.
        cell.add(this.nameLabel).expandX().left().padLeft(20.0f + iconSize);
        Table labelPlate = new Table();
        // The bar is the label's preferred width plus 30, offset by iconSize. Example: a 100-wide
        // label with iconSize 50 gets a 130-wide bar starting 50 in.
        labelPlate.add(new Image(this.skin.getDrawable("play/bar_bg_nobevel"), Scaling.stretch)).width(this.nameLabel.getPrefWidth() + 30.0f).padLeft(iconSize);
        nameStack.add(labelPlate);
        nameStack.add(cell);
        mainTable.add(iconStack).expandX().left();
        // nameStack goes in before mainTable because Stack draws later children on top, so the
        // icon button overlaps the plate.
        add(nameStack);
        add(mainTable);
    }
}
