/*
 * Feeds the virtual scroll pane of an AccessoryCategoryTable, turning each entry of the table's
 * item list into a button and any other position into a placeholder image. On each update it reads
 * the table's items, slot, skin, edit flag and shared listener, and keeps no copy of them.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.greedforglory.game.items.ItemDefinition;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.AvatarAllItemButton;
import com.prirevik.greedforglory.ui2.EmptyScrollAdapter;

class AccessoryListAdapter extends EmptyScrollAdapter {
    
    final AccessoryCategoryTable section;
    final AvatarFeaturesScreen         owner;
    
    AccessoryListAdapter(AccessoryCategoryTable section, AvatarFeaturesScreen owner) {
        this.section = section;
        this.owner = owner;
    }
    
    @Override
    public WidgetGroup updateWidget(int index, WidgetGroup actor) {
        // Type 0 reuses a passed-in button or makes one, then binds it to the item at this index,
        // so a recycled widget always shows the current item.
        switch (this.getViewType(index)) {
            case 0:
                AvatarAllItemButton button;
                if (actor == null) {
                    // Only a new button gets the listener; a recycled one already has it from when
                    // it was made.
                    actor = button = new AvatarAllItemButton(this.section.skin, this.section.items.get(index));
                    button.setListener(this.section.slotListener);
                } else {
                    button = (AvatarAllItemButton)actor;
                }
                
                ItemDefinition def = this.section.items.get(index);
                button.setItem(def);
                
                // An empty slot counts as the slot's blank item, so for slot X the types are
                // compared with X_BLANK and the blank entry is shown as selected; in edit mode no
                // button is marked selected.
                String curItem = AvatarScreen.getSlotItem(this.section.slot);
                if (curItem == null) curItem = this.section.slot.name() + "_BLANK";
                button.setSelected(curItem.equals(def.getString("type", "")) && this.section.editable == false);
                
                button.refresh();
                break;
            
            case 1:
                // The placeholder never changes, so a recycled one is returned as it is.
                if (actor == null) {
                    Table emptyTable = new Table();
                    actor = emptyTable;
                    emptyTable.add(
                            new Image(section.skin.getDrawable("avatar/avatar_all_button_empty")));
                }
                break;
        }
        
        return actor;
    }
    
    @Override
    public int getViewType(int index) {
        // A null list, an empty list or an index at or past the end all give the placeholder type
        // 1.
        if (this.section.items == null
                || index >= this.section.items.size()
                || this.section.items.size() == 0) {
            return 1;
        }
        return 0;
    }
    
    @Override
    public int getViewTypeCount() {
        return 2;
    }
    
    @Override
    public int getItemSpacing(int axis) {
        // Spacing is 2 dp converted to pixels and cut to an int, so fractional pixels are dropped.
        return (int)UiUtils.dpToPixels(2);
    }
    
    @Override
    public int countItems() {
        // A null list counts as zero items.
        return this.section.items != null ? this.section.items.size() : 0;
    }
}
