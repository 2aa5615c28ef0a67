package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;

import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.DrawableFactory;

/**
 * Base class for all screens that use Tabs with Close button to reduce code
 * duplication. 
 */
public class TabbedScreen extends BaseScreen {
    /** The background content area that we'll put all of our UI on. */
    protected Stack rootStack, backgroundStack;
    // Current selections
    protected int selectedTab;
    /** The "close" button on the top of the screen. */
    protected Button closeButton;
    protected MenuTabListener tabListener = null;
    protected Table tabRow = new Table();
    private Label badgeLabel;
    private Table badgeTable;
    /**
     * One listener is shared by every tab button; it tells them apart by button name.
     */
    private ChangeListener tabChangeListener = new MenuTabChangeListener(this);
    protected long targetId;
    protected MenuTab[] tabs;
    
    /** Construct the screen wrapper and standard window properties. */
    public TabbedScreen(MainGame game, String screenName, long playerId, long targetId) {
        super(game, screenName);
        this.targetId = targetId;
        this.tabListener = new TabSelectionListener(this, playerId, targetId);
    }
    
    @Override
    public void initialize() {
        // delegate the responsibility to the superclass.
        super.initialize();
        // this will be the parent container for all of our elements.
        this.rootStack = new Stack();
        this.rootStack.setFillParent(true);
        this.rootGroup.addActor(this.rootStack);
        // close button is used by all.
        this.closeButton =
                new Button(this.skin.getDrawable("common/button_close"),
                           this.skin.getDrawable("common/button_close_down"));
        // Listeners.
        this.closeButton.addListener(new TabbedCloseListener(this));
        
        this.buildTabs();
    }
    
    /** Build the tabbed interface so the user can swap screens. */
    protected void buildTabs() {
        // the drawable for our window.
        Drawable window = DrawableFactory.loadDrawable(skin, "build_woodbar");
        // get the woodbar...
        Image woodbarImage = new Image(window, Scaling.stretch);
        // add background to stack.
        Stack barStack = new Stack();
        // add woodbar
        Table woodbar = new Table();
        woodbar.add(woodbarImage).expand().fillX().top();
        barStack.add(woodbar);
        this.rootStack.add(barStack);
        Table topBar = new Table();
        barStack.add(topBar);
        Label.LabelStyle labelStyle =
                new Label.LabelStyle(this.skin.getFont("pb-shadow-24"),
                                     skin.getColor("chat-tan"));
        // add the tabs in a row
        topBar.add(this.tabRow).padLeft(UiUtils.dp(10)).top().expandY().fillX();
        // tabs must be set before initialize(), or this throws a NullPointerException.
        MenuTab[] tabArray = tabs;
        int tabCount = tabArray.length;
        String up, down;
        for (int i = 0, index = 0; index < tabCount; index++, i++) {
            MenuTab t = tabArray[index];
            up = "chat/tab";
            down = "chat/tab_down";
            if (t == MenuTab.ATTACK) {
                // With no attack charges left the tab becomes DONATE, and its name, label and
                // listener all follow that.
                if (game.getCityState().getAttackCharges() > 0) {
                    up = "war/war_tab_attack";
                    down = "war/war_tab_attack_down";
                } else {
                    // Player has zero war attack charges. Show DONATE instead.
                    t = MenuTab.DONATE;
                }
            }
            Button b = new Button(skin.getDrawable(up),
                                  skin.getDrawable(down),
                                  skin.getDrawable(down));
            // check the selected tab
            if (i == selectedTab) {
                b.setChecked(true);
            }
            // add listener of the final button
            b.addListener(tabChangeListener);
            b.setName(t.name());
            // A lone tab cannot be touched, so it never fires a selection.
            if (tabs.length == 1) {
                b.setTouchable(Touchable.disabled);
            }
            // build the label for the current button.
            Label l = new Label(Localizer.getGenericString("TAB_WAR_" + t.name()), labelStyle);
            // centered
            l.setAlignment(Align.center);
            // the buttons handle the click, the labels don't handle the touch.
            l.setTouchable(Touchable.disabled);
            // Splits the spare height between woodbar and button 40/40 vertically and 50/50
            // horizontally.
            Table textTable = new Table().padTop((woodbarImage.getHeight() - b.getPrefHeight()) * .4f)
                                         .padBottom((woodbarImage.getHeight() - b.getPrefHeight()) * .4f)
                                         .padRight((woodbarImage.getHeight() - b.getPrefHeight()) * .5f)
                                         .padLeft((woodbarImage.getHeight() - b.getPrefHeight()) * .5f);
            textTable.add(l);
            if (t == MenuTab.REPLAYS) {
                // For badges, we put a Stack in each button Cell.
                Image red = new Image(this.skin.getDrawable("play/notification_chat"));
                // Only the last REPLAYS tab keeps these fields; setBadgeCount() throws a
                // NullPointerException when tabs has no REPLAYS.
                badgeLabel = new Label("0", new Label.LabelStyle(skin.getFont("myriad-24"), skin.getColor("white")));
                badgeLabel.setAlignment(Align.center, Align.center);
                // Stack the badge and the label.
                Stack stack = new Stack();
                stack.add(red);
                stack.add(badgeLabel);
                // Show the badge at the top right.
                this.badgeTable = new Table();
                this.badgeTable.setTouchable(Touchable.disabled);
                this.badgeTable.add(stack)
                               .expand()
                               .right()
                               .top()
                               .padRight(red.getPrefWidth() / -4f);
                this.badgeTable.setVisible(false);
            }
            Stack stack = new Stack();
            stack.add(b);
            stack.add(textTable);
            if (t == MenuTab.REPLAYS) {
                stack.add(this.badgeTable);
            }
            this.tabRow.add(stack)
                       .width(UiUtils.dp(90))
                       .top()
                       .expandY()
                       .padTop(woodbarImage.getHeight() - stack.getPrefHeight())
                       .padRight(UiUtils.dp(7));
        }
        // tabbed table needs the close button on the same row as all tabs
        topBar.add(this.closeButton).top().right().padRight(UiUtils.dp(7))
              .expandX();
        // ... and finally: kingdom background
        Table background = new Table().padTop(woodbarImage.getHeight());
        this.backgroundStack = new Stack();
        this.backgroundStack.add(new Image(
                DrawableFactory.loadDrawable(this.skin, "kingdom_bg")));
        background.add(this.backgroundStack).fill().expand();
        this.rootStack.add(background);
    }
    
    @Override
    public void render(float delta) {
        super.render(delta);
    }
    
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
        game.handleBackNavigation();
        return true;
    }
    
    protected void setBadgeCount(int badgeCount) {
        // Zero or a negative count hides the badge and leaves the old text in place.
        if (badgeCount > 0) {
            this.badgeLabel.setText(String.valueOf(badgeCount));
            this.badgeTable.setVisible(true);
        } else {
            this.badgeTable.setVisible(false);
        }
    }

}
