/*
 * Builds the battle menu and sends the player on to the multiplayer or singleplayer battle
 * screens. initialize creates the back and close buttons and then calls buildLayout. buildLayout
 * lays a woodbar header over a kingdom background; the header holds the back button, the mode tabs
 * with their notification badges, the honor and star counters, and the close button. Tab presses
 * go to BattleModeTabListener. Mode changes go through BattleMenuModeListener into the static
 * switchMode, which pushes the chosen screen and can save the mode under battleTabKey in
 * notification_prefs; showFromPrefs reads that key back to reopen the last mode.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.BonusTimers;
import com.prirevik.greedforglory.game.CampaignVisits;
import com.prirevik.greedforglory.game.actions.BuildingTimings;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.tutorial.TutorialManager;
import com.prirevik.greedforglory.ui2.LabeledImageStack;
import com.prirevik.greedforglory.ui2.NotificationBadge;

import java.text.DecimalFormat;
import java.util.Iterator;
import com.prirevik.greedforglory.ui2.DrawableFactory;

public class BattleMenuScreen extends BaseScreen {

    protected Stack buttonsStack;
    protected Stack kingdomStack;
    protected Stack woodbarStack;
    /**
     * This is the position, among the tabs actually shown, of the tab drawn as checked. The badge
     * rules also compare it to BattleMode ordinals, where MULTIPLAYER is 0 and SINGLEPLAYER is 1.
     */
    protected int selectedTab;
    protected Button backButton;
    protected Button closeButton;
    protected Table tabTable;
    protected Widget kingdomBackground;
    protected NotificationBadge hudWidget;
    protected Stack singleplayerStack;
    protected Stack honorStack;
    protected Label starCountLabel;
    protected BattleMode[] tabModes;
    protected MainGame mainGame;
    protected BattleModeListener modeListener;
    /**
     * This is the same notification_prefs file that switchMode writes and showFromPrefs reads. It
     * also holds the VISITED_MULTIPLAYER_BATTLE flag and is passed to CampaignVisits.
     */
    protected final Preferences notificationPrefs;
    /**
     * One instance is shared by every tab button that buildLayout creates.
     */
    private ChangeListener tabChangeListener;

    /**
     * Each call pushes a newly built screen for the mode and passes animate through to pushScreen.
     * With savePreference true, the mode name is written under battleTabKey and flushed, so it
     * persists for showFromPrefs. A caller that is replaying a saved mode passes false.
     */
    static void switchMode(MainGame mainGame, BattleMode battleMode, boolean animate, boolean savePreference) {
        switch(battleMode) {
            case MULTIPLAYER:
                mainGame.pushScreen(new MultiplayerBattleScreen(mainGame), animate);
                break;

            case SINGLEPLAYER:
                mainGame.pushScreen(new BattleSingleplayerMenu(mainGame), animate);
                break;
        }

        if (savePreference) {
            Preferences preferences = Gdx.app.getPreferences("notification_prefs");
            preferences.putString("battleTabKey", battleMode.name());
            preferences.flush();
        }
    }

    public BattleMenuScreen(MainGame game, String screenName) {
        super(game, screenName);
        // Tab order follows this array, and the tab name set below must match a BattleMode
        // constant for BattleModeTabListener to parse it.
        this.tabModes = (new BattleMode[]{BattleMode.MULTIPLAYER, BattleMode.SINGLEPLAYER});
        this.modeListener = null;
        this.notificationPrefs = Gdx.app.getPreferences("notification_prefs");
        // It is created here so it already exists when buildLayout attaches it to the tab buttons.
        this.tabChangeListener = new BattleModeTabListener(this);
        this.mainGame = game;
        this.modeListener = new BattleMenuModeListener(this);
    }

    /**
     * Reopens the last saved battle mode, and falls back to SINGLEPLAYER when nothing is stored.
     * If the stored string is anything other than MULTIPLAYER or SINGLEPLAYER, valueOf throws, and
     * the catch keeps the SINGLEPLAYER default. savePreference is false because the mode was just
     * read from the preferences.
     */
    public static void showFromPrefs(MainGame game, boolean animate) {
        String savedTab = Gdx.app.getPreferences("notification_prefs")
            .getString("battleTabKey", BattleMode.SINGLEPLAYER.name());
        BattleMode mode = BattleMode.SINGLEPLAYER;

        try {
            mode = BattleMode.valueOf(savedTab);
        } catch (Exception ignored) {
        }

        switchMode(game, mode, animate, false);
    }

    @Override
    public void initialize() {
        super.initialize();
        this.buttonsStack = new Stack();
        this.buttonsStack.setFillParent(true);
        this.rootGroup.addActor(this.buttonsStack);
        this.backButton = new Button(
            this.skin.getDrawable("common/button_back"),
            this.skin.getDrawable("common/button_back_down")
        );
        this.closeButton = new Button(
            this.skin.getDrawable("common/button_close"),
            this.skin.getDrawable("common/button_close_down")
        );
        // The back button starts hidden, but buildLayout still places it in the header and
        // attaches BackButtonListener.
        this.backButton.setVisible(false);
        this.closeButton.addListener(new CloseButtonListener(this));
        // This call must come after both buttons are created, because buildLayout adds them to the
        // header table and would otherwise find the fields still null.
        this.buildLayout();
    }

    /**
     * Layers two tables in buttonsStack. The first is the woodbar, stretched across the top, with
     * a header table of controls laid over it. The second is a content table, padded down by the
     * woodbar's height, that holds the kingdom background. Header cells are added left to right:
     * back button, tabs, counters, close button.
     */
    protected void buildLayout() {
        Drawable woodbarDrawable = DrawableFactory.loadDrawable(this.skin, "build_woodbar");
        Image woodbarImage = new Image(woodbarDrawable, Scaling.stretch);
        this.woodbarStack = new Stack();
        Table woodbarTable = new Table();
        woodbarTable.add(woodbarImage).expand().fillX().top();
        this.woodbarStack.add(woodbarTable);
        this.buttonsStack.add(this.woodbarStack);
        Table headerTable = new Table();
        this.woodbarStack.add(headerTable);
        headerTable.add(this.backButton)
            .top()
            .left()
            .padLeft(UiUtils.toPixels(7.0F))
            .padRight(UiUtils.toPixels(7.0F));
        this.backButton.addListener(new BackButtonListener(this));
        this.hudWidget = new NotificationBadge(this.skin);
        Label.LabelStyle tabLabelStyle = new Label.LabelStyle(
            this.skin.getFont("pb-shadow-24"), this.skin.getColor("chat-tan")
        );
        this.tabTable = new Table();
        // Only tabs that are actually shown are counted, so a tab's index can differ from its
        // position in tabModes. Before the tutorial ends the multiplayer tab is skipped, so
        // singleplayer becomes index 0, and with selectedTab 0 it is the checked tab.
        int tabIndex = 0;
        BattleMode[] modes = this.tabModes;
        int modeCount = modes.length;

        for(int modeIndex = 0; modeIndex < modeCount; ++modeIndex) {
            BattleMode mode = modes[modeIndex];
            // The multiplayer tab is only shown once the tutorial is finished
            if (this.game.getGameSession().tutorialStep == TutorialStep.END || mode != BattleMode.MULTIPLAYER) {
                Table labelTable = new Table();
                Button tabButton = new Button(
                    this.skin.getDrawable("friends/tab_bg"),
                    this.skin.getDrawable("friends/tab_bg_down"),
                    this.skin.getDrawable("friends/tab_bg_down")
                );
                Label tabLabel = new Label(Localizer.getGenericString("TAB_BATTLE_" + mode.name()), tabLabelStyle);
                labelTable.add(tabLabel);
                // Labels and badge tables are made untouchable so that taps pass through them to
                // the tab button beneath them in the stack.
                labelTable.setTouchable(Touchable.disabled);
                if (tabIndex == this.selectedTab) {
                    tabButton.setChecked(true);
                }

                tabButton.addListener(this.tabChangeListener);
                tabButton.setName(mode.name());
                tabLabel.setAlignment(Align.center);
                tabLabel.setTouchable(Touchable.disabled);
                Stack tabStack = new Stack();
                tabStack.add(tabButton);
                tabStack.add(labelTable);
                // Badges go only on the tab other than the selected one, checked by ordinal. With
                // selectedTab 1 the multiplayer tab gets badges; with selectedTab 0 the
                // singleplayer tab does.
                if (mode == BattleMode.MULTIPLAYER && this.selectedTab == BattleMode.SINGLEPLAYER.ordinal()) {
                    // Until VISITED_MULTIPLAYER_BATTLE is set, a "new" badge is shown in place of
                    // the first-win and bonus badges.
                    if (!this.notificationPrefs.getBoolean("VISITED_MULTIPLAYER_BATTLE", false)) {
                        Image newBadgeImage = new Image(this.skin.getDrawable("play/notification"));
                        Label newLabel = new Label(
                            Localizer.getGenericString("RANK_NEW"),
                            new Label.LabelStyle(this.skin.getFont("myriad-24"), this.skin.getColor("white"))
                        );
                        Table newLabelTable = new Table();
                        newLabelTable.add(newLabel).expand().padLeft(UiUtils.toPixels(10.0F)).padRight(UiUtils.toPixels(10.0F));
                        Stack newBadgeStack = new Stack();
                        newBadgeStack.add(newBadgeImage);
                        newBadgeStack.add(newLabelTable);
                        Table newBadgeTable = new Table();
                        // A negative right pad of a quarter of the badge width makes the badge
                        // hang over the tab's right edge. For example, a 40-pixel badge sticks out
                        // by 10 pixels.
                        newBadgeTable.add(newBadgeStack).expand().right().top().padRight(newBadgeImage.getPrefWidth() / -4.0F);
                        newBadgeTable.setTouchable(Touchable.disabled);
                        tabStack.add(newBadgeTable);
                    } else {
                        Table badgeTable = new Table();
                        // This empty expanding cell pushes the following badges to the right end
                        // of the row.
                        badgeTable.add().expandX();
                        // Whether the first-win badge shows depends on BuildingTimings.isBlocked,
                        // checked for the city state at the device clock's time converted by
                        // ServerClock.
                        if (BuildingTimings.isBlocked(
                            this.game.getCityState(), ServerClock.getServerTime(System.currentTimeMillis())
                        )) {
                            Image firstWinImage = new Image(this.skin.getDrawable("play/notification_firstwin"));
                            badgeTable.add(firstWinImage).expandY().top().padRight(firstWinImage.getPrefWidth() / -4.0F)
                                .padTop(firstWinImage.getPrefHeight() / -4.0F);
                            badgeTable.setTouchable(Touchable.disabled);
                            tabStack.add(badgeTable);
                        }

                        // Both this badge and the first-win badge go into the same badgeTable, so
                        // when both apply they sit side by side in one row.
                        if (BonusTimers.isRaidBonusActive(this.game.getCityState())) {
                            LabeledImageStack bonusBadge = new LabeledImageStack(
                                this.skin, new Label(
                                    "3x ",
                                    new Label.LabelStyle(this.skin.getFont("myriad-24"), this.skin.getColor("white"))
                                ), this.skin.getDrawable("play/notification_chat")
                            );
                            badgeTable.add(bonusBadge)
                                .expandY()
                                .top()
                                .padTop(bonusBadge.getPrefHeight() / -4.0F)
                                .padRight(bonusBadge.getPrefWidth() / -4.0F);
                            badgeTable.setTouchable(Touchable.disabled);
                            tabStack.add(badgeTable);
                        }
                    }
                } else if (mode == BattleMode.SINGLEPLAYER && this.selectedTab == BattleMode.MULTIPLAYER.ordinal()) {
                    // Counts pending campaigns from the notification prefs and the city state. The
                    // badge appears only when the count is above zero and
                    // TutorialManager.isAvailable returns true; with 2 pending, it shows "2".
                    int pendingCount = CampaignVisits.getPendingCampaigns(this.notificationPrefs, this.game.getCityState())
                        .size();
                    if (pendingCount > 0 && TutorialManager.isAvailable(this.game)) {
                        Table campaignBadgeTable = new Table();
                        campaignBadgeTable.add().expandX();
                        LabeledImageStack campaignBadge = new LabeledImageStack(
                            this.skin,
                            new Label(
                                String.valueOf(pendingCount),
                                new Label.LabelStyle(this.skin.getFont("myriad-24"), this.skin.getColor("white"))
                            ),
                            this.skin.getDrawable("play/notification_chat")
                        );
                        campaignBadgeTable.add(campaignBadge)
                            .expandY()
                            .top()
                            .padRight(campaignBadge.getPrefWidth() / -4.0F)
                            .padTop(campaignBadge.getPrefHeight() / -4.0F);
                        campaignBadgeTable.setTouchable(Touchable.disabled);
                        tabStack.add(campaignBadgeTable);
                    }
                }

                this.tabTable
                    .add(tabStack)
                    .expandY()
                    .top()
                    .padTop(woodbarImage.getHeight() - tabStack.getPrefHeight())
                    .padRight(UiUtils.toPixels(7.0F));
                ++tabIndex;
            }
        }

        headerTable.add(this.tabTable).top().expandY();
        this.honorStack = new Stack();
        Image supplyBackground = new Image(this.skin.getDrawable("build/build_supply_bg"));
        Table supplyTable = new Table();
        Image supplyIcon = new Image(this.skin.getDrawable("common/icon_honor"));
        // DecimalFormat built with the default locale groups the digits, so 12345 honor shows as
        // "12,345" under a US locale.
        Label honorLabel = new Label(
            (new DecimalFormat()).format(this.game.getCityState().getHonor()),
            new Label.LabelStyle(this.skin.getFont("pb-shadow-24"), this.skin.getColor("soft-yellow"))
        );
        this.honorStack.add(supplyBackground);
        this.honorStack.add(supplyTable);
        // The icon is pulled left by 30% of its width so it overlaps the background's left edge; a
        // 50-pixel icon moves 15 pixels.
        supplyTable.add(supplyIcon).padLeft(supplyIcon.getPrefWidth() * -0.3F);
        supplyTable.add(honorLabel).expandX();
        this.singleplayerStack = new Stack();
        supplyBackground = new Image(this.skin.getDrawable("build/build_supply_bg"));
        supplyTable = new Table();
        supplyIcon = new Image(this.skin.getDrawable("battle_menu/singleplayer_icon_star"));
        this.starCountLabel = new Label(
            " ", new Label.LabelStyle(this.skin.getFont("pb-shadow-24"), this.skin.getColor("white"))
        );
        this.singleplayerStack.add(supplyBackground);
        this.singleplayerStack.add(supplyTable);
        supplyTable.add(supplyIcon).padLeft(supplyIcon.getPrefWidth() * -0.3F);
        supplyTable.add(this.starCountLabel).expandX();
        // Both counters share one Stack, so they sit in the same spot; only the honor counter
        // shows at first, because the singleplayer counter is hidden below.
        Stack statsStack = new Stack();
        statsStack.add(this.honorStack);
        statsStack.add(this.singleplayerStack);
        this.singleplayerStack.setVisible(false);
        headerTable.add(statsStack)
            .expandX()
            .top()
            .right()
            .padTop(UiUtils.toPixels(15.0F))
            .padRight(UiUtils.toPixels(30.0F));
        headerTable.add(this.closeButton).top().right().padRight(UiUtils.toPixels(7.0F));
        // The top pad equal to the woodbar height starts the kingdom background below the header
        // instead of under it.
        Table contentTable = (new Table()).padTop(woodbarImage.getHeight());
        this.kingdomStack = new Stack();
        // A new background is built only when the field is still null, so one assigned before
        // buildLayout runs, for example by a subclass, is kept.
        if (this.kingdomBackground == null) {
            this.kingdomBackground = new Image(DrawableFactory.loadDrawable(this.skin, "kingdom_bg"));
        }

        this.kingdomStack.add(this.kingdomBackground);
        contentTable.add(this.kingdomStack).fill().expand();
        this.buttonsStack.add(contentTable);
    }

    /**
     * Returns true at the first unit whose type UnitStats.isSpecial accepts. It returns false once
     * the iterator runs out, which includes a world with no units.
     */
    protected boolean hasSpecialUnit(GameWorld world) {
        Iterator iterator = world.getUnits().iterator();

        BattleUnit unit;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            unit = (BattleUnit)iterator.next();
        } while(!UnitStats.isSpecial(unit.getUnitType()));

        return true;
    }

    @Override
    public void render(float delta) {
        super.render(delta);
    }

    /**
     * These lifecycle overrides are empty and don't call super, so any BaseScreen handling of
     * resize, show, hide, pause and resume does not run for this screen.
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
     * A back press pops one screen, the same as BackButtonListener, and then returns true.
     */
    @Override
    public boolean onBackPressed() {
        this.game.popScreen();
        return true;
    }

}
