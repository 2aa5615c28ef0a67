/*
 * Shows an avatar with an optional kingdom flag overlay at a fixed size. Its preferred, minimum
 * and maximum sizes all equal its current size, so the owner must set that size. The appearance
 * and flag setters rebuild the children only when something changed, re-adding the overlay before
 * the avatar so the avatar draws on top. layout() puts the overlay in the upper 60% at the chosen
 * side and stretches the avatar over the whole widget. The widget takes no touch input.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.game.actions.AvatarCustomization;
import com.prirevik.greedforglory.message.UserDisplay;

public class AvatarWidget extends WidgetGroup {
    private KingdomFlag overlay;
    private UserDisplay appearance;
    /**
     * The flag data of the current overlay; its name is compared to skip rebuilding for the same
     * flag.
     */
    private com.prirevik.greedforglory.message.KingdomFlag outfit;
    private Alignment alignment = Alignment.LEFT;

    public AvatarWidget(FallbackSkin fallbackSkin) {
        avatarView = new AvatarRenderer(fallbackSkin);
        addActor(avatarView);
        setTouchable(Touchable.disabled);
    }

    private AvatarRenderer avatarView;

    public void setAppearance(UserDisplay outfit) {
        if (AvatarCustomization.isAppearanceChanged(appearance, outfit)) {
            // The overlay is re-added first so the avatar stays in front of it.
            clearChildren();
            if (overlay != null) {
                addActor(overlay);
            }
            addActor(avatarView);
            // false means items that fail to load are left out rather than shown as placeholders.
            avatarView.setAppearance(outfit, false);
            appearance = AvatarCustomization.copyAppearance(outfit);
        }
    }

    public UserDisplay getAppearance() {
        return appearance;
    }

    public void setOverlay(KingdomFlag flag) {
        // The children are rebuilt unless the new flag has the same name as the current one. A
        // null flag leaves only the avatar among the children.
        if (outfit == null || flag == null || flag.getFlag() == null || !outfit.name.equals(flag.getFlag().name)) {
            clearChildren();
            if (flag != null) {
                this.overlay = flag;
                addActor(overlay);
            }
            addActor(avatarView);
            if (flag != null) {
                this.outfit = flag.getFlag();
            }
        }
    }

    public com.prirevik.greedforglory.message.KingdomFlag getOutfit() {
        return outfit;
    }

    @Override
    public float getPrefWidth() {
        return getWidth();
    }

    @Override
    public float getPrefHeight() {
        return getHeight();
    }

    @Override
    public float getMinWidth() {
        return getWidth();
    }

    @Override
    public float getMinHeight() {
        return getHeight();
    }

    @Override
    public float getMaxWidth() {
        return getWidth();
    }

    @Override
    public float getMaxHeight() {
        return getHeight();
    }

    public void setAlignment(Alignment alignment) {
        this.alignment = alignment;
        invalidate();
    }

    @Override
    public void layout() {
        if (overlay != null) {
            // For a 100x100 widget the overlay is 60x60 at y = 40, with x = 0 on the left or 40 on
            // the right, so its top edge meets the widget's top.
            overlay.setWidth(getWidth() * 0.6f);
            overlay.setHeight(getHeight() * 0.6f);
            overlay.setY(getHeight() * 0.4f);
            switch (alignment) {
                case LEFT:
                    overlay.setX(0);
                    break;
                case RIGHT:
                    overlay.setX(getWidth() - overlay.getWidth());
                    break;
            }
            // Re-laying the overlay now makes it use the size just set.
            overlay.invalidate();
            overlay.validate();
        }
        if (avatarView != null) {
            avatarView.setX(0);
            avatarView.setY(0);
            avatarView.setWidth(getWidth());
            avatarView.setHeight(getHeight());
            avatarView.invalidate();
            avatarView.validate();
        }
    }
}
