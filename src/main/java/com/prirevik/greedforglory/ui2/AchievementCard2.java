/*
 * Builds one achievement card as stacked layers: a background image, then a row holding the tier
 * star, a column with the title, description and progress area, and a reward badge. The
 * constructor builds every widget once. Callers then drive the card through setReward, setAmount,
 * setProgress, setStarLevel, setCompleted and showClaimButton, which only swap text, drawables and
 * visibility. The card keeps the tier it currently draws in starState, so setStarLevel skips
 * redundant updates and animateStarChange can record the new tier as soon as it queues its
 * animation.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.message.Achievement;
import com.prirevik.greedforglory.message.AchievementType;
import com.prirevik.greedforglory.message.Tier;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class AchievementCard2 extends Stack {
    /**
     * Shared by every card and built only when still null, from the skin passed to the first card
     * constructed; later cards reuse that style whatever skin they receive.
     */
    private static TextButtonStyle buttonStyle;
    private TextButton claimButton;
    private Image diamondIcon;
    private Label amountLabel;
    private Label descriptionLabel;
    private Label titleLabel;
    private AchievementProgressBar progressBar;
    /**
     * Created with the field rather than in the constructor, so it exists when the constructor
     * sets its scaling and calls updateStarImage.
     */
    private Image starImage = new Image();
    private AvatarIcon completedSlot;
    private AvatarIcon rewardSlot;
    private Table completedPanel;
    private Table rewardPanel;
    private Image rewardBox;
    private Skin skin;
    /**
     * The tier currently drawn by starImage. setStarLevel compares against it to skip redundant
     * swaps, and animateStarChange overwrites it. It is separate from starLevel, which only
     * records the tier passed to setReward.
     */
    private Tier starState;
    private AchievementType rewardType;
    private Tier starLevel;
    SelectionListener handler;
    Achievement rank;

    public AchievementCard2(FallbackSkin skin, SelectionListener handler) {
        this.skin = skin;
        this.handler = handler;

        if (buttonStyle == null) {
            buttonStyle = new TextButtonStyle(skin.getDrawable("achievements/achievements_button_yellow"), skin.getDrawable("achievements/achievements_button_yellow_down"), null, skin.getFont("pb-shadow-20"));
            buttonStyle.fontColor = skin.getColor("white");
        }

        // A Stack draws its children in the order they are added, so this background goes beneath
        // the root table added next.
        this.add(new Image(skin.getDrawable("achievements/popup_box_bg")));
        final Table root = new Table().padLeft(UiUtils.scale(10f)).padRight(UiUtils.scale(10f)).padTop(UiUtils.scale(10f))
                .padBottom(UiUtils.scale(10f));
        this.add(root);

        final Table metaCard = new Table().padBottom(UiUtils.scale(10f));

        // Populate reward panel
        rewardPanel = new Table();
        claimButton = new TextButton(Localizer.getGenericString("ACHIEVEMENT_CLAIM"), buttonStyle);
        amountLabel = new Label(" ", new LabelStyle(skin.getFont("pb-shadow-30"), skin
            .getColor("white")));
        claimButton.addListener(new ShopPurchaseListener(this));
        float slotSize = UiUtils.scale(50f);
        rewardPanel.add(new Label(Localizer.getGenericString("ACHIEVEMENT_REWARD_TITLE"), new LabelStyle(skin.getFont("myriad-24"), skin.getColor("info-dark-brown"))));
        rewardPanel.row();
        Table diamondTable = new Table();

        diamondIcon = new Image(skin.getDrawable("common/icon_diamond_large"));
        diamondTable.add(diamondIcon).padRight(UiUtils.scale(4f));
        // A negative top pad of 20% of the label's preferred height lifts the number against the
        // diamond icon. For example, a preferred height of 30 gives a pad of -6. The height is
        // measured from the single-space text set above, so it is fixed here and does not change
        // when the amount changes.
        diamondTable.add(amountLabel).padTop(-amountLabel.getPrefHeight() * .2f);
        rewardPanel.add(diamondTable);
        rewardSlot = new AvatarIcon(skin, false);
        rewardPanel.row();
        // The reward and completed slots share the same scaled 50-unit square, so the badge keeps
        // its size when setCompleted swaps which panel is shown.
        rewardPanel.add(rewardSlot).expand().width(slotSize).height(slotSize);

        // Populate completed panel
        completedPanel = new Table();
        completedPanel.add(new Label(Localizer.getGenericString("ACHIEVEMENT_COMPLETED"),
             new LabelStyle(skin.getFont("myriad-24"), skin.getColor("info-dark-brown")))).expand();
        completedSlot = new AvatarIcon(skin, false);
        completedPanel.row();
        completedPanel.add(completedSlot).expand().width(slotSize).height(slotSize);

        // stack the drawables
        Stack rewardBadge = new Stack();
        rewardBox = new Image(skin.getDrawable("achievements/achievements_rewardbox"));
        rewardBadge.add(rewardBox);
        rewardBadge.add(rewardPanel);
        rewardBadge.add(completedPanel);
        // The reward box and both panels are layered in one stack, and setCompleted shows only one
        // of the two panels. Disabling touch on the whole badge means it never takes input, so
        // presses elsewhere on the card still reach the claim button.
        rewardBadge.setTouchable(Touchable.disabled);

        // Add the Achievement progress star
        Stack stackStar = new Stack();
        // The empty star frame sits beneath starImage, and both use fit scaling, so a tier star
        // drawn over the frame keeps its proportions inside the same cell.
        Image starBox = new Image(skin.getDrawable("achievements/achievements_star_none"));
        starBox.setScaling(Scaling.fit);
        stackStar.add(starBox);
        starImage.setScaling(Scaling.fit);
        stackStar.add(starImage);
        // The root row holds three cells: the star, the text column and the reward badge. Only the
        // text column expands and fills, so it takes whatever width the star and badge leave.
        root.add(stackStar);

        // Stick the table with the text labels in the middle
        root.add(metaCard).expand().fill();
        root.add(rewardBadge);

        // Text labels for the achievements
        titleLabel = new Label("", new LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("white")));
        descriptionLabel = new Label("", new LabelStyle(skin.getFont("myriad-24"), skin.getColor("info-dark-brown")));
        descriptionLabel.setWrap(true);
        descriptionLabel.setAlignment(Align.center, Align.center);
        titleLabel.setAlignment(Align.center, Align.center);

        progressBar = new AchievementProgressBar(skin, 0, 10);
        // The progress bar and the claim button occupy the same cell; showClaimButton makes one
        // visible and hides the other.
        Stack stackyStack = new Stack();
        stackyStack.add(progressBar);
        Table buttonTable = new Table();
        buttonTable.add(claimButton).expand();
        stackyStack.add(buttonTable);

        // populate the metacontrol table
        metaCard.add(titleLabel).expandX().fillX();
        metaCard.row();
        metaCard.add(descriptionLabel).expandX().fillX().top().padRight(UiUtils.scale(10f));
        metaCard.row();
        metaCard.add(stackyStack).padRight(UiUtils.scale(10f)).padTop(UiUtils.scale(5f)).expand().fill();

        // The card starts with no tier, meaning a null drawable with only the frame visible.
        // Recording NONE in starState makes a later setStarLevel(NONE) a no-op.
        updateStarImage(Tier.NONE);
        this.starState = Tier.NONE;
    }

    private void setTitle(String title) {
        this.titleLabel.setText(title);
    }

    private void setDescription(String description) {
        this.descriptionLabel.setText(description);
    }

    /**
     * Redraws the star only when the tier differs from the one shown, then remembers it.
     */
    public void setStarLevel(Tier stars) {
        if (stars != this.starState) {
            updateStarImage(stars);
            this.starState = stars;
        }
    }

    /**
     * NONE clears the drawable so only the frame shows, and the three metal tiers each pick their
     * own star drawable. Any other tier hides the image instead, and none of these branches sets
     * it visible again.
     */
    private void updateStarImage(Tier stars) {
        switch (stars) {
            case NONE:
                starImage.setDrawable(null);
                break;
            case BRONZE:
                starImage.setDrawable(skin.getDrawable("achievements/achievements_star_bronze"));
                break;
            case SILVER:
                starImage.setDrawable(skin.getDrawable("achievements/achievements_star_silver"));
                break;
            case GOLD:
                starImage.setDrawable(skin.getDrawable("achievements/achievements_star_gold"));
                break;
            default:
                starImage.setVisible(false);
                break;
        }
    }

    public void setProgress(int currentValue, int target) {
        this.progressBar.setProgress(currentValue, target);
    }

    /**
     * Switches the shared cell between claim mode, where the button is visible and the bar hidden,
     * and progress mode, where the reverse holds.
     */
    public void showClaimButton(boolean show) {
        claimButton.setVisible(show);
        this.progressBar.setVisible(!show);
    }

    public void setAmount(int amount) {
        amountLabel.setText(Integer.toString(amount));
    }

    /**
     * Hides the reward box, reward panel, diamond icon and completed slot, and blanks the amount.
     * The completed panel, progress bar and star are left as they are.
     */
    public void reset() {
        rewardBox.setVisible(false);
        rewardPanel.setVisible(false);
        amountLabel.setText("");
        diamondIcon.setVisible(false);
        completedSlot.setVisible(false);
        claimButton.setText(UiText.claimAchievement.toString());
    }

    /**
     * Shows exactly one of the reward panel and the completed panel over the reward box, and
     * passes the same flag on to the progress bar.
     */
    public void setCompleted(boolean completed) {
        rewardPanel.setVisible(!completed);
        completedPanel.setVisible(completed);
        progressBar.setCountOnly(completed);
    }

    /**
     * Writes the same text into both slots, so whichever panel setCompleted shows displays the
     * same item.
     */
    public void setSlotLabel(String text) {
        this.rewardSlot.setItem(text, true);
        this.completedSlot.setItem(text, true);

    }

    /**
     * The rank argument only feeds the localized description. It is separate from the rank field
     * that setRank stores.
     */
    public void setReward(AchievementType type, Tier stars, int rank) {
        this.rewardType = type;
        this.starLevel = stars;
        setTitle(Localizer.getAchievementName(type));
        setDescription(Localizer.getAchievementDescription(type, rank));
    }

    /** Shows the given tier's star; the star change animation runs it at each step. */
    static void applyTiers(AchievementCard2 card, Tier tier) {
        card.updateStarImage(tier);
    }

    public AchievementType getRewardType() {
        return this.rewardType;
    }

    public void setRank(Achievement rank) {
        this.rank = rank;
    }

    /**
     * Queues a sequence on the star. It first shows the old tier and fades to transparent over
     * 0.2s. It then swaps to the new tier, instantly stretches the star to 1.5 times its height,
     * and finally fades in while shrinking back to normal height over 0.3s.
     */
    public void animateStarChange(Tier oldStars, Tier newStars) {
        starImage.addAction(Actions.sequence(Actions.run(new MessageRunnable(this, oldStars)), Actions.alpha(0f, 0.2f), Actions
            .run(new MessageRunnable(this, newStars)), Actions.scaleTo(1f, 1.5f, 0f), Actions
            .parallel(Actions.alpha(1f, .3f), Actions.scaleTo(1f, 1f, .3f))));
        // The new tier is recorded before the animation plays, so a setStarLevel with the same
        // tier during the animation does not interrupt it.
        this.starState = newStars;
    }

    /** The names ChatActionHandler uses: the achievement type shown, and the animated tier change after a claim. */
    public AchievementType getType() {
        return getRewardType();
    }

    public void updateTier(Tier oldTier, Tier newTier) {
        animateStarChange(oldTier, newTier);
    }
}
