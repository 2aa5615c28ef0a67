/*
 * Builds a shield shop card with two faces. The normal panel shows the title, a status line, a
 * cooldown timer, art with an info button, and the price. The alt panel shows the shield
 * description and a kingdom war disclaimer. Whether the shield's cooldown has passed is read once
 * in the constructor into affordable; when it has not, the main button is disabled and greyed art
 * and cost graphics are used. The info button flips to the alt panel and tapping the alt panel
 * flips back. While on cooldown, draw refreshes the remaining time every frame, and purchases go
 * to the OfferListener through ShieldCardClickListener.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.ShieldPurchase;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;

public class ShieldCard extends BuildElementTable {

    OfferListener listener;
    PlayerAction offer;
    /**
     * True when the shield's cooldown is over; assigned only by the constructor in this class, so
     * the card keeps its disabled look until a new card is built.
     */
    boolean affordable = true;
    private MainGame player;
    /**
     * Kept as a field so draw can rewrite the countdown each frame.
     */
    private Label timerLabel;

    public ShieldCard(Skin dialogSkin, Skin labelSkin, PlayerAction offerName, MainGame mainGame) {
        super(dialogSkin);
        this.offer = offerName;
        this.player = mainGame;

        affordable = ShieldPurchase.isCooldownOver(offerName, player.getCityState());
        
        mainButton.addListener(new ShieldCardClickListener(this));
        mainButton.setDisabled(!affordable);

        String cardTextColor = "white";
        String treasureBtnPath = ArtPaths.buyButtonPath(this.offer);
        // Full cooldown length; reduced below to the remaining time when the shield isn't
        // available yet.
        long cooldown = ShieldPurchase.getShieldCooldown(offer);
        
        // The tier sets the title color and other offers stay white; the cooldown branch below
        // overrides any of these.
        if (offer == PlayerAction.BUY_ONE_DAY_SHIELD) {
            cardTextColor = "bronze";
        } else if (offer == PlayerAction.BUY_TWO_DAY_SHIELD) {
            cardTextColor = "silver";
        } else if (offer == PlayerAction.BUY_ONE_WEEK_SHIELD) {
            cardTextColor = "gold";
        }
        String subheaderKey = "";
        
        if (!affordable) {
            treasureBtnPath += "_disabled";
            subheaderKey = "SHIELD_AVAILABLE";
            // Remaining time is the cooldown minus the time since the last purchase, measured on
            // the server clock: a cooldown of 1000 with 300 elapsed shows 700.
            cooldown -= ServerClock.toServerTime(System.currentTimeMillis()) - player.getCityState().getLastPurchaseTime(offer); 
            cardTextColor = "build-dark-white";
        } else {
            // When available, the timer shows the full cooldown length.
            subheaderKey = "SHIELD_COOLDOWN";
        }
        
        Label name = new Label(Localizer.getGenericString("TITLE_" + offerName.name()), labelSkin, "buy-card-title");
        name.setColor(labelSkin.getColor(cardTextColor));

        Label infoLabel = new Label(Localizer.getGenericString(subheaderKey), labelSkin, "build-shield-subheader");

        timerLabel = new Label(Localizer.formatDuration(cooldown, 3), labelSkin, "buy-card-title");
        
        Image treasureBtn = new Image(dialogSkin.getDrawable(treasureBtnPath));
        treasureBtn.setScaling(Scaling.fit);

        Button infoBtn = new Button(dialogSkin, "build_building_info");

        infoBtn.addListener(new ShieldInfoClickListener(this));
        altPanel.addListener(new ShieldCardTapListener(this));

        String changeTxt = "";
        // Only the three shield offers get description text.
        switch (offer) {
        case BUY_ONE_DAY_SHIELD:
            changeTxt = Localizer.getGenericString("SHIELD_ONE_DAY_INFO"); 
            break;
        case BUY_TWO_DAY_SHIELD:
            changeTxt = Localizer.getGenericString("SHIELD_TWO_DAY_INFO");
            break;
        case BUY_ONE_WEEK_SHIELD:
            changeTxt = Localizer.getGenericString("SHIELD_ONE_WEEK_INFO"); 
            break;
        }
        
        Label changeLabel = new Label(changeTxt, labelSkin);
        
        changeLabel.setWrap(true);
        // top alignment, centered lines
        changeLabel.setAlignment(Align.top, Align.center);
        
        Label kingdomWarDisclaimerLabel = new Label(Localizer.getGenericString("DOES_NOT_AFFECT_KINGDOM_WAR"), 
        		new Label.LabelStyle(dialogSkin.getFont("pb-shadow-20"), dialogSkin.getColor("cost-red")));
        kingdomWarDisclaimerLabel.setWrap(true);
        kingdomWarDisclaimerLabel.setAlignment(Align.top, Align.center);
        
        // Both wrapped labels use the main button's preferred width as the width to wrap against;
        // the disclaimer also takes the remaining height.
        altPanel.add(changeLabel).width(mainButton.getPrefWidth()).top();
        altPanel.row();
        altPanel.add(kingdomWarDisclaimerLabel).width(mainButton.getPrefWidth()).expandY().fillX().top().padTop(UiUtils.scale(10f));

        int cost = ShieldPurchase.getShieldCost(offer);
        
        Label costLabel = new Label(format.format(cost), labelSkin, "buy-card-cost");
        // The price turns red when it exceeds the city's diamonds, whether or not the cooldown is
        // over.
        if (cost > mainGame.getCityState().getDiamonds()) {
            costLabel.setColor(labelSkin.getColor("cost-red"));
        }
        Stack costStack = new Stack();
        Table costTable = new Table();
        // Both branches add the same cells; only the background and diamond icon switch to their
        // disabled drawables.
        if (affordable) {
            costStack.add(new Image(dialogSkin.getDrawable("build/building_cost_bg")));
            costTable.add(new Image(dialogSkin.getDrawable("common/icon_diamond_large"))).top().padRight(5);
            costTable.add(costLabel).expandY();
        } else {
            costStack.add(new Image(dialogSkin.getDrawable("build/building_cost_bg_disabled")));
            costTable.add(new Image(dialogSkin.getDrawable("common/icon_diamond_large_greyed"))).top().padRight(5);
            costTable.add(costLabel).expandY();
        }
        costStack.add(costTable);

        name.setTouchable(Touchable.disabled);
        infoLabel.setTouchable(Touchable.disabled);
        timerLabel.setTouchable(Touchable.disabled);
        treasureBtn.setTouchable(Touchable.disabled);
        costStack.setTouchable(Touchable.disabled);
        // The info button sits top-right over the art and, unlike the other children, stays
        // touchable.
        Stack treasureStack = new Stack();
        treasureStack.add(treasureBtn);
        Table infoTabel = new Table();
        infoTabel.add(infoBtn).expand().right().top();
        treasureStack.add(infoTabel);
        
        normalPanel.add(name);
        normalPanel.row();
        normalPanel.add(infoLabel).padTop(UiUtils.scale(5f));
        normalPanel.row();
        // A negative top pad of a fifth of the timer height pulls the timer up toward the status
        // line.
        normalPanel.add(timerLabel).padTop(-timerLabel.getPrefHeight() * 0.2f);
        normalPanel.row();
        normalPanel.add(treasureStack).expandY();
        normalPanel.row();
        
        normalPanel.add(costStack).padBottom(UiUtils.scale(10f));

    }

    public void setListener(OfferListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Recomputes the remaining cooldown from the server clock before drawing, so the countdown
        // ticks without rebuilding the card; available cards skip this.
        if (!affordable) {
            timerLabel.setText(Localizer.formatDuration(ShieldPurchase.getShieldCooldown(offer) - (ServerClock.toServerTime(System.currentTimeMillis()) - player.getCityState().getLastPurchaseTime(offer)), 3));
        }
        super.draw(batch, parentAlpha);
    }
}
