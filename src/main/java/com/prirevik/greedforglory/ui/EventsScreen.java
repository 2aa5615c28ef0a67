/*
 * Full-screen events panel: a wood-bar header holds one tab per EventsTab and a close button,
 * above a content area showing the kingdom background. The constructor sets the tab list, the
 * shared tab listener and an EventsTabRouter. initialize must run after the constructor, because
 * it creates the root stack and buttons and then calls buildLayout, which reads tabs, selectedTab
 * and both buttons. A tab press travels from EventsTabChangeListener through tabListener to
 * EventsTabRouter. The close button and the back key both call game.handleBackNavigation.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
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
import com.prirevik.greedforglory.ui.DrawableFactory;

public class EventsScreen extends BaseScreen {

   protected MainGame gameApp;
   protected Stack root;
   /**
    * Receives each tab reported by tabChangeListener. It may be null, in which case tab presses do
    * nothing.
    */
   protected EventsTabHandler tabListener = null;
   /**
    * Header order, left to right. Each constant's name() is reused as the button name and as the
    * suffix of the TAB_ label key.
    */
   protected EventsTab[] tabs;
   /**
    * Position in tabs of the tab drawn checked when buildLayout runs. It defaults to 0, the EVENTS
    * tab.
    */
   protected int selectedTab;
   /**
    * Content area under the header. Its first layer is the kingdom background image.
    */
   protected Stack contentStack;
   /**
    * A single listener is shared by every tab button, and it tells them apart by button name.
    */
   private ChangeListener tabChangeListener;
   protected Button backButton;
   protected Button closeButton;


    public EventsScreen(MainGame gameApp, String name) {
        super(gameApp, name);
        this.tabs = new EventsTab[]{EventsTab.EVENTS, EventsTab.NEWS};
        this.tabChangeListener = new EventsTabChangeListener(this);
        this.gameApp = gameApp;
        this.tabListener = new EventsTabRouter(this);
    }

    @Override
    public void initialize() {
        super.initialize();
        this.root = new Stack();
        this.root.setFillParent(true);
        this.rootGroup.addActor(this.root);
        // Both buttons must exist before buildLayout runs, since it places them in the tab bar.
        this.backButton = new Button(this.skin.getDrawable("common/button_back"), this.skin.getDrawable("common/button_back_down"));
        this.closeButton = new Button(this.skin.getDrawable("common/button_close"), this.skin.getDrawable("common/button_close_down"));
        this.closeButton.addListener(new CloseListener(this));
        this.buildLayout();
    }

    protected void buildLayout() {
        Drawable woodbar = DrawableFactory.loadDrawable(this.skin, "build_woodbar");
        Image woodbarImage = new Image(woodbar, Scaling.stretch);
        Stack header = new Stack();
        Table woodbarTable = new Table();
        woodbarTable.add(woodbarImage).expand().fillX().top();
        header.add(woodbarTable);
        this.root.add(header);
        Table tabBar = new Table();
        header.add(tabBar);
        tabBar.add(this.backButton).top().left().padLeft(UiUtils.scale(7.0F)).padRight(UiUtils.scale(7.0F));
        // The back button takes a cell in the bar but starts hidden, and no listener is attached
        // to it here.
        this.backButton.setVisible(false);
        Label.LabelStyle tabStyle = new Label.LabelStyle(this.skin.getFont("pb-shadow-24"), this.skin.getColor("chat-tan"));
        EventsTab[] tabList = this.tabs;
        int tabCount = tabList.length;
        int tabPos = 0;

        // index and tabPos advance together, so index is the tab's position in tabs when it is
        // compared with selectedTab.
        for(int index = 0; tabPos < tabCount; ++index) {
            EventsTab tab = tabList[tabPos];
            Table labelTable = new Table();
            // The three drawables are for up, down and checked; the pressed art is reused for the
            // checked state.
            Button button = new Button(this.skin.getDrawable("friends/tab_bg"), this.skin.getDrawable("friends/tab_bg_down"), this.skin.getDrawable("friends/tab_bg_down"));
            Label label = new Label(Localizer.getGenericString("TAB_" + tab.name()), tabStyle);
            labelTable.add(label);
            // The label layers ignore touches, so presses fall through to the button below them in
            // the stack.
            labelTable.setTouchable(Touchable.disabled);
            if(index == this.selectedTab) {
                button.setChecked(true);
            }

            button.addListener(this.tabChangeListener);
            // The name must equal the enum constant's name, because EventsTabChangeListener maps
            // it back with EventsTab.valueOf.
            button.setName(tab.name());
            label.setAlignment(Align.center);
            label.setTouchable(Touchable.disabled);
            Stack tabStack = new Stack();
            tabStack.add(button);
            tabStack.add(labelTable);
            if(tab == EventsTab.NEWS) {
                // With no checked drawable, the NEWS tab is not drawn as pressed after a click;
                // its press only opens news through the router.
                button.getStyle().checked = null;
            }

            // Top padding is the wood bar height minus the tab's preferred height, which lines
            // each tab up with the bar's lower edge. For example, a 60-high bar and a 40-high tab
            // give 20.
            tabBar.add(tabStack).top().expandY().padTop(woodbarImage.getHeight() - tabStack.getPrefHeight()).padRight(UiUtils.scale(7.0F));
            ++tabPos;
        }

        // This empty expanding cell pushes the close button toward the right edge.
        tabBar.add().expandX();
        tabBar.add(this.closeButton).top().right().padRight(UiUtils.scale(7.0F)).expandX();
        // Header and content share the root Stack, so the content is padded down by the bar height
        // to start below it.
        Table content = (new Table()).padTop(woodbarImage.getHeight());
        this.contentStack = new Stack();
        this.contentStack.add(new Image(DrawableFactory.loadDrawable(this.skin, "kingdom_bg")));
        content.add(this.contentStack).fill().expand();
        this.root.add(content);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        Gdx.gl.glClearColor(0.0862F, 0.0549F, 0.03921F, 1.0F);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
    }

    /**
     * The lifecycle hooks below are left empty; the layout is built once, in initialize.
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

    /**
     * Behaves like the close button and returns true to mark the key press as handled.
     */
    @Override
    public boolean onBackPressed() {
        this.game.handleBackNavigation();
        return true;
    }
}
