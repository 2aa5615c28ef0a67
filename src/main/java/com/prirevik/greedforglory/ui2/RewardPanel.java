/*
 * Builds a rotated reward card that shows gold, iron and, when positive, mithril amounts, in one
 * of two layouts: a VIP bonus card, or a regular win bonus card that can show a cooldown in place
 * of the amounts. Both builders set the same countdown state, which draw then advances each frame:
 * after a 1.5 s delay the shown amounts fall linearly to zero over 2.5 s and the labels are
 * updated. The countdown runs only for an enabled VIP card or when the regular bonus is granted. A
 * disabled VIP card becomes clickable and reports clicks to its listener.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.WinRank;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.text.DecimalFormat;

public class RewardPanel extends Stack {
    /**
     * Positive values get a plus sign and digit grouping, so 1500 becomes +1,500 and 0 becomes +0;
     * negative values use the pattern after the semicolon.
     */
    private static final DecimalFormat signedFormat = new DecimalFormat("+#,###,###,###;-#");
    /**
     * draw counts the amounts down only while this is true.
     */
    private boolean animating;
    private int goldAmount;
    public Label goldLabel;
    private int ironAmount;
    public Label ironLabel;
    private int mithrilAmount;
    public Label mithrilLabel;
    private Skin skin;
    /**
     * Seconds of countdown left; set to 2.5 when the card is built.
     */
    private float remaining = 0.0f;
    /**
     * Fraction of each amount still shown, falling from 1 toward 0 during the countdown.
     */
    private float scale = 0.0f;
    /**
     * Seconds to wait before the countdown starts; it is public, so it can be changed after
     * construction.
     */
    public float delay = 0.0f;
    private MainGame screen = null;
    /**
     * Values currently shown in the labels, updated on every countdown frame.
     */
    public int displayedGold = 0;
    public int displayedIron = 0;
    public int displayedMithril = 0;
    /**
     * Package-visible so RewardClickHandler can reach it; it stays null for panels built with the
     * second constructor.
     */
    RewardListener listener = null;

    public RewardPanel(Skin skin, int gold, int iron, int mithril, boolean vip, MainGame screen, RewardListener listener) {
        this.screen = screen;
        this.skin = skin;
        this.listener = listener;
        buildVipRewards(skin, gold, iron, mithril, vip);
    }

    /**
     * Builds the regular bonus layout, where any positive timer shows the cooldown text instead of
     * the amounts.
     */
    public RewardPanel(Skin skin, int gold, int iron, int mithril, long timer, boolean vip, WinRank rank) {
        buildBonusRewards(skin, gold, iron, 0, timer, vip, rank);
    }

    private void buildVipRewards(Skin skin, int gold, int iron, int mithril, boolean enabled) {
        // The background and the reward table share an inner stack, so they are drawn over each
        // other inside this panel.
        Stack stack = new Stack();
        add(stack);
        Image backBox = new Image(skin.getDrawable(enabled ? "battle/results_vip_bg" : "battle/results_vip_bg_disabled"));
        stack.add(backBox);
        Table rewardPane = new Table().padBottom(UiUtils.scale(35.0f)).padTop(UiUtils.scale(15.0f)).padLeft(UiUtils.scale(-45.0f));
        Label.LabelStyle labelStyle = new Label.LabelStyle(skin.getFont("pb-shadow-20"), ColorPalette.getColor("white"));
        Table goldTable = new Table();
        this.goldLabel = new Label(signedFormat.format(gold), labelStyle);
        // Each icon is sized to its label's preferred height so the icon and the number have the
        // same height.
        goldTable.add(new Image(skin.getDrawable("battle/gold_noshadow"))).padRight(UiUtils.scale(5.0f)).size(this.goldLabel.getPrefHeight());
        goldTable.add(this.goldLabel).expandY();
        Table ironTable = new Table();
        this.ironLabel = new Label(signedFormat.format(iron), labelStyle);
        ironTable.add(new Image(skin.getDrawable("battle/iron_noshadow"))).padRight(UiUtils.scale(5.0f)).size(this.ironLabel.getPrefHeight());
        ironTable.add(this.ironLabel).expandY();
        Table mithrilTable = new Table();
        this.mithrilLabel = new Label(signedFormat.format(mithril), labelStyle);
        mithrilTable.add(new Image(skin.getDrawable("common/icon_mithril_large"))).padRight(UiUtils.scale(5.0f)).size(this.mithrilLabel.getPrefHeight());
        mithrilTable.add(this.mithrilLabel).expandY();
        rewardPane.add(new Label(Localizer.getGenericString("BATTLE_VIP_BONUS"), labelStyle));
        rewardPane.row();
        rewardPane.add(goldTable).expandY();
        rewardPane.row();
        rewardPane.add(ironTable).expandY();
        // The mithril row is added only for a positive amount, though its label is still built and
        // counted down.
        if (mithril > 0) {
            rewardPane.row();
            rewardPane.add(mithrilTable).expandY();
        }
        // Transform has to be enabled for the rotation action to change how the table is drawn.
        rewardPane.setTransform(true);
        rewardPane.addAction(Actions.rotateBy(-5.0f));
        stack.add(rewardPane);
        // Only a disabled VIP card becomes touchable here, so only its clicks reach
        // RewardClickHandler.
        if (!enabled) {
            setTouchable(Touchable.enabled);
            addListener(new RewardClickHandler(this));
        }
        this.delay = 1.5f;
        this.remaining = 2.5f;
        this.scale = 1.0f;
        this.displayedGold = gold;
        this.goldAmount = gold;
        this.displayedIron = iron;
        this.ironAmount = iron;
        this.displayedMithril = mithril;
        this.mithrilAmount = mithril;
        // The countdown runs only for an enabled VIP card.
        this.animating = enabled;
    }

    private void buildBonusRewards(Skin skin, int gold, int iron, int mithril, long cooldown, boolean regBonus, WinRank rank) {
        boolean cooldownShown = cooldown > 0;
        // The disabled background is used whenever a cooldown is pending; otherwise regBonus picks
        // the background.
        Image backBox = new Image(skin.getDrawable(cooldownShown ? "battle/results_bonus_bg_disabled" : regBonus ? "battle/results_bonus_bg" : "battle/results_bonus_bg_disabled"));
        add(backBox);
        Table rewardPane = new Table().padBottom(UiUtils.scale(35.0f)).padTop(UiUtils.scale(15.0f)).padLeft(UiUtils.scale(-35.0f));
        Label.LabelStyle labelStyle = new Label.LabelStyle(skin.getFont("pb-shadow-20"), skin.getColor("white"));
        // When regBonus is false, the amounts use this dimmed style and the icons use their
        // disabled images.
        Label.LabelStyle disabledStyle = new Label.LabelStyle(skin.getFont("pb-shadow-20"), skin.getColor("build-dark-white"));
        Table goldTable = new Table();
        this.goldLabel = new Label(signedFormat.format(gold), regBonus ? labelStyle : disabledStyle);
        goldTable.add(new Image(skin.getDrawable(regBonus ? "common/icon_coin_large" : "common/icon_coin_large_disabled"))).padRight(UiUtils.scale(5.0f)).size(this.goldLabel.getPrefHeight());
        goldTable.add(this.goldLabel).expandY();
        Table ironTable = new Table();
        this.ironLabel = new Label(signedFormat.format(iron), regBonus ? labelStyle : disabledStyle);
        ironTable.add(new Image(skin.getDrawable(regBonus ? "common/icon_iron_large" : "common/icon_iron_large_disabled"))).padRight(UiUtils.scale(5.0f)).size(this.ironLabel.getPrefHeight());
        ironTable.add(this.ironLabel).expandY();
        Table mithrilTable = new Table();
        this.mithrilLabel = new Label(signedFormat.format(mithril), regBonus ? labelStyle : disabledStyle);
        mithrilTable.add(new Image(skin.getDrawable(regBonus ? "common/icon_mithril_large" : "common/icon_mithril_large_disabled"))).padRight(UiUtils.scale(5.0f)).size(this.mithrilLabel.getPrefHeight());
        mithrilTable.add(this.mithrilLabel).expandY();
        // Heading key: a third win takes priority over a second win, and any other rank uses the
        // plain key.
        String bonusLabelKey = rank == WinRank.SECOND_WIN ? "BATTLE_REG_BONUS_SECOND" : "BATTLE_REG_BONUS";
        String bonusLabelKey2 = rank == WinRank.THIRD_WIN ? "BATTLE_REG_BONUS_THIRD" : bonusLabelKey;
        Label bonusLabel = new Label(Localizer.getGenericString(bonusLabelKey2), labelStyle);
        bonusLabel.setWrap(true);
        bonusLabel.setAlignment(Align.center, Align.center);
        // At this point the background is this stack's only child, so the wrap width is 65% of the
        // background's preferred width.
        rewardPane.add(bonusLabel).width(getPrefWidth() * 0.65f);
        rewardPane.row();
        // With no cooldown, the amounts are listed with a short divider image above each one;
        // otherwise only the localized remaining time is shown.
        if (!cooldownShown) {
            rewardPane.add(new Image(skin.getDrawable("battle/results_break_short")));
            rewardPane.row();
            rewardPane.add(goldTable).expandY();
            rewardPane.row();
            rewardPane.add(new Image(skin.getDrawable("battle/results_break_short")));
            rewardPane.row();
            rewardPane.add(ironTable).expandY();
            if (mithril > 0) {
                rewardPane.row();
                rewardPane.add(new Image(skin.getDrawable("battle/results_break_short")));
                rewardPane.row();
                rewardPane.add(mithrilTable).expandY();
            }
        } else {
            String cooldownString = Localizer.formatDuration(cooldown, 2);
            Label cooldownLabel = new Label(Localizer.getFormattedString("FIRST_WIN_COOLDOWN", cooldownString), new Label.LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("soft-red")));
            cooldownLabel.setWrap(true);
            cooldownLabel.setAlignment(Align.center, Align.center);
            rewardPane.add(cooldownLabel).width(getPrefWidth() * 0.65f);
        }
        rewardPane.setTransform(true);
        rewardPane.addAction(Actions.rotateBy(-10.0f));
        add(rewardPane);
        this.delay = 1.5f;
        this.remaining = 2.5f;
        this.scale = 1.0f;
        this.displayedGold = gold;
        this.goldAmount = gold;
        this.displayedIron = iron;
        this.ironAmount = iron;
        this.displayedMithril = mithril;
        this.mithrilAmount = mithril;
        // The countdown runs whenever regBonus is true, even while the cooldown text is shown
        // instead of the amounts.
        this.animating = regBonus;
    }

    @Override // com.badlogic.gdx.scenes.scene2d.Actor
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Time comes from the global frame delta, so the countdown advances only on frames where
        // this panel is drawn.
        float delta = Gdx.graphics.getDeltaTime();
        if (this.animating) {
            if (this.delay > 0.0f) {
                this.delay -= delta;
            } else if (this.remaining >= 0.0f) {
                this.remaining -= delta;
                this.scale -= delta / 2.5f;
                this.displayedGold = (int) Math.max(0.0f, this.goldAmount * this.scale);
                this.displayedIron = (int) Math.max(0.0f, this.ironAmount * this.scale);
                this.displayedMithril = (int) Math.max(0.0f, this.mithrilAmount * this.scale);
                // All three labels are updated, including the mithril label when its row is not
                // shown.
                this.goldLabel.setText(signedFormat.format(this.displayedGold));
                this.ironLabel.setText(signedFormat.format(this.displayedIron));
                this.mithrilLabel.setText(signedFormat.format(this.displayedMithril));
            }
        }
        super.draw(batch, parentAlpha);
    }
}
