package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.UiUtils;

/**
 * Prompt showing a message and a buy button with the gem price drawn over it.
 */
public class DiamondBuyPopup extends PromptDialog {
    
    protected TextButton buyButton;
    
    /**
     * Same layout as the string constructor below, but it also attaches the listener here when it
     * is not null.
     */
    public DiamondBuyPopup(MainGame game, CharSequence title, Skin skin, String bgImageName, CharSequence message, int numGems, EventListener listener) {
        super(game, title, skin, bgImageName);
        
        //add title
        contentTable.add(new Label(title, skin, "popup-title"));
        
        //Add body label
        Label bodyLabel = new Label(message, skin, "diamond-upsale");
        bodyLabel.setWrap(true);
        // Centers the wrapped body text both horizontally and vertically.
        bodyLabel.setAlignment(Align.center, Align.center);
        // The width must be fixed for wrapping to work; 90 percent of the dialog width leaves a
        // side margin.
        bodyTable.add(bodyLabel).width(getPrefWidth() * .9f);
        bodyTable.row();
        
        //Create buy button; button itself has no text set
        Stack buyButtonStack = new Stack();
        // The button has no text; the price is a separate label stacked on top of it.
        buyButton = new TextButton("", skin, "diamond_buy_button");
        buyButtonStack.add(buyButton);
        
        //create price label
        IconTextLabel price = new IconTextLabel(skin);
        // The label ignores touches so taps fall through to the button underneath.
        price.setTouchable(Touchable.disabled);
        price.setWrap(false);
        price.setMaxFontSize(30);
        price.setText(decimalFormat.format(numGems));
        price.setFontFamily(FontFamily.PB_SHADOW);
        // Left aligned, so the price starts just after the 40 percent left padding set below.
        price.setAlignment(Align.left, Align.left);
        
        //create table to contain label so position of label can be offset
        Table buyButtonTable = new Table();
        buyButtonTable.setWidth(buyButton.getPrefWidth());
        buyButtonTable.setHeight(buyButton.getPrefHeight());
        // The left pad of 40 percent of the button width moves the price clear of the left part of
        // the button.
        buyButtonTable.add(price).padLeft(buyButton.getPrefWidth() * .4f).padRight(UiUtils.scale(5f)).expand().fill();
        buyButtonStack.add(buyButtonTable);
        
        //add button to dialog
        bodyTable.add(buyButtonStack).padTop(30);
        
        if(listener != null) {
            buyButton.addListener(listener);
        }
    }
    
    
    /**
     * Builds no listener; callers attach one with addBuyListener.
     */
    public DiamondBuyPopup(MainGame game, String title, Skin skin, String bgImageName, String body, int numGems) {
        super(game, title, skin, bgImageName);
        
        //add title
        contentTable.add(new Label(title, skin, "popup-title"));
        
        //Add body label
        Label bodyLabel = new Label(body, skin, "diamond-upsale");
        bodyLabel.setWrap(true);
        bodyLabel.setAlignment(Align.center, Align.center);
        bodyTable.add(bodyLabel).width(getPrefWidth() * .9f);
        bodyTable.row();
        
        //Create buy button; button itself has no text set
        Stack buyButtonStack = new Stack();
        buyButton = new TextButton("", skin, "diamond_buy_button");
        buyButtonStack.add(buyButton);
        
        //create price label
        IconTextLabel price = new IconTextLabel(skin);
        price.setTouchable(Touchable.disabled);
        price.setWrap(false);
        price.setMaxFontSize(30);
        price.setText(decimalFormat.format(numGems));
        price.setFontFamily(FontFamily.PB_SHADOW);
        price.setAlignment(Align.left, Align.left);
        
        //create table to contain label so position of label can be offset
        Table buyButtonTable = new Table();
        buyButtonTable.setWidth(buyButton.getPrefWidth());
        buyButtonTable.setHeight(buyButton.getPrefHeight());
        buyButtonTable.add(price).padLeft(buyButton.getPrefWidth() * .4f).padRight(UiUtils.scale(5f)).expand().fill();
        buyButtonStack.add(buyButtonTable);
        
        //add button to dialog
        bodyTable.add(buyButtonStack).padTop(30);
    }
    
    /**
     * The listener goes on the button itself, so clicks on the price label still reach it because
     * the label ignores touches.
     */
    public void addBuyListener(EventListener listener) {
        buyButton.addListener(listener);
    }

    /** The name some callers use for addBuyListener. */
    public void setChangeListener(EventListener listener) {
        addBuyListener(listener);
    }

    /** Closes the popup, as the back key does. */
    public void onBackPressed() {
        hide();
    }
}
