/*
 * Builds one shop card for buying an artifact or essence bits with mithril, and keeps it current
 * while on screen. The constructor derives whether the item can be bought (cooldown over and shop
 * room left) and whether the player can afford it, then lays out title, subtitle, status, icon and
 * cost. Each draw re-polls the city state, refreshes the cooldown countdown, and calls updateState
 * only when buyability flips. Affordability is tracked the same way and only recolours the cost.
 * Presses go through ArtifactShopItemListener to the ArtifactPurchaseListener given by
 * setListener.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.artifacts.ArtifactShop;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class ArtifactShopItem extends BuildElementTable {

    /**
     * Package-private so ArtifactShopItemListener can read it; null until setListener is called,
     * and presses are ignored while it is null.
     */
    ArtifactPurchaseListener listener;
    PlayerAction artifactType;
    
    private Skin skin;
    private Skin iconSkin;
    private Label titleLabel;
    private Label subtitleLabel;
    private Label statusLabel;
    private Label costLabel;
    private Image iconImage;
    
    private MainGame app;
    private Battle player;
    
    /**
     * Mithril price from ArtifactShop.getBitPrice, fixed for the card's lifetime.
     */
    private int cost;
    /**
     * Last known affordability, kept so draw only recolours the cost label when it changes.
     */
    private boolean affordable = true;
    /**
     * Last known buyability, compared in draw to detect transitions.
     */
    private boolean canBuy = true;
    
    
    public ArtifactShopItem(Skin skin, Skin iconSkin, PlayerAction artifactType, MainGame app, Battle player) {
        super(skin);
        
        this.app = app;
        this.skin = skin;
        this.iconSkin = iconSkin;
        this.player = player;
        this.artifactType = artifactType;
        
        // Add the listener
        mainButton.addListener(new ArtifactShopItemListener(this));
        
        // Calculate the state
        boolean cdReady = ArtifactShop.isCooldownReady(app.getCityState(), this.artifactType);
        // Both conditions must hold; the room check is skipped when the cooldown is not ready.
        canBuy = cdReady && ArtifactShop.hasShopRoom(app.getCityState(), player, this.artifactType);
        cost = ArtifactShop.getBitPrice(artifactType);
        
        // Create the components
        titleLabel = new Label(getTitle(artifactType), skin, "buy-card-title");
        titleLabel.setColor(iconSkin.getColor("white"));
        subtitleLabel = new Label("", iconSkin, "build-shield-subheader");
        statusLabel = new Label("", iconSkin, "buy-card-title");
        iconImage = new Image(skin.getDrawable("artifacts/shop_buygem"));
        titleLabel.setAlignment(Align.center);
        iconImage.setScaling(Scaling.fit);
        // Runs before costLabel exists; updateState touches only the title, subtitle, status, icon
        // and button.
        updateState(cdReady, canBuy);
        
        // Create the cost label
        costLabel = new Label(UiUtils.formatNumber(cost), skin, "buy-card-cost");
        costLabel.setAlignment(Align.center);
        // Affordable when cost is at most the player's mithril, so a cost of 500 with exactly 500
        // mithril is affordable.
        affordable = (cost > app.getCityState().getMithril()) ? false : true;
        if (!affordable) {
            costLabel.setColor(skin.getColor("cost-red"));
        }

        // Create the "stack" for showing the cost
        Stack costTextStack = new Stack();
        Table costTextTopTable = new Table();
        Stack costStack = new Stack();

        // Add the cost widgets to the stack
        Image costBg = new Image(skin.getDrawable("build/building_cost_bg"));
        costTextStack.add(costBg);
        Image costIcon = new Image(skin.getDrawable("common/icon_mithril_large"));
        costTextTopTable.add(costIcon).padRight(5.0f);
        costStack.add(costLabel);
        costTextTopTable.add(costStack).expandY();
        costTextStack.add(costTextTopTable);

                
        // Add the components
        titleLabel.setTouchable(Touchable.disabled);
        subtitleLabel.setTouchable(Touchable.disabled);
        iconImage.setTouchable(Touchable.disabled);
        costTextStack.setTouchable(Touchable.disabled);
        normalPanel.add(titleLabel);
        normalPanel.row();
        normalPanel.add(subtitleLabel).padTop(UiUtils.scale(5.0f));
        normalPanel.row();
        // The negative top padding, a fifth of the label's preferred height, pulls the status line
        // up toward the subtitle.
        normalPanel.add(statusLabel).padTop(-statusLabel.getPrefHeight() * 0.2f);
        normalPanel.row();
        normalPanel.add(iconImage).expandY();
        normalPanel.row();
        // Fixed unscaled bottom padding, unlike the scaled padding above.
        normalPanel.add(costTextStack).padBottom(20);
        
    }
    
    
    
    
    //
    // Overrides and Helpers
    //
    
    
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        
        // Get the updated state of the button
        boolean prevCanUse = canBuy;
        // Polled every frame, so the card reacts to cooldowns ending, room changing or mithril
        // changing without any event.
        boolean cdReady = ArtifactShop.isCooldownReady(app.getCityState(), this.artifactType);
        canBuy = cdReady && ArtifactShop.hasShopRoom(app.getCityState(), player, this.artifactType);
        
        // Check state and update accordingly
        if (!canBuy) {
            if (!cdReady) {
                // The countdown text is rewritten every frame while the cooldown runs, even when
                // buyability has not changed.
                statusLabel.setText(Localizer.formatDuration(ArtifactShop.getCooldownRemaining(app.getCityState(), this.artifactType), 3));
            }
            
            // Don't need to update the state unless it changed
            if (prevCanUse) {
                // Only the true-to-false transition refreshes the visuals here; the text above is
                // refreshed regardless.
                updateState(cdReady, canBuy);
            }
        } else if (!prevCanUse) {
            // The false-to-true transition restores the enabled look and clears the status text.
            updateState(cdReady, canBuy);
        }
        
        // Check affordability to update state
        int mithril = app.getCityState().getMithril();
        // Red means not affordable; the colour is only swapped on a change in either direction,
        // for example mithril dropping from 600 to 400 with a cost of 500 turns it red once.
        if (affordable) {
            if (mithril < cost) {
                affordable = false;
                costLabel.setColor(skin.getColor("cost-red"));
            }
        } else {
            if (mithril >= cost) {
                affordable = true;
                costLabel.setColor(skin.getColor("white"));
            }
        }
        
        super.draw(batch, parentAlpha);
        
    }

    
    /**
     * Sets the button, title colour, icon and subtitle for the given state; the subtitle key
     * differs by type, MAX_ARTIFACTS for the artifact and MAX_ESSENCE for bits when the cooldown
     * is ready but there is no room. The status text is cleared unless the item is blocked by its
     * cooldown, leaving the countdown to draw.
     */
    private void updateState(boolean cdReady, boolean canBuy) {
        
        // Enable the button only when the item can be bought
        mainButton.setDisabled(!canBuy);
        
        // Initialize each case
        String fontColor = "white";
        String iconSubtitleText = null;
        String iconPath = getIconPath(this.artifactType);
        
        // Match the state with additional behavior
        if (!canBuy) {
            fontColor = "build-dark-white";
            if (artifactType != PlayerAction.MITHRIL_ARTIFACT) {
                // Only non-artifact items switch to a greyed icon; the artifact keeps its normal
                // icon.
                iconPath += "_disabled";
                if (!cdReady) {
                    iconSubtitleText = "SHIELD_AVAILABLE";
                } else {
                    iconSubtitleText = "MAX_ESSENCE";
                    statusLabel.setText("");
                }
            } else {
                if (!cdReady) {
                    iconSubtitleText = "SHIELD_AVAILABLE";
                } else {
                    iconSubtitleText = "MAX_ARTIFACTS";
                    statusLabel.setText("");
                }
            }
        }
        
        // Set the state variables
        titleLabel.setColor(iconSkin.getColor(fontColor));
        iconImage.setDrawable(skin.getDrawable(iconPath));
        // A null key leaves the subtitle empty, which is the case whenever the item can be bought.
        subtitleLabel.setText((iconSubtitleText == null)? "" : Localizer.getFormattedString(iconSubtitleText));
        if (canBuy) {
            statusLabel.setText("");
        }
        
    }
    
    
    public void setListener(ArtifactPurchaseListener listener) {
        this.listener = listener;
    }
    
    
    
    
    //
    // Getters
    //
    
    
    private CharSequence getTitle(PlayerAction artifactType) {
        // Bit types show their amount through the essenceAmount format; any type other than the
        // artifact and the three bit sizes gets an empty title.
        CharSequence title;
        switch(artifactType) {
            case MITHRIL_ARTIFACT:
                title = TextKeys.oneCommonArtifact;
                break;
            case MITHRIL_LARGE_BITS:
            case MITHRIL_MEDIUM_BITS:
            case MITHRIL_SMALL_BITS:
                title = TextKeys.essenceAmount.format(ArtifactShop.getBitAmount(artifactType));
                break;
            default:
                title = "";
                break;
        }
        return title;
    }
    
    
    /**
     * Any type not listed, including MITHRIL_SMALL_BITS, falls back to the small essence icon;
     * updateState may append "_disabled" to the returned path.
     */
    private String getIconPath(PlayerAction artifactType) {
        String iconPath;
        switch(artifactType) {
            case MITHRIL_ARTIFACT:
                iconPath = "artifacts/shop_buygem";
                break;
            case MITHRIL_LARGE_BITS:
                iconPath = "artifacts/shop_essence_large";
                break;
            case MITHRIL_MEDIUM_BITS:
                iconPath = "artifacts/shop_essence_medium";
                break;
            default:
                iconPath = "artifacts/shop_essence_small";
                break;
        }
        return iconPath;
    }
    

}
