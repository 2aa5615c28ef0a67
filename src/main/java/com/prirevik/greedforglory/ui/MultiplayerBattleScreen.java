/*
 * Builds and drives the multiplayer battle menu, split into two columns. buildLayout fills the
 * left column with the crossroads art, the first-win and raid bonus banners, a shield banner and
 * the find-match button. The right column starts as a loading placeholder; it is filled either at
 * once with a kingdom unlock panel or later by showKingdomMatch or showWarLives, after a members
 * or war summary request has been sent. render refreshes the shield, war-protection and kingdom
 * countdowns on every call, and startBattle awards find-match gold before pushing the crossroads
 * screen. buildLayout must run first, because the later methods use the panels, banners and shared
 * button style it creates.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.BonusTimers;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.ResourceEvent;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.game.actions.BattleResults;
import com.prirevik.greedforglory.game.actions.BuildingTimings;
import com.prirevik.greedforglory.game.actions.LeagueRewards;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.GetWarSummaryMessage;
import com.prirevik.greedforglory.message.KingdomWarSummary;
import com.prirevik.greedforglory.message.ListKingdomMembers;
import com.prirevik.greedforglory.message.ListKingdomMembersResponse;
import com.prirevik.greedforglory.message.TimedEventType;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.message.WarSummary;
import com.prirevik.greedforglory.ui2.KingdomFlag;
import com.prirevik.greedforglory.ui2.LabeledImageStack;
import com.prirevik.greedforglory.ui2.UiText;
import com.prirevik.greedforglory.ui2.WarHeartsTable;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.util.UiScale;

public class MultiplayerBattleScreen extends BattleMenuScreen {
    /**
     * Shared by every instance and created on the first buildLayout call; showKingdomMatch and
     * showWarLives read it, so they need buildLayout to have run at least once.
     */
    private static TextButtonStyle findMatchButtonStyle;
    private Table contentTable;
    private Table kingdomPanel;
    /**
     * Sits under kingdomPanel in one Stack. Each path that fills kingdomPanel shows it and hides
     * this placeholder, so only one of the two is visible at a time.
     */
    private Table loadingPanel;
    /**
     * Stays null until showKingdomMatch builds the prepare button; render checks for null before
     * writing the countdown.
     */
    private Label findMatchTimerLabel;
    private Label shieldTimerLabel;
    private Table shieldBanner;
    private Label warProtectTimerLabel;
    private Table warProtectBanner;
    /**
     * The world taken from the main screen; its town-center level sets both the cost shown on the
     * find-match button and the gold passed in startBattle.
     */
    GameWorld player;

    public MultiplayerBattleScreen(MainGame mainGame) {
        super(mainGame, "battle-multiplayer");
        this.selectedTab = BattleMode.MULTIPLAYER.ordinal();
        this.player = mainGame.getMainScreen().world;
        // The ResourceEvent listener is registered before attachListeners runs.
        this.registerListener(ResourceEvent.class, new ModeChangeListener(this, mainGame));
        this.attachListeners();
        // flush writes the flag to storage; without it the visit would be kept only in memory.
        this.notificationPrefs.putBoolean("VISITED_MULTIPLAYER_BATTLE", true);
        this.notificationPrefs.flush();
    }

    @Override
    protected void buildLayout() {
        // The superclass builds the shared frame, including the honor, singleplayer and kingdom
        // stacks that this method toggles and fills.
        super.buildLayout();
        this.honorStack.setVisible(true);
        this.singleplayerStack.setVisible(false);
        this.contentTable = new Table();
        // Table.pad takes top, left, bottom, right in that order.
        this.contentTable.pad(UiScale.scale(8.0F), UiScale.scale(10.0F), UiScale.scale(5.0F), UiScale.scale(10.0F));
        this.kingdomStack.add(this.contentTable);
        Table leftPanel = new Table();
        leftPanel.setBackground(this.skin.getDrawable("common/black_bg"));
        this.kingdomPanel = new Table();
        this.kingdomPanel.setBackground(this.skin.getDrawable("common/black_bg"));
        // loadingPanel and kingdomPanel are stacked in the same place, so swapping their
        // visibility replaces the placeholder with real content without touching the layout.
        Stack rightStack = new Stack();
        this.loadingPanel = new Table();
        rightStack.add(this.loadingPanel);
        rightStack.add(this.kingdomPanel);
        this.kingdomPanel.setVisible(false);
        this.loadingPanel.add(new Label(Localizer.getGenericString("LOADING"), new LabelStyle(this.skin.getFont("myriad-24"), this.skin.getColor("info-dark-brown"))));
        float panelPad = UiScale.scale(10.0F);
        // Each column is given half the screen's long side; with a 1920 px long side, both get
        // width 960 and panelPad is added around each.
        this.contentTable.add(leftPanel).expand().fill().pad(panelPad).width(BaseScreen.getScreenLongSide() / 2.0F);
        this.contentTable.add(rightStack).expand().fill().pad(panelPad).width(BaseScreen.getScreenLongSide() / 2.0F);
        this.shieldTimerLabel = new Label(" ", new LabelStyle(this.skin.getFont("pb-shadow-24"), this.skin.getColor("white")));
        this.warProtectTimerLabel = new Label(" ", new LabelStyle(this.skin.getFont("pb-shadow-24"), this.skin.getColor("white")));
        Table firstWinBanner = (new Table()).padRight(UiScale.scale(10.0F));
        firstWinBanner.setBackground(this.skin.getDrawable("battle_menu/notification_bg_firstwin"));
        Image firstWinIcon = new Image(this.skin.getDrawable("battle_menu/notification_firstwin"));
        firstWinIcon.setScaling(Scaling.fit);
        // A negative left pad of half the icon's minimum width lets the icon overhang the banner's
        // left edge; a 80 px icon gets padLeft -40.
        firstWinBanner.add(firstWinIcon).padLeft(firstWinIcon.getMinWidth() / -2.0F).minWidth(firstWinIcon.getPrefWidth()).expandX().left();
        // The result, checked against the current time mapped through ServerClock.toServerTime,
        // picks the layout: bonus title, info and reward amounts when it is true; otherwise a
        // cooldown label and the time left in the window.
        if(BuildingTimings.isBlocked(this.game.getCityState(), ServerClock.toServerTime(System.currentTimeMillis()))) {
            Table bonusTable = new Table();
            firstWinBanner.add(bonusTable);
            bonusTable.add(new Label(Localizer.getGenericString("BATTLE_MENU_BONUS_TITLE"), new LabelStyle(this.skin.getFont("myriad-24"), this.skin.getColor("light-orange")))).expandY().top();
            Label bonusInfoLabel = new Label(Localizer.getGenericString("BATTLE_MENU_BONUS_INFO"), new LabelStyle(this.skin.getFont("myriad-20"), this.skin.getColor("white")));
            bonusTable.row();
            bonusTable.add(bonusInfoLabel).padLeft(UiScale.scale(5.0F)).padRight(UiScale.scale(10.0F));
            bonusTable.row();
            Table rewardTable = new Table();
            // One amount, taken from the town-center level, is shown for both coin and iron.
            int bonusAmount = BuildingTimings.getThresholdForLevel(this.game.getMainScreen().getPlayerState().getTownCenterLevel());
            rewardTable.add(new Image(this.skin.getDrawable("common/icon_coin_small")));
            rewardTable.add(new Label(this.numberFormat.format(bonusAmount), new LabelStyle(this.skin.getFont("pb-shadow-24"), this.skin.getColor("white")))).padTop(UiScale.scale(-3.0F));
            rewardTable.add(new Image(this.skin.getDrawable("common/icon_iron_small"))).padLeft(UiScale.scale(10.0F));
            rewardTable.add(new Label(this.numberFormat.format(bonusAmount), new LabelStyle(this.skin.getFont("pb-shadow-24"), this.skin.getColor("white")))).padTop(UiScale.scale(-3.0F));
            bonusTable.add(rewardTable).padBottom(UiScale.scale(7.0F)).colspan(2).padTop(UiScale.scale(7.0F));
        } else {
            firstWinBanner.add(new Label(Localizer.getGenericString("BATTLE_MENU_BONUS_COOLDOWN"), new LabelStyle(this.skin.getFont("myriad-20"), this.skin.getColor("light-orange")))).expand().top();
            firstWinBanner.row();
            // The remaining time is formatted once, when the layout is built; render never updates
            // this label.
            firstWinBanner.add(new Label(Localizer.formatDuration(BuildingTimings.getRemainingWindowMs(this.game.getCityState()), 2), new LabelStyle(this.skin.getFont("pb-shadow-24"), this.skin.getColor("white")))).expand().colspan(2);
        }

        // The trailing empty cell takes up the spare width so the banner's content stays on the
        // left.
        firstWinBanner.add().expandX();
        Table raidBonusBanner = (new Table()).padRight(UiScale.scale(10.0F));
        raidBonusBanner.setBackground(this.skin.getDrawable("battle_menu/notification_bg_firstwin"));
        LabeledImageStack multiplierIcon = new LabeledImageStack(this.skin, new Label("3x ", new LabelStyle(this.skin.getFont("myriad-24"), this.skin.getColor("white"))), this.skin.getDrawable("play/notification_chat"));
        raidBonusBanner.add(multiplierIcon).padLeft(multiplierIcon.getPrefWidth() / -2.0F).left();
        // The first available event, in the order resources, gold, iron, mithril, picks the text.
        // If none is available the label stays empty.
        CharSequence raidBonusText = "";
        if(BonusTimers.isAvailable(TimedEventType.BONUS_RAID_RESOURCES, this.game.getCityState())) {
            raidBonusText = UiText.resourceBonusEventInfo;
        } else if(BonusTimers.isAvailable(TimedEventType.BONUS_RAID_GOLD, this.game.getCityState())) {
            raidBonusText = UiText.genericResourceBonusEventInfo.format(UiText.treasureGold);
        } else if(BonusTimers.isAvailable(TimedEventType.BONUS_RAID_IRON, this.game.getCityState())) {
            raidBonusText = UiText.genericResourceBonusEventInfo.format(UiText.treasureIron);
        } else if(BonusTimers.isAvailable(TimedEventType.BONUS_RAID_MITHRIL, this.game.getCityState())) {
            raidBonusText = UiText.genericResourceBonusEventInfo.format(UiText.treasureMithril);
        }

        raidBonusBanner.add(new Label(raidBonusText, new LabelStyle(this.skin.getFont("myriad-20"), this.skin.getColor("white")))).expandX();
        this.shieldBanner = new Table();
        this.shieldBanner.setBackground(this.skin.getDrawable("battle_menu/notification_bg_shield"));
        Drawable shieldIcon = this.skin.getDrawable("battle_menu/notification_shield");
        this.shieldBanner.add(new Image(shieldIcon)).padLeft(shieldIcon.getMinWidth() / -2.0F);
        this.shieldBanner.add(new Label(Localizer.getGenericString("SHIELD_ACTIVE"), new LabelStyle(this.skin.getFont("myriad-16"), this.skin.getColor("info-dark-brown"))));
        this.shieldBanner.add(this.shieldTimerLabel).expandX().right().padRight(UiScale.scale(7.0F));
        this.warProtectBanner = new Table();
        this.warProtectBanner.setBackground(this.skin.getDrawable("battle_menu/notification_bg_warprotect"));
        Drawable protectIcon = this.skin.getDrawable("war/war_icon_heart_protected");
        this.warProtectBanner.add(new Image(protectIcon)).padLeft(protectIcon.getMinWidth() / -2.0F);
        this.warProtectBanner.add(new Label(Localizer.getGenericString("WAR_PROTECTION_ACTIVE"), new LabelStyle(this.skin.getFont("myriad-16"), this.skin.getColor("info-dark-brown"))));
        this.warProtectBanner.add(this.warProtectTimerLabel).expandX().right().padRight(UiScale.scale(7.0F));
        Stack findMatchStack = new Stack();
        // The down drawable may come back as the null fallback when the skin lacks it.
        Button findMatchButton = new Button(this.skin.getDrawable("buttons/button_orange_w559"), this.skin.getDrawableOrFallback("buttons/button_orange_w559_down", null));
        // The button stays disabled until the tutorial step is END.
        if(this.game.getGameSession().tutorialStep != TutorialStep.END) {
            findMatchButton.setDisabled(true);
        }

        findMatchButton.addListener(new AttackClickListener(this));
        findMatchStack.add(findMatchButton);
        // The labels sit above the button in the Stack; with touch disabled, clicks fall through
        // to the button underneath.
        Table findMatchLabels = (new Table()).padBottom(10.0F).padTop(10.0F);
        findMatchLabels.setTouchable(Touchable.disabled);
        Table costTable = (new Table()).top();
        // The cost uses goldForLevel with the same town-center level that startBattle later passes
        // to awardFindMatchGold.
        costTable.add(new Label(this.numberFormat.format(BattleResults.goldForLevel(this.player.getTownCenterLevel())), this.skin, "battle-menu-search-small")).expandX();
        costTable.add(new Image(this.skin.getDrawable("common/icon_coin_small"))).expandX().padTop(5.0F);
        findMatchLabels.add(new Label(Localizer.getGenericString("FIND_MATCH"), this.skin, "battle-menu-search-big")).expandY();
        findMatchLabels.row();
        findMatchLabels.add(costTable).expandY().top();
        findMatchStack.add(findMatchLabels);
        // An empty expanding first row pushes the banners to the bottom of the crossroads image
        // they overlay.
        Table bannerTable = new Table();
        bannerTable.add().expandY();
        bannerTable.row();
        bannerTable.add(firstWinBanner);
        // The raid banner is added only when isRaidBonusActive holds, a separate check from the
        // four event lookups that chose its text.
        if(BonusTimers.isRaidBonusActive(this.game.getCityState())) {
            bannerTable.row();
            bannerTable.add(raidBonusBanner).padTop(UiScale.scale(5.0F)).fillX();
        }

        Stack crossroadsStack = new Stack();
        Image crossroadsImage = new Image(this.skin.getDrawable("battle_menu/attack_multiplayer_crossroads"));
        // Scaling.fillX stretches the image to the full width and keeps its aspect ratio.
        crossroadsImage.setScaling(Scaling.fillX);
        crossroadsStack.add(crossroadsImage);
        crossroadsStack.add(bannerTable);
        leftPanel.add(crossroadsStack).expand().fill();
        leftPanel.row();
        // The shield banner must stay inside a Table, because render casts its parent to Table to
        // ignore or restore its cell.
        leftPanel.add(this.shieldBanner).expandX().fillX().padBottom(UiScale.scale(5.0F));
        leftPanel.row();
        leftPanel.add(findMatchStack).padTop(UiScale.scale(10.0F)).expand().fillX().padBottom(UiScale.scale(-10.0F));
        // The style is built on first use only: red up and down drawables, a gray drawable for the
        // disabled state and a white font.
        if(findMatchButtonStyle == null) {
            findMatchButtonStyle = new TextButtonStyle(this.skin.getDrawable("buttons/button_red_w559"), this.skin.getDrawable("buttons/button_red_w559_down"), null, this.skin.getFont("pb-shadow-30"));
            findMatchButtonStyle.disabled = this.skin.getDrawable("buttons/button_gray_w559");
            findMatchButtonStyle.fontColor = this.skin.getColor("white");
        }

        // Show the kingdom unlock panel locally, otherwise ask the server for war or kingdom data
        PlayerState2 castle = LeagueRewards.findCastle(this.player);
        // The checks run in order: a castle at index 0 gives the unlock text, kingdom id 0 gives
        // the join text, a positive war id requests a war summary, and anything else, including a
        // war id of -1, requests the kingdom's members. A null castle falls through to the kingdom
        // checks. The two request branches leave the loading placeholder showing until a response
        // is displayed.
        if(castle != null && castle.getIndex() == 0) {
            this.kingdomPanel.setVisible(true);
            this.loadingPanel.setVisible(false);
            this.kingdomPanel.add(this.buildUnlockKingdom(false)).expand();
        } else if(this.game.getCityState().getKingdomId() == 0L) {
            this.kingdomPanel.setVisible(true);
            this.loadingPanel.setVisible(false);
            this.kingdomPanel.add(this.buildUnlockKingdom(true)).expand();
        } else if(this.game.getCityState().getWarId() > 0L) {
            GetWarSummaryMessage warSummaryRequest = new GetWarSummaryMessage();
            warSummaryRequest.warID = this.game.getCityState().getWarId();
            this.game.getNetwork().send(warSummaryRequest);
        } else {
            ListKingdomMembers membersRequest = new ListKingdomMembers();
            membersRequest.kingdomID = this.game.getCityState().getKingdomId();
            this.game.getNetwork().send(membersRequest);
        }

    }

    /**
     * Fills kingdomPanel with the kingdom's flag, glory, member count and win-loss record, then
     * adds one of two buttons chosen by the war id. Rows are added without clearing the panel, so
     * each call appends another set. response.info and its warStatus must be non-null, since
     * warStatus is unboxed.
     */
    public void showKingdomMatch(ListKingdomMembersResponse response) {
        KingdomFlag flag = new KingdomFlag(this.skin, null, false);
        flag.setFlag(response.info.flag, false);
        LabelStyle statLabelStyle = new LabelStyle(this.skin.getFont("pb-shadow-20"), this.skin.getColor("silver"));
        LabelStyle statValueStyle = new LabelStyle(this.skin.getFont("pb-shadow-30"), this.skin.getColor("white"));
        Table gloryTable = new Table();
        gloryTable.add(new Label(Localizer.getGenericString("KINGDOM_STAT_GLORY"), statLabelStyle));
        gloryTable.row();
        gloryTable.add(new Label(this.numberFormat.format(response.info.glory), statValueStyle));
        Table membersTable = new Table();
        membersTable.add(new Label(Localizer.getGenericString("KINGDOM_STAT_MEMBERS"), statLabelStyle));
        membersTable.row();
        // The member count comes from the size of the returned list, not from a field of info.
        membersTable.add(new Label(this.numberFormat.format(response.members.size()), statValueStyle));
        Table recordTable = new Table();
        recordTable.add(new Label(Localizer.getGenericString("KINGDOM_STAT_RECORD"), statLabelStyle));
        recordTable.row();
        // Shown as wins then losses; 12 wins and 5 losses read "12 - 5".
        recordTable.add(new Label(String.format("%1$d - %2$d", response.info.wins, response.info.losses), statValueStyle));
        Table flagTable = new Table();
        flagTable.add(flag).padLeft(UiScale.scale(-10.0F)).padTop(UiScale.scale(-10.0F));
        Table statsTable = new Table();
        statsTable.debug();
        statsTable.add(flagTable);
        statsTable.add(gloryTable).expand().top();
        statsTable.add(membersTable).expand().top();
        statsTable.add(recordTable).expand().top();
        // This button is attached only in the else branch below, when the war id is not -1.
        TextButton peaceButton = new TextButton(Localizer.getGenericString("KINGDOM_WAR_FIND_MATCH_BUTTON"), findMatchButtonStyle);
        // The gray drawables go on a copy of findMatchButtonStyle, so other buttons using that
        // style keep their look.
        if(response.info.warStatus.longValue() == 0L) {
            peaceButton.setStyle(new TextButtonStyle(findMatchButtonStyle));
            peaceButton.getStyle().up = this.skin.getDrawable("buttons/button_gray_w559");
            peaceButton.getStyle().down = this.skin.getDrawable("buttons/button_gray_w559_down");
        }

        peaceButton.addListener(new ClaimRewardListener(this, response));
        Stack prepareStack = new Stack();
        // Built from the shared style, so a gray copy made for peaceButton does not change it.
        Button prepareButton = new Button(findMatchButtonStyle);
        prepareButton.addListener(new CollectRewardListener(this, response));
        // Assigning this field makes render start writing the deadline countdown into it on every
        // call.
        this.findMatchTimerLabel = new Label(" ", new LabelStyle(this.skin.getFont("pb-shadow-24"), this.skin.getColor("white")));
        Table prepareLabels = new Table();
        prepareLabels.setTouchable(Touchable.disabled);
        prepareLabels.add(new Label(Localizer.getGenericString("KINGDOM_WAR_FIND_MATCH_BUTTON"), new LabelStyle(this.skin.getFont("pb-shadow-30"), this.skin.getColor("white")))).colspan(2);
        prepareLabels.row();
        prepareLabels.add(new Image(this.skin.getDrawable("war/war_icon")));
        // A negative top pad of 30% of the label's height lifts the timer toward the title; a 30
        // px label gets -9.
        prepareLabels.add(this.findMatchTimerLabel).padTop(this.findMatchTimerLabel.getPrefHeight() * -0.3F);
        prepareStack.add(prepareButton);
        prepareStack.add(prepareLabels);
        Image backgroundImage = new Image();
        Stack backgroundStack = new Stack();
        backgroundStack.add(backgroundImage);
        Table statsHolder = new Table();
        statsHolder.add(statsTable).top().expand().fillX();
        backgroundStack.add(statsHolder);
        this.kingdomPanel.add(backgroundStack).expand().fill().top();
        this.kingdomPanel.row();
        // A war id of exactly -1 selects the prepare layout with its countdown. Any other value
        // shows the peace art and peace button.
        if(this.game.getCityState().getWarId() == -1L) {
            this.kingdomPanel.add(prepareStack).expandX().fillX().padTop(UiScale.scale(10.0F));
            backgroundImage.setDrawable(this.skin.getDrawable("battle_menu/attack_kingdom_prepare"));
        } else {
            backgroundImage.setDrawable(this.skin.getDrawable("battle_menu/attack_kingdom_peace"));
            this.kingdomPanel.add(peaceButton).expandX().fillX().padTop(UiScale.scale(10.0F));
        }

        this.kingdomPanel.setVisible(true);
        this.loadingPanel.setVisible(false);
    }

    /**
     * Fills kingdomPanel with both kingdoms' flags and heart counts, the player's own hearts, the
     * war-protection banner and a find-match button. Both sides of the summary must be non-null,
     * and their kingdom ids are unboxed.
     */
    public void showWarLives(WarSummary summary) {
        // The two sides WarSummary carries, as the war summary screen reads them.
        KingdomWarSummary ownKingdom = summary.attacker;
        KingdomWarSummary enemyKingdom = summary.defender;
        // If the attacker is not the player's kingdom, the sides are swapped. When neither id
        // matches, the defender is still treated as the player's own side.
        if(ownKingdom.kingdomId.longValue() != this.game.getCityState().getKingdomId()) {
            ownKingdom = summary.defender;
            enemyKingdom = summary.attacker;
        }

        KingdomFlag ownFlag = new KingdomFlag(this.skin, null, false);
        KingdomFlag enemyFlag = new KingdomFlag(this.skin, null, false);
        ownFlag.setFlag(ownKingdom.flag, false);
        enemyFlag.setFlag(enemyKingdom.flag, false);
        LabelStyle livesStyle = new LabelStyle(this.skin.getFont("pb-shadow-30"), this.skin.getColor("white"));
        Table livesTable = new Table();
        // The title spans all three columns below it: own count, heart icon and enemy count.
        livesTable.add(new Label(Localizer.getGenericString("LIVES_LEFT"), new LabelStyle(this.skin.getFont("pb-shadow-24"), this.skin.getColor("white")))).colspan(3);
        livesTable.row();
        // A side's lives are its hearts, a text as the war summary screen shows it.
        livesTable.add(new Label(ownKingdom.hearts, livesStyle)).expandX();
        Image heartsImage = new Image(this.skin.getDrawable("war/war_icon_hearts"));
        heartsImage.setScaling(Scaling.fit);
        livesTable.add(heartsImage).size(UiScale.scale(15.0F)).expandX();
        livesTable.add(new Label(enemyKingdom.hearts, livesStyle)).expandX();
        Table ownLivesTable = new Table();
        ownLivesTable.add(new Label(Localizer.getGenericString("YOUR_LIVES_LEFT"), new LabelStyle(this.skin.getFont("pb-shadow-24"), this.skin.getColor("white"))));
        WarHeartsTable hearts = new WarHeartsTable(this.skin);
        ownLivesTable.add(hearts).padLeft(UiScale.scale(3.0F));
        // The player's hearts come from the city state's current and starting war lives, not from
        // the summary.
        hearts.refreshHearts(this.game.getCityState().getKingdomWarLives(), this.game.getCityState().getWarStartingLives(), false);
        Table headerTable = new Table();
        headerTable.add(ownFlag).expandX().left().padLeft(UiScale.scale(-10.0F)).padTop(UiScale.scale(-10.0F));
        headerTable.add(livesTable).expandX().fillX().top();
        headerTable.add(enemyFlag).expandX().right().padRight(UiScale.scale(-10.0F)).padTop(UiScale.scale(-10.0F));
        headerTable.row();
        headerTable.add(ownLivesTable).expand().bottom().colspan(3).padBottom(UiScale.scale(10.0F));
        TextButton findMatchButton = new TextButton(Localizer.getGenericString("KINGDOM_WAR_FIND_MATCH_BUTTON"), findMatchButtonStyle);
        findMatchButton.addListener(new BuildActionListener(this));
        Stack warStack = new Stack();
        warStack.add(new Image(this.skin.getDrawable("battle_menu/attack_kingdom_war")));
        Table warContent = new Table();
        warContent.add(headerTable).expand().fill();
        warContent.row();
        // Adding the banner here gives it a parent, which is what makes render start toggling it.
        warContent.add(this.warProtectBanner).padBottom(UiScale.scale(5.0F)).expandX().fillX();
        warStack.add(warContent);
        this.kingdomPanel.add(warStack).expand().fill();
        this.kingdomPanel.row();
        this.kingdomPanel.add(findMatchButton).expandX().fillX().padTop(UiScale.scale(10.0F));
        this.kingdomPanel.setVisible(true);
        this.loadingPanel.setVisible(false);
    }

    /**
     * Gold is handled before any screen change. A ClientErrorException is posted on the event bus
     * wrapped in a ValueEvent, and the method returns, so no battle is prepared.
     */
    final void startBattle() {
        try {
            BattleResults.awardFindMatchGold(this.game.getCityState(), this.player.getTownCenterLevel());
        } catch (ClientErrorException e) {
            EventBus.post(new ValueEvent(e));
            return;
        }

        this.game.getMainScreen().prepareForBattle();
        // Stored matches are cleared before the new crossroads screen is created.
        CrossroadsScreen.clearMatches(true);
        AttackScreen attackScreen = new AttackScreen(this.game, this.player, this.skin, true, false);
        // The current screen is passed cast to BaseScreen. The attack screen is built first
        // because the crossroads screen is given it.
        CrossroadsScreen crossroads = new CrossroadsScreen(this.game, (BaseScreen)this.game.getScreen(), attackScreen, true, false);
        this.game.pushScreen(crossroads, true);
    }

    @Override
    public void render(float delta) {
        // The difference is milliseconds of shield left on the server clock; an end of 1,000,000
        // and a current time of 940,000 leave 60,000.
        long remaining = this.game.getCityState().getShieldEndTime() - ServerClock.toServerTime(System.currentTimeMillis());
        // Hiding a banner alone would keep its space in the table. Ignoring the cell also drops it
        // from layout, and ignore(false) brings it back when time remains.
        if(remaining > 0L) {
            this.shieldBanner.setVisible(true);
            this.shieldTimerLabel.setText(Localizer.formatDuration(remaining, 2));
            ((Table)this.shieldBanner.getParent()).getCell(this.shieldBanner).ignore(Boolean.valueOf(false));
        } else {
            this.shieldBanner.setVisible(false);
            ((Table)this.shieldBanner.getParent()).getCell(this.shieldBanner).ignore();
        }

        // The war banner has a parent only after showWarLives has added it, so before then the
        // cast of its parent would fail and the update is skipped.
        if(this.warProtectBanner.hasParent()) {
            remaining = this.game.getCityState().getWarShieldEndTime() - ServerClock.toServerTime(System.currentTimeMillis());
            if(remaining > 0L) {
                this.warProtectBanner.setVisible(true);
                this.warProtectTimerLabel.setText(Localizer.formatDuration(remaining, 2));
                ((Table)this.warProtectBanner.getParent()).getCell(this.warProtectBanner).ignore(Boolean.valueOf(false));
            } else {
                this.warProtectBanner.setVisible(false);
                ((Table)this.warProtectBanner.getParent()).getCell(this.warProtectBanner).ignore();
            }
        }

        if(this.findMatchTimerLabel != null) {
            // The countdown runs to game.getDeadline() on the server clock and is rewritten on
            // every render call while the label exists.
            this.findMatchTimerLabel.setText(Localizer.formatCountdown(this.game.getDeadline() - ServerClock.toServerTime(System.currentTimeMillis())));
        }

    }

    /**
     * joinKingdom only swaps the message and button texts, from unlock to join; both variants
     * share the same icon, layout and button listener.
     */
    private Table buildUnlockKingdom(boolean joinKingdom) {
        LabelStyle messageStyle = new LabelStyle(this.skin.getFont("myriad-20"), this.skin.getColor("info-dark-brown"));
        LabelStyle buttonStyle = new LabelStyle(this.skin.getFont("pb-shadow-24"), this.skin.getColor("white"));
        Table table = new Table();
        Image icon = new Image(this.skin.getDrawable("chat/icon_unlock_kingdoms"));
        icon.setScaling(Scaling.fit);
        table.add(icon).expandX().minHeight(UiScale.scale(60.0F)).padTop(UiScale.scale(5.0F));
        table.row();
        Label messageLabel = new Label(Localizer.getGenericString("UNLOCK_KINGDOM_MAIN"), messageStyle);
        if(joinKingdom) {
            messageLabel.setText(Localizer.getGenericString("JOIN_KINGDOM_FOR_WAR_UPSALE"));
        }

        messageLabel.setWrap(true);
        messageLabel.setAlignment(Align.center);
        // Width is 40% of the screen's long side minus 10 scaled pixels; with a 1920 px long side
        // and a scale of 1 that is 758.
        table.add(messageLabel).padTop(UiScale.scale(10.0F)).width(BaseScreen.getScreenLongSide() * 0.4F - UiScale.scale(10.0F)).padBottom(UiScale.scale(10.0F)).expandX();
        table.row();
        Stack buttonStack = new Stack();
        Table buttonLabels = new Table();
        Button unlockButton = new Button(this.skin.getDrawable("chat/button_unlock_kingdom"), this.skin.getDrawable("chat/button_unlock_kingdom_down"), null);
        unlockButton.addListener(new UnitUpgradeListener(this));
        buttonStack.add(unlockButton);
        buttonStack.add(buttonLabels);
        Label buttonLabel = new Label(Localizer.getGenericString("UNLOCK_KINGDOMS"), buttonStyle);
        if(joinKingdom) {
            buttonLabel.setText(Localizer.getGenericString("JOIN_KINGDOM"));
        }

        buttonLabel.setAlignment(Align.center);
        // The label starts 35% of the button's preferred width in from the left; a 300 px button
        // gives padLeft 105.
        buttonLabels.add(buttonLabel).expand().left().padLeft(unlockButton.getPrefWidth() * 0.35F);
        // The label layer sits over the button in the Stack; disabling its touch lets clicks reach
        // the button.
        buttonLabels.setTouchable(Touchable.disabled);
        table.add(buttonStack).expandY().padBottom(UiScale.scale(20.0F));
        return table;
    }
}
