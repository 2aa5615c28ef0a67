/*
 * Prices and applies avatar appearance changes for an entity. getCustomizationCost adds a
 * base-look fee and the price of each unowned item in the new display. purchaseCustomization
 * spends that many diamonds, then copies the gender and each changed slot onto the entity.
 * applyCustomization wraps the purchase and sends the new display over the network. Pricing and
 * applying share isSlotChanged for null-aware slot comparison.
 */
package com.prirevik.greedforglory.game.actions;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.data.building.BuildingGroup;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.game.items.ItemDefinition;
import com.prirevik.greedforglory.game.items.ItemStats;
import com.prirevik.greedforglory.message.Gender;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.SlotType;
import com.prirevik.greedforglory.message.UserDisplay;
import com.prirevik.greedforglory.ui2.DiamondUpsalePopup;
import com.prirevik.greedforglory.ui2.UiText;
import com.prirevik.greedforglory.errors.ErrorCode;

import java.util.LinkedList;
import java.util.List;

public abstract class AvatarCustomization
{
    public static final int getBaseCustomizationCost(Entity ent)
    {
        // The first base change is free; once the entity is marked customized, each later one
        // costs 200. For example, a customized entity that changes hair and adds an unowned item
        // priced 50 pays 250.
        return ent.isCustomized() ? 200 : 0;
    }

    public static int getCustomizationCost(Entity ent, UserDisplay newDisplay) {
        int cost = 0;
        UserDisplay oldDisplay = ent.getDisplay();
        // changing the base look (gender, skin, hair, feature) has its own fee
        if ((oldDisplay.gender != newDisplay.gender)
            || (isSlotChanged(oldDisplay, newDisplay, SlotType.SKINTONE))
            || (isSlotChanged(oldDisplay, newDisplay, SlotType.HAIR))
            || (isSlotChanged(oldDisplay, newDisplay, SlotType.FEATURE)))
        {
            cost += getBaseCustomizationCost(ent);
        }

        // items not owned yet are charged at their price
        for (String itemName : newDisplay.slotMap.values())
        {
            if (!ent.getOwnedItems().contains(itemName))
            {
                ItemDefinition def = ItemStats.getDefinition(itemName);
                if (def != null) {
                    cost += def.getInt("price", 0);
                }
            }
        }
        return cost;
    }

    public static void applyCustomization(Skin skin, Entity ent, UserDisplay newDisplay, MainGame game)
    {
        try
        {
            purchaseCustomization(ent, newDisplay);
            // The display is sent only after the purchase returns normally; on a
            // ClientErrorException nothing is sent and the diamond upsell popup opens on the game
            // stage.
            game.getNetwork().send(newDisplay);
        }
        catch (ClientErrorException e)
        {
            DiamondUpsalePopup popup = new DiamondUpsalePopup(game, UiText.needMoreDiamonds, skin, "popup_info", UiText.buyDiamonds, UiText.enterShop, BuildingGroup.TREASURE);
            popup.open(game.getStage());
        }
    }

    public static List<String> purchaseCustomization(Entity ent, UserDisplay newDisplay)
            throws ClientErrorException
    {
        List<String> purchasedItems = null;

        // Diamonds are spent before any slot is applied, using the same total that
        // getCustomizationCost reports.
        int cost = getCustomizationCost(ent, newDisplay);
        if (cost > 0) {
            ResourceUtil.spendResource(ent, ResourceType.DIAMONDS, cost, new String[] { "customization" });
        }
        UserDisplay oldDisplay = ent.getDisplay();

        if (oldDisplay.gender != newDisplay.gender) {
            ent.setGender(newDisplay.gender);
            ent.setCustomized(true);
        }

        for (SlotType slot : SlotType.getAll()) {
            if (isSlotChanged(oldDisplay, newDisplay, slot)) {
                // Only the second accessory slot needs VIP, and only when that slot actually
                // changes.
                if ((slot == SlotType.ACCESSORY_2) && (!ent.isVip())) {
                    throw new ClientErrorException(ErrorCode.NOT_VIP);
                }

                String itemName = newDisplay.slotMap.get(slot);
                // A null item clears the slot, and only a non-null item with a positive price is
                // recorded as purchased.
                ent.setSlotItem(slot, itemName);
                if (itemName != null)
                {
                    ItemDefinition def = ItemStats.getDefinition(itemName);
                    if ((def != null) && (def.getInt("price", 0) > 0))
                    {
                        ent.addOwnedItem(itemName);
                        if (purchasedItems == null) {
                            purchasedItems = new LinkedList();
                        }
                        purchasedItems.add(itemName);
                        if (!BuildingFlags.isOverrideEnabled()) {
                            // With the override flag off, the definition's price is written as 0
                            // once the item is owned.
                            def.setValue("price", "0");
                        }
                    }
                }
                switch (slot) {
                    case SKINTONE:
                    case HAIR:
                    case FEATURE:
                        ent.setCustomized(true);
                }
            }
        }
        // The display event is posted on every call that throws no exception, even one where
        // nothing changed.
        EventBus.post(EventFactory.createResourceEvent(ent, com.prirevik.greedforglory.game.entity.ResourceType.DISPLAY));
        // Null when no priced item was bought; otherwise the bought items, in slot order.
        return purchasedItems;
    }

    private static boolean isSlotChanged(UserDisplay oldDisplay, UserDisplay newDisplay, SlotType slot)
    {
        // Two nulls count as unchanged, a null on one side only counts as changed, and two
        // non-null names are compared with equals.
        boolean result = true;
        String newItem = newDisplay.slotMap.get(slot);
        String oldItem = oldDisplay.slotMap.get(slot);
        if (newItem == null) {
            result = oldItem != null;
        } else if (oldItem == null) {
            result = newItem == null ? false : true;
        } else {
            result = !oldItem.equals(newItem);
        }
        return result;
    }

    public static UserDisplay copyAppearance(UserDisplay old)
    {
        // The copy gets its own slot map, so adding or removing slots in the copy leaves the
        // source map as it was; a null source gives null.
        UserDisplay result = null;
        if (old == null) {
            result = null;
        } else {
            result = new UserDisplay();
            result.gender = old.gender;
            for (SlotType slot : old.slotMap.keySet()) {
                result.slotMap.put(slot, old.slotMap.get(slot));
            }
            result.ranking = old.ranking;
        }
        return result;
    }

    public static boolean isAppearanceChanged(UserDisplay d1, UserDisplay d2)
    {
        // Two null displays count as equal and one null as a change; otherwise gender, ranking and
        // then each slot are compared, stopping at the first difference.
        boolean result = true;
        if (d1 == null) {
            result = d2 != null;
        } else if (d2 == null) {
            result = true;
        } else if ((d1.gender != d2.gender) || (d1.ranking != d2.ranking)) {
            result = true;
        } else {
            for (SlotType slot : SlotType.getAll()) {
                if (isSlotChanged(d1, d2, slot)) {
                    return true;
                }
            }
            result = false;
        }
        return result;
    }

    public static boolean isCustomBase(UserDisplay display)
    {
        return display.gender != Gender.DEFAULT;
    }
}
