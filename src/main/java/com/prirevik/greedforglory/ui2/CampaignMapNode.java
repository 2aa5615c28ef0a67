/*
 * A clickable campaign map tile for one faction. It stacks a selection glow, the map image, a name
 * label, a completion badge and a chat notice. The fragment count switches it between a locked
 * look, which shows fragment progress, and an unlocked look, which shows the campaign name. Clicks
 * go to CampaignMapNodeClickListener, which reads the selected, locked and disabled flags and
 * forwards the choice to the CampaignMapListener.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.message.Faction;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class CampaignMapNode extends WidgetGroup {

    private Image mapImage;

    private Image selectedImage;

    private Label nameLabel;

    private Image completeBadge;

    private Image chatNotice;

    /**
     * Mirrors whether the glow is faded in; the click listener ignores clicks while this is true.
     */
    boolean selected = false;
    /**
     * Changed only by setFragments; it decides which listener callback a click triggers.
     */
    boolean locked = false;
    /**
     * The click listener ignores clicks while this is true.
     */
    boolean disabled = false; // Disabled overrides anything

    private int fragmentCount;

    private FallbackSkin skin;

    /**
     * May be null, in which case clicks do nothing.
     */
    CampaignMapListener mapListener;

    Faction mapType;

    /**
     * The node starts with the unlocked image and campaign name; setFragments switches it to the
     * locked look when needed.
     */
    public CampaignMapNode(FallbackSkin skin, Faction mapType, CampaignMapListener mapListener) {
        this.mapImage = new Image();
        this.selectedImage = new Image(skin.getDrawable("battle_menu/singleplayer_map_selected"));
        this.nameLabel = new Label("", new Label.LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white")));
        this.completeBadge = new Image(skin.getDrawable("battle_menu/singleplayer_badge_complete"));
        this.chatNotice = new Image(skin.getDrawable("play/notification_chat"));

        // The glow starts fully transparent so that the first setSelected(true) can fade it in
        // from nothing.
        this.selectedImage.getColor().a = 0f;

        this.skin = skin;
        this.mapListener = mapListener;
        this.mapType = mapType;
        this.mapImage.setDrawable(getUnlockedDrawable());
        this.nameLabel.setText(Localizer.getGenericString("CAMPAIGN_NAME_" + mapType.name()));
        this.nameLabel.setAlignment(Align.center, Align.center);
        this.chatNotice.setVisible(false);

        // The order of addActor sets the draw order: the glow sits behind the map, and the label,
        // badge and notice are drawn over it.
        addActor(this.selectedImage);
        addActor(this.mapImage);
        addActor(this.nameLabel);
        addActor(this.completeBadge);
        addActor(this.chatNotice);

        this.completeBadge.setVisible(false);

        this.addListener(new CampaignMapNodeClickListener(this));
    }

    public int getFragments() {
        return this.fragmentCount;
    }

    /**
     * Fewer than 100 fragments locks the map. For example, 40 shows the locked image and a
     * formatted "40 of 100" in yellow, while 100 or more restores the map image, the campaign name
     * and white text.
     */
    public void setFragments(int count) {
        this.fragmentCount = count;

        if (count < 100) {
            locked = true;

            this.mapImage.setDrawable(getLockedDrawable());
            this.nameLabel.setText(Localizer.getFormattedString("MAP_FRAGMENT_DISPLAY", count, 100));
            // The label was built with its own LabelStyle in the constructor, so changing this
            // color affects only this node.
            this.nameLabel.getStyle().fontColor = ColorPalette.getColor("campaign_yellow");
        } else {
            this.mapImage.setDrawable(getUnlockedDrawable());
            this.nameLabel.setText(Localizer.getGenericString("CAMPAIGN_NAME_" + mapType.name()));
            this.nameLabel.getStyle().fontColor = ColorPalette.getColor("white");

            locked = false;
        }
    }

    public void setComplete(boolean isComplete) {
        this.completeBadge.setVisible(isComplete);
    }

    /**
     * The fade is added only when the state actually changes, so repeated calls with the same
     * value do not queue more 0.25 second fades.
     */
    public void setSelected(boolean isSelected) {
        if (selected != isSelected) {
            if (isSelected) {
                this.selectedImage.addAction(Actions.fadeIn(0.25f));
            } else {
                this.selectedImage.addAction(Actions.fadeOut(0.25f));
            }
        }
        selected = isSelected;
    }

    /**
     * The glow and the map sit at the origin at their preferred sizes. The label is centered on
     * the node, the badge is vertically centered on the left edge, and the notice sits in the
     * top-left corner.
     */
    @Override
    public void layout() {
        UiUtils.sizeToPref(this.selectedImage);
        this.selectedImage.setPosition(0, 0);

        UiUtils.sizeToPref(this.mapImage);
        this.mapImage.setPosition(0, 0);

        UiUtils.sizeToPref(this.nameLabel);
        this.nameLabel.setPosition(
                (this.getWidth() - this.nameLabel.getPrefWidth()) / 2f
                ,(this.getHeight() - this.nameLabel.getPrefHeight()) / 2f);

        UiUtils.sizeToPref(this.completeBadge);
        this.completeBadge.setPosition(0, (getHeight() - this.completeBadge.getHeight()) / 2f);

        UiUtils.sizeToPref(this.chatNotice);
        this.chatNotice.setPosition(0, getHeight() - this.chatNotice.getHeight());
    }

    /**
     * The preferred size comes from the glow image, so the glow defines the node's bounds.
     */
    @Override
    public float getPrefWidth() {
        return this.selectedImage.getPrefWidth();
    }

    @Override
    public float getPrefHeight() {
        return this.selectedImage.getPrefHeight();
    }

    /**
     * DARK, WINTER and DRAGON have their own locked art; every other faction uses the generic
     * locked image.
     */
    private Drawable getLockedDrawable() {
        switch (mapType) {
            case DARK:
                return skin.getDrawable("battle_menu/singleplayer_map_locked_dark");
            case WINTER:
                return skin.getDrawable("battle_menu/singleplayer_map_locked_yeti");
            case DRAGON:
                return skin.getDrawable("battle_menu/singleplayer_map_locked_dragon");
            default:
                return skin.getDrawable("battle_menu/singleplayer_map_locked");
        }
    }

    /**
     * Picks the unlocked art the same way as getLockedDrawable, with the same three special
     * factions.
     */
    private Drawable getUnlockedDrawable() {
        switch (this.mapType) {
            case DARK:
                return this.skin.getDrawable("battle_menu/singleplayer_map_dark");
            case WINTER:
                return this.skin.getDrawable("battle_menu/singleplayer_map_yeti");
            case DRAGON:
                return this.skin.getDrawable("battle_menu/singleplayer_map_dragon");
            default:
                return this.skin.getDrawable("battle_menu/singleplayer_map");
        }
    }

    public void setNotificationVisible(boolean visible) {
        this.chatNotice.setVisible(visible);
    }

}
