/*
 * Builds and drives a sliding chat panel in which four tab buttons in a single-choice group switch
 * one shared scroll pane between the global, kingdom and VIP chat lists, the inbox list, and
 * fallback panels for unlocking a kingdom or buying VIP. Chats passed to addMessage,
 * addLocalMessage or loadNotifications go through insertChatMessage, which drops blocked senders,
 * picks a row class by message type, appends the row to its room's list, trims the list to 100
 * children and raises tab counts and the unread badge. Inbox notifications are built by
 * createNotificationItem and placed by addNotificationItem. A popup layer on top holds the user
 * info popup and the troop donation panel, and the selection fields decide which popup is anchored
 * to which row. Small static nested listener classes keep a back reference to the window and route
 * UI events into its package-private methods.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldListener;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;

import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.GmCommands;
import com.prirevik.greedforglory.game.actions.LeagueRewards;
import com.prirevik.greedforglory.game.actions.TroopRequests;
import com.prirevik.greedforglory.game.actions.VipHelper;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.game.events.UserBlockedEvent;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.Chat;
import com.prirevik.greedforglory.message.ChatRoom;
import com.prirevik.greedforglory.message.InboxMessage;
import com.prirevik.greedforglory.message.MessageType;
import com.prirevik.greedforglory.message.NotificationType;
import com.prirevik.greedforglory.message.RemoveChat;
import com.prirevik.greedforglory.message.SendChat;
import com.prirevik.greedforglory.message.SocialHistory;
import com.prirevik.greedforglory.message.UpdateChat;
import com.prirevik.greedforglory.message.UserDisplay;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.UserExtra;
import com.prirevik.greedforglory.message.ViewBattle;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui.BaseScreen;
import com.prirevik.greedforglory.ui.CameraTransitionScreen;
import com.prirevik.greedforglory.ui.JoinKingdomScreen;
import com.prirevik.greedforglory.ui.KingdomViewPopup;
import com.prirevik.greedforglory.ui.ReplayScreen;
import com.prirevik.greedforglory.ui.VipScreen;

import java.util.Date;
import java.util.Iterator;

/**
 * Sliding chat window with global, kingdom, VIP and inbox tabs.
 */
public class ChatWindow extends SlidePanel {

    /**
     * Localized label loaded once in the static block and written into senderName of every
     * inserted message whose sender id matches the current player.
     */
    private final static String youText;
    
    /**
     * Last layer of the root stack, so the user info popup and the troop panel draw above the
     * lists and the badge. It is final and created in the constructor before initUi fills it.
     */
    private final Table popupLayer;
    /**
     * Visible only while the panel is shown; show and hide toggle it together with contentTable.
     */
    private Image backgroundImage;

    /**
     * Avatar at the left end of the input bar, with the kingdom flag from playerInfo set as its
     * overlay; updateVipInfo shows or hides that flag.
     */
    private ResourceIcon headerBar;
    private KingdomFlag playerInfo;

    /**
     * Both labels are rewritten in selectTab depending on whether the player's castle has index 0.
     */
    private Label unlockTitle;
    private Label unlockMainLabel;
    private Label infoLabel;
    /**
     * Row with the avatar, the text field and the send button. updateTabVisibility adds it to
     * contentTable once and afterwards only shows or ignores its cell.
     */
    private Table inputBar;
    /**
     * One war request row reused for every WAR_REQUEST chat: a later request re-targets it,
     * detaches it and lets insertChatMessage append it again, so the list holds at most one of
     * them.
     */
    private WarChatRequestPanel warRequestPopup;

    /**
     * The click handlers set one of selectedMessage and selectedNotification and clear the other;
     * showChatPopup and showNotificationPopup read them, and hideTooltip clears both.
     */
    ChatMessageRow selectedMessage;
    /**
     * Request row whose donation panel is open; set by showTroopRequest, and unchecked and cleared
     * by hideTroopPopup.
     */
    TroopRequestWidget troopRequest;
    ChatMessageWidget selectedNotification;
    /**
     * 94% of the background drawable's minimum width, set in initUi; used as the panel width and
     * as the width of every main column.
     */
    private float chatWidth;
    private Table contentTable;
    private Table tabTable;
    private ChatTabButton globalTab;
    private ChatTabButton kingdomTab;
    private ChatTabButton vipTab;
    ChatTabButton inboxTab;
    /**
     * Starts as globalTab. It decides the room of sent and locally echoed messages, and whether
     * incoming messages raise a tab's count.
     */
    private ChatTabButton currentTab;
    /**
     * Count shown outside the panel. updateBadges sets it to kingdom plus inbox counts, while
     * insertChatMessage and replaceNotification raise it by one directly.
     */
    ChatUnreadBadge unreadBadge;
    private MarkedTextField inputField;
    private Button sendButton;
    private Button closeAllButton;
    /**
     * One list per chat room; insertChatMessage picks the list by message.room and trims it to 100
     * children after each insert.
     */
    private ChatMessageList globalList, kingdomList, vipList;
    /**
     * Holds the notification widgets, or only emptyInboxLabel when there are none.
     */
    private ChatMessageList inboxList;
    private Label emptyInboxLabel;
    private Table unlockPanel;
    private Table vipPanel;
    /**
     * Single scroll pane for every tab. setScrollContent swaps its widget, and several methods
     * compare getWidget() with inboxList to learn whether the inbox is on screen.
     */
    private ScrollPane listScroll;

    UserInfoPopup popupPanel;
    DonateTroopPanel troopPopup;

    /**
     * Each listener is created once in the constructor and handed to every row, popup or panel of
     * its kind, so all their events come back to this window.
     */
    private final DonateValidator rowListener;
    private final MemberActionHandler popupListener;
    private final ChatMessageRowListener messageListener;
    private final ReplayRowListener replayListener;
    private final ChatItemClickListener notificationListener;
    final RequestListener troopListener;
    private final ChatItemDismissListener removeListener;

    /**
     * Package-private so the nested handlers can reach the skin and the game.
     */
    FallbackSkin skin;
    MainGame game;

    static {
        youText = Localizer.getGenericString("CHAT_YOU");
    }

    /**
     * The listeners are created and skin and game are assigned before initUi runs, because initUi
     * passes popupListener and rowListener to the popups and reads skin and game throughout.
     */
    public ChatWindow(FallbackSkin skin, MainGame game_) {
        popupLayer = new Table();
        rowListener = new ChatInputHandler(this);
        popupListener = new PlayerActionListener(this);
        messageListener = new SelectionChangeHandler(this);
        replayListener = new KingdomEnterHandler(this);
        notificationListener = new PopupShowHandler(this);
        troopListener = new PanelEventHandler(this);
        removeListener = new UnreadDecrementHandler(this);
        this.skin = skin;
        this.game = game_;
        initUi();
    }

    @Override
    public float panelWidth() {
        // Returns chatWidth, so it is meaningful only after initUi has set that field; initUi
        // itself calls it only after that assignment.
        return this.chatWidth;
    }

    @Override
    public float getMaxWidth() {
        // Reverses the 0.94 factor of chatWidth, giving the background's full minimum width: a 500
        // px background gives chatWidth 470 and a max width of 500. Inbox items are built with
        // this width.
        return this.chatWidth / 0.94F;
    }


    private void initUi() {
        // The root stack layers, bottom to top, are the background image, the main layout, the
        // badge layout and finally the popup layer, which is added further down.
        Stack rootStack = new Stack();

        Drawable bgDrawable = DrawableFactory.loadDrawable(this.skin, "chat_bg");
        // The remaining 6% of the background width is used further down as right padding for the
        // tab row and to place the badge.
        this.chatWidth = bgDrawable.getMinWidth() * 0.94F;

        this.backgroundImage = new Image(bgDrawable, Scaling.stretchY);
        this.backgroundImage.setVisible(false);
        rootStack.add(this.backgroundImage);

        this.unreadBadge = new ChatUnreadBadge(this.skin, this);
        Table badgeLayout = new Table();
        badgeLayout.add().expandY();
        badgeLayout.row();

        // The negative right pad pushes the badge past the right edge by its width minus 6% of the
        // background: with a 60 px badge and a 500 px background the pad is -60 + 30 = -30, so the
        // badge overhangs by 30 px. The bottom pad lifts it by a tenth of its height.
        badgeLayout.add(this.unreadBadge).right().expand().padRight(-this.unreadBadge.getPrefWidth() + bgDrawable.getMinWidth() * 0.06F).padBottom(this.unreadBadge.getPrefHeight() * 0.1F);

        badgeLayout.row();
        badgeLayout.add().expandY();

        this.tabTable = new Table();
        ButtonGroup tabGroup = new ButtonGroup();
        // A minimum and a maximum of one keep exactly one tab checked, so tapping the checked tab
        // cannot leave none selected.
        tabGroup.setMinCheckCount(1);
        tabGroup.setMaxCheckCount(1);

        this.globalTab = new ChatTabButton(this.skin, Localizer.getGenericString("CHAT_GLOBAL"), this.skin.getDrawable("chat/chat_icon_public"), false);
        this.kingdomTab = new ChatTabButton(this.skin, Localizer.getGenericString("CHAT_KINGDOM"), this.skin.getDrawable("chat/chat_icon_kingdom"), true);
        this.vipTab = new ChatTabButton(this.skin, Localizer.getGenericString("CHAT_VIP"), this.skin.getDrawable("chat/chat_icon_vip"), false);
        this.inboxTab = new ChatTabButton(this.skin, Localizer.getGenericString("CHAT_INBOX"), this.skin.getDrawable("chat/chat_icon_inbox"), true);
        this.currentTab = this.globalTab;

        SelectionForwarder tabListener = new SelectionForwarder(this);
        this.globalTab.addToGroup(tabGroup, tabListener);
        this.kingdomTab.addToGroup(tabGroup, tabListener);
        this.vipTab.addToGroup(tabGroup, tabListener);
        this.inboxTab.addToGroup(tabGroup, tabListener);

        // Align tabs
        float maxTabWidth = this.panelWidth() / 4.0F * 0.85F;
        // All four tabs share one width: it starts at 85% of a quarter of the panel width and
        // grows to the widest preferred tab width. With a 470 px panel the start is 99.875; tabs
        // preferring 90 and 120 px give 120.
        maxTabWidth = Math.max(this.globalTab.getPrefWidth(), maxTabWidth);
        maxTabWidth = Math.max(this.kingdomTab.getPrefWidth(), maxTabWidth);
        maxTabWidth = Math.max(this.vipTab.getPrefWidth(), maxTabWidth);
        maxTabWidth = Math.max(this.inboxTab.getPrefWidth(), maxTabWidth);

        this.tabTable.add(this.globalTab).expand().bottom().width(maxTabWidth);
        this.tabTable.add(this.kingdomTab).expand().bottom().width(maxTabWidth);
        this.tabTable.add(this.vipTab).expand().bottom().width(maxTabWidth);
        this.tabTable.add(this.inboxTab).expand().bottom().width(maxTabWidth);

        this.contentTable = new Table();

        Table tabsAndBadge = new Table();
        // The tab row height is 12% of the screen height, independent of the panel size.
        tabsAndBadge.add(this.tabTable).expandX().fillX().height((float)Gdx.graphics.getHeight() * 0.12F);

        Table mainLayout = new Table();
        // The tab row takes the 6% right pad so it lines up with the background, while the content
        // column below uses the full chatWidth.
        mainLayout.add(tabsAndBadge).expandX().fillX().padRight(bgDrawable.getMinWidth() * 0.06F).width(this.chatWidth);
        mainLayout.row();
        mainLayout.add(this.contentTable).expand().fill().width(this.chatWidth);
        rootStack.add(mainLayout);
        rootStack.add(badgeLayout);
        this.add(rootStack).fill().expand();

        TextFieldStyle inputStyle = new TextFieldStyle();
        inputStyle.background = this.skin.getDrawable("chat/chatbar");
        inputStyle.font = this.skin.getFont("myriad-24");
        inputStyle.fontColor = this.skin.getColor("chat-tan");
        // The left and right insets keep typed text off the ends of the bar art; both go through
        // UiUtils.scale.
        inputStyle.background.setLeftWidth(UiUtils.scale(10.0F));
        inputStyle.background.setRightWidth(UiUtils.scale(7.0F));
        inputStyle.cursor = this.skin.getDrawable("cursor");
        this.inputField = new MarkedTextField("", inputStyle);
        // Input is capped at 255 characters.
        this.inputField.setMaxLength(255);

        // Enter in the field sends the text; a touch on the field closes both popups.
        this.inputField.setTextFieldListener(new EnterKeyListener(this));

        this.inputField.addListener(new FocusRefreshListener(this));

        this.sendButton = new Button(this.skin.getDrawable("chat/chat_button_send"), this.skin.getDrawable("chat/chat_button_send_down"));
        this.sendButton.addListener(new ChatRefreshListener(this));

        TextButtonStyle closeStyle = new TextButtonStyle(this.skin.getDrawable("chat/chat_button_closeall"),
                                                         this.skin.getDrawable("chat/chat_button_closeall_down"), null, this.skin.getFont("pb-shadow-24"));
        closeStyle.fontColor = this.skin.getColor("white");
        this.closeAllButton = new TextButton(Localizer.getGenericString("INBOX_CLOSE_ALL_MESSAGES"), closeStyle);
        this.closeAllButton.addListener(new ChatHideListener(this));
        // Added after mainLayout and badgeLayout, so popups draw over everything else in the
        // stack.
        rootStack.add(this.popupLayer);

        this.globalList = new ChatMessageList(this.game.getAudioSettings().getListSetting());
        Label globalTapLabel = new Label("", this.skin);
        globalTapLabel.setTouchable(Touchable.enabled);

        globalTapLabel.addListener(new PanelToggleClickListener(this));
        this.kingdomList = new ChatMessageList(this.game.getAudioSettings().getListSetting());
        this.infoLabel = new Label("", this.skin);
        this.infoLabel.addListener(new PanelToggleClickHandler(this));
        this.clearKingdomList();
        this.vipList = new ChatMessageList(this.game.getAudioSettings().getListSetting());
        Label vipTapLabel = new Label("", this.skin);
        vipTapLabel.setTouchable(Touchable.enabled);
        vipTapLabel.addListener(new PanelToggleTapListener(this));

        this.inboxList = new ChatMessageList(this.game.getAudioSettings().getListSetting());
        this.emptyInboxLabel = new Label(Localizer.getGenericString("NO_INBOX_MESSAGES"), new LabelStyle(this.skin.getFont("myriad-16"), this.skin.getColor("info-dark-brown")));
        // The placeholder starts as the inbox's only child; addNotificationItem removes it and
        // resetInbox puts it back.
        this.inboxList.addActor(this.emptyInboxLabel);

        ScrollPaneStyle scrollStyle = new ScrollPaneStyle();
        scrollStyle.vScrollKnob = this.skin.getDrawable("chat/scrollbar");
        // The pane starts on the global list to match currentTab; horizontal scrolling and
        // overscroll are turned off on the next lines, so it scrolls only vertically and stops at
        // the ends.
        this.listScroll = new ChatScrollPane(this, this.globalList, scrollStyle);
        this.listScroll.setScrollingDisabled(true, false);
        this.listScroll.setOverscroll(false, false);
        // A mouse wheel scroll over the list closes the user popup.
        this.listScroll.addListener(new ScrollWheelListener(this));
        this.inputBar = new Table();
        this.inputBar.setBackground(this.skin.getDrawable("chat/chat_bar_bg"));

        this.headerBar = new ResourceIcon(this.skin);
        // The flag comes from the city state's kingdom flag and is overlaid on the avatar in the
        // input bar.
        this.playerInfo = new KingdomFlag(this.skin, this.game.getCityState().getKingdomFlag(), true);
        this.headerBar.setAppearance(this.game.getCityState().getUserDisplay());
        this.headerBar.setOverlay(this.playerInfo);

        // The avatar is a square of one chat row height, with the same scaled vertical padding as
        // the field and the send button.
        this.inputBar.add(this.headerBar).width(ChatMessageRow.ROW_HEIGHT).height(ChatMessageRow.ROW_HEIGHT).padTop(UiUtils.scale(5.0F)).padBottom(UiUtils.scale(5.0F));
        this.inputBar.add(this.inputField).expandX().fillX().padLeft(3.0F).padTop(UiUtils.scale(5.0F)).padBottom(UiUtils.scale(5.0F));
        this.inputBar.add(this.sendButton).padLeft(3.0F).padRight(15.0F).padTop(UiUtils.scale(5.0F)).padBottom(UiUtils.scale(5.0F));

        // The first call adds the input bar, the close-all button and the scroll pane to
        // contentTable, all three of which must already exist. Input visible and close-all hidden
        // match the initial global tab.
        this.updateTabVisibility(true, false);

        // Without a social history the lists stay empty until loadNotifications is called later.
        SocialHistory unreadHistory = this.game.getSocialHistory();
        if (unreadHistory != null)  {
            this.loadNotifications(unreadHistory);
        }

        LabelStyle titleStyle = new LabelStyle(this.skin.getFont("myriad-30"), this.skin.getColor("info-dark-brown"));
        LabelStyle subtitleStyle = new LabelStyle(this.skin.getFont("myriad-20"), this.skin.getColor("info-dark-brown"));
        LabelStyle whiteStyle = new LabelStyle(this.skin.getFont("pb-shadow-24"), this.skin.getColor("white"));
        Table vipPerks = new Table().padBottom(UiUtils.scale(15.0F));
        LabelStyle perkHeaderStyle = new LabelStyle(this.skin.getFont("myriad-24"), this.skin.getColor("dark-red"));
        LabelStyle perkDescStyle = new LabelStyle(this.skin.getFont("myriad-20"), this.skin.getColor("brown"));
        Table goldPerks = new Table();
        goldPerks.add(new Label(Localizer.getGenericString("VIP_DIAMONDS_BENEFIT_HEADER"), perkHeaderStyle)).left();
        goldPerks.row();
        goldPerks.add(new Label(Localizer.getFormattedString("VIP_DIAMONDS_BENEFIT_INFO", new Object[]{Integer.valueOf(30)}), perkDescStyle)).left();
        Table chatPerks = new Table();
        chatPerks.add(new Label(Localizer.getGenericString("VIP_CHAT_BENEFIT_HEADER"), perkHeaderStyle)).left();
        chatPerks.row();
        chatPerks.add(new Label(Localizer.getGenericString("VIP_CHAT_BENEFIT_INFO"), perkDescStyle)).left();
        Table resourcePerks = new Table();
        resourcePerks.add(new Label(Localizer.getGenericString("VIP_RESOURCE_BENEFIT_HEADER"), perkHeaderStyle)).left();
        resourcePerks.row();
        resourcePerks.add(new Label(Localizer.getGenericString("VIP_RESOURCE_BENEFIT_INFO"), perkDescStyle)).left();
        Table bonusPerks = new Table();
        bonusPerks.add(new Label(Localizer.getGenericString("VIP_BATTLE_BENEFIT_HEADER"), perkHeaderStyle)).left();
        bonusPerks.row();
        bonusPerks.add(new Label(Localizer.getGenericString("VIP_BATTLE_BENEFIT_INFO"), perkDescStyle)).left();
        vipPerks.add(new Image(this.skin.getDrawable("common/icon_diamond_small"))).expandY().top();
        vipPerks.add(goldPerks).expandX().left().top();
        vipPerks.row();
        vipPerks.add(new Image(this.skin.getDrawable("popup/vip_icon_chat"))).expandY().top();
        vipPerks.add(chatPerks).expandX().left().top();
        vipPerks.row();
        vipPerks.add(new Image(this.skin.getDrawable("popup/vip_icon_resources"))).expandY().top();
        vipPerks.add(resourcePerks).expandX().left().top();
        vipPerks.row();
        vipPerks.add(new Image(this.skin.getDrawable("popup/vip_icon_village"))).expandY().top();
        vipPerks.add(bonusPerks).expandX().left().top();
        // The VIP offer button is two images stacked, the close-all button art under the VIP art;
        // the stack is made touchable so the click listener fires on it.
        Stack vipButtonStack = new Stack();
        Table vipButtonBack = new Table();
        vipButtonBack.add(new Image(this.skin.getDrawable("chat/chat_button_closeall"))).expand();
        Table vipButtonFront = new Table();
        vipButtonFront.add(new Image(this.skin.getDrawable("crossroads/crossroads_choose_VIP"))).expand();
        vipButtonStack.add(vipButtonBack);
        vipButtonStack.add(vipButtonFront);
        vipButtonStack.setTouchable(Touchable.enabled);
        vipButtonStack.addListener(new VipChatClickListener(this));
        this.vipPanel = new Table();
        this.vipPanel.add(new Label(Localizer.getGenericString("VIP_CHAT_NOTE"),
                                    new LabelStyle(this.skin.getFont("myriad-24"), this.skin.getColor("info-dark-brown"))));
        this.vipPanel.row();
        // The negative top pads pull each row of the VIP panel up into the one above it.
        this.vipPanel.add(new Image(this.skin.getDrawable("buy/vip_buy_gold"))).padTop(UiUtils.scale(-20.0F));
        this.vipPanel.row();
        this.vipPanel.add(vipPerks).padTop(UiUtils.scale(-25.0F));
        this.vipPanel.row();
        this.vipPanel.add(vipButtonStack).padTop(UiUtils.scale(-15.0F));
        this.vipPanel.row();
        this.vipPanel.add().expandY();
        this.unlockPanel = new Table();
        this.unlockPanel.add(new Image(this.skin.getDrawable("chat/icon_unlock_kingdoms"))).expandX();
        this.unlockPanel.row();
        this.unlockMainLabel = new Label(Localizer.getGenericString("UNLOCK_KINGDOM_MAIN"), titleStyle);
        this.unlockMainLabel.setWrap(true);
        this.unlockMainLabel.setAlignment(Align.center);
        Label unlockSubLabel = new Label(Localizer.getGenericString("UNLOCK_KINGDOM_SUB"), subtitleStyle);
        unlockSubLabel.setWrap(true);
        unlockSubLabel.setAlignment(Align.center);
        // Both unlock labels wrap within 80% of the panel width and are centred.
        this.unlockPanel.add(this.unlockMainLabel).padTop(UiUtils.scale(10.0F)).width(this.panelWidth() * 0.8F);
        this.unlockPanel.row();
        this.unlockPanel.add(unlockSubLabel).padTop(UiUtils.scale(10.0F)).width(this.panelWidth() * 0.8F);
        this.unlockPanel.row();
        Stack unlockButtonStack = new Stack();
        Table unlockTextLayer = new Table();
        Button unlockButton = new Button(this.skin.getDrawable("chat/button_unlock_kingdom"), this.skin.getDrawable("chat/button_unlock_kingdom_down"),
                                         null);
        unlockButton.addListener(new BadgeClaimListener(this));
        unlockButtonStack.add(unlockButton);
        unlockButtonStack.add(unlockTextLayer);
        this.unlockTitle = new Label(Localizer.getGenericString("UNLOCK_KINGDOMS"), whiteStyle);
        this.unlockTitle.setAlignment(Align.center);
        // The title is shifted right by 35% of the button width, and its layer is not touchable,
        // so taps fall through to the button underneath.
        unlockTextLayer.add(this.unlockTitle).expand().left().padLeft(unlockButton.getPrefWidth() * 0.35F);
        unlockTextLayer.setTouchable(Touchable.disabled);
        this.unlockPanel.add(unlockButtonStack).expandY().padTop(UiUtils.scale(5.0F)).padBottom(UiUtils.scale(15.0F));
        // The user popup starts hidden; hideTroopPopup below hides the troop panel.
        this.popupPanel = new UserInfoPopup(this.game, this.skin, this.popupListener);
        this.popupPanel.setVisible(false);
        this.troopPopup = new DonateTroopPanel(this.skin, this.rowListener, this.game);

        this.popupLayer.addActor(this.popupPanel);
        this.popupLayer.addActor(this.troopPopup);

        // Both popups are added with addActor rather than as table cells, so the table's layout
        // does not size them and their sizes are set by hand; the troop panel spans the screen's
        // long side.
        this.popupPanel.setWidth(popupPanel.getPrefWidth());
        this.popupPanel.setHeight(popupPanel.getPrefHeight());
        this.troopPopup.setWidth(BaseScreen.getScreenLongSide());
        this.troopPopup.setHeight(this.troopPopup.getPrefHeight());
        this.troopPopup.invalidate();
        this.popupPanel.invalidate();
        this.hideTroopPopup();
        // The content stays hidden until show makes it visible.
        this.contentTable.setVisible(false);
    }

    // The close-all button only shows while some inbox item is not compact.
    private void updateTabVisibility(boolean showInputBar, boolean showCloseAll) {
        // The outer loop walks the inbox children; the inner do-while skips anything that is not a
        // ChatMessageWidget, such as the placeholder label. When the iterator is exhausted the
        // results are applied. An inbox holding only the placeholder leaves allCompact true, so
        // close-all stays hidden even when requested.
        boolean allCompact = true;
        Iterator children = this.inboxList.getChildren().iterator();

        while(true) {
            Actor child;
            do {
                if (!children.hasNext()) {
                    if (allCompact) {
                        showCloseAll = false;
                    }

                    // The three rows are added only on the first call, in the order input bar,
                    // close-all, scroll pane; later calls only change visibility of the existing
                    // cells.
                    if (!this.inputBar.hasParent()) {
                        this.contentTable.add(this.inputBar).expandX().fillX().padTop(UiUtils.scale(1.0F)).width(this.chatWidth).padLeft(UiUtils.scale(-19.0F));
                        this.contentTable.row();
                        this.contentTable.add(this.closeAllButton).width(this.chatWidth * 0.85F).padTop(UiUtils.scale(5.0F));
                        this.contentTable.row();
                        this.contentTable.add(this.listScroll).expand().fill().left().maxWidth(this.chatWidth).padRight(UiUtils.scale(25.0F)).padTop(UiUtils.scale(3.0F));
                    }

                    this.inputBar.setVisible(showInputBar);
                    // Ignoring a cell makes the table leave it out of layout, so a hidden bar or
                    // button also gives up its space; setVisible alone would leave an empty gap.
                    this.contentTable.getCell(this.inputBar).ignore(!showInputBar);
                    this.closeAllButton.setVisible(showCloseAll);
                    this.contentTable.getCell(this.closeAllButton).ignore(!showCloseAll);
                    return;
                }

                child = (Actor)children.next();
            } while(!(child instanceof ChatMessageWidget));

            if (!((ChatMessageWidget)child).compact) {
                allCompact = false;
            }
        }
    }

    /**
     * Adds two local messages to the global list with animate false, so no tab count or badge
     * changes; the bottom message is inserted before the top one.
     */
    public void addWelcomeMessages() {
        Chat bottomMessage = new Chat();
        bottomMessage.room = ChatRoom.GLOBAL;
        bottomMessage.text = Localizer.getGenericString("CHAT_WELCOME_BOTTOM");
        // The time is the current local clock converted with ServerClock, the same stamp
        // sendMessage and addLocalMessage use.
        bottomMessage.time.setTime(ServerClock.toServerTime(System.currentTimeMillis()));
        this.insertChatMessage(bottomMessage, false);
        Chat topMessage = new Chat();
        topMessage.room = ChatRoom.GLOBAL;
        topMessage.text = Localizer.getGenericString("CHAT_WELCOME_TOP");
        topMessage.time.setTime(ServerClock.toServerTime(System.currentTimeMillis()));
        this.insertChatMessage(topMessage, false);
    }

    private void selectTab(ChatTabButton tab) {
        // Switching to another tab closes the user popup; selecting the tab already shown keeps it
        // open. The troop panel is not touched here.
        if (this.currentTab != tab)
        {
            hideTooltip(); // Hides the info popup on tab switch
        }
        //The tab is selected and the new tab's content is put into the ScrollPane
        tab.select();
        this.currentTab = tab;
        // Each chat tab scrolls back to scroll position 0 and clears its own count before the
        // badge is recomputed.
        if (tab == this.globalTab) {
            this.setScrollContent(this.globalList);
            this.listScroll.setScrollY(0.0F);
            this.updateTabVisibility(true, false);
            this.currentTab.setCount(0);
            this.updateBadges();
        } else if (tab == this.kingdomTab) {
            // A kingdom id of 0 shows the unlock panel without an input bar. The first
            // KINGDOM_CASTLE building picks the texts: index 0 gets the unlock texts, any other
            // index the join texts. With no castle the labels keep their previous texts.
            if (this.game.getCityState().getKingdomId() == 0L) {
                for (Building building : this.game.getMainScreen().getCity().getBuildings()) {
                    if (building.getState() == BuildingType.KINGDOM_CASTLE) {
                        if (building.getIndex() == 0) {
                            this.unlockMainLabel.setText(Localizer.getGenericString("UNLOCK_KINGDOM_MAIN"));
                            this.unlockTitle.setText(Localizer.getGenericString("UNLOCK_KINGDOMS"));
                        } else {
                            this.unlockMainLabel.setText(Localizer.getGenericString("UNLOCK_KINGDOM_MAIN_ALT"));
                            this.unlockTitle.setText(Localizer.getGenericString("JOIN_KINGDOM"));
                        }
                        break;
                    }
                }
                this.setScrollContent(this.unlockPanel);
                this.listScroll.setScrollY(0.0F);
                this.updateTabVisibility(false, false);
            } else {
                this.setScrollContent(this.kingdomList);
                this.listScroll.setScrollY(0.0F);
                this.updateTabVisibility(true, false);
            }

            this.currentTab.setCount(0);
            this.updateBadges();
        } else if (tab == this.inboxTab) {
            this.updateTabVisibility(false, true);
            this.setScrollContent(this.inboxList);
            this.listScroll.setScrollY(0.0F);
        } else if (tab == this.vipTab) {
            // A non-VIP player sees the VIP offer panel and no input bar, so nothing can be typed
            // there.
            if (this.game.getCityState().isVip()) {
                this.setScrollContent(this.vipList);
                this.updateTabVisibility(true, false);
            } else {
                this.setScrollContent(this.vipPanel);
                this.updateTabVisibility(false, false);
            }
            this.listScroll.setScrollY(0.0F);
            this.currentTab.setCount(0);
            this.updateBadges();
        }
        // Every tab's content is refreshed and its rows' unread highlights cleared once it is
        // placed in the pane.
        if (listScroll.getWidget() instanceof Group)
        {
            Group currentContent = (Group) listScroll.getWidget();
            this.refreshTabs(currentContent);
            this.clearHighlights(currentContent);
        }
    }

    private void clearKingdomList() {
        this.kingdomList.clear();
    }

    private void resetInbox() {
        // Re-adding the placeholder after clearing keeps the empty message on screen until a
        // notification arrives.
        this.inboxList.clear();
        this.inboxList.addActor(this.emptyInboxLabel);
    }

    final void sendMessage() {
        String chatString = this.inputField.getText().trim();
        // The field is emptied before the length check, so whitespace-only input is discarded
        // without sending; "  hi " is sent as "hi".
        this.inputField.resetText();
        if (chatString.length() != 0) {
            SendChat newMessage = new SendChat();
            newMessage.message = chatString;
            newMessage.time = new Date(ServerClock.toServerTime(System.currentTimeMillis()));
            if (this.currentTab == this.globalTab) {
                newMessage.room = ChatRoom.GLOBAL;
            } else {
                if (this.currentTab == this.kingdomTab) {
                    newMessage.room = ChatRoom.KINGDOM;
                } else {
                    // From the inbox tab, or from the VIP tab for a non-VIP player, nothing is
                    // sent. A player flagged VIP whose VIP is not active gets the trial popup
                    // instead of a send.
                    if (this.currentTab != this.vipTab || !this.game.getCityState().isVip()) {
                        return;
                    }

                    if (!VipHelper.isVipActive(this.game.getCityState())) {
                        String message = Localizer.getGenericString("TRIAL_VIP_CHAT");
                        VipAccessPopup popup = new VipAccessPopup(this.game, this.skin, "chatTrialVIP", true, message);
                        popup.show(this.game.getStage());
                        return;
                    }
                    newMessage.room = ChatRoom.VIP;
                }
            }

            // After sending, the text is shown at once through addLocalMessage, which again picks
            // the room from currentTab.
            this.game.getNetwork().send(newMessage);
            this.addLocalMessage(chatString);
        }
    }

    /**
     * Closes only the user popup and clears both selections; the troop panel has its own
     * hideTroopPopup.
     */
    public void hideTooltip() {
        this.popupPanel.setVisible(false);
        this.selectedMessage = null;
        this.selectedNotification = null;
    }

    // If a message is selected and it did not come from oneself, a popup is shown.
    final void showChatPopup() {
        if (this.selectedMessage != null) {
            // Own messages get no popup; tapping one closes any popup already open.
            if (this.selectedMessage.isFromSelf()) {
                hideTooltip();
            } else {
                Chat cm = this.selectedMessage.getMessage();
                // All three chat lists are validated first so the selected row's y is current
                // before the position math.
                globalList.validate();
                kingdomList.validate();
                vipList.validate();
                // Converts the row's y in its list into a y relative to the visible area, since
                // maxY minus scrollY is the content y of the view's bottom. A row at y 900 with
                // maxY 1000 and scrollY 400 gives 900 - 600 = 300.
                float rowY = selectedMessage.getY() - (listScroll.getMaxY() - listScroll.getScrollY());

                // While the value is above the viewport, whole viewport heights are subtracted:
                // 300 with a height of 250 becomes 50.
                for(; rowY > listScroll.getHeight(); rowY -= listScroll.getHeight())
                {}

                // The popup is filled with the message's sender before it is sized, so its
                // preferred size fits the content; it is then placed at the row's anchor x and
                // centred vertically on the row.
                this.popupPanel.showPlayer(cm);
                Vector2 spot = this.selectedMessage.getPosition();
                this.popupPanel.setVisible(true);
                this.popupPanel.invalidate();
                this.popupPanel.setWidth(this.popupPanel.getPrefWidth());
                this.popupPanel.setHeight(this.popupPanel.getPrefHeight());
                this.popupPanel.setPosition(spot.x, rowY + spot.y - this.popupPanel.getPrefHeight() / 2.0F);
            }
        }
    }

    // Item being a chat notification
    final void showNotificationPopup() {
        if (this.selectedNotification != null) {
            InboxMessage message = this.selectedNotification.getMessage();
            inboxList.validate();
            // Same conversion as in showChatPopup, but only the inbox list needs validating here.
            float rowY = this.selectedNotification.getY() - (listScroll.getMaxY() - listScroll.getScrollY());

            for(; rowY > listScroll.getHeight(); rowY -= listScroll.getHeight())
            {}

            // The popup gets the notification's sender and kingdom ids instead of a chat message,
            // then is sized and placed the same way as for chat rows.
            this.popupPanel.showTarget(message.senderId.longValue(), message.kingdomId.longValue());
            Vector2 spot = this.selectedNotification.getAnchorPoint();
            this.popupPanel.setVisible(true);
            this.popupPanel.invalidate();
            this.popupPanel.setWidth(this.popupPanel.getPrefWidth());
            this.popupPanel.setHeight(this.popupPanel.getPrefHeight());
            this.popupPanel.setPosition(spot.x, rowY + spot.y - this.popupPanel.getPrefHeight() / 2.0F);
        }
    }

    public boolean hideTroopPopup() {
        boolean wasVisible;
        // Returns true only when the panel was open. Closing it also unchecks the request row it
        // belonged to and forgets that row.
        if (this.troopPopup.isVisible()) {
            wasVisible = true;
            this.troopPopup.setVisible(false);
            if (this.troopRequest != null) {
                this.troopRequest.uncheck();
                this.troopRequest = null;
            }
        } else {
            wasVisible = false;
        }
        return wasVisible;
    }

    private void showTroopRequest(TroopRequestWidget requestRow) {
        Chat cm = requestRow.getMessage();
        // The panel is filled with the request, the current troop availability from the game and
        // the request's queue, then laid out and placed at the popup layer's origin.
        this.troopPopup.setDonation(cm);
        this.troopPopup.refreshAvailability(this.game);
        this.troopPopup.setQueue(cm.queue);
        this.troopPopup.setVisible(true);
        this.popupLayer.validate();
        this.troopPopup.setPosition(0.0F, 0.0F);
        this.troopRequest = requestRow;
        // Scrolls so the request row's top meets the top of the view. With list height 2000, row y
        // 1500, row height 100 and scroll 200, the gap from view top to row bottom is 300, so
        // scroll becomes 200 + 200 = 400. Smooth scrolling is turned off so the jump is immediate.
        // A row whose parent is not a ChatMessageList keeps the height at -1 and no scrolling
        // happens.
        float wasScroll = this.listScroll.getScrollY();
        float rowTop = requestRow.getY();
        float listHeight = -1.0F;
        if (requestRow.getParent() instanceof ChatMessageList) {
            ChatMessageList parentList = (ChatMessageList)requestRow.getParent();
            listHeight = parentList.getHeight();
        }

        float visibleTop;
        if (listHeight > 0.0F) {
            visibleTop = listHeight - rowTop - wasScroll;
            if (visibleTop > requestRow.getHeight() || visibleTop < requestRow.getHeight()) {
                float diff = visibleTop - requestRow.getHeight();
                this.listScroll.setSmoothScrolling(false);
                this.listScroll.setScrollY(diff + wasScroll);
            }
        }
    }

    public void addMessage(Chat message) {
        // Uses animate true, the only path here that lets an insert raise tab counts and the
        // badge.
        this.insertChatMessage(message, true);
    }

    public void addLocalMessage(String text) {
        Chat message = new Chat();
        // Any tab other than global or kingdom maps to VIP; sendMessage only calls this from the
        // three chat tabs.
        message.room = this.currentTab == this.globalTab ? ChatRoom.GLOBAL : (this.currentTab == this.kingdomTab ? ChatRoom.KINGDOM : ChatRoom.VIP);
        message.senderId = this.game.getCityState().getUserId();
        message.text = text;
        message.time = new Date(ServerClock.toServerTime(System.currentTimeMillis()));
        // Kingdom name and flag are attached only when the player has a kingdom id above 0.
        message.kingdomId = this.game.getCityState().getKingdomId();
        if (message.kingdomId > 0L) {
            message.subtitle = this.game.getCityState().getKingdomName();
            message.flag = this.game.getCityState().getKingdomFlag();
        }

        message.appearance = this.game.getCityState().getUserDisplay();
        // Inserted with animate false, so an own message never raises a count.
        this.insertChatMessage(message, false);
    }

    public void loadNotifications(SocialHistory notificationHistory) {
        this.clearKingdomList();
        // The last load time is kept under "lastSocialHistoryKey". It is stored as local time and
        // converted to server time on read; on the first run the default is now, so nothing counts
        // as new. The key is overwritten with now and flushed before the chats are counted.
        Preferences prefs = Gdx.app.getPreferences("notification_prefs");
        long dateKey = System.currentTimeMillis();
        long prevKey = ServerClock.toServerTime(prefs.getLong("lastSocialHistoryKey", dateKey));
        prefs.putLong("lastSocialHistoryKey", dateKey);
        prefs.flush();
        int msgCount = 0;

        // Chats are inserted with animate false so insertChatMessage raises no counts; every chat
        // goes into its room's list, but the count of those newer than the last load goes to the
        // kingdom tab alone.
        for (Chat chat : notificationHistory.chats) {
            this.insertChatMessage(chat, false);
            if (chat.time.getTime() > prevKey) {
                msgCount = msgCount + 1;
            }
        }

        this.kingdomTab.setCount(msgCount);
        this.resetInbox();
        int unreadMsgs = 0;

        for (InboxMessage inboxMsg : notificationHistory.inboxMessages) {
            // With no game session nothing is filtered; otherwise items from blocked senders are
            // neither shown nor counted. An unread item still counts when its type builds no
            // widget.
            if (this.game.getGameSession() == null || !this.game.getGameSession().blockedUsers.containsKey(inboxMsg.senderId)) {
                ChatMessageWidget row = this.createNotificationItem(inboxMsg);
                if (row != null) {
                    this.addNotificationItem(row);
                }

                if (!inboxMsg.read) {
                    unreadMsgs = unreadMsgs + 1;
                }
            }
        }

        // The inbox count is set, the badge recomputed as kingdom plus inbox, and the inbox rows
        // refreshed.
        this.inboxTab.setCount(unreadMsgs);
        this.updateBadges();
        this.refreshTabs(this.inboxList);
    }

    private ChatMessageWidget createNotificationItem(InboxMessage inboxMsg) {
        ChatMessageWidget row = null;
        // Types with no case leave row null, and the method returns null so callers skip them. A
        // tournament reward with exactly one reward gets TournamentRewardPopup, any other count
        // gets TournamentAwardPanel. Paired types share a class and pass a boolean for which one
        // they are.
        switch(inboxMsg.type) // NotificationType
        {
        case JOIN_REQUEST:
            row = new JoinRequestPanel(this.skin, inboxMsg, this.getMaxWidth());
            break;
        case KINGDOM_INVITE:
            row = new InviteInfoPanel(this, this.skin, inboxMsg, this.game, this.getMaxWidth());
            break;
        case TOURNAMENT_REWARD:
            if (inboxMsg.rewards.size() == 1) {
                row = new TournamentRewardPopup(this.skin, inboxMsg, this.getMaxWidth());
            } else {
                row = new TournamentAwardPanel(this.skin, inboxMsg, this.getMaxWidth());
            }

            break;
        case KINGDOM_WAR_END_WIN:
        case KINGDOM_WAR_END_LOSE:
            row = new WarResultPopup(this.skin, inboxMsg, this.game, inboxMsg.type == NotificationType.KINGDOM_WAR_END_WIN, this.getMaxWidth());
            break;
        case KINGDOM_PROMOTION:
        case KINGDOM_DEMOTION:
            row = new LeagueChangePanel(this.skin, inboxMsg, inboxMsg.type == NotificationType.KINGDOM_PROMOTION, this.getMaxWidth());
            break;
        case GLORY_LEAGUE_DEMOTION:
            row = new LeagueNoticeWidget(this.skin, inboxMsg, false, this.getMaxWidth());
            break;
        case TROOPS_SENT:
            row = new DonatePopup(this.skin, inboxMsg, this.getMaxWidth());
            break;
        case PERSONAL_MESSAGE:
            row = new BattleLogRow(this, this.skin, inboxMsg, this.game, this.getMaxWidth());
            break;
        case NEW_REFERRAL_NO_REWARD:
            row = new ReferralRow(this.game, this.skin, inboxMsg, this.game.getCityState().getKingdomId(), this.getMaxWidth(), false);
            break;
        case GLORY_LEAGUE_PROMOTION:
            row = new LeagueNoticeWidget(this.skin, inboxMsg, true, this.getMaxWidth());
            break;
        case NEW_REFERRAL:
            row = new ReferralRow(this.game, this.skin, inboxMsg, this.game.getCityState().getKingdomId(), this.getMaxWidth(), true);
        }

        if (row != null) {
            // The message id lets replaceNotification find this widget later; the dismiss listener
            // lowers the unread count when it is dismissed.
            row.messageId = inboxMsg.id;
            row.setDismissListener(this.removeListener);
            // When the inbox is on screen, the close-all check is re-run.
            if (this.listScroll.getWidget() == this.inboxList) {
                this.updateTabVisibility(false, true);
            }

            return row;
        } else {
            return null;
        }
    }

    public void addNotificationItem(ChatMessageWidget item) {
        // The placeholder label is removed before the first real item goes in.
        if (this.emptyInboxLabel.hasParent()) {
            this.emptyInboxLabel.remove();
        }

        this.inboxList.addActor(item);
        // Tapping the item opens its sender's popup through PopupShowHandler.
        item.setClickListener(this.notificationListener);
        if (this.listScroll.getWidget() == this.inboxList) {
            this.updateTabVisibility(false, true);
        }

    }

    public void updateMessage(UpdateChat message) {
        Iterator children;
        // Rows are matched by comparing getTimestamp with chatId, since insertChatMessage stores
        // the chat id there; only the first match in the room's list is updated.
        if (message.chat.room == ChatRoom.GLOBAL) {
            children = this.globalList.getChildren().iterator();

            while(children.hasNext()) {
                Actor existing = (Actor)children.next();
                if (existing instanceof ChatMessageRow) {
                    ChatMessageRow row = (ChatMessageRow)existing;
                    if (row.getTimestamp() == message.chat.chatId.longValue()) {
                        row.setMessage(message.chat);
                        break;
                    }
                }
            }
        } else if (message.chat.room == ChatRoom.KINGDOM) {
            children = this.kingdomList.getChildren().iterator();

            while(children.hasNext()) {
                Actor existing = (Actor)children.next();
                if (existing instanceof ChatMessageRow) {
                    ChatMessageRow row = (ChatMessageRow)existing;
                    if (row.getTimestamp() == message.chat.chatId.longValue()) {
                        row.setMessage(message.chat);
                        // When the open troop panel belongs to the updated request, it is refilled
                        // so it shows the new donations and queue.
                        if (message.chat.type == MessageType.TROOP_REQUEST && this.troopPopup.isVisible()) {
                            System.out.println(message.chat.chatId + ", " + this.troopPopup.getDonation().chatId + ", " + row.getTimestamp());
                            if (message.chat.chatId.equals(this.troopPopup.getDonation().chatId)) {
                                this.troopPopup.setDonation(message.chat);
                                this.troopPopup.setQueue(message.chat.queue);
                            }
                        }
                        break;
                    }
                }
            }
        } else if (message.chat.room == ChatRoom.VIP) {
            children = this.vipList.getChildren().iterator();

            while(children.hasNext()) {
                Actor existing = (Actor)children.next();
                if (existing instanceof ChatMessageRow) {
                    ChatMessageRow row = (ChatMessageRow)existing;
                    if (row.getTimestamp() == message.chat.chatId.longValue()) {
                        row.setMessage(message.chat);
                        break;
                    }
                }
            }
        }

    }

    public void removeMessage(RemoveChat toRemove) {
        Iterator children;
        // Same matching by chat id as updateMessage; only the first matching row in the room's
        // list is removed.
        if (toRemove.room == ChatRoom.GLOBAL) {
            children = this.globalList.getChildren().iterator();

            while(children.hasNext()) {
                Actor existing = (Actor)children.next();
                if (existing instanceof ChatMessageRow) {
                    ChatMessageRow row = (ChatMessageRow)existing;
                    if (row.getTimestamp() == toRemove.chatID.longValue()) {
                        row.remove();
                        break;
                    }
                }
            }
        } else if (toRemove.room == ChatRoom.KINGDOM) {
            children = this.kingdomList.getChildren().iterator();

            while(children.hasNext()) {
                Actor existing = (Actor)children.next();
                if (existing instanceof ChatMessageRow) {
                    ChatMessageRow row = (ChatMessageRow)existing;
                    if (row.getTimestamp() == toRemove.chatID.longValue()) {
                        row.remove();
                        break;
                    }
                }
            }
        } else if (toRemove.room == ChatRoom.VIP) {
            children = this.vipList.getChildren().iterator();

            while(children.hasNext()) {
                Actor existing = (Actor)children.next();
                if (existing instanceof ChatMessageRow) {
                    ChatMessageRow row = (ChatMessageRow)existing;
                    if (row.getTimestamp() == toRemove.chatID.longValue()) {
                        row.remove();
                        break;
                    }
                }
            }
        }

    }

    /**
     * Puts the speech bubble into the appropriate list.
     */
    private void insertChatMessage(Chat message, boolean animate) {
        // The blocked-user filter applies only to global and VIP messages; kingdom messages are
        // inserted whatever the sender.
        if (message.room == ChatRoom.GLOBAL || message.room == ChatRoom.VIP) {
            UserExtra existing = this.game.getGameSession();
            if (existing != null && existing.blockedUsers.containsKey(message.senderId)) {
                return;
            }
        }

        boolean scroll = false;
        PlayerState playerState = this.game.getCityState();
        // Without a city state the id stays -1, so only a sender id of -1 would count as the
        // player.
        long playerId = -1L;
        if (playerState != null) {
            playerId = playerState.getUserId();
        }

        if (message.senderId.longValue() == playerId) {
            message.senderName = youText;
        }

        MessageType messageType = message.type;
        ChatBubbleRow row;

        // The row class follows the message type, with any unlisted type getting a plain
        // ChatBubbleRow. Most rows are flagged as own for the player's messages and also for
        // sender 0; troop request and medal rows are flagged only for the player's own id.
        switch(messageType) // Chat message type
        {
        default:
            row = new ChatBubbleRow(this.game, this.skin, message, message.senderId.longValue() == playerId || message.senderId.longValue() == 0L, animate);
            break;
        case LEAVE_KINGDOM:
            row = new ChatLeaveBubble(this.game, this.skin, message, message.senderId.longValue() == playerId || message.senderId.longValue() == 0L, animate);
            break;
        case WAR_REQUEST:
            if (this.warRequestPopup == null) {
                this.warRequestPopup = new WarChatRequestPanel(this.game, this.skin, message, message.senderId.longValue() == playerId || message.senderId.longValue() == 0L, animate);
            } else {
                this.warRequestPopup.setMessage(message);
                this.warRequestPopup.remove();
            }

            row = this.warRequestPopup;
            break;
        case TROOP_REQUEST:
            TroopRequestWidget troopRow = new TroopRequestWidget(this.game, this.skin, message, message.senderId.longValue() == playerId, animate);
            troopRow.setListener(this.troopListener);
            row = troopRow;
            break;
        case REPLAY:
            ReplayBanner replayRow = new ReplayBanner(this.game, this.skin, message, message.senderId.longValue() == playerId || message.senderId.longValue() == 0L, animate);
            replayRow.setReplayListener(this.replayListener);
            row = replayRow;
            break;
        case JOIN_KINGDOM:
            row = new ChatJoinBubble(this.game, this.skin, message, message.senderId.longValue() == playerId || message.senderId.longValue() == 0L, animate);
            break;
        case KINGDOM_MEDALS:
            row = new CompactChatRow(this.game, this.skin, message, message.senderId.longValue() == playerId, animate);
        }

        // Keying the row by chat id is what updateMessage and removeMessage match on.
        row.setTimestamp(message.chatId.longValue());
        row.setRowListener(this.messageListener);
        if (message.room == ChatRoom.GLOBAL) {
            this.globalList.addActor(row);
            // The tab count rises only for animated messages from others while another tab is
            // shown.
            if (animate && this.currentTab != this.globalTab && message.senderId.longValue() != playerId) {
                this.globalTab.setCount(this.globalTab.getCount() + 1);
            }

            this.refreshTabs(this.globalList);
            this.trimList(this.globalList);
            // With the global tab shown and the panel open the new row is marked read and the
            // scroll adjusted below.
            if (this.currentTab == this.globalTab && this.isOpen()) {
                row.updateUnread(false);
                scroll = true;
            }
        } else if (message.room == ChatRoom.KINGDOM) {
            this.kingdomList.addActor(row);
            if (animate) {
                if (this.currentTab != this.kingdomTab && message.senderId.longValue() != playerId) {
                    this.kingdomTab.setCount(this.kingdomTab.getCount() + 1);
                }

                // Kingdom messages from others also raise the badge while the panel is closed or
                // another tab is shown; global and VIP messages never touch the badge, matching
                // updateBadges.
                if ((!this.isOpen() || this.currentTab != this.kingdomTab) && message.senderId.longValue() != playerId) {
                    this.unreadBadge.setUnreadCount(this.unreadBadge.getUnreadCount() + 1);
                }
            }

            this.refreshTabs(this.kingdomList);
            this.trimList(this.kingdomList);
            if (this.currentTab == this.kingdomTab && this.isOpen()) {
                row.updateUnread(false);
                scroll = true;
            }
        } else if (message.room == ChatRoom.VIP) {
            this.vipList.addActor(row);
            if (animate && this.currentTab != this.vipTab && message.senderId.longValue() != playerId) {
                this.vipTab.setCount(this.vipTab.getCount() + 1);
            }

            this.refreshTabs(this.vipList);
            this.trimList(this.vipList);
            if (this.currentTab == this.vipTab && this.isOpen()) {
                row.updateUnread(false);
                scroll = true;
            }
        }

        // Re-places an open user popup, since the new row can move the selected row; it does
        // nothing when no chat row is selected.
        this.showChatPopup();
        if (scroll) {
            // When the list is scrolled away from 0, the layout is computed and the scroll offset
            // by the new row's height without animation: scroll 300 and a row of 80 give 380. At 0
            // the scroll stays put with smooth scrolling on.
            float originalScroll = this.listScroll.getScrollY();
            this.layout();
            if (originalScroll != 0.0F) {
                this.listScroll.setSmoothScrolling(false);
                this.listScroll.setScrollY(row.getHeight() + originalScroll);
            } else {
                this.listScroll.setSmoothScrolling(true);
            }
        }

    }

    // Keeps at most 100 entries, dropping the oldest first.
    private void trimList(ChatMessageList list) {
        if (list.getChildren().size > 100) {
            // The excess is removed from index 0 one at a time: 103 children remove three. The
            // size check guards each removal.
            int extraBubbles = list.getChildren().size - 100;

            for(int i = 0; i < extraBubbles; ++i) {
                if (list.getChildren().size > 0) {
                    list.getChildren().get(0).remove();
                }
            }
        }

    }

    private void updateBadges() {
        // Global and VIP counts are not part of the badge.
        this.unreadBadge.setUnreadCount(this.kingdomTab.getCount() + this.inboxTab.getCount());
    }

    public void removeByTarget(UserBlockedEvent event) {
        // The loops run backwards so removing a child does not shift the next unvisited one. Chat
        // rows match on getId and inbox widgets on their message's sender id; the kingdom list is
        // left as it is.
        for (int i = globalList.getChildren().size - 1; i >= 0; i--)
        {
            Actor actor = globalList.getChildren().get(i);
            if(actor instanceof ChatMessageRow && ((ChatMessageRow)actor).getId() == event.getUserId())
            {
                actor.remove();
            }
        }
        for (int i = vipList.getChildren().size - 1; i >= 0; i--)
        {
            Actor actor = vipList.getChildren().get(i);
            if(actor instanceof ChatMessageRow && ((ChatMessageRow)actor).getId() == event.getUserId())
            {
                actor.remove();
            }
        }

        for (int i = inboxList.getChildren().size - 1; i >= 0; i--) {
            Actor actor = inboxList.getChildren().get(i);
            if(actor instanceof ChatMessageWidget && ((ChatMessageWidget) actor).getMessage().senderId.longValue() == event.getUserId()) {
                actor.remove();
            }
        }
    }
    
    public void replaceNotification(InboxMessage inboxMsg) {

        boolean removed = false;
        
        // Every inbox widget carrying the same message id is taken out, and the list is validated
        // only when something was removed.
        for (Actor actor : inboxList.getChildren()) {
            if (actor instanceof ChatMessageWidget) {
                ChatMessageWidget widget = (ChatMessageWidget) actor;
                if (widget.messageId == inboxMsg.id.longValue()) {
                    inboxList.removeActor(widget);
                    removed = true;
                }
            }
        }
        
        if (removed) {
            inboxList.validate();
        }
        
        // The replacement goes through the same build and add path as a new notification, so a
        // type with no widget simply leaves the old one removed.
        ChatMessageWidget panel = createNotificationItem(inboxMsg);
        if (panel != null) {
            
            addNotificationItem(panel);
        }
        
        // Counts rise by one whenever the new message is unread, raising the inbox tab and the
        // badge directly.
        if (!inboxMsg.read) {
            inboxTab.setCount(inboxTab.getCount() + 1);
            unreadBadge.setUnreadCount(unreadBadge.getUnreadCount() + 1);
        }
        
        if (listScroll.getWidget() == inboxList) {
            updateTabVisibility(false, true);
        }
    }
    

    @Override
    public void show(boolean animate) {
        // Opening resets both popups and shows the content before the slide starts; afterwards the
        // badge is recomputed and the current list refreshed with its highlights cleared.
        this.backgroundImage.setVisible(true);
        this.hideTooltip();
        this.hideTroopPopup();
        this.contentTable.setVisible(true);
        super.show(animate);
        this.updateBadges();
        if (this.listScroll.getWidget() instanceof Group) {
            Group content = (Group)this.listScroll.getWidget();
            this.refreshTabs(content);
            this.clearHighlights(content);
        }

    }

    @Override
    public void hide(boolean animate) {
        // Both popups close and the content hides before the slide-out starts.
        this.backgroundImage.setVisible(false);
        this.hideTooltip();
        this.hideTroopPopup();
        this.contentTable.setVisible(false);
        super.hide(animate);
    }

    public boolean selectKingdomTabIfNeeded() {
        // The castle is looked up through the running application's main screen. A castle with a
        // nonzero index returns false and leaves the tab alone; no castle or index 0 shows the
        // kingdom tab and returns true.
        Building castle = (Building) LeagueRewards.findCastle(((MainGame)Gdx.app.getApplicationListener()).getMainScreen().getCity());
        if (castle != null && castle.getIndex() != 0) {
            return false;
        } else {
            this.selectTab(this.kingdomTab);
            return true;
        }
    }

    private void refreshTabs(Group list) {
        // Calls refresh on every child that implements RefreshCallback and skips the rest.
        Iterator children = list.getChildren().iterator();

        while(children.hasNext()) {
            Actor child = (Actor)children.next();
            if (child instanceof RefreshCallback) {
                ((RefreshCallback)child).refresh();
            }
        }

    }

    public void refreshKingdomTab() {
        // Reselecting rebuilds the kingdom tab from the current kingdom id; when another tab is
        // shown nothing happens, since selectTab reads that state anew on the next switch.
        if (this.currentTab == this.kingdomTab) {
            this.selectTab(this.kingdomTab);
        }

    }

    private void clearHighlights(Group list) {
        // Clears the unread highlight of every ChatMessageRow in the group.
        Iterator children = list.getChildren().iterator();

        while(children.hasNext()) {
            Actor child = (Actor)children.next();
            if (child instanceof ChatMessageRow) {
                ChatMessageRow row = (ChatMessageRow)child;
                row.updateUnread(false);
            }
        }

    }

    final void markNotificationsRead() {
        Iterator children = this.inboxList.getChildren().iterator();

        while(children.hasNext()) {
            Actor child = (Actor)children.next();
            if (child instanceof ChatMessageWidget) {
                ChatMessageWidget row = (ChatMessageWidget)child;
                // Only closable items that are not compact are dismissed. The count is then forced
                // to 0 whatever the dismissals did, and the badge recomputed.
                if (row.isClosable() && !row.compact) {
                    row.dismiss(true);
                }
            }
        }

        this.inboxTab.setCount(0);
        this.updateBadges();
    }

    private void setScrollContent(WidgetGroup content) {
        // Invalidating and then validating at once makes the pane take the new widget's size
        // before callers set the scroll position.
        this.listScroll.setWidget(content);
        this.listScroll.invalidate();
        this.listScroll.validate();
    }

    public void setAppearance(UserDisplay userDisplay) {
        this.headerBar.setAppearance(userDisplay);
    }

    public void updateVipInfo(com.prirevik.greedforglory.message.KingdomFlag kingdomFlag, long vipTimeLeft) {
        // The flag is visible only when VIP time left is nonzero, and is updated with the given
        // kingdom flag either way.
        this.playerInfo.setVisible(vipTimeLeft != 0L);
        this.playerInfo.setFlag(kingdomFlag, true);
    }
    /**
     * True while the panel is sliding in or out.
     */
    public boolean isBusy() {
        return this.animating.get();
    }

    /**
     * Refreshes the rows of the list shown now (their time labels).
     */
    public void refresh() {
        if (this.listScroll.getWidget() instanceof Group) {
            this.refreshTabs((Group) this.listScroll.getWidget());
        }
    }

    public void setDisplay(UserDisplay userDisplay) {
        // Same effect as setAppearance: only the avatar in the input bar changes.
        this.setAppearance(userDisplay);
    }

    /**
     * The player's kingdom changed: the kingdom tab swaps the unlock panel and the list.
     */
    public void setKingdom(String kingdomName, long kingdomId) {
        this.refreshKingdomTab();
    }

    /**
     * Donations made from the troop panel: the troop is sent to the request shown, and the panel
     * closes once that request is full.
     */
    static class ChatInputHandler implements DonateValidator {
        /**
         * Each nested handler holds the window so it can reach its package-private state.
         */
        final ChatWindow window;

        ChatInputHandler(ChatWindow window) {
            this.window = window;
        }

        @Override
        public void onCleared() {
            // Clearing the donation closes the panel and unchecks its request row.
            this.window.hideTroopPopup();
        }

        @Override
        public boolean onTroopAdded(UnitType type) {
            // Returns false, leaving the row as it is, when no request is shown or TroopRequests
            // rejects the donation. On success the troop is added to the row too, and the panel
            // closes once the row's addTroop returns true.
            Chat request = this.window.troopPopup.getDonation();
            if (request == null || !TroopRequests.donateTroops(request.chatId.longValue(), type, request)) {
                return false;
            }
            if (this.window.troopRequest != null && this.window.troopRequest.addTroop(type)) {
                this.window.hideTroopPopup();
            }
            return true;
        }
    }

    /**
     * Carries out the action picked on the user info popup, then hides the popup.
     */
    static class PlayerActionListener implements MemberActionHandler {
        final ChatWindow window;

        PlayerActionListener(ChatWindow window) {
            this.window = window;
        }

        @Override
        public void performAction(MemberAction action, long targetId, long targetRuler, BattleRecord profile) {
            // Visiting hides the window at once before opening the target; the other cases
            // delegate to GmCommands or open the kingdom view. The popup is hidden after every
            // action, including unlisted ones.
            switch (action) {
                case VISIT:
                    this.window.hide(false);
                    GmCommands.openPanel(targetId);
                    break;
                case INVITE_TO_KINGDOM:
                    GmCommands.requestWithCooldown(targetId);
                    break;
                case VIEW_KINGDOM:
                    this.window.game.showScreen(new KingdomViewPopup(this.window.game, targetRuler), true);
                    break;
                case BLOCK:
                    GmCommands.addToBlockList(targetId);
                    break;
                case UNBLOCK:
                    GmCommands.removeFromBlockList(targetId);
                    break;
                case KICK_FROM_KINGDOM:
                    GmCommands.showConfirmEventPopup(this.window.skin, targetId);
                    break;
                case CHAT_SILENCE:
                    GmCommands.showChatSilencePopup(this.window.skin, targetId);
                    break;
                default:
                    break;
            }
            this.window.hideTooltip();
        }
    }

    /**
     * A chat row was tapped: its sender's popup opens, or closes when the same row is tapped again.
     */
    static class SelectionChangeHandler implements ChatMessageRowListener {
        final ChatWindow window;

        SelectionChangeHandler(ChatWindow window) {
            this.window = window;
        }

        @Override
        public void onRowClicked(ChatMessageRow row) {
            // Tapping the same row while its popup is visible closes it; any other tap closes the
            // troop panel, clears the inbox selection and opens the popup for the new row.
            if (this.window.selectedMessage == row && this.window.popupPanel.isVisible()) {
                this.window.hideTooltip();
                return;
            }
            this.window.hideTroopPopup();
            this.window.selectedNotification = null;
            this.window.selectedMessage = row;
            this.window.showChatPopup();
        }
    }

    /**
     * Watch on a shared replay: asks the server for the battle and opens the replay screen.
     */
    static class KingdomEnterHandler implements ReplayRowListener {
        final ChatWindow window;

        KingdomEnterHandler(ChatWindow window) {
            this.window = window;
        }

        @Override
        public void onWatchReplay(ReplayBanner row) {
            // The window hides at once, the server is asked for the battle by replay id, the main
            // screen is prepared, and a camera transition from the current screen to a new replay
            // screen is pushed.
            MainGame game = this.window.game;
            this.window.hide(false);
            ViewBattle viewBattle = new ViewBattle();
            viewBattle.battleId = row.getMessage().replayId;
            game.getNetwork().send(viewBattle);
            game.getMainScreen().prepareForBattle();
            ReplayScreen replayScreen = new ReplayScreen(game, false, false);
            game.pushScreen(new CameraTransitionScreen(game, (BaseScreen) game.getScreen(), replayScreen, true), true);
        }
    }

    /**
     * An inbox item was tapped: the popup of its sender opens beside it.
     */
    static class PopupShowHandler implements ChatItemClickListener {
        final ChatWindow window;

        PopupShowHandler(ChatWindow window) {
            this.window = window;
        }

        @Override
        public void onItemClicked(ChatMessageWidget widget, float x, float y) {
            // Closes the troop panel and clears the chat selection so only the inbox item anchors
            // the popup.
            this.window.hideTroopPopup();
            this.window.selectedMessage = null;
            this.window.selectedNotification = widget;
            this.window.showNotificationPopup();
        }
    }

    /**
     * A troop request row was checked or unchecked: the donate panel opens for it or closes.
     */
    static class PanelEventHandler implements RequestListener {
        final ChatWindow window;

        PanelEventHandler(ChatWindow window) {
            this.window = window;
        }

        @Override
        public void onRequestSelected(TroopRequestWidget request) {
            // A different request first closes the old panel, unchecking its row; checking the
            // request already open refills the same panel without unchecking it.
            this.window.hideTooltip();
            if (this.window.troopRequest != request) {
                this.window.hideTroopPopup();
            }
            this.window.showTroopRequest(request);
        }

        @Override
        public void onRequestDeselected(TroopRequestWidget request) {
            // Only the row whose panel is open can close it.
            if (this.window.troopRequest == request) {
                this.window.hideTroopPopup();
            }
        }
    }

    /**
     * An unread inbox item was dismissed: the inbox count and the badge go down by one.
     */
    static class UnreadDecrementHandler implements ChatItemDismissListener {
        final ChatWindow window;

        UnreadDecrementHandler(ChatWindow window) {
            this.window = window;
        }

        @Override
        public void onDismissed(ChatMessageWidget widget) {
            // The count is lowered only for an unread item and never below 0; the message is
            // marked read so a later dismissal cannot count it again. The close-all check re-runs
            // while the inbox is on screen.
            if (!widget.getMessage().read && this.window.inboxTab.getCount() > 0) {
                widget.getMessage().read = true;
                this.window.inboxTab.setCount(this.window.inboxTab.getCount() - 1);
                this.window.updateBadges();
            }
            if (this.window.listScroll.getWidget() == this.window.inboxList) {
                this.window.updateTabVisibility(false, true);
            }
        }
    }

    /**
     * Shows the tab the player checked.
     */
    static class SelectionForwarder implements ChatTabButton.SelectionCallback2 {
        final ChatWindow window;

        SelectionForwarder(ChatWindow window) {
            this.window = window;
        }

        @Override
        public void onSelected(ChatTabButton tab) {
            // Every tab button forwards its selection here, so selectTab is the one place tab
            // content changes.
            this.window.selectTab(tab);
        }
    }

    /**
     * Enter in the input field sends the typed text.
     */
    static class EnterKeyListener implements TextFieldListener {
        final ChatWindow window;

        EnterKeyListener(ChatWindow window) {
            this.window = window;
        }

        @Override
        public void keyTyped(TextField textField, char c) {
            // Either a carriage return or a line feed sends the text.
            if (c == '\r' || c == '\n') {
                this.window.sendMessage();
            }
        }
    }

    /**
     * Touching the input field closes the popups over the list.
     */
    static class FocusRefreshListener extends InputListener {
        final ChatWindow window;

        FocusRefreshListener(ChatWindow window) {
            this.window = window;
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Returns false so the touch still reaches the text field's own handling.
            this.window.hideTooltip();
            this.window.hideTroopPopup();
            return false;
        }
    }

    /**
     * The send button sends the typed text.
     */
    static class ChatRefreshListener extends ChangeListener {
        final ChatWindow window;

        ChatRefreshListener(ChatWindow window) {
            this.window = window;
        }

        @Override
        public void changed(ChangeEvent event, Actor actor) {
            // Same send path as the Enter key.
            this.window.sendMessage();
        }
    }

    /**
     * The close-all button dismisses every open inbox item.
     */
    static class ChatHideListener extends ChangeListener {
        final ChatWindow window;

        ChatHideListener(ChatWindow window) {
            this.window = window;
        }

        @Override
        public void changed(ChangeEvent event, Actor actor) {
            // Dismisses the open inbox items and zeroes the inbox count through
            // markNotificationsRead.
            this.window.markNotificationsRead();
        }
    }

    /**
     * A tap on a list's empty area closes the popups over it.
     */
    static class PanelToggleClickListener extends ClickListener {
        final ChatWindow window;

        PanelToggleClickListener(ChatWindow window) {
            this.window = window;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Closes both the user popup and the troop panel.
            this.window.hideTooltip();
            this.window.hideTroopPopup();
        }
    }

    /**
     * Behaves exactly like PanelToggleClickListener.
     */
    static class PanelToggleClickHandler extends PanelToggleClickListener {
        PanelToggleClickHandler(ChatWindow window) {
            super(window);
        }
    }

    /**
     * Behaves exactly like PanelToggleClickListener.
     */
    static class PanelToggleTapListener extends PanelToggleClickListener {
        PanelToggleTapListener(ChatWindow window) {
            super(window);
        }
    }

    /**
     * The mouse wheel scrolls the list away from the popup's row, so the popup closes.
     */
    static class ScrollWheelListener extends InputListener {
        final ChatWindow window;

        ScrollWheelListener(ChatWindow window) {
            this.window = window;
        }

        @Override
        public boolean scrolled(InputEvent event, float x, float y, int amount) {
            // Returns false so the scroll pane still handles the wheel event after the popup
            // closes.
            this.window.hideTooltip();
            return false;
        }
    }

    /**
     * The unlock button of the kingdom tab: an unbuilt castle is shown with its building actions,
     * otherwise the join kingdom screen opens.
     */
    static class BadgeClaimListener extends ChangeListener {
        final ChatWindow window;

        BadgeClaimListener(ChatWindow window) {
            this.window = window;
        }

        @Override
        public void changed(ChangeEvent event, Actor actor) {
            // The window slides out first. A castle with index 0 gets its building actions on the
            // main screen; no castle or any other index opens the join kingdom screen.
            MainGame game = this.window.game;
            Building castle = (Building) LeagueRewards.findCastle(game.getMainScreen().getCity());
            this.window.hide(true);
            if (castle != null && castle.getIndex() == 0) {
                game.getMainScreen().showBuildingActions(castle);
            } else {
                game.showScreen(new JoinKingdomScreen(game), true);
            }
        }
    }

    /**
     * The VIP offer on the VIP tab opens the VIP store.
     */
    static class VipChatClickListener extends ClickListener {
        final ChatWindow window;

        VipChatClickListener(ChatWindow window) {
            this.window = window;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Pushes the VIP store screen over the current one.
            this.window.game.pushScreen(new VipScreen(false), true);
        }
    }
}
