/*
 * Shows a scrollable grid of flag buttons for choosing a kingdom flag, opened from the kingdom
 * edit screen whose reference it keeps. Each button is named with its flag number and shares one
 * FlagSelectListener, which writes the choice back to that edit screen and pops this screen.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.UiUtils;

public class KingdomFlagSelectScreen extends TabbedKingdomScreen {
    /**
     * Package-visible so FlagSelectListener can pass the picked flag to it.
     */
    KingdomEditScreen editScreen;
    
    public KingdomFlagSelectScreen(MainGame game, KingdomEditScreen editScreen) {
        super(game, "kingdomFlagSelect");
        
        tabs = new MenuAction[] {
            MenuAction.CHOOSE_FLAG,
            MenuAction.KINGDOM_LEAGUES,
            MenuAction.GLORY_LEAGUES,
            MenuAction.SEARCH_KINGDOMS,
        };
        selectedTab = 0;
        
        this.editScreen = editScreen;
    }
    
    @Override
    public void initialize() {
        super.initialize();
        
    }
    
    @Override
    protected void buildLayout() {
        super.buildLayout();
        
        float padSide = UiUtils.scale(20);
        Table flagTable = new Table().pad(UiUtils.scale(10), padSide, UiUtils.scale(0), padSide);
        
        ScrollPane scrollPane = new ScrollPane(flagTable);
        scrollPane.setScrollingDisabled(true, false);
        contentStack.add(scrollPane);
        
        FlagSelectListener flagListener = new FlagSelectListener(this);
        ImageButtonStyle flagStyle = new ImageButtonStyle(skin.getDrawable("kingdom/button_brown2"), skin.getDrawable("kingdom/button_brown2_down"), null, null, null, null);
        
        ImageButton tempFlagButton;
        float padding = UiUtils.scale(5);
        
        // Builds flags 1 to 61 from the drawables small_flag1 to small_flag61; a row break follows
        // every tenth flag, giving six full rows and a last row holding only flag 61.
        for (int i = 1; i < 62; i++) {
            // Each button gets its own copy of the brown background style, so setting its flag
            // image leaves the other buttons' styles unchanged.
            ImageButtonStyle imgButtonStyle = new ImageButtonStyle(flagStyle);
            imgButtonStyle.imageUp = skin.getDrawable("flags/small_flag" + i);
            
            tempFlagButton = new ImageButton(imgButtonStyle);
            // The minimum cell size is 1.5 times the button's preferred width and 1.25 times its
            // preferred height, leaving room around each flag.
            flagTable.add(tempFlagButton).pad(padding, padding, padding, padding).expand().minWidth(tempFlagButton.getPrefWidth() * 1.5f).minHeight(tempFlagButton.getPrefHeight() * 1.25f);
            tempFlagButton.addListener(flagListener);
            tempFlagButton.setName(Integer.toString(i));
            if (i % 10 == 0) {
                flagTable.row();
            }
        }
        
        
    }
    
    @Override
    public boolean onBackPressed() {
        // Back pops the picker without setting a flag.
        game.popScreen();
    
        return true;
    }
}
