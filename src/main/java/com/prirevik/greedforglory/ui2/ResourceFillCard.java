/*
 * Builds a shop card that sells a gold, iron or mithril refill offer for diamonds. The constructor
 * picks the icon and title color from the offer and lays out title, amount, art and price in the
 * inherited normal panel. It may also stack a discount banner on top. Clicks go through
 * ResourceFillClickListener to the ResourceFillListener set by setListener, which receives the
 * offer.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.BonusTimers;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.TimedEventType;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.Localizer;

public class ResourceFillCard extends BuildElementTable {

    ResourceFillListener listener;
    PlayerAction offer;

    public ResourceFillCard(Skin dialogSkin, Skin labelSkin, PlayerAction offer, MainGame mainGame, int resourceAmount, int cost) {
        super(dialogSkin);

        this.offer = offer;

        mainButton.addListener(new ResourceFillClickListener(this));

        Label name = new Label(Localizer.getGenericString(offer.name()), labelSkin, "buy-card-title");
        Image treasureBtn = new Image(dialogSkin.getDrawable(ArtPaths.buyButtonPath(this.offer)));
        treasureBtn.setScaling(Scaling.fit);
        String resourceIconPath = "";
        // Cleared for mithril offers; this makes the banner check the mithril discount timer
        // instead of the resource fill timer.
        boolean canAddBoost = true;
        // Each resource has full, half and ten variants sharing one icon and title color; other
        // offers keep the label's default color.
        switch (this.offer) {
        case FILL_GOLD:
        case HALF_GOLD:
        case TEN_GOLD:
            resourceIconPath = "common/icon_coin_small";
            name.setColor(labelSkin.getColor("coin-gold"));
            break;
        case FILL_IRON:
        case HALF_IRON:
        case TEN_IRON:
            resourceIconPath = "common/icon_iron_small";
            name.setColor(labelSkin.getColor("iron-red"));
            break;
        case FILL_MITHRIL:
        case HALF_MITHRIL:
        case TEN_MITHRIL:
            canAddBoost = false;
            resourceIconPath = "common/icon_mithril_small";
            name.setColor(ColorPalette.getColor("mithril"));
            break;
        default:
            break;
        }
        // Resource Amount
        Image resourceIcon = new Image(dialogSkin.getDrawable(resourceIconPath));
        resourceIcon.setScaling(Scaling.fit);
        Label resourceLabel = new Label(format.format(resourceAmount), labelSkin, "buy-treasure-amount");
        Table resourceTable = new Table();
        resourceTable.add(resourceIcon);
        resourceTable.add(resourceLabel).padTop(-resourceLabel.getPrefHeight() * 0.2f);

        Label costLabel = new Label(format.format(cost), labelSkin, "buy-card-cost");
        // The price turns red only when it exceeds the city's diamonds: a cost of 50 with 40
        // diamonds is red, and 40 with 40 is not.
        if (cost > mainGame.getCityState().getDiamonds()) {
            costLabel.setColor(labelSkin.getColor("cost-red"));
        }
        Stack costStack = new Stack();
        Table costTable = new Table();
        costStack.add(new Image(dialogSkin.getDrawable("build/building_cost_bg")));
        costTable.add(new Image(dialogSkin.getDrawable("common/icon_diamond_large"))).padRight(5);
        costTable.add(costLabel).expandY();
        costStack.add(costTable);

        name.setTouchable(Touchable.disabled);
        treasureBtn.setTouchable(Touchable.disabled);
        costStack.setTouchable(Touchable.disabled);
        resourceTable.setTouchable(Touchable.disabled);

        normalPanel.add(name);
        normalPanel.row();
        normalPanel.add(resourceTable);
        normalPanel.row();
        normalPanel.add(treasureBtn).expandY();
        normalPanel.row();
        normalPanel.add(costStack).padBottom(20);

        // Gold and iron check CHEAPER_RESOURCE_FILL and mithril checks CHEAPER_MITHRIL_FILL, so at
        // most one banner is added.
        if (canAddBoost && BonusTimers.isActive(TimedEventType.CHEAPER_RESOURCE_FILL, mainGame.getCityState())) {
            // The timer value is parsed as a float with 30 passed as the fallback, then rounded,
            // so "24.6" becomes 25.
            int discountAmount = Math.round(ParseUtil.parseFloatOr(BonusTimers.getValue(TimedEventType.CHEAPER_RESOURCE_FILL), 30f));
            Table saleBannerTable = new Table();
            // A bottom pad of the cost stack's height lifts the banner to sit just above the
            // price.
            saleBannerTable.add(new DiscountBanner(dialogSkin, discountAmount)).expand().bottom().padBottom(costStack.getPrefHeight());
            stack.add(saleBannerTable);
        } else if (!canAddBoost && BonusTimers.isActive(TimedEventType.CHEAPER_MITHRIL_FILL, mainGame.getCityState())) {
            int discountAmount = Math.round(ParseUtil.parseFloatOr(BonusTimers.getValue(TimedEventType.CHEAPER_MITHRIL_FILL), 30f));
            Table saleBannerTable = new Table();
            saleBannerTable.add(new DiscountBanner(dialogSkin, discountAmount)).expand().bottom().padBottom(costStack.getPrefHeight());
            stack.add(saleBannerTable);
        }
    }

    public void setListener(ResourceFillListener listener) {
        this.listener = listener;
    }
}
