/*
 * Full-screen friends panel: a wood-bar header with four tabs and a close button sits above a
 * content area showing the kingdom background. The constructor fixes the tab order and creates the
 * shared tab listener and a FriendsTabRouter. initialize must follow, since it creates the root
 * stack and buttons before buildLayout reads tabs, selectedTab and closeButton. A tab press
 * travels from FriendsTabChangeListener through tabListener to FriendsTabRouter, which either
 * pushes a sub-screen or opens the forum. The close button and the back key both call
 * game.handleBackNavigation.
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
import com.prirevik.greedforglory.message.TimedEventType;
import com.prirevik.greedforglory.game.BonusTimers;
import com.prirevik.greedforglory.ui2.LabeledImageStack;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui.DrawableFactory;

public class FriendsScreen extends BaseScreen {

    protected MainGame gameApp;
    protected Stack root;
    /**
     * Receives each tab reported by tabChangeListener. When it is null, tab presses are ignored.
     */
    protected FriendsTabHandler tabListener = null;
    /**
     * Header order, left to right. Each constant's name() is reused as the button name and as the
     * suffix of the TAB_ label key.
     */
    protected FriendsTab[] tabs;
    /**
     * Position in tabs of the tab drawn checked at layout time. It defaults to 0, the
     * FACEBOOK_FRIENDS tab.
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
    /**
     * Created in initialize but never placed in this screen's layout.
     */
    protected Button backButton;
    protected Button closeButton;


    public FriendsScreen(MainGame gameApp, String name) {
        super(gameApp, name);
        this.tabs = new FriendsTab[]{FriendsTab.FACEBOOK_FRIENDS, FriendsTab.INVITE_FRIENDS, FriendsTab.HELP_SUPPORT, FriendsTab.FORUM};
        this.tabChangeListener = new FriendsTabChangeListener(this);
        this.gameApp = gameApp;
        this.tabListener = new FriendsTabRouter(this);
    }

    @Override
    public void initialize() {
        super.initialize();
        this.root = new Stack();
        this.root.setFillParent(true);
        this.rootGroup.addActor(this.root);
        this.backButton = new Button(this.skin.getDrawable("common/button_back"), this.skin.getDrawable("common/button_back_down"));
        this.closeButton = new Button(this.skin.getDrawable("common/button_close"), this.skin.getDrawable("common/button_close_down"));
        // The close button must exist before buildLayout runs, since the tab bar's last cell holds
        // it.
        this.closeButton.addListener(new FriendsCloseListener(this));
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
        // A fixed empty cell 10 scaled units square acts as the left margin before the first tab.
        tabBar.add().size(UiUtils.scale(10.0F));
        Label.LabelStyle tabStyle = new Label.LabelStyle(this.skin.getFont("pb-shadow-24"), this.skin.getColor("chat-tan"));
        // The white style is used only for the Facebook tab's label; every other tab uses
        // chat-tan.
        Label.LabelStyle facebookTabStyle = new Label.LabelStyle(this.skin.getFont("pb-shadow-24"), this.skin.getColor("white"));
        FriendsTab[] tabList = this.tabs;
        int tabCount = tabList.length;
        int tabPos = 0;

        // index and tabPos advance together, so index is the tab's position in tabs when it is
        // compared with selectedTab.
        for(int index = 0; tabPos < tabCount; ++index) {
            FriendsTab tab = tabList[tabPos];
            Table labelTable = new Table();
            Button button;
            Label label;
            if(tab == FriendsTab.FACEBOOK_FRIENDS) {
                // The Facebook tab gets its own button art plus an icon to the left of its label,
                // 5 scaled units apart.
                button = new Button(this.skin.getDrawable("friends/tab_facebook"), this.skin.getDrawable("friends/tab_facebook_down"), this.skin.getDrawable("friends/tab_facebook_down"));
                label = new Label(Localizer.getGenericString("TAB_" + tab.name()), facebookTabStyle);
                Image facebookIcon = new Image(this.skin.getDrawable("friends/friends_tab_facebookicon"));
                labelTable.add(facebookIcon).padRight(UiUtils.scale(5.0F));
                labelTable.add(label);
            } else {
                button = new Button(this.skin.getDrawable("friends/tab_bg"), this.skin.getDrawable("friends/tab_bg_down"), this.skin.getDrawable("friends/tab_bg_down"));
                if(tab == FriendsTab.FORUM) {
                    // With no checked drawable, FORUM is not drawn as pressed after a click; its
                    // press opens the forum through the social accounts service rather than a
                    // screen.
                    button.getStyle().checked = null;
                }

                label = new Label(Localizer.getGenericString("TAB_" + tab.name()), tabStyle);
                labelTable.add(label);
            }

            // The label layers ignore touches, so presses reach the button below them in the
            // stack.
            labelTable.setTouchable(Touchable.disabled);
            if(index == this.selectedTab) {
                button.setChecked(true);
            }

            button.addListener(this.tabChangeListener);
            // The name must equal the enum constant's name, because FriendsTabChangeListener maps
            // it back with FriendsTab.valueOf.
            button.setName(tab.name());
            label.setAlignment(Align.center);
            label.setTouchable(Touchable.disabled);
            Stack tabStack = new Stack();
            tabStack.add(button);
            tabStack.add(labelTable);
            // Show a bonus badge on the referral tabs while the referral boost runs.
            if(BonusTimers.isActiveAt(TimedEventType.REFERRAL_BOOST, ServerClock.toServerTime(System.currentTimeMillis()), this.game.getCityState()) && (tab == FriendsTab.FACEBOOK_FRIENDS || tab == FriendsTab.INVITE_FRIENDS)) {
                // The boost is checked once per tab, at layout time, using the device clock
                // converted to server time. A boost that starts or ends later does not change the
                // badges until buildLayout runs again.
                Label bonusLabel = new Label(Localizer.getGenericString("GENERIC_BONUS"), new Label.LabelStyle(this.skin.getFont("myriad-20"), this.skin.getColor("white")));
                LabeledImageStack badge = new LabeledImageStack(this.skin, bonusLabel, this.skin.getDrawable("play/notification"), UiUtils.scale(5.0F));
                Table badgeTable = new Table();
                // Negative padding moves the badge up by half its height and left by a quarter of
                // its width. For example, a 40 by 24 badge shifts 12 up and 10 left, so it
                // overhangs the tab's corner.
                badgeTable.add(badge).expand().top().left().padTop(badge.getPrefHeight() / -2.0F).padLeft(badge.getPrefWidth() / -4.0F);
                // The badge ignores touches so that presses on it still reach the tab button.
                badgeTable.setTouchable(Touchable.disabled);
                tabStack.add(badgeTable);
            }

            // Every tab is 90 scaled units wide. Its top padding, the bar height minus the tab's
            // preferred height, keeps it at the bar's lower edge.
            tabBar.add(tabStack).width(UiUtils.scale(90.0F)).top().expandY().padTop(woodbarImage.getHeight() - tabStack.getPrefHeight()).padRight(UiUtils.scale(7.0F));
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
