/*
 * Base for the kingdom menu screens: builds a wooden header holding back and close buttons and a
 * row of tab buttons, with a content stack below for subclasses to fill. Subclasses set tabs and
 * selectedTab in their constructor; initialize then creates the buttons and calls buildLayout,
 * which subclasses extend by calling super first and adding to contentStack. Every tab button
 * shares one MenuActionListener and is named after its MenuAction. onEnter re-checks only the
 * selected tab's button, and render clears the colour and depth buffers to a fixed dark colour.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.BonusTimers;
import com.prirevik.greedforglory.message.TimedEventType;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.LabeledImageStack;
import com.prirevik.greedforglory.ui2.SkinDrawables;

public class TabbedKingdomScreen extends BaseScreen {
    
    /**
     * contentStack exists only after buildLayout runs, so subclasses add to it after calling
     * super.buildLayout.
     */
    protected Stack headerStack, contentStack;
    
    /**
     * Must be set before initialize, because buildLayout sizes tabButtons from it and a null array
     * would throw.
     */
    protected MenuAction[] tabs;
    protected Button[] tabButtons;
    /**
     * Index into tabs of the button shown checked.
     */
    protected int selectedTab;
    protected Button backButton, closeButton;
    protected MenuActionHandler tabNavigator = null;
    protected Table tabRow = new Table();
    /**
     * When false, the tab row is still built but removed from the header.
     */
    protected boolean showTabRow = true;
    private boolean layoutBuilt = false;
    
    private ChangeListener tabListener;

    public TabbedKingdomScreen(MainGame game, String name) {        
        super(game, name);
        
        tabListener = new MenuActionListener(this);
        tabNavigator = new MenuNavigator(this);
    }
    
    @Override
    public void initialize() {
        super.initialize();
        
        headerStack = new Stack();
        headerStack.setFillParent(true);
        
        // The header stack fills the root group; the body table inside it is padded down by the
        // header height.
        rootGroup.addActor(headerStack);
                
        backButton = new Button(skin.getDrawable("common/button_back"), skin.getDrawable("common/button_back_down"));
        closeButton = new Button(skin.getDrawable("common/button_close"), skin.getDrawable("common/button_close_down"));
        
        backButton.addListener(new ButtonChangeListener(this));
        closeButton.addListener(new SecondaryButtonListener(this));
        
        // buildLayout runs last, so the back and close buttons it places already exist.
        buildLayout();
    }

    @Override
    public void onEnter() {
        // tabButtons is null until buildLayout has run, and then nothing is checked.
        if (tabButtons != null) {
            int buttonIndex = 0;
            for(Button button : tabButtons) {
                // Only the button at selectedTab ends checked; an out-of-range selectedTab leaves
                // every button unchecked.
                button.setChecked(buttonIndex == selectedTab);
                buttonIndex++;
            }
        }
    }
    
    protected void buildLayout() {

        Drawable topDrawable = (SkinDrawables.loadDrawable(skin, "build_woodbar"));
        Image headerTop = new Image(topDrawable, Scaling.stretch);
        
        Stack topStack = new Stack();
        Table topStackTable = new Table();
        topStackTable.add(headerTop).expand().fillX().top();
        topStack.add(topStackTable);
        headerStack.add(topStack);
        
        Table headerTable = new Table();
        topStack.add(headerTable);
        headerTable.add(backButton).expandX().top().left().padLeft(UiUtils.scale(7));
        LabelStyle tabLabStyle = new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("chat-tan"));
        
        int tabIndex = 0;
        headerTable.add(tabRow).top().expandY().fillX();
        if (!showTabRow) {
            // Buttons are still added to tabRow below, but while it is removed they do not show.
            tabRow.remove();
        }
        int buttonIndex = 0;
        Button tabButton; 
        // One button per tab, at the same index as in tabs.
        tabButtons = new Button[tabs.length];
        for (MenuAction tab : tabs) {
            // The checked drawable is the same as the down one, so the selected tab looks pressed.
            tabButton = new Button(skin.getDrawable("chat/chat_tab"), skin.getDrawable("chat/chat_tab_down"), skin.getDrawable("chat/chat_tab_down"));
            if (tabIndex == selectedTab) {
                tabButton.setChecked(true);
            }
            tabButton.setName(tab.name());
            tabButton.addListener(tabListener);
            tabButtons[buttonIndex] = tabButton;
            buttonIndex++;
            
            // Label text comes from the localizer key TAB_ followed by the action name, for
            // example TAB_KINGDOM_LEAGUES.
            Label tabLabel = new Label(Localizer.getGenericString("TAB_" + tab.name()), tabLabStyle);
            // 1 centers the text
            tabLabel.setAlignment(Align.center);
            tabLabel.setTouchable(Touchable.disabled);
            // Padding comes from the gap between header height and button height: 0.4 of it above
            // and below, 0.5 on each side; a 100 high header and a 60 high button give 16 and 20.
            Table labelTable = new Table().padTop((headerTop.getHeight() - tabButton.getPrefHeight()) * 0.4f).padBottom((headerTop.getHeight() - tabButton.getPrefHeight()) * 0.4f).padRight((headerTop.getHeight() - tabButton.getPrefHeight()) * 0.5f).padLeft((headerTop.getHeight() - tabButton.getPrefHeight()) * 0.5f);
            labelTable.add(tabLabel);
            
            Stack tabStack = new Stack();
            tabStack.add(tabButton);
            tabStack.add(labelTable);
            
            // The KINGDOM_LEAGUES tab gets a multiplier badge while double league rewards are
            // active for the city state.
            if (BonusTimers.isActive(TimedEventType.DOUBLE_LEAGUE_REWARDS, game.getCityState()) && tab == MenuAction.KINGDOM_LEAGUES) {
                // Falls back to 3.0 when the timer value does not parse, so the badge reads "3.0x
                // ".
                float value = ParseUtil.parseFloatOr(BonusTimers.getValue(TimedEventType.DOUBLE_LEAGUE_REWARDS), 3.0f);
                LabeledImageStack LIS = new LabeledImageStack(skin, new Label(value + "x ", new LabelStyle(skin.getFont("myriad-24"), skin.getColor("white"))), skin.getDrawable("play/notification_chat"));
                Table LISTable = new Table();
                // Negative padding of a quarter of the badge size pushes it past the tab's top
                // right corner.
                LISTable.add(LIS).expand().top().right().padTop(LIS.getPrefHeight() / -4f).padRight(LIS.getPrefWidth() / -4f);
                tabStack.add(LISTable);
            }

            // Top padding of header height minus tab height drops each tab so its bottom lines up
            // with the header's bottom edge.
            tabRow.add(tabStack).top().expandY().padTop(headerTop.getHeight() - tabStack.getPrefHeight()).padRight(UiUtils.scale(10));
            tabIndex++;
        }

        headerTable.add(closeButton).top().right().padRight(UiUtils.scale(7)).expandX();
        
        Table bodyTable = new Table();
        float bodyTop = headerTop.getHeight();
        // The body starts below the header image's height, so content does not sit under the
        // wooden bar.
        bodyTable.padTop(bodyTop);
        
        contentStack = new Stack();
        
        Image contentBG = new Image(SkinDrawables.loadDrawable(skin, "kingdom_bg"));
        // The background is added first, so content that subclasses add later is drawn over it.
        contentStack.add(contentBG);
        bodyTable.add(contentStack).fill().expand();
        
        headerStack.add(bodyTable);
    }
    
    @Override
    public void render(float delta) {
        super.render(delta);
        
        Gdx.gl.glClearColor(0.0862f, 0.0549f, 0.03921f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
    }
    
    /**
     * Resize, show, hide, pause and resume do nothing at this level.
     */
    @Override
    public void resize(int width, int height) {
        
    }

    @Override
    public void show() {
        
    }

    @Override
    public void hide() {
        
    }
    
    @Override
    public void pause() {
        
    }

    @Override
    public void resume() {
        
    }
    
    @Override
    public boolean onBackPressed() {
        // Default back pops this screen and reports the key as handled; JoinKingdomScreen
        // overrides it.
        game.popScreen();
    
        return true;
    }

    @Override
    public void dispose() {
        super.dispose();
    }
    
    
}
