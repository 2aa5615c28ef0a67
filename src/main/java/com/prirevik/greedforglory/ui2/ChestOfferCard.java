/*
 * Builds a shop card for a treasure-chest offer: title, art and a cost strip are stacked in the
 * inherited panel, and the main button forwards taps through ChestOfferTapListener to the callback
 * set by setListener. The shown price depends on city state: owned quest and bonus chests make it
 * free, an unaffordable diamond price turns red, and an active chest-sale event adds a banner and
 * a struck-through price.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.TimedEventType;
import com.prirevik.greedforglory.game.BonusTimers;
import com.prirevik.greedforglory.game.TreasureChestRewards;
import com.prirevik.greedforglory.game.entity.CounterType;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class ChestOfferCard extends BuildElementTable
{

    private PlayerAction offer;
    /**
     * Package-private so ChestOfferTapListener can read it; it stays null until setListener is
     * called, and taps do nothing while it is null.
     */
    ChestOfferCallback listener;

    public ChestOfferCard(Skin builderSkin, Skin uiSkin, PlayerAction offer, MainGame game)
    {
        super(builderSkin);
        this.offer = offer;
        mainButton.addListener(new ChestOfferTapListener(this));
        // Quest and bonus chests are summed, and any positive total makes the offer free; for
        // example, 0 quest chests plus 1 bonus chest gives 1.
        int numberOfChests = game.getCityState().getCounter(CounterType.QUEST_CHESTS) +  game.getCityState().getBonusChestCount();
        int chestCost = TreasureChestRewards.getChestSalePercent(game.getCityState());
        Label title = new Label(Localizer.getGenericString(offer.name()), uiSkin, "buy-card-title");
        Image image = new Image(builderSkin.getDrawable(ArtPaths.buyButtonPath(this.offer)));
        image.setScaling(Scaling.fit);
        Label moneyLabel = new Label(format.format(chestCost), uiSkin, "buy-card-cost");
        Image gemIcon = new Image(builderSkin.getDrawable("common/icon_diamond_large"));
        // The free case takes priority, so the red affordability color is applied only when no
        // chests are owned.
        if(numberOfChests > 0) {
            moneyLabel.setText(UiText.saleFree);
        } else
        if(chestCost > game.getCityState().getDiamonds()) {
            moneyLabel.setColor(uiSkin.getColor("cost-red"));
        }
        Stack cost = new Stack();
        Table costData = new Table();
        Stack saleStack = new Stack();
        cost.add(new Image(builderSkin.getDrawable("build/building_cost_bg")));
        // The gem icon is left out whenever the card shows the free text instead of a diamond
        // price.
        if(numberOfChests <= 0) {
            costData.add(gemIcon).padRight(5F);
        }
        saleStack.add(moneyLabel);
        costData.add(saleStack).expandY();
        cost.add(costData);
        // Decorations ignore touches so that taps fall through to the main button behind them.
        title.setTouchable(Touchable.disabled);
        image.setTouchable(Touchable.disabled);
        cost.setTouchable(Touchable.disabled);
        normalPanel.add(title);
        normalPanel.row();
        normalPanel.add(image).expandY();
        normalPanel.row();
        normalPanel.add(cost).padBottom(20F);
        if(BonusTimers.isActive(TimedEventType.TREASURE_CHEST_SALE, game.getCityState())) {
            Table saleTable = new Table();
            // The banner receives the city-specific sale price, while the label below is switched
            // to the regular price.
            SaleBanner saleBanner = new SaleBanner(builderSkin, SaleType.TREASURE_CHEST, chestCost);
            saleTable.add(saleBanner).expand().bottom().padBottom(UiUtils.scale(30F));
            stack.add(saleTable);
            // show the regular price struck through
            moneyLabel.setText(format.format(TreasureChestRewards.getChestSalePercent(null)));
            Image priceStrikethrough = new Image(builderSkin.getDrawable("avatar/price_strikethrough"));
            Table strikeWrapper = new Table();
            strikeWrapper.add(priceStrikethrough).padTop(UiUtils.scale(3F)).height(UiUtils.scale(2.0F)).expandX().fillX();
            saleStack.add(strikeWrapper);
        }
    }

    public void setListener(ChestOfferCallback listener)
    {
        this.listener = listener;
    }
}
