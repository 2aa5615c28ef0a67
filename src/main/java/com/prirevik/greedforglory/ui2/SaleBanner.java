/*
 * Builds a promotional badge that ignores touches, as a scene2d Stack whose layers all share one
 * size. The constructor picks an icon and labels according to the sale type. layout then stacks
 * the layers in order: a background, an icon-or-percent layer, the title and subtitle, and for
 * lottery sales a limit notice. Which optional labels exist decides which layers appear, so the
 * constructor must fill the fields before layout reads them.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.text.DecimalFormat;

public class SaleBanner extends Stack {
    /**
     * Shared by all banners; formats with the default locale's grouping, so an amount of 1500
     * becomes +1,500 in an English locale.
     */
    private static final DecimalFormat numberFormat = new DecimalFormat();

    private Image icon;

    private Label titleLabel;
    private Label subtitleLabel;

    private Label percentLabel;

    private Label limitLabel;

    public SaleBanner(Skin skin, SaleType type, int amount) {
        // Defaults the discount to 1, which the diamond branches render as 100 percent.
        this(skin, type, amount, 1);
    }

    /**
     * discount is a fraction: 0.3 becomes (int)(30.0) = 30 for the percent label. Only DIAMOND and
     * DIAMOND_LOTTERY read it. A null type throws a NullPointerException at the switch.
     */
    public SaleBanner(Skin skin, SaleType type, int amount, float discount) {
        String title;
        switch (type) {
        case BUILDER:
            // An amount of zero turns the builder banner into a free offer whose subtitle carries
            // no number; any other amount is formatted into the subtitle.
            if (amount == 0) {
                this.icon = new Image(skin.getDrawable("buy/sale_icon_builder"));

                title = Localizer.getGenericString("SALE_FREE");

                Label.LabelStyle titleStyle = new Label.LabelStyle(skin.getFont("pb-shadow-16"), skin.getColor("white"));

                this.titleLabel = new Label(title, titleStyle);

                String subtitle = Localizer.getGenericString("SALE_BUILDER_SHOP");
                Label.LabelStyle subtitleStyle = new Label.LabelStyle(skin.getFont("pb-shadow-12"), skin.getColor("light-orange"));
                this.subtitleLabel = new Label(subtitle, subtitleStyle);
            } else {
                this.icon = new Image(skin.getDrawable("buy/sale_icon_builder"));

                title = Localizer.getGenericString("SALE_BUILDER_1");

                Label.LabelStyle titleStyle = new Label.LabelStyle(skin.getFont("pb-shadow-16"), skin.getColor("white"));

                this.titleLabel = new Label(title, titleStyle);

                String subtitle = Localizer.getFormattedString("SALE_BUILDER_2", new Object[] {Integer.valueOf(amount)});
                Label.LabelStyle subtitleStyle = new Label.LabelStyle(skin.getFont("pb-shadow-12"), skin.getColor("light-orange"));
                this.subtitleLabel = new Label(subtitle, subtitleStyle);
            }
            break;
        case DIAMOND: {
            this.icon = new Image(skin.getDrawable("buy/sale_icon_diamonds"));

            // For diamond sales the amount becomes the title itself, prefixed with a plus sign.
            title = "+" + numberFormat.format(amount);

            Label.LabelStyle titleStyle = new Label.LabelStyle(skin.getFont("pb-shadow-16"), skin.getColor("white"));

            this.titleLabel = new Label(title, titleStyle);

            String subtitle = Localizer.getGenericString("SALE_DIAMONDS");
            Label.LabelStyle subtitleStyle = new Label.LabelStyle(skin.getFont("pb-shadow-12"), skin.getColor("diamond-blue"));
            this.subtitleLabel = new Label(subtitle, subtitleStyle);

            // The cast truncates rather than rounds, so a discount of 0.255 gives 25.
            String percent = Localizer.getFormattedString("PERCENT_FORMAT", new Object[] {Integer.valueOf((int)(
                        discount * 100.0F))});
            Label.LabelStyle percentStyle = new Label.LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("diamond-blue"));
            this.percentLabel = new Label(percent, percentStyle);
            break;
        }
        // Same labels as DIAMOND, but colored from ColorPalette instead of the skin, plus a limit
        // label that layout places in an extra top-left layer.
        case DIAMOND_LOTTERY: {
            this.icon = new Image(skin.getDrawable("buy/sale_icon_diamonds"));

            title = "+" + numberFormat.format(amount);

            Label.LabelStyle titleStyle = new Label.LabelStyle(skin.getFont("pb-shadow-16"), ColorPalette.getColor("white"));

            this.titleLabel = new Label(title, titleStyle);

            String subtitle = Localizer.getGenericString("SALE_DIAMONDS");
            Label.LabelStyle subtitleStyle = new Label.LabelStyle(skin.getFont("pb-shadow-12"), ColorPalette.getColor("diamond_blue"));
            this.subtitleLabel = new Label(subtitle, subtitleStyle);

            String percent = Localizer.getFormattedString("PERCENT_FORMAT", new Object[] {Integer.valueOf((int)(
                        discount * 100.0F))});
            Label.LabelStyle percentStyle = new Label.LabelStyle(skin.getFont("pb-shadow-30"), ColorPalette.getColor("diamond_blue"));
            this.percentLabel = new Label(percent, percentStyle);

            String limit = Localizer.getGenericString("LOTTERY_SALE_LIMIT");
            Label.LabelStyle limitStyle = new Label.LabelStyle(skin.getFont("pb-shadow-16"), ColorPalette.getColor("white"));
            this.limitLabel = new Label(limit, limitStyle);

            break;
        }
        // Uses the sale icon with the same title and amount subtitle as a paid builder sale; no
        // percent or limit label is made.
        case TREASURE_CHEST:
            this.icon = new Image(skin.getDrawable("buy/sale_icon_sale"));

            title = Localizer.getGenericString("SALE_BUILDER_1");

            Label.LabelStyle titleStyle = new Label.LabelStyle(skin.getFont("pb-shadow-16"), skin.getColor("white"));

            this.titleLabel = new Label(title, titleStyle);

            String subtitle = Localizer.getFormattedString("SALE_BUILDER_2", new Object[] {Integer.valueOf(amount)});
            Label.LabelStyle subtitleStyle = new Label.LabelStyle(skin.getFont("pb-shadow-12"), skin.getColor("light-orange"));
            this.subtitleLabel = new Label(subtitle, subtitleStyle);
            break;
        }
        // Every branch sets icon, title and subtitle. percentLabel and limitLabel stay null unless
        // a diamond branch set them, and layout uses those nulls to drop layers.
        layout(skin);
    }

    private void layout(Skin skin) {
        // Disabling touch on the stack makes taps pass through the whole banner, children
        // included.
        setTouchable(Touchable.disabled);

        Image bg = new Image(skin.getDrawable("buy/sale_bg"));
        // Added first so it is drawn beneath the later layers. Stack sizes every child to its own
        // bounds, so each layer's Table places its content within the background's area.
        add(bg);

        // the discount percentage, when present, takes the icon's place
        Table iconTable = new Table();
        if (this.percentLabel != null) {
            // Left padding is 15% of the background's preferred width, for example 30 for a
            // background 200 wide.
            iconTable.add(this.percentLabel).expand().left().padLeft(bg.getPrefWidth() * 0.15F);
        } else {
            iconTable.add(this.icon).expand().left();
        }
        add(iconTable);

        // Padding of 65 scaled units on the left leaves room for the icon layer, and the negative
        // top pad nudges the text block upward.
        Table labelTable = new Table().padLeft(UiUtils.scale(65)).padRight(UiUtils.scale(15)).padTop(UiUtils.scale(-5));

        labelTable.add(this.titleLabel);
        labelTable.row();
        labelTable.add(this.subtitleLabel).colspan(2);

        add(labelTable);

        // Only DIAMOND_LOTTERY sets limitLabel, so only that banner gets this topmost layer,
        // pinned to the top left.
        if (this.limitLabel != null) {
            Table expiryTable = new Table();

            expiryTable.add(this.limitLabel)
                .expand()
                .top()
                .left()
                .padTop(UiUtils.scale(15))
                .padLeft(UiUtils.scale(30));

            add(expiryTable);
        }
    }
}
