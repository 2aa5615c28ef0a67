/*
 * Builds and drives the attack tab of a war. The constructor asks the server for war attack data,
 * and a loading label stays up until showWarInfo builds the player panel, the enemy panel and
 * either the target list or a no-lives message. sendAttack checks troops and horses before sending
 * StartWarAttack, with attackInProgress blocking repeats until WarEndRunnable or
 * setAttackInProgress clears it. render refreshes the horse count, the next-horse timer, the
 * shield countdown and the hearts each frame, and ticks every created list item's countdown;
 * widgets built in showWarInfo are null-checked there.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.errors.ErrorCode;
import com.prirevik.greedforglory.errors.ErrorMessages;
import com.prirevik.greedforglory.game.actions.StaminaRegen;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.AttackEvent;
import com.prirevik.greedforglory.message.BattleEvent;
import com.prirevik.greedforglory.message.GetWarAttackDataMessage;
import com.prirevik.greedforglory.message.KingdomData;
import com.prirevik.greedforglory.message.StartWarAttack;
import com.prirevik.greedforglory.message.WarAttackData;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.AvatarWidget;
import com.prirevik.greedforglory.ui2.ErrorPopup;
import com.prirevik.greedforglory.ui2.KingdomFlag;
import com.prirevik.greedforglory.ui2.WarAttackListItem;
import com.prirevik.greedforglory.ui2.MemberActionHandler;
import com.prirevik.greedforglory.ui2.UserInfoPopup;
import com.prirevik.greedforglory.ui2.WarHeartsTable;

import java.util.ArrayList;
import java.util.List;

public class WarSummaryScreen extends TabbedScreen {
    
    /**
     * Heart row, redrawn every frame by render, in the protected style while shield time remains.
     */
    private WarHeartsTable livesBar;
    
    /**
     * Null until showWarInfo runs. AttackListAdapter reads targets from it and reports zero rows
     * while it is null.
     */
    WarAttackData warInfo;
    
    /**
     * Set just before a StartWarAttack is sent and checked at the top of sendAttack, so further
     * clicks do nothing until WarEndRunnable or setAttackInProgress resets it.
     */
    boolean attackInProgress;
    
    /**
     * protectionTimeLabel, protectionTable, nextHorseLabel, horsesTable, defeatedTable and
     * horseCountLabel are created in showWarInfo and stay null before it, which is why render
     * checks them.
     */
    private Label protectionTimeLabel;
    private Table protectionTable;
    private Label nextHorseLabel;
    private Table horsesTable;
    private Table defeatedTable;
    
    private Table loadingTable;
    
    private Label horseCountLabel;
    
    /**
     * Added last to rootStack in showWarInfo, so the attack popup sits above the tab content.
     */
    private Table popupContainer = new Table();
    /**
     * Created hidden in showWarInfo; AttackScrollPane hides it again whenever the list scrolls.
     */
    UserInfoPopup attackPopup;
    
    /**
     * Collects each list item the adapter builds new, but not the reused ones. render calls
     * updateCountdown on all of them each frame.
     */
    List<WarAttackListItem> attackCards = new ArrayList<WarAttackListItem>();
    private MemberActionHandler kingdomActionListener = new WarAttackActionHandler(this);
    
    /**
     * selectedTab 1 picks ATTACK, the second entry of the tab array. The data request is sent with
     * no fields set, and the content layout waits for showWarInfo.
     */
    public WarSummaryScreen(MainGame game, long warId, long startTime) {
        super(game, "warSummary", warId, startTime);
        tabs = new MenuTab [] {MenuTab.SUMMARY, MenuTab.ATTACK, MenuTab.REPLAYS, MenuTab.INFO};
        selectedTab = 1;
        
        GetWarAttackDataMessage msg = new GetWarAttackDataMessage();
        game.getNetwork().send(msg);
    }
    
    /**
     * The loading label goes into backgroundStack here and is removed by showWarInfo, so
     * showWarInfo needs buildTabs to have run first or loadingTable.remove() would hit a null.
     */
    @Override
    protected void buildTabs() {
        super.buildTabs();
        
        // Show a loading message until the attack data arrives
        loadingTable = new Table().pad(UiUtils.scale(20), UiUtils.scale(20), 0, UiUtils.scale(20));
        Label.LabelStyle myriadBigStyle = new Label.LabelStyle(skin.getFont("myriad-30"), skin.getColor("info-dark-brown"));
        loadingTable.add(new Label(Localizer.getGenericString("LOADING"), myriadBigStyle));
        backgroundStack.add(loadingTable);
    }

    /**
     * Checks run in order: no attack in progress, at least one combat unit on the main grid, then
     * enough horses after regenerateStamina is applied at the current server time. Any failed
     * check shows a persistent error and returns without touching attackInProgress. For example, a
     * target with horseCost 3 against 2 horses shows NOT_ENOUGH_HORSES and sends nothing.
     */
    void sendAttack(KingdomData selectedKingdom) {
        if (!this.attackInProgress) {
            // Make sure they actually have troops
            boolean hasAvailableTroop = false;
            // The first unit whose type counts as a combat unit ends the scan; an empty grid
            // leaves the flag false.
            for (BattleUnit unit : game.getMainScreen().getGrid().getUnits()) {
                if (UnitStats.isCombatUnit(unit.getType())) {
                    hasAvailableTroop = true;
                    break;
                }
            }
            
            if (!hasAvailableTroop) {
                // Display an error
                ErrorPopup.showPersistent(ErrorMessages.getMessage(Localizer.getLanguageCode(), ErrorCode.NO_AVAILABLE_UNITS), false);
                return;
            }
            
            PlayerState playerState = this.game.getCityState();
            StaminaRegen.regenerateStamina(playerState, ServerClock.toServerTime(System.currentTimeMillis()));
            
            if (selectedKingdom.horseCost > playerState.getHorses()) {
                // Display an error
                ErrorPopup.showPersistent(ErrorMessages.getMessage(Localizer.getLanguageCode(), ErrorCode.NOT_ENOUGH_HORSES), false);
                return;
            }
            
            StartWarAttack attackMsg = new StartWarAttack();
            attackMsg.toAttackUserId = selectedKingdom.userId;
            // Replies arrive through these listeners: BattleEvent goes to a MenuEventListener, and
            // AttackEvent goes to a WarEventHandler, which moves to the battle screen.
            attackMsg.addListener(BattleEvent.class, new MenuEventListener(this));
            attackMsg.addListener(AttackEvent.class, new WarEventHandler(this));
            
            // Set before sending, so a second click while the request is out is stopped by the
            // guard above.
            this.attackInProgress = true;
            this.game.getNetwork().send(attackMsg);
        }
    }
    
    public void setAttackInProgress(boolean value) {
        attackInProgress = value;
    }
    
    /**
     * Field initializers run before the constructor body, so this listener exists before any
     * adapter built in showWarInfo wires it to new items.
     */
    ValueChangeListener<WarAttackListItem> attackClickListener = new AttackClickHandler(this);

    /**
     * Needs buildTabs to have created loadingTable. Stores warInfo, sets the tab badge and builds
     * a container in backgroundStack. The player and enemy panels go on top; below them goes the
     * target list when lives remain, or an explanation otherwise. The attack popup is created
     * last.
     */
    public void showWarInfo(WarAttackData warInfo) {
        loadingTable.remove();
        this.warInfo = warInfo;
        
        this.setBadgeCount(warInfo.badgeCount);
        
        Table container = new Table();
        this.backgroundStack.add(container);
        
        Label.LabelStyle trajanShadowStyle = new Label.LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white"));
        Label.LabelStyle trajanSmallShadowStyle = new Label.LabelStyle(skin.getFont("pb-shadow-16"), skin.getColor("white"));
        Label.LabelStyle myriadBigStyle = new Label.LabelStyle(skin.getFont("myriad-30"), skin.getColor("tan"));
        Label.LabelStyle myriadSmallStyle = new Label.LabelStyle(skin.getFont("myriad-16"), skin.getColor("tan"));
        Label.LabelStyle myriadMediumStyle = new Label.LabelStyle(skin.getFont("myriad-24"), skin.getColor("black"));
        Label.LabelStyle trajanColorStyle = new Label.LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("silver"));
        
        Table infoWrapper = new Table();
        Stack protectionStack = new Stack();
        Image userBg = new Image(skin.getDrawable("war/war_graybg"));
        Table userInfo = new Table();
        AvatarWidget avatar = new AvatarWidget(skin);
        avatar.setAppearance(this.game.getCityState().getDisplay());
        avatar.setOverlay(new KingdomFlag(skin, this.game.getCityState().getKingdomFlag(), false));
        
        // Heart icons showing your current lives
        Table heartIcons = new Table();
        Label livesLabel = new Label(Localizer.getGenericString("LIVES"), trajanSmallShadowStyle);
        livesBar = new WarHeartsTable(skin);
        // The heart maximum is the larger of current lives and starting lives, so 5 lives with 3
        // starting lives passes 5 and 5, while 2 lives with 3 starting passes 2 and 3. render
        // repeats this clamp every frame.
        int currentLives = getLives();
        int maxLives = getHorseCapacity();
        if (maxLives < currentLives) {
            maxLives = currentLives;
        }
        livesBar.refreshHearts(currentLives, maxLives, false);
        heartIcons.add(livesLabel).padRight(UiUtils.scale(5));
        heartIcons.add(livesBar);
        
        // Summary table showing your kingdom's horses
        this.horsesTable = new Table();
        Stack horseStack = new Stack();
        Image horseBg = new Image(skin.getDrawable("war/war_horsesbg"));
        Table horseCount = new Table();
        // Shows the horse count at build time; render overwrites it each frame.
        this.horseCountLabel = new Label(String.valueOf(this.game.getCityState().getHorses()), trajanSmallShadowStyle);
        horseCount.add(horseCountLabel).expand().padLeft(UiUtils.scale(15));
        horseStack.add(horseBg);
        horseStack.add(horseCount);
        
        Table nextHorsePanel = new Table();
        Label nextHorseLabelText = new Label(Localizer.getGenericString("NEXT_WAR_HORSE_IN"), trajanSmallShadowStyle);
        // Left empty here; render fills it with FULL_HORSES or a countdown.
        this.nextHorseLabel = new Label("", trajanSmallShadowStyle);
        nextHorsePanel.add(nextHorseLabelText).padLeft(UiUtils.scale(10)).padRight(UiUtils.scale(20));
        nextHorsePanel.row();
        nextHorsePanel.add(nextHorseLabel).padTop(UiUtils.scale(-5)).expandX().left().padLeft(UiUtils.scale(10));
        this.horsesTable.add(horseStack);
        this.horsesTable.add(nextHorsePanel);
        
        Table horsePanel = new Table();
        horsePanel.add(heartIcons).expandX().left();
        horsePanel.row();
        horsePanel.add(this.horsesTable).expandX().left();
        
        userInfo.add(avatar).padLeft(UiUtils.scale(10)).width(UiUtils.scale(40)).height(UiUtils.scale(40));
        userInfo.add(horsePanel).left().fill().expand();
        
        // Protection bar thing
        this.protectionTable = new Table();
        Stack shieldStack = new Stack();
        Image shieldBg = new Image(skin.getDrawable("war/war_protectedbg"));
        Table shieldContent = new Table();
        Image heartImage = new Image(skin.getDrawable("war/war_icon_heart_protected"));
        Label protectedLabel = new Label(Localizer.getGenericString("WAR_PROTECTION_ACTIVE"), myriadMediumStyle);
        // render replaces this text with the formatted remaining shield time whenever that time is
        // positive.
        this.protectionTimeLabel = new Label("26M 22S", trajanShadowStyle);
        
        // A negative left pad of half the heart width shifts the icon left, so it hangs over the
        // strip's edge.
        shieldContent.add(heartImage).padLeft(heartImage.getPrefWidth() / -2);
        shieldContent.add(protectedLabel).padLeft(UiUtils.scale(10));
        shieldContent.add(protectionTimeLabel).expandX().right().padRight(UiUtils.scale(10));
        
        shieldStack.add(shieldBg);
        shieldStack.add(shieldContent);
        // The negative bottom pad of three quarters of the heart height lets the strip extend
        // below its cell. The strip starts hidden, and render shows it only while shield time
        // remains.
        this.protectionTable.add(shieldStack).padBottom(heartImage.getPrefHeight() * -0.75f).padLeft(UiUtils.scale(20)).padRight(UiUtils.scale(50)).fillX().expand().bottom();
        this.protectionTable.setVisible(false);
        
        // Overlay that render shows once lives reach zero; hidden until then.
        this.defeatedTable = new Table();
        Label defeatedText = new Label(Localizer.getGenericString("YOU_HAVE_BEEN_DEFEATED"), trajanColorStyle);
        defeatedTable.add().expandY();
        defeatedTable.add(defeatedText).padLeft(UiUtils.scale(20)).padTop(UiUtils.scale(15)).expand();
        defeatedTable.setVisible(false);
        
        // A Stack draws its children in order, so the protection strip and then the defeated text
        // sit over the user info.
        protectionStack.add(userBg);
        protectionStack.add(userInfo);
        protectionStack.add(this.protectionTable);
        protectionStack.add(this.defeatedTable);
        
        
        Stack enemyStack = new Stack();
        Image enemyBg = new Image(skin.getDrawable("war/war_redbg"));
        Table enemyContent = new Table();
        
        Stack enemyFlagContainer = new Stack();
        Image warIcon = new Image(skin.getDrawable("war/war_icon_shield"));
        warIcon.setScaling(Scaling.fill);
        final KingdomFlag flagImage = new KingdomFlag(skin, warInfo.enemyFlag, false);
        flagImage.pad(UiUtils.scale(20));
        enemyFlagContainer.add(warIcon);
        enemyFlagContainer.add(flagImage);
        
        Table enemyLabels = new Table();
        Label enemyKingdomHeader = new Label(Localizer.getGenericString("YOUR_KINGDOM_AT_WAR_WITH"), trajanShadowStyle);
        Label enemyKingdomName = new Label(warInfo.enemyName, myriadBigStyle);
        Label enemyKingdomSubhead = new Label(Localizer.getGenericString("TAKE_OUT_MEMBERS"), myriadSmallStyle);
        enemyKingdomSubhead.setAlignment(Align.center, Align.center);
        enemyKingdomSubhead.setWrap(true);
        enemyLabels.add(enemyKingdomHeader);
        enemyLabels.row();
        enemyLabels.add(enemyKingdomName);
        enemyLabels.row();
        enemyLabels.add(enemyKingdomSubhead).fillX();
        // Negative pads let the war shield icon and flag spill past the red panel's left, top,
        // bottom and right edges.
        enemyContent.add(enemyFlagContainer).padLeft(warIcon.getPrefWidth() / -2).padTop(UiUtils.scale(-10)).padBottom(UiUtils.scale(-10)).padRight(UiUtils.scale(-10)).expandY().fillY();
        enemyContent.add(enemyLabels).expand();
        enemyStack.add(enemyBg);
        enemyStack.add(enemyContent);
        
        infoWrapper.add(protectionStack).expand().fill().padRight(warIcon.getPrefWidth() / 4);
        // The enemy panel is fixed at half of the screen's long side minus 40 scaled units, and
        // the protection panel takes what is left. If scale(40) gives 40 and the long side is
        // 1280, the width is 620.
        infoWrapper.add(enemyStack).expandY().fillY().width(0.5f*(getScreenLongSide() - UiUtils.scale(40)));
        
        container.add(infoWrapper).expandX().fillX().padRight(UiUtils.scale(20)).padLeft(UiUtils.scale(20)).padTop(UiUtils.scale(20));
        container.row();
        
        // The choice between list and message is made once here, from the lives at build time.
        // render changes panel visibility but never rebuilds this area.
        if (this.getLives() > 0) {
            AttackListAdapter attackAdapter = new AttackListAdapter(this, warInfo);
            
            AttackScrollPane attackScroller = new AttackScrollPane(this, attackAdapter);
            
            container.add(attackScroller).padBottom(UiUtils.scale(8)).padTop(UiUtils.scale(10)).expand().fill().padLeft(UiUtils.scale(10)).padRight(UiUtils.scale(10));
        } else {
            Table noLivesOuter = new Table();
            String descText = Localizer.getGenericString("NO_LIVES_DESCRIPTION");
            // Players who joined after the war began get their own explanation in place of the
            // generic no-lives text.
            if (this.game.getCityState().hasJoinedAfterWarStart()) {
                descText = Localizer.getGenericString("JOINED_AFTER_WAR_DESCRIPTION");
            }
            
            Label noLivesLabel = new Label(descText, myriadMediumStyle);
            noLivesLabel.setWrap(true);
            noLivesLabel.setColor(1, 1, 1, 0.8f);
            noLivesLabel.setAlignment(Align.center, Align.center);
            
            Stack statsStrip = new Stack();
            Image statsBackground = new Image(skin.getDrawable("play/bar_bg_nobevel_red"));
            Table statsList = new Table();
            Image statsIcon = new Image(skin.getDrawable("war/war_icon_shield"));
            statsIcon.setScaling(Scaling.fit);
            Label statsText = new Label(Localizer.getGenericString("WAR_DESC_5"), myriadMediumStyle);
            statsText.setWrap(true);
            statsList.add(statsIcon).width(UiUtils.scale(50)).height(UiUtils.scale(50)).padLeft(UiUtils.scale(20)).padRight(UiUtils.scale(20)).padTop(UiUtils.scale(10)).padBottom(UiUtils.scale(10));
            statsList.add(statsText).expand().fill().pad(UiUtils.scale(10));
            statsStrip.add(statsBackground);
            statsStrip.add(statsList);
            
            noLivesOuter.add(noLivesLabel).expand().fill();
            noLivesOuter.row();
            noLivesOuter.add(statsStrip).expandX().fillX().pad(UiUtils.scale(5), UiUtils.scale(20), UiUtils.scale(15), UiUtils.scale(20));
            
            container.add(noLivesOuter).expand().fill().pad(UiUtils.scale(10));
        }
        
        // Added after the content, so the popup layer is drawn above it.
        this.rootStack.add(popupContainer);
        
        // Created hidden and sized to its preferred size; invalidate makes it lay out again at
        // that size.
        this.attackPopup = new UserInfoPopup(this.game, this.skin, this.kingdomActionListener);
        this.attackPopup.setVisible(false);
        this.popupContainer.addActor(this.attackPopup);
        this.attackPopup.setWidth(this.attackPopup.getPrefWidth());
        this.attackPopup.setHeight(this.attackPopup.getPrefHeight());
        this.attackPopup.invalidate();
    }
    
    /**
     * Lives come from the kingdom war count and capacity from the starting lives. The two are
     * compared before every refreshHearts call.
     */
    private int getLives() {
        return this.game.getCityState().getKingdomWarLives();
    }
    
    private int getHorseCapacity() {
        return this.game.getCityState().getWarStartingLives();
    }
    
    /**
     * Runs every frame after the base screen render. With lives left, it updates the horse info
     * and either the shield strip with protected hearts or plain hearts. With no lives, it hides
     * the strip and shows the horses and the defeated overlay. List item countdowns are ticked in
     * both cases.
     */
    @Override
    public void render(float delta) {
        super.render(delta);
        
        if (this.getLives() > 0) {
            // Update horses
            if (this.nextHorseLabel != null) {
                StaminaRegen.regenerateStamina(this.game.getCityState(), ServerClock.toServerTime(System.currentTimeMillis()));
                // At 16 or more horses the label reads FULL_HORSES instead of a countdown.
                if (this.game.getCityState().getHorses() >= 16) {
                    this.nextHorseLabel.setText(Localizer.getGenericString("FULL_HORSES"));
                } else {
                    // The remaining time is getAdjustedTime(false) minus the current time
                    // converted to server time.
                    this.nextHorseLabel.setText(Localizer.formatDuration(this.game.getCityState().getAdjustedTime(false) - ServerClock.toServerTime(System.currentTimeMillis()), 2));
                }
            }
            
            if (this.horseCountLabel != null) {
                this.horseCountLabel.setText(String.valueOf(this.game.getCityState().getHorses()));
            }
            
            // protectionTimeLabel, protectionTable and livesBar are all set in showWarInfo, so a
            // non-null label means the other two exist.
            if (this.protectionTimeLabel != null) {
                // Example: a shield ending 90 seconds from now gives a positive timeLeft, so the
                // strip shows with its countdown and the hearts are drawn protected. A zero or
                // past end time hides the strip.
                long timeLeft = this.game.getCityState().getShieldEndTime() - ServerClock.toServerTime(System.currentTimeMillis());
                
                // Hearts are drawn as protected while the shield is active
                if (timeLeft > 0) {
                    this.protectionTable.setVisible(true);
                    this.protectionTimeLabel.setText(Localizer.formatDuration(timeLeft, 1));
                    int protectionLives = this.getLives();
                    int protectionCapacity = this.getHorseCapacity();
                    if (protectionCapacity < protectionLives) {
                        protectionCapacity = protectionLives;
                    }
                    this.livesBar.refreshHearts(protectionLives, protectionCapacity, true);
                } else {
                    this.protectionTable.setVisible(false);
                    
                    // Make sure heart icons are proper
                    int currentLives = this.getLives();
                    int maxLives = this.getHorseCapacity();
                    if (maxLives < currentLives) {
                        maxLives = currentLives;
                    }
                    this.livesBar.refreshHearts(currentLives, maxLives, false);
                }
            }
        } else {
            // With no lives, each widget is null-checked, since this branch can also run before
            // showWarInfo has built them.
            if (this.protectionTable != null) {
                this.protectionTable.setVisible(false);
            }
            
            int currentLives = this.getLives();
            int maxLives = this.getHorseCapacity();
            if (maxLives < currentLives) {
                maxLives = currentLives;
            }
            if (this.livesBar != null) {
                this.livesBar.refreshHearts(currentLives, maxLives, false);
            }
            
            if (this.horsesTable != null) {
                this.horsesTable.setVisible(true);
                if (this.nextHorseLabel != null) {
                    StaminaRegen.regenerateStamina(this.game.getCityState(), ServerClock.toServerTime(System.currentTimeMillis()));
                    if (this.game.getCityState().getHorses() >= 16) {
                        this.nextHorseLabel.setText(Localizer.getGenericString("FULL_HORSES"));
                    } else {
                        // This branch uses getAdjustedTime(true) and the short duration format
                        // instead of the ones used in the branch above.
                        this.nextHorseLabel.setText(Localizer.formatDurationShort(this.game.getCityState().getAdjustedTime(true) - ServerClock.toServerTime(System.currentTimeMillis())));
                    }
                }
                
                if (this.horseCountLabel != null) {
                    this.horseCountLabel.setText(String.valueOf(this.game.getCityState().getHorses()));
                }
            }
            
            if (this.defeatedTable != null) {
                this.defeatedTable.setVisible(true);
            }
        }
        
        // attackCards is empty until the adapter creates items, so nothing ticks before the list
        // appears.
        for (WarAttackListItem card : attackCards) {
            card.updateCountdown();
        }
    }
    
}
