/*
 * Builds one selectable item slot for a given slot kind: a button in a shared ButtonGroup, with
 * the item icon and the price, sale, new and holiday badges stacked over it. refresh reads the
 * item's price, sale, new, theme, owned and unlock fields. From these it sets the button's
 * disabled and checked state, its up drawable and which badges show. The constructor, setSelected
 * and setLocked each call refresh. Clicks go to AvatarItemClickListener, which reports the slot
 * kind and the item type to the purchase listener passed in.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.game.items.ItemDefinition;
import com.prirevik.greedforglory.message.EventTheme;
import com.prirevik.greedforglory.message.SlotType;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class AvatarItemButton extends Stack {
    /**
     * Passed together with the item type to the listener on each click.
     */
    SlotType kind;
    ItemDefinition item;
    AvatarPurchaseListener listener;
    private boolean selected;
    /**
     * Set from outside through setLocked; disables the button on its own, independent of the
     * item's unlock fields.
     */
    private boolean locked = false;
    private Button button;
    private AvatarIcon icon;
    private Table priceBadge;
    private Label priceLabel;
    private Table saleBadge;
    private Label saleLabel;
    private Table newBadge;
    private Table xmasBadge;
    private Skin skin;

    public AvatarItemButton(FallbackSkin skin, ItemDefinition item, AvatarPurchaseListener listener, ButtonGroup group, SlotType kind, boolean forceUnownedVersions) {
        this.skin = skin;
        this.item = item;
        this.listener = listener;
        this.kind = kind;
        // This single style object is kept and edited in place by refresh, so the disabled
        // drawable set on the next line stays in effect.
        this.button = new Button(new Button.ButtonStyle(skin.getDrawable("avatar/avatar_button_purchase"), skin.getDrawable("avatar/avatar_button_down"), skin.getDrawable("avatar/avatar_button_down")));
        this.button.getStyle().disabled = skin.getDrawable("avatar/avatar_button_locked");
        this.button.addListener(new AvatarItemClickListener(this));
        // Joining the group lets it coordinate the checked state with the other slot buttons;
        // refresh also sets the checked state directly from the selected field.
        group.add(this.button);
        // The icon goes straight into the stack, built from the item's type; forceUnownedVersions
        // is passed on to AvatarIcon unchanged.
        this.icon = new AvatarIcon(skin, item.getString("type", ""), true, forceUnownedVersions);
        this.icon.setTouchable(Touchable.disabled);
        this.priceBadge = new Table();
        this.priceLabel = new Label("", new Label.LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white")));
        Image coin = new Image(skin.getDrawable("common/icon_diamond_small"));
        this.priceBadge.add().expandY();
        this.priceBadge.row();
        this.priceBadge.add(coin).padRight(2.0f);
        this.priceBadge.add(this.priceLabel).padBottom(5.0f).padRight(5.0f);
        this.priceBadge.setTouchable(Touchable.disabled);
        this.saleBadge = new Table();
        Stack stack = new Stack();
        Image icon = new Image(skin.getDrawable("avatar/avatar_sale"));
        this.saleLabel = new Label("", new Label.LabelStyle(skin.getFont("myriad-16"), skin.getColor("white")));
        this.saleLabel.setAlignment(Align.center, Align.center);
        stack.add(icon);
        stack.add(this.saleLabel);
        this.saleBadge.add(stack).padLeft(-10.0f).padTop(-5.0f).left();
        this.saleBadge.row();
        this.saleBadge.add().expand();
        this.saleBadge.setTouchable(Touchable.disabled);
        this.newBadge = new Table();
        Stack newStack = new Stack();
        Image newIcon = new Image(skin.getDrawable("avatar/avatar_new"));
        Label newText = new Label(Localizer.getGenericString("UPGRADE_NEW"), new Label.LabelStyle(skin.getFont("myriad-20"), skin.getColor("white")));
        newText.setAlignment(Align.center, Align.center);
        newStack.add(newIcon);
        Table newNessTable = new Table();
        // The table needs transform enabled for its 30-degree rotation to be drawn.
        newNessTable.setTransform(true);
        newNessTable.rotate(30.0f);
        newNessTable.add(newText).padLeft(UiUtils.scale(10.0f)).padTop(UiUtils.scale(12.0f));
        newStack.add(newNessTable);
        // Here the new badge sits at the top left, the same corner as the sale badge.
        this.newBadge.add(newStack).padTop(-5.0f).left();
        this.newBadge.row();
        this.newBadge.add().expand();
        this.newBadge.setTouchable(Touchable.disabled);
        this.xmasBadge = new Table();
        Stack xmasStack = new Stack();
        Table imageTable = new Table();
        Image xmasIcon = new Image(skin.getDrawable("avatar/avatar_xmas"));
        xmasIcon.setScaling(Scaling.fit);
        imageTable.add(xmasIcon).width(UiUtils.scale(40.0f)).height(UiUtils.scale(40.0f));
        Label xmasText = new Label(Localizer.getGenericString("XMAS_ONLY"), new Label.LabelStyle(skin.getFont("myriad-12"), skin.getColor("white")));
        xmasText.setAlignment(Align.center, Align.center);
        xmasStack.add(imageTable);
        Table ribbbonTable = new Table();
        ribbbonTable.add(xmasText).padLeft(UiUtils.scale(17.0f)).padTop(UiUtils.scale(32.0f));
        ribbbonTable.setTransform(true);
        ribbbonTable.rotate(30.0f);
        xmasStack.add(ribbbonTable);
        Table t = new Table();
        t.add(xmasStack).padLeft(UiUtils.scale(-10.0f)).padTop(UiUtils.scale(-10.0f));
        this.xmasBadge.add(t).left();
        this.xmasBadge.row();
        this.xmasBadge.add().expand();
        this.xmasBadge.setTouchable(Touchable.disabled);

        // add all the components; priceBadge and saleBadge are added twice.
        this.add(this.button);
        this.add(this.icon);
        this.add(this.priceBadge);
        this.add(this.saleBadge);
        this.add(this.priceBadge);
        this.add(this.saleBadge);
        this.add(this.newBadge);
        this.add(this.xmasBadge);
        this.refresh();
    }

    /**
     * Returns whether the value changed: false then true returns true, and true again returns
     * false. refresh runs in both cases.
     */
    public boolean setSelected(boolean selected) {
        boolean ret = this.selected != selected;
        this.selected = selected;
        this.refresh();
        return ret;
    }

    /**
     * Empty string when the item has no type field.
     */
    public String getType() {
        return this.item.getString("type", "");
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        this.refresh();
    }

    /**
     * showLocked marks items that need unlocking and are not yet unlocked. Either it or the locked
     * field disables the button; the up drawable is then left as it was, because a disabled button
     * draws its disabled drawable instead.
     */
    public void refresh() {
        int price = this.item.getInt("price", 0);
        int salePercent = this.item.getInt("salePercent", 0);
        boolean showNew = this.item.getBoolean("new", false);
        EventTheme theme = this.item.getEnum("newBadgeType", EventTheme.DEFAULT, EventTheme.class);
        boolean unlocked = this.item.getBoolean("owned", false) || price <= 0;
        boolean needsUnlock = this.item.getBoolean("needUnlock", false);
        boolean canUnlock = this.item.getBoolean("unlocked", false);
        boolean showLocked = needsUnlock && !canUnlock;
        this.button.setDisabled(showLocked || this.locked);
        if (!(showLocked || this.locked)) {
            // Unowned priced items get the purchase background, and owned or free items the owned
            // one. Example: price 300 and not owned gives purchase; the same item once owned gives
            // owned.
            if (price > 0 && !unlocked) {
                this.button.getStyle().up = this.skin.getDrawable("avatar/avatar_button_purchase");
            } else {
                this.button.getStyle().up = this.skin.getDrawable("avatar/avatar_button_owned");
            }
        }
        this.button.setChecked(this.selected);
        this.priceLabel.setText(String.valueOf(price));
        // Badges follow showLocked but not the locked field, so a slot locked through setLocked
        // with price 300 still shows its price.
        this.priceBadge.setVisible(price > 0 && !unlocked && !showLocked);
        this.saleBadge.setVisible(salePercent > 0 && !showLocked);
        // Formatted on every call, even while the sale badge stays hidden.
        this.saleLabel.setText(Localizer.getFormattedString("SAVE_SALE_PERCENT", new Object[]{salePercent}));
        // Both badges are reset, then at most one is shown: the holiday badge for WINTER_HOLIDAY,
        // otherwise the new badge, and neither while showLocked holds.
        this.newBadge.setVisible(false);
        this.xmasBadge.setVisible(false);
        if (showNew && !showLocked) {
            switch (theme) {
                case WINTER_HOLIDAY: {
                    this.xmasBadge.setVisible(true);
                    break;
                }
                default: {
                    this.newBadge.setVisible(true);
                }
            }
        }
    }
}
