/*
 * Builds a popup offering a bundle of diamonds and one builder, sized to 65% of the screen width
 * and 90% of its height. The constructor derives the product id from the shop's currency and lays
 * out a title, info text, two cards joined by a plus image, a footer and a price button. The price
 * button is handed to BundleClickListener. That listener reads the listener field after a
 * purchase, so setListener can swap or clear the receiver at any time.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.store.ShopConfig;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.game.actions.TreasureActions;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

/**
 * Popup offering the starter bundle.
 *
 */
public class StarterBundlePopup extends PopupWindow {

    /**
     * Notified by BundleClickListener on a successful purchase; null means success ends without a
     * callback.
     */
    BundlePurchaseListener listener;

    public StarterBundlePopup(final MainGame game, FallbackSkin skin, BundlePurchaseListener listener) {
        super(skin, Gdx.graphics.getWidth()*0.65f, Gdx.graphics.getHeight()*0.9f, "starterBundle");
        this.listener  = listener;

        // The product id is the currency prefix followed by the bundle suffix, and it is used both
        // for the button text and for the purchase itself.
        String bundleId = game.getAppConfig().getCurrency() + TreasureActions.starterBundle;

        Label title = new Label("Starter Bundle!",new Label.LabelStyle(skin.getFont("pb-shadow-40"),
                ColorPalette.getColor("white")));
        innerTable.add(title);

        ShopConfig config = game.getAppConfig();
        // The button text comes from the product name looked up for that id.
        final String bundlePrice = config.getProductName(bundleId);

        Button priceButton = new Button(skin.getDrawable("buttons/button_orange_w257"),
                skin.getDrawable("buttons/button_orange_w257_down"));
        Label bundleButtonLabel = new Label(bundlePrice, new Label.LabelStyle(skin.getFont("pb-shadow-24"),
                ColorPalette.getColor("white")));
        priceButton.add(bundleButtonLabel);
        // The listener keeps this popup, so it reads listener at click time, not at construction.
        priceButton.addListener(new BundleClickListener(this, bundleId));

        Label info = new Label(UiText.starterBundleInfo, new Label.LabelStyle(skin.getFont("myriad-24"),
                ColorPalette.getColor("info_dark_brown")));
        info.setAlignment(Align.center);

        Table cardTable = new Table();
        // Both cards share one scaled 85 by 125 size, matching the 125 row height given to
        // cardTable in contentArea.
        cardTable.add(createCard(skin, true)).size(UiUtils.scale(85f), UiUtils.scale(125f));
        cardTable.add(new Image(skin.getDrawable("quests/starter_bundle_plus_display"))).expandY().padLeft(UiUtils.scale(16f)).padRight(UiUtils.scale(16f));
        cardTable.add(createCard(skin, false)).size(UiUtils.scale(85f), UiUtils.scale(125f));

        contentArea.add(info);
        contentArea.row();
        contentArea.add(cardTable).height(UiUtils.scale(125f));
        contentArea.row();
        contentArea.add(new Label(UiText.starterBundleFooter, new Label.LabelStyle(skin.getFont("myriad-24"),
                ColorPalette.getColor("info_dark_brown"))));
        contentArea.row();
        contentArea.add(priceButton);

    }

    public void setListener(BundlePurchaseListener listener) {
        this.listener = listener;
    }

    /**
     * Builds one bundle card. The flag picks the diamond background, title and price footer;
     * otherwise it uses the builder-shop title and a fixed +1 Builder footer.
     */
    private Table createCard(Skin skin, boolean diamond) {
        Table table = new Table();
        table.setBackground(skin.getDrawable(diamond ? "quests/starter_bundle_diamond_display" : "quests/starter_bundle_builder_display"));
        if (diamond) {
            Label title = new Label(UiText.diamonds2, new Label.LabelStyle(skin.getFont("pb-shadow-20"), ColorPalette.getColor("diamond_blue")));
            table.add(title).padTop(UiUtils.scale(4f));
        } else {
            Label title = new Label(Localizer.getBuildingName(BuildingType.BUILDER_SHOP), new Label.LabelStyle(skin.getFont("pb-shadow-20"), ColorPalette.getColor("white")));
            table.add(title).padTop(UiUtils.scale(4f));
        }
        table.row();
        // An empty expanding cell fills the middle so the footer row sits at the card's bottom
        // edge.
        table.add().expand();
        table.row();
        if (diamond) {
            //price container
            Table priceContainer = new Table();
            priceContainer.setBackground(skin.getDrawable("build/building_cost_bg"));
            ShopConfig config = game.getAppConfig();
            // The diamond price is looked up by currency plus the literal starter_bundle id and
            // shown as a formatted number.
            int purchasePrice = config.getPrice(config.getCurrency()+"starter_bundle");
            priceContainer.add(new Image(skin.getDrawable(UiUtils.getResourceIcon(ResourceType.DIAMONDS)))).size(UiUtils.scale(15f));
            priceContainer.add(new Label(UiUtils.formatNumber((long) purchasePrice), new Label.LabelStyle(skin.getFont("pb-shadow-16"), ColorPalette.getColor("white")))).padLeft(UiUtils.scale(4f));
            // Both footers use the same 16 side and 8 bottom padding and a 20 scaled height, so
            // the two cards line up.
            table.add(priceContainer).padLeft(UiUtils.scale(16f)).padRight(UiUtils.scale(16f)).padBottom(UiUtils.scale(8f)).height(UiUtils.scale(20f));
        } else {
            Table amountContainer = new Table();
            amountContainer.setBackground(skin.getDrawable("build/building_cost_bg"));
            amountContainer.add(new Label("+1 Builder", new Label.LabelStyle(skin.getFont("pb-shadow-16"), ColorPalette.getColor("white")))).padLeft(UiUtils.scale(4f));
            table.add(amountContainer).padLeft(UiUtils.scale(16f)).padRight(UiUtils.scale(16f)).padBottom(UiUtils.scale(8f)).height(UiUtils.scale(20f));
        }
        return table;
    }
}
