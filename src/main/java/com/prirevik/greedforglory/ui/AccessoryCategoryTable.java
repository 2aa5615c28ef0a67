/*
 * Builds one scrollable column of avatar accessory choices for a single slot, with a localized
 * header and a background picked by the accessory source. The table holds the item list, slot and
 * edit flag. Its AccessoryListAdapter reads these fields when it fills cells, and its
 * AccessoryChoiceListener reads them when a cell is tapped, so both see later changes without
 * being rebuilt. setSlot does not redraw anything, so a new slot shows only after the next
 * setItems call rebuilds the list.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.game.items.ItemDefinition;
import com.prirevik.greedforglory.message.SlotType;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.AllItemSelectListener;
import com.prirevik.greedforglory.ui2.VirtualScrollPane;

import java.util.List;

class AccessoryCategoryTable extends Table {

    List<ItemDefinition>   items;
    SlotType               slot;
    final AvatarFeaturesScreen owner;
    boolean                editable = false;  // are we editing the accessory?
    FallbackSkin           skin;
    AvatarFeaturesScreen         parent;
    AllItemSelectListener  slotListener;

    private VirtualScrollPane list;

    public AccessoryCategoryTable(AvatarFeaturesScreen owner, FallbackSkin skin, AccessorySource source, SlotType slot, AvatarFeaturesScreen parent) {
        this(owner, skin, source, slot, parent, false);
    }

    public AccessoryCategoryTable(AvatarFeaturesScreen owner, FallbackSkin skin, AccessorySource source, SlotType slot, AvatarFeaturesScreen parent, boolean edit) {
        this.owner = owner;
        this.skin = skin;
        this.parent = parent;
        this.editable = edit;
        this.slot = slot;
        
        // One listener per table is shared by every button the adapter creates, so each tap is
        // judged against this table's current slot and edit mode.
        this.slotListener = new AccessoryChoiceListener(this, owner);

        // ---------------------------
        // define UI elements

        if (AvatarFeaturesScreen.labelStyle == null) {
            // The label style is cached in a static field on AvatarFeaturesScreen, so the first
            // table built creates it and every later table reuses it.
            AvatarFeaturesScreen.labelStyle = new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white"));
        }

        // The header key is derived from the source name, e.g. OWN gives ALL_ACC_HEADER_OWN.
        String labelText = Localizer.getGenericString("ALL_ACC_HEADER_" + source.name());
        Drawable bg = null;
        switch (source) {
            case EARN:
                bg = skin.getDrawable("avatar/avatar_all_bg_earn");
                break;
            case OWN:
                bg = skin.getDrawable("avatar/avatar_all_bg_owned");
                break;
            case PURCHASE:
                bg = skin.getDrawable("avatar/avatar_all_bg_purchase");
                break;
            default:
                break;
        }
        
        // Zeroing the drawable's top inset removes the top padding the table takes from its
        // background, so the header sits at the top edge.
        bg.setTopHeight(0);
        this.setBackground(bg);

        // The label gets bottom padding that tops its height up to 20 dp: if 20 dp is 30 px and
        // the label's preferred height is 24 px, the pad is 6; a label taller than 20 dp gets 0
        // through Math.max.
        Label label = new Label(labelText, AvatarFeaturesScreen.labelStyle);

        this.list = new VirtualScrollPane(new AccessoryListAdapter(this, owner));
        // Auto update is turned off; setItems starts the layout pass itself through rebuildLayout.
        this.list.setAutoUpdate(false);

        // ---------------------------
        // add to display

        this.add(label).padBottom(Math.max(0, UiUtils.dpToPixels(20) - label.getPrefHeight()));
        this.row();
        this.add(this.list).expand().fill();
    }

    /**
     * The list is kept by reference, so the adapter reads this same list on every later update.
     */
    public void setItems(List<ItemDefinition> items) {
        this.items = items;
        this.list.rebuildLayout();
    }


    public void setSlot(SlotType slot) {
        this.slot = slot;
    }
}
