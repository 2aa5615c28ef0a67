/*
 * Builds one achievement card from layers stacked on top of each other: a background image, then a
 * table holding the achievement icon, a title and description above a stack of buttons, and a
 * reward box. setAchievement refreshes the card. It decides whether the reward amount is shown,
 * recolours the secondary button and picks which of the claim button, secondary button or claimed
 * label is visible. It then calls setType to set the texts and the icon. Both buttons pass the
 * card's current achievement to the shared SelectionListener through ClaimListener and
 * SecondaryClaimListener, so a press before setAchievement has run passes whatever achievement the
 * field holds.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.game.quest.MiniQuestManager;
import com.prirevik.greedforglory.game.actions.WorldRegistry;
import com.prirevik.greedforglory.message.Achievement;
import com.prirevik.greedforglory.message.AchievementType;
import com.prirevik.greedforglory.message.Tier;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class AchievementCard extends Stack {

    /**
     * Package-private so the two listeners can read the achievement the card currently shows when
     * a button is pressed.
     */
    Achievement                 achievement;
    private FallbackSkin        assets;
    private Table               rewardTable;
    private PlayerState         player;
    private AvatarRenderer      rewardView;
    private Label               amountLabel;
    private Image               extraImage;
    private Image               rewardBox;
    private Image               diamondIcon;

    private Label               titleLabel;
    private Label               descriptionLabel;
    private Image               icon = new Image();
    private Label               claimedLabel;

    private TextButton          claimButton;
    private TextButton          actionButton;
    /**
     * Static, so every card shares one style object, built from the skin of the first card
     * constructed.
     */
    private static TextButtonStyle claimStyle;

    /**
     * Package-private and read by the listeners, which call onConfirm or onCancel on it.
     */
    SelectionListener           actionHandler;
    /**
     * Created anew for each card, so when setAchievement changes its up and down drawables only
     * this card's secondary button changes.
     */
    private TextButtonStyle     secondaryStyle;

    public AchievementCard(PlayerState player, FallbackSkin assets, SelectionListener actionHandler) {
        this.player = player;
        this.assets = assets;
        this.actionHandler = actionHandler;

        if (claimStyle == null) {
            claimStyle = new TextButtonStyle(assets.getDrawable("achievements/achievements_button_yellow"),
                                           assets.getDrawable("achievements/achievements_button_yellow_down"),
                                           null,
                                           assets.getFont("pb-shadow-20"));
            claimStyle.fontColor = assets.getColor("white");
        }

        secondaryStyle = new TextButtonStyle(assets.getDrawable("achievements/achievements_button_blue"),
                                             assets.getDrawable("achievements/achievements_button_blue_down"),
                                             null,
                                             assets.getFont("pb-shadow-20"));
        secondaryStyle.fontColor = assets.getColor("white");

        add((new Image(assets.getDrawable("achievements/popup_box_bg"))));
        Table contents = new Table().padLeft(UiUtils.scale(10)).padRight(UiUtils.scale(10)).padTop(UiUtils.scale(10)).padBottom(UiUtils.scale(10));
        add(contents);

        Table actionStuff = new Table().padBottom(UiUtils.scale(10));

        rewardTable = new Table();

        // The single space gives the label a font-based preferred height before any amount is set,
        // and the amount row's top padding is computed from that height.
        amountLabel = new Label(" ", new LabelStyle(assets.getFont("pb-shadow-30"), assets.getColor("white")));
        claimButton = new TextButton(Localizer.getGenericString("ACHIEVEMENT_CLAIM"), claimStyle);
        claimButton.addListener(new ClaimListener(this));

        actionButton = new TextButton(Localizer.getGenericString("ACHIEVEMENT_CLAIM"), secondaryStyle);
        actionButton.addListener(new SecondaryClaimListener(this));

        claimedLabel = new Label("Claimed!", new LabelStyle(assets.getFont("pb-shadow-30"), assets.getColor("white")));
        claimedLabel.setAlignment(Align.center, Align.center);

        rewardTable.add(new Label(Localizer.getGenericString("ACHIEVEMENT_REWARD_TITLE"),
                new LabelStyle(assets.getFont("myriad-24"), assets.getColor("info-dark-brown")))).colspan(2);

        rewardTable.row();
        Table amountDisplay = new Table();
        diamondIcon = new Image(assets.getDrawable("common/icon_diamond_large"));
        amountDisplay.add(diamondIcon).padRight(UiUtils.scale(4));
        // A negative top padding of one fifth of the label's preferred height lifts the number
        // beside the diamond; a preferred height of 30 gives a padding of -6.
        amountDisplay.add(amountLabel).padTop(-amountLabel.getPrefHeight()*.2f);
        rewardTable.add(amountDisplay).colspan(2);

        rewardTable.row();
        // The two buttons and the claimed label overlap in one Stack, and the visibility methods
        // below keep at most one of them shown.
        Stack buttonStack = new Stack();
        buttonStack.add(claimButton);
        buttonStack.add(actionButton);
        buttonStack.add(claimedLabel);


        float rewardSize = UiUtils.scale(50);

        rewardView = new AvatarRenderer(assets);

        // The reward avatar is held to a square of 50 scaled units, and the cell expands to take
        // the row's spare space.
        rewardTable.add(rewardView).expand().width(rewardSize).height(rewardSize);
        extraImage = new Image();
        rewardTable.add(extraImage);

        Stack imageStack = new Stack();

        rewardBox = new Image(assets.getDrawable("achievements/achievements_rewardbox"));

        imageStack.add(rewardBox);
        imageStack.add(rewardTable);

        icon.setScaling(Scaling.fit);

        // The negative left padding pulls the icon into the contents table's 10-unit padding.
        contents.add(icon).padLeft(UiUtils.scale(-10));
        contents.add(actionStuff).padLeft(UiUtils.scale(-5)).expand().fill();

        contents.add(imageStack);

        titleLabel = new Label("", new LabelStyle(assets.getFont("pb-shadow-30"), assets.getColor("white")));
        descriptionLabel = new Label("", new LabelStyle(assets.getFont("myriad-24"), assets.getColor("info-dark-brown")));
        descriptionLabel.setWrap(true);
        descriptionLabel.setAlignment(Align.center, Align.center);


        titleLabel.setAlignment(Align.center, Align.center);

        actionStuff.add(titleLabel).expandX().fillX();
        actionStuff.row();
        // The description takes the spare vertical space and sits at its top, which keeps the
        // button stack at the bottom of the column.
        actionStuff.add(descriptionLabel).expandX().fillX().expandY().top().padRight(UiUtils.scale(10));
        actionStuff.row();

        actionStuff.add(buttonStack).padRight(UiUtils.scale(10)).expand();

    }

    private void setTitle(String title) {
        titleLabel.setText(title);
    }

    private void setDescription(String desc) {
        descriptionLabel.setText(desc);
    }

    private void setActionText(String actionText) {
        actionButton.setText(actionText);
    }

    /**
     * Shows the claim button when enabled and the secondary button otherwise, and hides the
     * claimed label in both cases.
     */
    public void setClaimEnabled(boolean enabled) {
        claimButton.setVisible(enabled);
        actionButton.setVisible(!enabled);
        claimedLabel.setVisible(false);
    }

    /**
     * The mirror of setClaimEnabled: enabled shows the secondary button and hides the claim
     * button.
     */
    public void setAlternateClaimEnabled(boolean enabled) {
        claimButton.setVisible(!enabled);
        actionButton.setVisible(enabled);
        claimedLabel.setVisible(false);
    }

    /**
     * Hides both buttons so that only the claimed label remains in the button stack.
     */
    private void showClaimed() {
        claimButton.setVisible(false);
        actionButton.setVisible(false);
        claimedLabel.setVisible(true);
    }

    public void setAmount(int amt) {
        amountLabel.setText(Integer.toString(amt));
    }

    /**
     * Hides the whole reward box and clears the amount; setAchievement calls this instead of
     * setAmount after the mini quest start time.
     */
    public void reset() {
        rewardBox.setVisible(false);
        rewardTable.setVisible(false);
        amountLabel.setText("");
        diamondIcon.setVisible(false);
        extraImage.setVisible(false);
    }

    public void setType(AchievementType type, boolean selected) {
        setTitle(Localizer.getAchievementName(type));
        setDescription(Localizer.getAchievementDescription(type, 0));
        setActionText(Localizer.getAchievementButtonName(type));
        // The reward avatar and its cell are restored on every call because a previous type shown
        // on this reused card may have hidden them.
        rewardView.setVisible(true);
        rewardTable.getCell(rewardView).ignore(false);
        extraImage.setVisible(false);
        extraImage.setDrawable(null);
        // The selected flag chooses the "_on" variant of each icon. Cases that hide the reward
        // avatar also make its cell ignored, so that the cell stops taking layout space.
        switch(type) {
            case LIKE_FB: {
                icon.setDrawable(assets.getDrawable(selected ? "achievements/achievements_like_on" : "achievements/achievements_like"));
                break;
            }
            case GOOGLE_PLUS_RECOMMEND: {
                icon.setDrawable(assets.getDrawable(selected ? "achievements/achievements_gplus_on" : "achievements/achievements_gplus"));
                break;
            }
            case REFER_FRIEND: {
                icon.setDrawable(assets.getDrawable(selected ? "achievements/achievements_friend_on" : "achievements/achievements_friend"));
                break;
            }
            case CONNECT_FB: {
                icon.setDrawable(assets.getDrawable(selected ? "achievements/achievements_facebook_on" : "achievements/achievements_facebook"));
                break;
            }
            case RATE_APP:
            case CONNECT_ACHIEVEMENTS:
            case CONNECT_GAMECENTER: {
                icon.setDrawable(assets.getDrawable(selected ? "achievements/achievements_review_on" : "achievements/achievements_review"));
                break;
            }
            case MAKE_PURCHASE: {
                icon.setDrawable(assets.getDrawable(selected ? "achievements/achievements_pay_on" : "achievements/achievements_pay"));
                break;
            }
            case JOIN_KINGDOM: {
                icon.setDrawable(assets.getDrawable(selected ? "achievements/achievements_kingdom_on" : "achievements/achievements_kingdom"));
                break;
            }
            case KINGDOM_WARS_APP: {
                icon.setDrawable(assets.getDrawable(selected ? "achievements/achievements_kingdomwars_on" : "achievements/achievements_kingdomwars"));
                // This case and two others put the new-map image beside the reward.
                // CITY_OF_DRAGONS_APP keeps the reward avatar visible next to it.
                extraImage.setDrawable(assets.getDrawable("achievements/achievements_newmap"));
                extraImage.setVisible(true);
                rewardView.setVisible(false);
                rewardTable.getCell(rewardView).ignore();
                break;
            }
            case CITY_OF_DRAGONS_APP: {
                icon.setDrawable(assets.getDrawable(selected ? "achievements/achievements_dragonpack_on" : "achievements/achievements_dragonpack"));
                extraImage.setDrawable(assets.getDrawable("achievements/achievements_newmap"));
                extraImage.setVisible(true);
                break;
            }
            case WINTER_APP: {
                icon.setDrawable(assets.getDrawable(selected ? "achievements/achievements_winter_on" : "achievements/achievements_winter"));
                extraImage.setDrawable(assets.getDrawable("achievements/achievements_newmap"));
                extraImage.setVisible(true);
                rewardView.setVisible(false);
                rewardTable.getCell(rewardView).ignore();
                break;
            }
            case FINAL_DAWN_APP:
            case AGE_OF_TITANS_APP:
            case ELDER_MAGICKS_APP:
            case SAVAGE_HEROES_APP:
            case WAR_OF_RIVALS_APP:
            case WILD_CONQUEST_APP: {
                icon.setDrawable(assets.getDrawable(selected ? "achievements/achievements_review_on" : "achievements/achievements_review"));
                rewardView.setVisible(false);
                rewardTable.getCell(rewardView).ignore();
                break;
            }
            default: {
                // For any other type, a world found by WorldRegistry for this product gives the
                // review icon and a hidden avatar whose cell keeps its space; with no world found,
                // the icon is hidden instead.
                if (WorldRegistry.getWorldByProduct(type, false, true, false) != null) {
                    icon.setDrawable(assets.getDrawable(selected ? "achievements/achievements_review_on" : "achievements/achievements_review"));
                    rewardView.setVisible(false);
                } else {
                    icon.setVisible(false);
                }
            }
        }
    }

    private boolean isRateApp(AchievementType type) {
        return type == AchievementType.RATE_APP;
    }

    public void setAchievement(Achievement achievement) {
        this.achievement = achievement;

        // after the mini quest start time the reward display is hidden
        if (player.getTimestamp().getTime() > MiniQuestManager.miniQuestStartTime) {
            reset();
        } else {
            // Before that time the card shows the bronze tier's reward amount from the
            // achievement's rewards map.
            setAmount(achievement.rewards.get(Tier.BRONZE).amount);
        }

        actionButton.setText(Localizer.getAchievementName(achievement.type));
        // Only RATE_APP gets the red secondary button; every other type gets blue. Both branches
        // write to this card's own secondaryStyle.
        if (isRateApp(achievement.type)) {
            actionButton.getStyle().down = assets.getDrawable("achievements/achievements_button_red_down");
            actionButton.getStyle().up = assets.getDrawable("achievements/achievements_button_red");
        } else {
            actionButton.getStyle().down = assets.getDrawable("achievements/achievements_button_blue_down");
            actionButton.getStyle().up = assets.getDrawable("achievements/achievements_button_blue");
        }

        // The second call sets both buttons again, so the net result comes from earnedTier alone.
        // If a tier has been earned, the claim button shows; if earnedTier is NONE, the secondary
        // button shows. The claimed label is hidden in both cases.
        setClaimEnabled(achievement.earnedTier != Tier.NONE && achievement.claimedTier == Tier.NONE);
        setAlternateClaimEnabled(!(achievement.earnedTier != Tier.NONE));
        // The selected flag comes from the claim button's visibility after both calls, so an
        // earned achievement gets the highlighted icon.
        setType(achievement.type, claimButton.isVisible());

        // Runs last so that a claimed tier overrides the button choice made above and shows only
        // the claimed label.
        if (achievement.claimedTier != Tier.NONE) {
            showClaimed();
        }

    }

    /**
     * Hands the reward message to the avatar renderer inside the reward box.
     */
    public void setRewardMessage(String rewardMessage) {
        rewardView.setItem(rewardMessage, true);
    }

}
