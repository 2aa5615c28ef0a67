/*
 * Draws an avatar as a Stack of fit-scaled images, where later children are drawn over earlier
 * ones. setBaseItem shows one item over an empty male or female base. setAppearance(UserDisplay)
 * rebuilds the layers only when the appearance has changed: it adds the equipped items in a fixed
 * back-to-front slot order, drops hair if any equipped item hides it, and puts a rank badge on
 * top. Each item is resolved from its item definition's image name to a skin drawable. When
 * useMissingFallback is on, a placeholder image stands in for any lookup that fails.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Scaling;

import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.game.actions.AvatarCustomization;
import com.prirevik.greedforglory.game.items.ItemDefinition;
import com.prirevik.greedforglory.game.items.ItemStats;
import com.prirevik.greedforglory.message.LeagueTier;
import com.prirevik.greedforglory.message.SlotType;
import com.prirevik.greedforglory.message.UserDisplay;

import java.util.ArrayList;
import java.util.List;

public class AvatarRenderer extends Stack {
    private final static String TAG = AvatarRenderer.class.getName();

    private FallbackSkin assets;
    private UserDisplay appearance;
    /**
     * Set by each setter before images are added; it decides whether failed lookups show the
     * placeholder image.
     */
    private boolean useMissingFallback;
    /**
     * Whether an empty base figure is drawn when there is nothing else to show.
     */
    private boolean showBase = true;

    /**
     * Slot order shared by all instances, back to front: skin tone first and hat last, so the hat
     * draws over everything.
     */
    private static List<SlotType> layerOrder;

    public AvatarRenderer(FallbackSkin fallbackSkin) {
        this(fallbackSkin, true);
    }

    public AvatarRenderer(FallbackSkin fallbackSkin, boolean showBase) {
        this.assets = fallbackSkin;
        this.showBase = showBase;
        // Filled once by the first instance constructed; later instances reuse the same list.
        if (layerOrder == null) {
            layerOrder = new ArrayList<>();
            layerOrder.add(SlotType.SKINTONE);
            layerOrder.add(SlotType.FEATURE);
            layerOrder.add(SlotType.HAIR);
            layerOrder.add(SlotType.ACCESSORY_1);
            layerOrder.add(SlotType.ACCESSORY_2);
            layerOrder.add(SlotType.HAT);
        }
    }

    public AvatarRenderer(FallbackSkin fallbackSkin, String itemType, boolean useMissingFallback, boolean male) {
        this(fallbackSkin, true);
        setBaseItem(itemType, useMissingFallback, male);
    }

    public AvatarRenderer(FallbackSkin fallbackSkin, UserDisplay userDisplay, boolean useMissingFallback) {
        this(fallbackSkin, true);
        setAppearance(userDisplay, useMissingFallback);
    }

    /**
     * Erases the current item in the slot and replaces it with the given item
     */
    public void setItem(String itemType, boolean useMissingFallback) {
        // Always uses the male base.
        setBaseItem(itemType, useMissingFallback, true);
    }

    /**
     * Sets the base item using the given option of male or female base (if
     * showing base avatar)
     */
    /** The name UserInfoPopup uses for setItem with a slot's item id. */
    public void setAppearance(String itemType, boolean useMissingFallback) {
        // Same as setItem, so it also draws over the male base.
        setItem(itemType, useMissingFallback);
    }

    public void setBaseItem(String itemType, boolean useMissingFallback, boolean male) {
        this.useMissingFallback = useMissingFallback;
        clearChildren();
        String base = "avatar_base_items/empty_male";
        if (!male) {
            base = "avatar_base_items/empty_female";
        }
        // With an item, the base is drawn under it even when showBase is false. With a null item,
        // the base appears only if showBase is set, otherwise the renderer stays empty.
        if (itemType != null) {
            Image base1 = new Image(assets.getDrawable(base));
            base1.setScaling(Scaling.fit);
            add(base1);
            addItemImage(itemType);
        } else if (showBase) {
            Image base1 = new Image(assets.getDrawable(base));
            base1.setScaling(Scaling.fit);
            add(base1);
        }
    }

    public void setAppearance(UserDisplay userDisplay, boolean useMissingFallback) {
        // Nothing is rebuilt when AvatarCustomization reports no change from the cached copy.
        if (AvatarCustomization.isAppearanceChanged(appearance, userDisplay)) {
            this.useMissingFallback = useMissingFallback;
            clearChildren();
            if (userDisplay != null) {
                boolean hideHair = false;

                // First pass: if any equipped item in any slot, HAIR included, has a definition
                // flagged hidesHair, the hair layer is skipped. Unknown items count as not hiding
                // hair.
                for (SlotType slot : layerOrder) {
                    if (slot == SlotType.NONE) {
                        continue;
                    }
                    if (!userDisplay.slotMap.containsKey(slot)) {
                        continue;
                    }
                    String equippedItem = userDisplay.slotMap.get(slot);
                    if (equippedItem == null) {
                        continue;
                    }

                    ItemDefinition def = ItemStats.getDefinition(equippedItem);
                    if (def != null && def.getBoolean("hidesHair", false)) {
                        hideHair = true;
                        break;
                    }
                }

                // Second pass adds one image per equipped slot in layer order.
                for (SlotType slot : layerOrder) {
                    if (slot == SlotType.NONE) {
                        continue;
                    }

                    if (slot == SlotType.HAIR && hideHair) {
                        // Do not render hair if the hair is hidden
                        continue;
                    }

                    if (!userDisplay.slotMap.containsKey(slot)) {
                        continue;
                    }
                    String equippedItem = userDisplay.slotMap.get(slot);
                    if (equippedItem == null) {
                        continue;
                    }
                    addItemImage(equippedItem);
                }
                // The base is added only when no item produced an image, for example when every
                // slot is empty or every image is "none". When items are shown, the skin tone
                // layer serves as the body.
                if (getChildren().size == 0 && showBase) {
                    Image base1 = new Image(assets.getDrawable("avatar_base_items/empty_male"));
                    base1.setScaling(Scaling.fit);
                    add(base1);
                }
                // Every tier except COPPER gets a badge, added last so it draws above all layers.
                if (userDisplay.ranking != LeagueTier.COPPER) {
                   Image rankIcon =  new Image(assets.getDrawable(getRankIconPath(userDisplay.ranking)), Scaling.fit);
                   add(rankIcon);
                }
                // A copy is cached, so later edits to the caller's object do not affect the change
                // check.
                appearance = AvatarCustomization.copyAppearance(userDisplay);
            } else {
                if (showBase) {
                    Image base1 = new Image(assets.getDrawable("avatar_base_items/empty_male"));
                    base1.setScaling(Scaling.fit);
                    add(base1);
                }
            }
        }
    }

    /**
     * Maps a league tier to the skin drawable name of its badge.
     */
    private String getRankIconPath(LeagueTier ranking) {
        switch (ranking) {
            case BRONZE:
                return "quests/icon_ranking_bronze";
            case SILVER:
                return "quests/icon_ranking_silver";
            case GOLD:
                return "quests/icon_ranking_gold";
            case PLATINUM:
                return "quests/icon_ranking_platinum";
            case MITHRIL:
                return "quests/icon_ranking_mithril";
            case TOP_MITHRIL:
                return "quests/icon_ranking_bigmithril";
            default:
                return "";
        }
    }

    /**
     * Resolves an item id through its definition's imageName to a drawable. Every failed step logs
     * an error and calls addMissingImage, and an imageName of "none" adds nothing. With the
     * fallback on, a missing drawable becomes "avatar/missing". With it off, the lookup error is
     * logged and no image is added.
     */
    private void addItemImage(String itemType) {
        Drawable drawable = null;
        if (itemType == null) {
            Gdx.app.error(TAG, "itemType should not be null");
            addMissingImage();
        } else if (itemType.length() == 0) {
            Gdx.app.error(TAG, "itemType has no length");
            addMissingImage();
        } else {
            ItemDefinition def = ItemStats.getDefinition(itemType);
            if (def == null) {
                Gdx.app.error(TAG, "No ItemProperties found for " + itemType);
                addMissingImage();
            } else {
                String value = def.getString("imageName", "");
                if (value.length() == 0) {
                    Gdx.app.error(TAG, "No imageName found for " + itemType);
                    addMissingImage();
                } else if (value.equals("none")) {
                    // An image name of "none" adds nothing
                } else {
                    if (useMissingFallback) {
                        drawable = assets.getDrawableOrFallback(value, "avatar/missing");
                    } else {
                        try {
                            drawable = assets.getDrawable(value);
                        } catch (GdxRuntimeException e) {
                            Gdx.app.error(TAG, "No image found for item " + itemType + " at path " + value);
                        }
                    }
                    if (drawable != null) {
                        Image image = new Image(drawable);
                        image.setScaling(Scaling.fit);
                        add(image);
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless the fallback is enabled, so failed items are silently left out.
     */
    private void addMissingImage() {
        if (useMissingFallback) {
            Drawable drawable = assets.getDrawable("avatar/missing");
            Image image = new Image(drawable);
            image.setScaling(Scaling.fit);
            add(image);
        }
    }
}
