/*
 * Stacked gold, iron and mithril bars, each showing an amount, a "MAX" cap label and a fill
 * fraction, with an optional diamond row, purchase button, sale badge and, in the fancy layout, a
 * sale countdown. The constructor picks the fancy or the plain layout; both set the same label and
 * bar fields, and every setter writes its label, stores the value and calls updateBars to
 * recompute all fractions. The animated setters share one tween whose X, Y and Z end values hold
 * the gold, iron and mithril targets, so a new request cancels the running tween but keeps its
 * pending targets for the other two resources. act keeps the sale countdown text and visibility in
 * step with the server clock.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.esotericsoftware.tablelayout.Cell;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.text.DecimalFormat;

public class ResourceBarsWidget extends Stack {
    /**
     * At most one tween runs at a time; null when no animated change is pending.
     */
    private IntTweenAction animation;
    private DecimalFormat numberFormat;
    private int ironMax;
    private int goldMax;
    private int mithrilMax;
    private int goldAmount;
    private int ironAmount;
    private int mithrilAmount;
    private Label.LabelStyle whiteStyle;
    private Label.LabelStyle diamondStyle;
    private Label.LabelStyle ironStyle;
    private Label.LabelStyle goldStyle;
    private Label.LabelStyle mithrilStyle;
    private Label diamondLabel;
    private Label goldLabel;
    private Label goldMaxLabel;
    private Label ironLabel;
    private Label ironMaxLabel;
    private Label mithrilLabel;
    private Label mithrilMaxLabel;
    private ProgressBarFill goldBar;
    private ProgressBarFill ironBar;
    private ProgressBarFill mithrilBar;
    /**
     * When true the mithril row stays shown even if its cap is 0 or less.
     */
    private boolean alwaysShowMithril;
    /**
     * Only buildLayout creates this, so with the plain layout it stays null and act skips the
     * countdown.
     */
    private Stack saleCountdown;
    private Label saleTimerLabel;
    private BadgeIcon saleBadge;
    private Stack mithrilStack;
    /**
     * Kept so setMithrilMax can make the table skip the mithril row in layout while it is hidden.
     */
    private Cell<?> mithrilCell;
    /**
     * Package-visible so the purchase button and its listeners can read the game and skin.
     */
    FallbackSkin skin;
    MainGame game;

    public ResourceBarsWidget(MainGame game, FallbackSkin skin, boolean fancy, boolean showDiamondBar,
        boolean frameOnly, boolean disabled) {
        alwaysShowMithril = false;
        // Adds grouping separators from the default locale, so 5075041 is shown as "5,075,041".
        numberFormat = new DecimalFormat("#,###");
        this.skin = skin;
        this.game = game;
        whiteStyle = new Label.LabelStyle(skin.getFont("pb-shadow-24"), ColorPalette.getColor("white"));
        diamondStyle = new Label.LabelStyle(skin.getFont("pb-shadow-24"), ColorPalette.getColor("diamond_blue"));
        ironStyle = new Label.LabelStyle(skin.getFont("pb-shadow-12"), ColorPalette.getColor("resource_max_iron"));
        goldStyle = new Label.LabelStyle(skin.getFont("pb-shadow-12"), ColorPalette.getColor("resource_max_gold"));
        mithrilStyle = new Label.LabelStyle(skin.getFont("pb-shadow-12"), ColorPalette.getColor("mithril"));
        // The label styles must already exist here, because both layout builders create labels
        // with them.
        if (fancy) {
            buildLayout(showDiamondBar, disabled);
        } else {
            buildLayoutPlain(showDiamondBar, disabled);
        }
    }

    /**
     * setMithrilMax is called with the current cap so the new flag takes effect at once.
     */
    public void setAlwaysShowMithril(boolean show) {
        alwaysShowMithril = show;
        setMithrilMax(mithrilMax);
    }

    public void removeMithrilBar() {
        // Detaches the stack from the table; mithrilCell and the bar fields keep their references,
        // so later setters still run without error.
        mithrilStack.remove();
    }

    public void setGold(int value) {
        setGoldAnimated(value, false);
    }

    /**
     * Sets gold either at once or through a one-second linear tween that also carries the iron and
     * mithril targets.
     */
    public void setGoldAnimated(int amount, boolean animated) {
        int iron = ironAmount;
        int mithril = mithrilAmount;
        // If a tween is running, its iron and mithril targets replace the shown values. Example:
        // iron shows 300 while a tween heads for 500; a direct setGold(100) cancels it, sets gold
        // to 100 and then iron to 500, so no target is lost.
        if (animation != null) {
            iron = animation.getEndY();
            mithril = animation.getEndZ();
            removeAction(animation);
            animation = null;
        }
        // The new tween replaces the old gold target with amount and returns without touching the
        // labels now.
        if (animated) {
            animation = new IntTweenAction();
            animation.setEndX(amount);
            animation.setEndY(iron);
            animation.setEndZ(mithril);
            animation.setDuration(1.0f);
            animation.setInterpolation(Interpolation.linear);
            addAction(animation);
            invalidate();
            return;
        }
        // With no animation, the other two resources change only when a cancelled tween left a
        // different target.
        setGoldAmount(amount);
        if (iron != ironAmount) {
            setIronAmount(iron);
        }
        if (mithril != mithrilAmount) {
            setMithrilAmount(mithril);
        }
    }

    /**
     * Sets the shown and stored gold without any tween; the animated path calls this only when not
     * animating.
     */
    public void setGoldAmount(int value) {
        if (goldLabel != null) {
            goldLabel.setText(numberFormat.format((long) value));
        }
        goldAmount = value;
        updateBars();
    }

    public int getGoldAmount() {
        return goldAmount;
    }

    public void setIron(int value) {
        setIronAnimated(value, false);
    }

    /**
     * Same as setGoldAnimated with iron as the changed resource: a running tween's gold and
     * mithril targets are kept, and the tween is taken from libGDX's action pool.
     */
    public void setIronAnimated(int amount, boolean animated) {
        int gold = goldAmount;
        int mithril = mithrilAmount;
        if (animation != null) {
            gold = animation.getEndX();
            mithril = animation.getEndZ();
            removeAction(animation);
            animation = null;
        }
        if (animated) {
            animation = Actions.action(IntTweenAction.class);
            animation.setEndY(amount);
            animation.setEndX(gold);
            animation.setEndZ(mithril);
            animation.setDuration(1.0f);
            animation.setInterpolation(Interpolation.linear);
            addAction(animation);
            invalidate();
            return;
        }
        setIronAmount(amount);
        if (gold != goldAmount) {
            setGoldAmount(gold);
        }
        if (mithril != mithrilAmount) {
            setMithrilAmount(mithril);
        }
    }

    public void setIronAmount(int value) {
        if (ironLabel != null) {
            ironLabel.setText(numberFormat.format((long) value));
        }
        ironAmount = value;
        updateBars();
    }

    public int getIronAmount() {
        return ironAmount;
    }

    public void setMithril(int value) {
        setMithrilAnimated(value, false);
    }

    /**
     * Same as the other animated setters with mithril as the changed resource; gold and iron keep
     * any running tween's targets.
     */
    public void setMithrilAnimated(int amount, boolean animated) {
        int gold = goldAmount;
        int iron = ironAmount;
        if (animation != null) {
            gold = animation.getEndX();
            iron = animation.getEndY();
            removeAction(animation);
            animation = null;
        }
        if (animated) {
            animation = Actions.action(IntTweenAction.class);
            animation.setEndY(iron);
            animation.setEndX(gold);
            animation.setEndZ(amount);
            animation.setDuration(1.0f);
            animation.setInterpolation(Interpolation.linear);
            addAction(animation);
            invalidate();
            return;
        }
        setMithrilAmount(amount);
        if (gold != goldAmount) {
            setGoldAmount(gold);
        }
        if (iron != ironAmount) {
            setIronAmount(iron);
        }
    }

    public void setMithrilAmount(int value) {
        if (mithrilLabel != null) {
            mithrilLabel.setText(numberFormat.format((long) value));
        }
        mithrilAmount = value;
        updateBars();
    }

    public int getMithrilAmount() {
        return mithrilAmount;
    }

    /**
     * The diamond count is only written to its label and is not stored; diamondLabel exists only
     * when a layout built the diamond row. updateBars leaves the bar fractions unchanged here.
     */
    public void setDiamondAmount(int value) {
        if (diamondLabel != null) {
            diamondLabel.setText(numberFormat.format((long) value));
        }
        updateBars();
    }

    public void setGoldMax(int max) {
        if (goldMaxLabel != null) {
            goldMaxLabel.setText(Localizer.getGenericString("MAX") + " " + numberFormat.format((long) max));
        }
        goldMax = max;
        updateBars();
    }

    /**
     * Changes only the text; goldMax and the bar fraction stay as they were, and the next
     * setGoldMax call writes the label again.
     */
    public void setGoldMaxText(String maxText) {
        if (goldMaxLabel != null) {
            goldMaxLabel.setText(maxText);
        }
    }

    public void setIronMax(int max) {
        if (ironMaxLabel != null) {
            ironMaxLabel.setText(Localizer.getGenericString("MAX") + " " + numberFormat.format((long) max));
        }
        ironMax = max;
        updateBars();
    }

    public void setIronMaxText(String maxText) {
        if (ironMaxLabel != null) {
            ironMaxLabel.setText(maxText);
        }
    }

    /**
     * Stores the mithril cap and shows or hides the mithril row. Needs mithrilStack and
     * mithrilCell, which both layout builders set.
     */
    public void setMithrilMax(int max) {
        boolean hidden;
        if (mithrilMaxLabel != null) {
            mithrilMaxLabel.setText(Localizer.getGenericString("MAX") + " " + numberFormat.format((long) max));
        }
        mithrilMax = max;
        // Example: a cap of 0 with alwaysShowMithril false hides the row; a cap of 0 with the flag
        // true, or any cap above 0, shows it.
        this.mithrilStack.setVisible(this.mithrilMax > 0 || this.alwaysShowMithril);
        Cell<?> cell = this.mithrilCell;
        if (this.mithrilStack.isVisible()) {
            hidden = false;
        } else {
            hidden = true;
        }
        // Ignoring the cell lets the table leave no gap where the hidden stack was.
        cell.ignore(Boolean.valueOf(hidden));
        updateBars();
    }

    public void setMithrilMaxText(String maxText) {
        if (mithrilMaxLabel != null) {
            mithrilMaxLabel.setText(maxText);
        }
    }

    /**
     * The badge exists only when the diamond row was built; otherwise this does nothing.
     */
    public void setSaleBadgeVisible(boolean visible) {
        if (saleBadge != null) {
            saleBadge.setVisible(visible);
        }
    }

    /**
     * Sets each bar to amount divided by cap, using 0 when the cap is 0 or less so nothing is
     * divided by zero. Example: 250 gold with a cap of 1000 gives 0.25. The result is not clamped,
     * so an amount above its cap gives a value above 1.
     */
    private void updateBars() {
        float percent;
        float mithrilPercent = 0.0f;
        if (goldBar != null) {
            if (goldMax > 0) {
                percent = ((float) goldAmount) / ((float) goldMax);
            } else {
                percent = 0.0f;
            }
            goldBar.setFraction(percent);
        }
        if (ironBar != null) {
            float ironPercent = 0f;
            if (ironMax > 0) {
                ironPercent = ((float) ironAmount) / ((float) ironMax);
            }
            ironBar.setFraction(ironPercent);
        }
        if (mithrilBar != null) {
            if (mithrilMax > 0) {
                mithrilPercent = ((float) mithrilAmount) / ((float) mithrilMax);
            }
            mithrilBar.setFraction(mithrilPercent);
        }
    }

    /**
     * Fancy layout: each bar has its amount right-aligned with the icon on the right and the cap
     * label at the top left, plus the sale countdown under the diamond row.
     */
    private void buildLayout(boolean displayDiamond, boolean disabled) {
        String fillStyle;
        Table resourceBarsTable = new Table();
        Stack goldStack = new Stack();
        goldLabel = new Label("5,075,041", whiteStyle);
        // The measured text sets the bar height: 1.25 times the label's preferred height, but at
        // least dp(25). Example: a 30-unit label gives 37.5 unless dp(25) is larger.
        float goldBarHeight = Math.max(goldLabel.getPrefHeight() * 1.25f, UiUtils.dp(25.0f));
        // Icons are 5 units taller than the bar, so they stick out past its edges.
        float iconSize = goldBarHeight + UiUtils.dp(5.0f);
        // The width fits the text, icon and padding, with a floor of dp(115); all three bars and
        // the diamond row share it so they line up.
        float barSize = Math.max(goldLabel.getPrefWidth() + iconSize + UiUtils.dp(5.0f), UiUtils.dp(115.0f));
        Table goldBarTable = new Table();
        if (disabled) {
            fillStyle = "play/bar_gray_fill";
        } else {
            fillStyle = "play/bar_gold_fill";
        }
        goldBar = new ProgressBarFill(skin.getDrawable("play/bar_bg_nobevel"), skin.getDrawable(fillStyle), true);
        goldBar.setWidth(barSize);
        goldBar.setHeight(goldBarHeight);
        // This half-filled look lasts only until a setter calls updateBars.
        goldBar.setFraction(0.5f);
        goldBarTable.add(goldBar).padRight(UiUtils.dp(5.0f));
        Table goldBarOverlay = new Table();
        Image goldIcon = new Image(skin.getDrawable("common/icon_coin_large"));
        goldIcon.setScaling(Scaling.fit);
        goldBarOverlay.add(goldLabel).expandX().right().padRight(UiUtils.dp(5.0f));
        goldBarOverlay.add(goldIcon).size(iconSize);
        Table goldMaxTable = new Table();
        goldMaxLabel = new Label("MAX 8,075,041", goldStyle);
        // Negative top padding lifts the cap label over the bar's top edge.
        goldMaxTable.add(goldMaxLabel).expand().top().left().padTop(UiUtils.dp(-5.0f)).padLeft(UiUtils.dp(5.0f));
        goldStack.add(goldBarTable);
        goldStack.add(goldBarOverlay);
        goldStack.add(goldMaxTable);
        Stack ironStack = new Stack();
        Table ironBarTable = new Table();
        if (disabled) {
            fillStyle = "play/bar_gray_fill";
        } else {
            fillStyle = "play/bar_iron_fill";
        }
        ironBar = new ProgressBarFill(skin.getDrawable("play/bar_bg_nobevel"), skin.getDrawable(fillStyle), true);
        ironBar.setWidth(barSize);
        ironBar.setHeight(goldBarHeight);
        ironBar.setFraction(0.5f);
        ironBarTable.add(ironBar).padRight(UiUtils.dp(5.0f));
        Table ironBarOverlay = new Table();
        ironLabel = new Label("5,075,041", whiteStyle);
        Image ironIcon = new Image(skin.getDrawable("common/icon_iron_large"));
        ironIcon.setScaling(Scaling.fit);
        ironBarOverlay.add(ironLabel).expandX().right().padRight(UiUtils.dp(5.0f));
        ironBarOverlay.add(ironIcon).size(iconSize);
        Table ironMaxTable = new Table();
        ironMaxLabel = new Label("MAX 8,075,041", ironStyle);
        ironMaxTable.add(ironMaxLabel).expand().top().left().padTop(UiUtils.dp(-5.0f)).padLeft(UiUtils.dp(5.0f));
        ironStack.add(ironBarTable);
        ironStack.add(ironBarOverlay);
        ironStack.add(ironMaxTable);
        mithrilStack = new Stack();
        Table mithrilBarTable = new Table();
        if (disabled) {
            fillStyle = "play/bar_gray_fill";
        } else {
            fillStyle = "play/bar_mithril_fill";
        }
        mithrilBar = new ProgressBarFill(skin.getDrawable("play/bar_bg_nobevel"), skin.getDrawable(fillStyle), true);
        mithrilBar.setWidth(barSize);
        mithrilBar.setHeight(goldBarHeight);
        mithrilBar.setFraction(0.5f);
        mithrilBarTable.add(mithrilBar).padRight(UiUtils.dp(5.0f));
        Table mithrilBarOverlay = new Table();
        mithrilLabel = new Label("5,075,041", whiteStyle);
        Image mithrilIcon = new Image(skin.getDrawable("common/icon_mithril_large"));
        mithrilIcon.setScaling(Scaling.fit);
        mithrilBarOverlay.add(mithrilLabel).expandX().right().padRight(UiUtils.dp(5.0f));
        mithrilBarOverlay.add(mithrilIcon).size(iconSize);
        Table mithrilMaxTable = new Table();
        mithrilMaxLabel = new Label("MAX 8,075,041", mithrilStyle);
        mithrilMaxTable.add(mithrilMaxLabel).expand().top().left().padTop(UiUtils.dp(-5.0f)).padLeft(UiUtils.dp(5.0f));
        mithrilStack.add(mithrilBarTable);
        mithrilStack.add(mithrilBarOverlay);
        mithrilStack.add(mithrilMaxTable);
        // The diamond stack is always created but gets children and a table row only when
        // displayDiamond is true.
        Stack diamondStack = new Stack();
        if (displayDiamond) {
            Table diamondBarTable = new Table();
            // An empty bar, fraction 0, used only as the frame behind the diamond count.
            ProgressBarFill diamondUnderImg = new ProgressBarFill(skin.getDrawable("play/bar_bg_nobevel"), skin.getDrawable("play/bar_iron_fill"), true);
            diamondUnderImg.setWidth(barSize);
            diamondUnderImg.setHeight(goldBarHeight);
            diamondUnderImg.setFraction(0);
            diamondBarTable.add(diamondUnderImg).padRight(UiUtils.dp(5.0f));
            Table diamondBarOverlay = new Table();
            diamondLabel = new Label(" ", diamondStyle);
            Image diamondIcon = new Image(skin.getDrawable("common/icon_diamond_large"));
            diamondIcon.setScaling(Scaling.fit);
            diamondBarOverlay.add(diamondLabel).expandX().right().padRight(UiUtils.dp(5.0f));
            diamondBarOverlay.add(diamondIcon).size(iconSize);
            Table purchaseBtnTable = new Table();
            PurchaseButton btn = new PurchaseButton(this, skin.getDrawable("common/button_purchase"), skin.getDrawable("common/button_purchase_down"));
            btn.addListener(new DiamondPurchaseListener(this));
            // A left padding of minus half the button's preferred width moves it left by half its
            // width, so it overlaps the row's left edge.
            purchaseBtnTable.add(btn).expand().left().padLeft(btn.getPrefWidth() * -0.5f).padTop(UiUtils.dp(-5.0f)).padBottom(UiUtils.dp(-5.0f));
            Table badgeTable = new Table();
            // The badge is drawn on top of the button; turning off touch on its table lets taps
            // reach the button beneath.
            badgeTable.setTouchable(Touchable.disabled);
            saleBadge = new BadgeIcon(skin, new Label(Localizer.getGenericString("SALE_BADGE"), new Label.LabelStyle(skin.getFont("pb-24"), skin.getColor("white"))), skin.getDrawable("play/sale_notify"));
            // Moves the badge left by 80 percent of its own width; it starts hidden until
            // setSaleBadgeVisible shows it.
            badgeTable.add(saleBadge).expand().left().top().padLeft((-saleBadge.getPrefWidth()) * 0.8f);
            saleBadge.setVisible(false);
            diamondStack.add(diamondBarTable);
            diamondStack.add(diamondBarOverlay);
            diamondStack.add(purchaseBtnTable);
            diamondStack.add(badgeTable);
        }
        // Built even when the diamond row is off, but added to the table only with it.
        saleCountdown = new Stack();
        saleTimerLabel = new Label("3d 4m 2s", new Label.LabelStyle(skin.getFont("pb-shadow-16"), skin.getColor("white")));
        Table saleTimerBoxTable = new Table();
        Image saleTimerBox = new Image(skin.getDrawable("play/button_sale_bg"), Scaling.stretch);
        // The origin is the box's horizontal center and half the label height, which is also the
        // cell height below, so the 180-degree turn flips it in place.
        saleTimerBox.setOrigin(saleTimerBox.getPrefWidth() / 2.0f, saleTimerLabel.getPrefHeight() / 2.0f);
        saleTimerBox.rotate(180.0f);
        saleTimerBoxTable.add(saleTimerBox).height(saleTimerLabel.getPrefHeight());
        Table saleTimerLabelTable = new Table();
        saleTimerLabelTable.add(saleTimerLabel);
        saleCountdown.add(saleTimerBoxTable);
        saleCountdown.add(saleTimerLabelTable);
        resourceBarsTable.add(goldStack);
        resourceBarsTable.row();
        resourceBarsTable.add(ironStack);
        resourceBarsTable.row();
        // The cell is kept so setMithrilMax can drop the row from layout.
        mithrilCell = resourceBarsTable.add(mithrilStack);
        if (displayDiamond) {
            resourceBarsTable.row();
            resourceBarsTable.add(diamondStack);
            resourceBarsTable.row();
            resourceBarsTable.add(saleCountdown).padTop(UiUtils.dp(-3.0f));
        }
        add(resourceBarsTable);
    }

    /**
     * Runs the actions first, including any resource tween, then updates the sale countdown.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        if (saleCountdown != null) {
            long time = ServerClock.toServerTime(System.currentTimeMillis());
            // Strictly inside the sale window, the label counts down to saleEndTime; for example,
            // 90,000 ms left is passed to formatDuration. Any other time before saleGraceEnd,
            // including times at or before saleStart, falls to the next branch; otherwise the
            // countdown is hidden.
            if (time > game.getGameSession().saleStart && time < game.getGameSession().saleEndTime) {
                long saleTimeRemaining = game.getGameSession().saleEndTime - time;
                saleTimerLabel.setText(Localizer.formatDuration(saleTimeRemaining, 3));
                saleCountdown.setVisible(true);
            } else if (time < game.getGameSession().saleGraceEnd) {
                // the later sale window only counts down while its flag is set
                Integer flag = game.getGameSession().activeSales.get("sale43014");
                // A missing entry or a value of 0 hides the countdown.
                if (flag != null && flag.intValue() != 0) {
                    long saleTimeRemaining = game.getGameSession().saleGraceEnd - time;
                    saleTimerLabel.setText(Localizer.formatDuration(saleTimeRemaining, 3));
                    saleCountdown.setVisible(true);
                } else {
                    saleCountdown.setVisible(false);
                }
            } else {
                saleCountdown.setVisible(false);
            }
        }
    }

    /**
     * Plain layout, mirroring buildLayout: the icon sits left with the amount left-aligned, cap
     * labels are at the top right, the icons switch to disabled versions when disabled is true,
     * and there is no sale countdown.
     */
    private void buildLayoutPlain(boolean displayDiamond, boolean disabled) {
        String fillStyle;
        Table resourceBarsTable = new Table();
        Stack goldStack = new Stack();
        goldLabel = new Label("5,075,041", whiteStyle);
        float goldBarHeight = Math.max(goldLabel.getPrefHeight() * 1.25f, UiUtils.dp(25.0f));
        float iconSize = goldBarHeight + UiUtils.dp(5.0f);
        float barSize = Math.max(goldLabel.getPrefWidth() + iconSize + UiUtils.dp(5.0f), UiUtils.dp(115.0f));
        Table goldBarTable = new Table();
        if (disabled) {
            fillStyle = "play/bar_gray_fill";
        } else {
            fillStyle = "play/bar_gold_fill";
        }
        // The last constructor argument is false here and true in the fancy layout; every bar in a
        // layout uses the same value.
        goldBar = new ProgressBarFill(skin.getDrawable("play/bar_bg_nobevel"), skin.getDrawable(fillStyle), false);
        goldBar.setWidth(barSize);
        goldBar.setHeight(goldBarHeight);
        goldBar.setFraction(0.5f);
        goldBarTable.add(goldBar).padLeft(UiUtils.dp(5.0f));
        Table goldBarOverlay = new Table();
        Image goldIcon = new Image(skin.getDrawable(disabled ? "common/icon_coin_large_disabled" : "common/icon_coin_large"));
        goldIcon.setScaling(Scaling.fit);
        goldBarOverlay.add(goldIcon).size(iconSize);
        goldBarOverlay.add(goldLabel).expandX().left().padLeft(UiUtils.dp(5.0f));
        Table goldMaxTable = new Table();
        goldMaxLabel = new Label("MAX 8,075,041", goldStyle);
        goldMaxTable.add(goldMaxLabel).expand().top().right().padTop(UiUtils.dp(-5.0f)).padRight(UiUtils.dp(5.0f));
        goldStack.add(goldBarTable);
        goldStack.add(goldBarOverlay);
        goldStack.add(goldMaxTable);
        Stack ironStack = new Stack();
        Table ironBarTable = new Table();
        if (disabled) {
            fillStyle = "play/bar_gray_fill";
        } else {
            fillStyle = "play/bar_iron_fill";
        }
        ironBar = new ProgressBarFill(skin.getDrawable("play/bar_bg_nobevel"), skin.getDrawable(fillStyle), false);
        ironBar.setWidth(barSize);
        ironBar.setHeight(goldBarHeight);
        ironBar.setFraction(0.5f);
        ironBarTable.add(ironBar).padLeft(UiUtils.dp(5.0f));
        Table ironBarOverlay = new Table();
        ironLabel = new Label("5,075,041", whiteStyle);
        Image ironIcon = new Image(skin.getDrawable(disabled ? "common/icon_iron_large_disabled" : "common/icon_iron_large"));
        ironIcon.setScaling(Scaling.fit);
        ironBarOverlay.add(ironIcon).size(iconSize);
        ironBarOverlay.add(ironLabel).expandX().left().padLeft(UiUtils.dp(5.0f));
        Table ironMaxTable = new Table();
        ironMaxLabel = new Label("MAX 8,075,041", ironStyle);
        ironMaxTable.add(ironMaxLabel).expand().top().right().padTop(UiUtils.dp(-5.0f)).padRight(UiUtils.dp(5.0f));
        ironStack.add(ironBarTable);
        ironStack.add(ironBarOverlay);
        ironStack.add(ironMaxTable);
        mithrilStack = new Stack();
        Table mithrilBarTable = new Table();
        if (disabled) {
            fillStyle = "play/bar_gray_fill";
        } else {
            fillStyle = "play/bar_mithril_fill";
        }
        mithrilBar = new ProgressBarFill(skin.getDrawable("play/bar_bg_nobevel"), skin.getDrawable(fillStyle), false);
        mithrilBar.setWidth(barSize);
        mithrilBar.setHeight(goldBarHeight);
        mithrilBar.setFraction(0.5f);
        mithrilBarTable.add(mithrilBar).padLeft(UiUtils.dp(5.0f));
        Table mithrilBarOverlay = new Table();
        mithrilLabel = new Label("5,075,041", whiteStyle);
        Image mithrilIcon = new Image(skin.getDrawable(disabled ? "common/icon_mithril_large_disabled" : "common/icon_mithril_large"));
        mithrilIcon.setScaling(Scaling.fit);
        mithrilBarOverlay.add(mithrilIcon).size(iconSize);
        mithrilBarOverlay.add(mithrilLabel).expandX().left().padLeft(UiUtils.dp(5.0f));
        Table mithrilMaxTable = new Table();
        mithrilMaxLabel = new Label("MAX 8,075,041", mithrilStyle);
        mithrilMaxTable.add(mithrilMaxLabel).expand().top().right().padTop(UiUtils.dp(-5.0f)).padRight(UiUtils.dp(5.0f));
        mithrilStack.add(mithrilBarTable);
        mithrilStack.add(mithrilBarOverlay);
        mithrilStack.add(mithrilMaxTable);
        Stack diamondStack = new Stack();
        if (displayDiamond) {
            Table diamondBarTable = new Table();
            ProgressBarFill diamondUnderImg = new ProgressBarFill(skin.getDrawable("play/bar_bg_nobevel"), skin.getDrawable("play/bar_iron_fill"), false);
            diamondUnderImg.setWidth(barSize);
            diamondUnderImg.setHeight(goldBarHeight);
            diamondUnderImg.setFraction(0);
            diamondBarTable.add(diamondUnderImg).padLeft(UiUtils.dp(5.0f));
            Table diamondBarOverlay = new Table();
            diamondLabel = new Label("175,041", diamondStyle);
            Image diamondIcon = new Image(skin.getDrawable("common/icon_diamond_large"));
            diamondIcon.setScaling(Scaling.fit);
            diamondBarOverlay.add(diamondIcon).size(iconSize);
            diamondBarOverlay.add(diamondLabel).expandX().left().padLeft(UiUtils.dp(5.0f));
            Table purchaseBtnTable = new Table();
            // A plain Button rather than PurchaseButton, so its visibility does not follow the
            // tutorial state.
            Button btn = new Button(skin.getDrawable("common/button_purchase"), skin.getDrawable("common/button_purchase_down"));
            btn.addListener(new DiamondPurchaseListenerAlt(this));
            // Negative right padding of half its width pushes the button past the row's right
            // edge, mirroring the fancy layout.
            purchaseBtnTable.add(btn).expand().right().padRight(btn.getPrefWidth() * -0.5f).padTop(UiUtils.dp(-5.0f)).padBottom(UiUtils.dp(-5.0f));
            Table badgeTable = new Table();
            badgeTable.setTouchable(Touchable.disabled);
            saleBadge = new BadgeIcon(skin, new Label(Localizer.getGenericString("SALE_BADGE"), new Label.LabelStyle(skin.getFont("pb-24"), skin.getColor("white"))), skin.getDrawable("play/sale_notify"));
            badgeTable.add(saleBadge).expand().right().top().padRight((-saleBadge.getPrefWidth()) * 0.8f);
            saleBadge.setVisible(false);
            diamondStack.add(diamondBarTable);
            diamondStack.add(diamondBarOverlay);
            diamondStack.add(purchaseBtnTable);
            diamondStack.add(badgeTable);
        }
        resourceBarsTable.add(goldStack);
        resourceBarsTable.row();
        resourceBarsTable.add(ironStack);
        resourceBarsTable.row();
        mithrilCell = resourceBarsTable.add(mithrilStack);
        // Only the diamond row is added here; with displayDiamond false the table ends after the
        // mithril row.
        if (displayDiamond) {
            resourceBarsTable.row();
            resourceBarsTable.add(diamondStack);
        }
        add(resourceBarsTable);
    }
}
