package com.prirevik.greedforglory.game.items;

import com.badlogic.gdx.Gdx;
import com.prirevik.common.util.ResourcePaths;
import com.prirevik.greedforglory.message.SlotType;
import com.prirevik.greedforglory.message.StoreItem;
import com.prirevik.greedforglory.message.UserExtra;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Class that serves as a central stats repository for in game items.
 * Definitions correspond to the included file "itemDef.txt". Use this
 * class to query various information about the properties of a given
 * item type.
 */
public abstract class ItemStats {

    /**
     * This is filled once by the static parser and keyed by each definition's "type" value.
     * applyShopUpdate and applyInventory later change the shared definitions in place.
     */
    private static final Map<String, ItemDefinition> definitions = new HashMap<String, ItemDefinition>();

    static {
        // Parse item definition text file
        final String packageName = ResourcePaths.packagePath(ItemStats.class);
        // The file is read from the class path in this class's package. If the resource is absent,
        // the stream is null and the class cannot initialise.
        final InputStream inputStream = (ItemStats.class.getClassLoader().getResourceAsStream(packageName + "itemDef.txt"));
        final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream), 256);
        ItemDefinition currentDef = null;
        boolean readData = false;

        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines must match "{" and "}" exactly, with no spaces around them. Lines read
                // outside the braces are ignored unless they start with "type".
                if (line.equals("{")) {
                    // Beginning of new definition
                    readData = true;
                } else if (line.equals("}")) {
                    // End of definition
                    currentDef = null;
                    readData = false;
                } else if (line.startsWith("type")) {
                    // Line specifying type, create new definition
                    currentDef = new ItemDefinition();
                    // Splits on "=". A value that contains "=" is cut at its second "=", and a
                    // line with no "=" throws.
                    String[] split = line.split("=");
                    // On a duplicate type, only the first definition stays registered. The later
                    // fields still go into an unregistered object until "}" is reached.
                    if (definitions.containsKey(split[1])) {
                        Gdx.app.error("ItemStats", "Duplicate ItemType found for " + split[1]);
                    } else {
                        currentDef.setValue("type", split[1]);
                        definitions.put(split[1], currentDef);
                    }
                } else if (readData) {
                    // In a definition, should contain field=value format, add to def
                    String[] values = line.split("=");
                    // A field line that comes before a "type" line inside braces finds currentDef
                    // still null.
                    currentDef.setValue(values[0], values[1]);
                }
            }

            reader.close();
        } catch (IOException e) {
            // If parsing fails, the definitions read before the failure stay in the map.
            Gdx.app.error("ItemStats", "Failed to parse ItemStats", e);
        }
    }

    /**
     * Get the ItemDefinition associated with the specified itemType
     */
    public static ItemDefinition getDefinition(String type) {
        return definitions.get(type);
    }

    /**
     * Returns a list of all items that are currently visible to the player, i.e. whose
     * hidden flag on the ItemDefinition is not set.
     */
    public static List<ItemDefinition> getVisibleItems() {
        List<ItemDefinition> visibleItems = new ArrayList<ItemDefinition>();
        for (ItemDefinition item : definitions.values()) {
            if (item.getBoolean("hidden", false)) {
                continue;
            }
            visibleItems.add(item);
        }
        return visibleItems;
    }

    /**
     * Returns the visible items that fit the given slot. The two accessory slots
     * accept each other's items.
     */
    public static List<ItemDefinition> getVisibleItemsForSlot(SlotType slot) {
        List<ItemDefinition> itemList = new ArrayList<ItemDefinition>();

        for (ItemDefinition item : definitions.values()) {
            if (item.getBoolean("hidden", false)) {
                continue;
            }

            SlotType itemSlot = item.getEnum("slotType", SlotType.NONE, SlotType.class);
            // ACCESSORY_1 and ACCESSORY_2 match each other, so either accessory slot lists both
            // kinds.
            if (itemSlot == slot 
                    || (slot == SlotType.ACCESSORY_1 && itemSlot == SlotType.ACCESSORY_2) 
                    || (slot == SlotType.ACCESSORY_2 && itemSlot == SlotType.ACCESSORY_1)) {
                itemList.add(item);
            }
        }
        
        return itemList;
    }

    /**
     * Returns the visible items for the given slot, sorted: on sale items first,
     * then owned items, and then normal non-owned items.
     */
    public static List<ItemDefinition> getSortedItemsForSlot(SlotType slot) {
        List<ItemDefinition> saleItems = new ArrayList<ItemDefinition>();
        LinkedList<ItemDefinition> itemList = new LinkedList<ItemDefinition>();

        // Owned items go to the top of the list, on sale items are collected
        // separately, everything else goes to the bottom
        for (ItemDefinition item : definitions.values()) {
            if (item.getBoolean("hidden", false)) {
                continue;
            }

            SlotType itemSlot = item.getEnum("slotType", SlotType.NONE, SlotType.class);
            if (itemSlot != slot && 
                    (slot != SlotType.ACCESSORY_1 || itemSlot != SlotType.ACCESSORY_2) &&
                    (slot != SlotType.ACCESSORY_2 || itemSlot != SlotType.ACCESSORY_1)) {
                continue;
            }
            
            if (item.getBoolean("owned", false)) {
                // Owned items go to the front and plain items to the back. An item that is both
                // owned and on sale counts only as owned.
                itemList.addFirst(item);
            } else if (item.getInt("salePercent", 0) > 0) {
                saleItems.add(item);     
            } else {
                itemList.addLast(item);
            }
        }
        
        // Place sale items at top of list
        for (ItemDefinition item : saleItems) {
            // Each sale item is pushed to the front, so sale items end up in reverse collection
            // order, above the owned items.
            itemList.addFirst(item);
        }
        
        return itemList;
    }

    /**
     * Applies a shop update (hidden, price, sale and new flags of the items) and, if given,
     * the currently unlocked or owned items.
     */
    public static void applyShopUpdate(List<StoreItem> items, UserExtra userData) {
        // Hat and accessory items are hidden unless they need unlocking or are blank
        for (ItemDefinition item : definitions.values()) {
            
            // This is the first pass: it resets visibility for hats and accessories only. Other
            // slots keep their current hidden flag.
            SlotType itemSlot = item.getEnum("slotType", SlotType.NONE, SlotType.class);
            if (itemSlot != SlotType.HAT && itemSlot != SlotType.ACCESSORY_1 && itemSlot != SlotType.ACCESSORY_2) {
                continue;
            }
            
            // An item stays visible after the reset only if it needs unlocking or its type
            // contains "BLANK".
            if (item.getBoolean("needUnlock", false) || item.getString("type", "").contains("BLANK")) {
                item.setValue("hidden", String.valueOf(false));
            } else {
                item.setValue("hidden", String.valueOf(true));
            }
        }
        
        for (StoreItem storeItem : items) {
            // Store entries whose type has no definition are skipped without notice.
            ItemDefinition item = definitions.get(storeItem.type);
            
            if (item == null) {
                continue;
            }
            
            // Each of these fields is read with toString, so none of them can be null.
            item.setValue("price", storeItem.price.toString());
            item.setValue("originalPrice", storeItem.originalPrice.toString());
            item.setValue("salePercent", storeItem.salePercent.toString());
            item.setValue("new", storeItem.isNew.toString());
            item.setValue("newBadgeType", storeItem.newBadgeType.toString());
            // Any item the store lists becomes visible, overriding the reset done in the first
            // pass.
            item.setValue("hidden", String.valueOf(false));
        }
        
        if (userData != null) {
            // Inventory is applied last, so owned and unlocked items end up visible whatever the
            // store sent.
            applyInventory(userData);
        }
    }

    /**
     * This only ever sets flags to true. Items the user no longer owns keep "owned" from earlier
     * calls.
     */
    public static void applyInventory(UserExtra userData) {
        // Mark owned and unlocked items and make them visible
        for (String type : userData.ownedItems) {
            ItemDefinition item = definitions.get(type);
            if (item != null) {
                item.setValue("owned", "true");
                item.setValue("hidden", "false");
            }
        }
        for (String type : userData.unlockedItems) {
            ItemDefinition item = definitions.get(type);
            if (item != null) {
                item.setValue("unlocked", "true");
                item.setValue("hidden", "false");
            }
        }
    }

    /**
     * Returns if the item for the given definition is new to the player or not. Returns false if null definition is given.
     */
    public static boolean isNewItem(ItemDefinition item) {
        if (item == null) {
            return false;
        }

        return item.getBoolean("new", false);
    }

    /**
     * Returns the comma separated list of new item types
     */
    public static String getNewItemTypes() {
        // Only visible hats and accessories that are flagged new are listed.
        StringBuilder builder = new StringBuilder();
        
        // Sort it so the order is always the same
        List<String> sortedTypes = new ArrayList<String>();
        for (ItemDefinition item : getVisibleItems()) {
            SlotType slotType = item.getEnum("slotType", SlotType.NONE, SlotType.class);
            switch (slotType) {
                case HAT :
                case ACCESSORY_1 :
                case ACCESSORY_2 :
                    if (isNewItem(item)) {
                        String type = item.getString("type", "");
                        if (type.length() > 0) {
                            sortedTypes.add(type);
                        }
                    }
                    break;
                default :
                    break;
            }
        }
        
        // Types are sorted so the same set always yields the same string. Every entry, including
        // the last, is followed by a comma, for example "A,B,". An empty set gives "".
        Collections.sort(sortedTypes);
        for (String s : sortedTypes) {
            builder.append(s);
            builder.append(",");
        }
        return builder.toString();
    }

    /** The new-items list under the name the screens compare against the last viewed one. */
    public static String getNewItemsKey() {
        return getNewItemTypes();
    }
}
