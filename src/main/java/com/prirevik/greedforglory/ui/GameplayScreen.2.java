package com.prirevik.greedforglory.ui;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.esotericsoftware.tablelayout.Cell;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.TimedEventType;
import com.prirevik.greedforglory.game.TimedEvents;
import com.prirevik.greedforglory.popups.NameEntryCallback;
import com.prirevik.greedforglory.tutorial.NameReferralPopup;
import com.prirevik.greedforglory.ui2.BorderFrame;
import com.prirevik.greedforglory.ui2.ChatPanel;
import com.prirevik.greedforglory.ui2.CostButton;
import com.prirevik.greedforglory.ui2.CostButtonListener;
import com.prirevik.greedforglory.ui2.CountBadgeButton;
import com.prirevik.greedforglory.ui2.EventCountdownBanner;
import com.prirevik.greedforglory.ui2.KingdomPlayButton;
import com.prirevik.greedforglory.ui2.LabeledImageStack;
import com.prirevik.greedforglory.ui2.NotificationBadge;
import com.prirevik.greedforglory.ui2.ResourceBarWidget;
import com.prirevik.greedforglory.ui2.ResourceBarsWidget;
import com.prirevik.greedforglory.ui2.ToolsPanel;
import com.prirevik.greedforglory.ui2.ItemNameStack;
import com.prirevik.greedforglory.terrain.BaseEditor;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.LoadCallback;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Gameplay HUD screen; buildLayout creates every widget and nests them into one full-screen root
 * table whose stack layers draw in the order they are added.
 */
public class GameplayScreen extends BaseGameplayScreen implements LoadCallback {
    Button closeButton;
    private Stack achievementStack;
    private LabeledImageStack achievementBadge;
    private CountBadgeButton bannerPanel;
    private CountBadgeButton comboBadge;
    private ImageButton toggleButton;
    private CountBadgeButton buildBaseButton;
    Label titleLabel;
    private ResourceBarWidget buildersInfo;
    private ResourceBarWidget pointsBar;
    private Table actionTable;
    NameReferralPopup referralPopup;
    NameEntryCallback nameListener;
    ChatPanel chatPanel;
    private Table hudTable;
    Cell<ChatPanel> hudCell;
    ToolsPanel toolsPanel;
    CountBadgeButton toolsCloseButton;
    ItemNameStack battleHud;
    KingdomPlayButton infoWidget;
    private Table topBarTable;
    private Table subRowTable;
    ResourceBarsWidget resourceBars;
    int eventBadgeCount;
    CostButton attackText;
    CostButton attackButton;
    private Label attackLabel;
    private ImageButton attackButton2;
    private Image attackIcon;
    private LabeledImageStack bottomBadge;
    private LabeledImageStack attackHint;
    LabeledImageStack questBadge;
    private ImageButton leftImageButton;
    private ImageButton battleLogButton;
    private NotificationBadge goldIronMithrilBar;
    private ImageButton achievementButton;
    Button anchorButton;
    Table buttonTable;
    Image blueQuestImage;
    Table dirtCloudTable;
    Table smokeRingTable;
    private Table questOverlayTable;
    private Label questLabel;
    private ResourceBarWidget armySizeInfo;
    private EventCountdownBanner primaryWidget;
    // Action buttons keyed by action name (or image name for boosts)
    private Map<String, CostButton> actionButtons;
    Table rootTable;
    Image hintImage;
    private CostButtonListener buttonListener = new ActionButtonListener(this);

    @Override
    protected void buildLayout() {
        super.buildLayout();
        
        // The editor is given this screen as its LoadCallback.
        editor = new BaseEditor(skin, gameView, this);
        
        rootTable = new Table();
        rootTable.setFillParent(true);
        
                
        // This root stack takes up the whole screen
        Stack gameRootStack = new Stack();
        
        // This table contains all of our gameplay widgets
        Table gameplayTable = new Table();
       
        //add the screen division
        if (!Gdx.app.getPreferences("notification_prefs").getBoolean("lowGraphicsSettingKey", false)) {
            universe.getBackgroundTable().clearChildren();
            BorderFrame bf = new BorderFrame(skin);
            universe.getBackgroundTable().add(bf);
        }

        // Runs before any other layer is added, so whatever it puts into the stack lies under the
        // gameplay, top and quest layers.
        addReplayButton(gameRootStack);     
        
        rootTable.add(gameRootStack).fill().expandX().expandY();
        
        stage.addActor(rootTable);
        
        // This image shows a hint / pointer arrow pointing at stuff
        Drawable arrow = skin.getDrawable("tutorial/tutorial_arrow");
        hintImage = new Image(arrow);
        // Sized to the drawable's minimum size because the image is never placed in a table that
        // would size it.
        hintImage.setSize(arrow.getMinWidth(), arrow.getMinHeight());
        
        titleLabel = new Label("", skin, "hud-name");
        
        referralPopup = new NameReferralPopup(skin, universe);
        nameListener = new NameEntryListener(this);
        
        armySizeInfo        = new com.prirevik.greedforglory.ui2.ResourceBarWidget(skin, "", skin.getDrawable("play/icon_armysize_empty"), false);
        armySizeInfo.setTextColor(skin.getColor("white"));        
        // Placeholder text that gives the bar a width before real numbers arrive. The top bar
        // padding below reads getIconWidth but not this text.
        armySizeInfo.setText("000 / 000");
        
        buildersInfo        = new com.prirevik.greedforglory.ui2.ResourceBarWidget(skin, "", skin.getDrawable("play/icon_builders"), true);
        buildersInfo.getBuyButton().addListener(new BuilderBarListener(this));
        
        questBadge = new LabeledImageStack(skin, new Label(" ", new LabelStyle(skin.getFont("myriad-24"), skin.getColor("white"))), skin.getDrawable("play/notification_chat"));
        
        //// Quest Button
        anchorButton = new LayoutButton(this, skin.getDrawable("play/button_grey_small"), skin.getDrawable("play/button_grey_small_down"));
        // prefSize(0) keeps the icon from adding to the button's preferred size, so the button
        // takes the size of its background and the icon fills what is left inside the padding.
        anchorButton.add(new Image(skin.getDrawable("play/icon_mini_quest"))).prefSize(0).expand().fill().pad(UiUtils.scale(2));
        // Added with addActor rather than add, so the badge sits outside the button's table layout
        // and does not change its size.
        anchorButton.addActor(questBadge);
        anchorButton.addListener(new PanelOpenListener(this));
        
        // Starter dialog button
        closeButton = new Button(skin.getDrawable("play/button_grey_small"), skin.getDrawable("play/button_grey_small_down"));
        closeButton.add(new Image(skin.getDrawable("play/icon_starter_bundle"))).prefSize(0).expand().fill().pad(UiUtils.scale(2));
        closeButton.addListener(new DialogOpenListener(this));
        
        //// Achievement Button
        achievementButton =  new ImageButton(skin, "achievement_button");
        achievementButton.addListener(new ShowInfoListener(this));
        achievementBadge = new LabeledImageStack(skin, new Label("", new LabelStyle(skin.getFont("myriad-24"), skin.getColor("white"))), 
                skin.getDrawable("play/notification_chat"));
        achievementBadge.setVisible(true);

        battleHud = new com.prirevik.greedforglory.ui2.ItemNameStack(universe, skin);
        battleHud.setPrimaryItem(universe.getWorld().getPrimaryItem());
        battleHud.setSecondaryItem(universe.getWorld().getSecondaryItem());
        
        
        ////// Achievement widget
        achievementStack =  new Stack();
        achievementStack.add(achievementButton);
        Table stackTable = new Table();
        // Negative padding pulls the badge half its width past the left edge and a quarter of its
        // height above the top. For example, a 40x32 badge is moved 20 left and 8 up.
        stackTable.add(achievementBadge).expand().top().left().padLeft(-achievementBadge.getPrefWidth() * 0.5f).padTop(-achievementBadge.getPrefHeight() * 0.25f);
        // Keeps the badge, which covers part of the button, from catching touches meant for the
        // button.
        achievementBadge.setTouchable(Touchable.disabled);
        achievementStack.add(stackTable);
        
        // Points block
        pointsBar = new com.prirevik.greedforglory.ui2.ResourceBarWidget(skin, "", skin.getDrawable("play/icon_honor"), false);
        pointsBar.setTextColor(skin.getColor("tan"));
        
        battleLogButton =  new ImageButton(skin, "battlelog");
        battleLogButton.addListener(new ShowPanelListener(this));
        
        goldIronMithrilBar  = new com.prirevik.greedforglory.ui2.NotificationBadge(skin);
        
        //// Friends Button
        bannerPanel = new com.prirevik.greedforglory.ui2.CountBadgeButton(skin, skin.getDrawable("play/button_grey_small"), 
                skin.getDrawable("play/button_grey_small_down"), skin.getDrawable("play/button_icon_friends"), skin.getDrawable("play/notification"));
        
        // The bonus badge is decided once, at build time, from server time. It does not change if
        // the referral boost starts or ends while the screen is open.
        if (TimedEvents.isActive(TimedEventType.REFERRAL_BOOST, ServerClock.toServerTime(System.currentTimeMillis()), universe.getWorld())) {
            bannerPanel.setBadge(true, Localizer.getGenericString("GENERIC_BONUS"));
        } else {
            bannerPanel.setBadge(false, null);        
        }
        bannerPanel.getButton().addListener(new ChooseScreenListener(this));
        
        //// Events Button
        comboBadge = new com.prirevik.greedforglory.ui2.CountBadgeButton(skin, skin.getDrawable("play/button_grey_small"), 
                skin.getDrawable("play/button_grey_small_down"), skin.getDrawable("play/button_icon_events"), skin.getDrawable("play/notification"));
        // Uses the value eventBadgeCount holds at this point. Nothing in buildLayout assigns it,
        // so an int field not yet set shows "0".
        comboBadge.setBadge(true, String.valueOf(eventBadgeCount));
        comboBadge.getButton().addListener(new ShowMenuListener(this));
        
        //// Build base Button
        buildBaseButton = new com.prirevik.greedforglory.ui2.CountBadgeButton(skin, skin.getDrawable("play/button_grey_small"), 
                skin.getDrawable("play/button_grey_small_down"), skin.getDrawable("play/button_icon_buildbase"), skin.getDrawable("play/notification"));
        buildBaseButton.addListener(new EditorOpenListener(this));
        
        //// TopDown Button
        toggleButton = new ImageButton(skin, "topdown_button");
        toggleButton.addListener(new ToggleListener(this, toggleButton));
        
        //// Menu Button
        leftImageButton = new ImageButton(skin, "options");
        leftImageButton.addListener(new ShowPopupClickListener(this));
        
        //// Chat Panel
        chatPanel = universe.getChatPanel();

        //// Action Table
        actionTable = new Table();
        
        // Attack Button
        attackLabel = new Label(Localizer.getGenericString("ATTACK"), new LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("white")));
        Label costLabel = new Label("", new LabelStyle(skin.getFont("pb-shadow-20"), skin.getColor("white")));
        
        this.attackButton2 = new ImageButton(skin.getDrawable("play/button_attack"), skin.getDrawable("play/button_attack_down"));
        attackButton = new CostButton(skin, attackButton2, attackLabel, costLabel);
        
        // Overwrites the style after construction to add the icon images. The constructor with two
        // drawables only sets the up and down backgrounds.
        attackButton2.getStyle().up = skin.getDrawable("play/button_attack");
        attackButton2.getStyle().imageUp = skin.getDrawable("play/button_attack_icon");
        attackButton2.getStyle().down = skin.getDrawable("play/button_attack_down");
        attackButton2.getStyle().imageDown = skin.getDrawable("play/button_attack_icon");
        
        attackButton.setClickListener(new AttackButtonListener(this));
        
        //icons
        this.attackIcon = new Image(skin.getDrawable("play/notification_firstwin"));
        this.attackHint = new LabeledImageStack(skin, new Label("3x ", new LabelStyle(skin.getFont("myriad-24"), skin.getColor("white"))), skin.getDrawable("play/notification_chat"));
        this.bottomBadge = new LabeledImageStack(skin, new Label("", new LabelStyle(skin.getFont("myriad-24"), skin.getColor("white"))), skin.getDrawable("play/notification_chat"));
        UiUtils.initBadge(bottomBadge);
        
        // Action buttons
        actionButtons = new HashMap<String, CostButton>();
        // Builds one hidden CostButton per player action that gets a button. Skipped actions set
        // action to null. The key is the enum name, except for the shared TURN_INTO key.
        for(PlayerAction action : PlayerAction.getCachedValues()) {
            String key = action.name();
            String imageName = null;
            switch(action) {
                // Skip these
                case MITHRIL_ARTIFACT:
                case DEFAULT:
                case COMPLETE_BUILD:
                case COMPLETE_UPGRADE:
                case PLACE_BUILDING:
                case TRAIN_UNIT:
                case UNTRAIN_UNIT:
                case COMPLETE_UNITS:
                case FINISH_UNITS:
                case COMPLETE_RESEARCH:
                case FINISH_RESEARCH:
                case PLACE_UNIT:
                case FILL_GOLD:
                case FILL_IRON:
                case HALF_GOLD:
                case HALF_IRON:
                case TEN_GOLD:
                case TEN_IRON:
                case FILL_MITHRIL:
                case HALF_MITHRIL:
                case TEN_MITHRIL:
                case COMPLETE_OBSTACLE:
                case BUY_ONE_DAY_SHIELD:
                case BUY_ONE_WEEK_SHIELD:
                case BUY_TWO_DAY_SHIELD:
                case RESOURCE_UPSELL:
                case VIEW_TREASURE:
                case COMPLETE_TRAP_RESEARCH:
                case FINISH_TRAP_RESEARCH:
                case COLLECT_VIP_DIAMONDS:
                case RETRAIN_UNIT:
                case RETRAIN_FINISH:
                case QUEUE_LOST_UNITS:
                case COMPLETE_OVERTIME:
                case BUY_KEY:
                case MOVE_OBSTACLE:
                case COLLECT_MONOLITH_KEYS:
                case TRIGGER_HERO_ABILITY:
                case UNLOCK_HERO:
                case UPGRADE_HERO:
                case FINISH_HERO_UPGRADE:
                case COMPLETE_HERO_UPGRADE:
                case REVIVE_HERO:
                case MITHRIL_LARGE_BITS:
                case MITHRIL_MEDIUM_BITS:
                case MITHRIL_SMALL_BITS:
                case ARTIFACT_BIT_UPSELL:
                case LUCKY_STONE_UPSELL:
                case UPDATE_MINI_QUESTS:
                case COMPLETE_MINI_QUEST:
                    // Nulling the loop variable only marks this action as skipped. The enum
                    // constant itself is unchanged.
                    action = null;
                    break;
                
                // These share the finish image
                case FINISH_BUILD:
                case FINISH_UPGRADE:
                case FINISH_OBSTACLE:
                case FINISH_OVERTIME:
                case FINISH_DIG_FOR_TREASURE:
                case COMPLETE_DIG_FOR_TREASURE:
                    imageName = "finish";
                    break;
                case TURN_INTO_ABYSSAL_TOWER:
                case TURN_INTO_AMAZON:
                case TURN_INTO_ARCHER:
                case TURN_INTO_BALLISTA:
                case TURN_INTO_LIGHTNING_TREBUCHET:
                case TURN_INTO_LUNAR_TOWER:
                case TURN_INTO_REAPER_SPIRE:
                case TURN_INTO_SNIPER_BALLISTA:
                case TURN_INTO_TREBUCHET:
                case TURN_INTO_WIZARD_SPIRE:
                case TURN_INTO_ICE_CATAPULT:
                case TURN_INTO_NET_CATAPULT:
                case TURN_INTO_POISON_DART_TOWER:
                case TURN_INTO_SPIKE_VINE_TOWER:
                case SWITCH_MODE:
                   // All turn-into actions and SWITCH_MODE share one button under the key
                   // "TURN_INTO". Only the first of them met in getCachedValues order makes it, so
                   // that action's localized name becomes the label.
                   imageName = "turn_into";
                   //all of those turn_intos share one button
                   if (actionButtons.containsKey("TURN_INTO")) {
                       action = null;
                   } else {
                       key = "TURN_INTO";
                   }
                   break;
                default:
                    // Do nothing, action is our default
            }
            
            if(action != null) {
                if(imageName == null) {
                    // Locale.ENGLISH keeps the image style name stable. Locale-sensitive
                    // lowercasing could change letters, for example turning "I" into a dotless i
                    // under a Turkish locale.
                    imageName = action.name().toLowerCase(Locale.ENGLISH);
                }
                LabelStyle style = new LabelStyle(skin.getFont("pb-shadow-20"), skin.getColor("white"));
                // Names longer than 7 characters switch to the 16 pt font so they fit on the
                // button. An 8-letter name uses 16 pt and a 7-letter name keeps 20 pt.
                if (Localizer.getActionName(action).length() > 7) {
                    style = new LabelStyle(skin.getFont("pb-shadow-16"), skin.getColor("white"));
                }                
                Label label = new Label(Localizer.getActionName(action), style);
                label.setAlignment(Align.center, Align.center);
                CostButton button = new CostButton(skin, new ImageButton(skin, imageName), label);
                button.setClickListener(buttonListener);
                // Alpha 0 makes the button start fully transparent. These buttons are not added to
                // actionTable here.
                button.setColor(1,1,1,0);

                // A put with an existing key would replace the earlier button. The TURN_INTO check
                // above is what prevents that for shared actions.
                actionButtons.put(key, button);
            }
            
        }
        
        //boost buttons
        Map<String, PlayerAction>  boostActions = new HashMap<String, PlayerAction>();
        // Both boost buttons map to the same BOOST action but are kept apart by their style names,
        // which also serve as their map keys.
        boostActions.put("boost_2x", PlayerAction.BOOST);
        boostActions.put("boost_4x", PlayerAction.BOOST);
        for (Map.Entry<String, PlayerAction> action : boostActions.entrySet()) {
            {
                // Boost labels use actionSkin's "action-small" style, unlike the skin fonts used
                // for the other action buttons.
                Label label = new Label(Localizer.getActionName(action.getValue()), actionSkin, "action-small");
                label.setAlignment(Align.center, Align.center);
                CostButton button = new CostButton(skin, new ImageButton(skin, action.getKey()), label);
                button.setClickListener(buttonListener);
                button.setColor(1,1,1,0);
                actionButtons.put(action.getKey(), button);
            }
        }

        
        // Build button
        ImageButton button = new ImageButton(skin, "build");
        attackText = new CostButton(skin, button, new Label(Localizer.getGenericString("CREATE"), 
                new LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("white"))));
        // As with the attack button, the style is patched after construction to set the build
        // backgrounds and icon.
        button.getStyle().down = skin.getDrawable("play/button_build_down");
        button.getStyle().up = skin.getDrawable("play/button_build");
        button.getStyle().imageUp = skin.getDrawable("play/button_build_icon");
        button.getStyle().imageDown = skin.getDrawable("play/button_build_icon");
        
        attackText.setClickListener(new NextScreenClickListener(this));
        referralPopup.setListener(nameListener);
        
        
        final InfoWidgetListener infoWidgetListener = new InfoWidgetListener(this);
  
        //this table contains the info bar widget 
        infoWidget = new com.prirevik.greedforglory.ui2.KingdomPlayButton(universe.getWorld(), game, universe, skin, infoWidgetListener);  
               
        topBarTable = new Table();
        // The fixed top padding of 10 and 5 is not passed through UiUtils.scale, unlike the left
        // padding.
        topBarTable.add(battleHud).padLeft(UiUtils.scale(5)).padTop(10);
        topBarTable.add(infoWidget).padLeft(UiUtils.scale(10)).padTop(10);
        // Each bar's left padding adds half its icon width, which keeps the icon clear of the
        // widget before it. An icon 40 wide gives 20 plus scale(10).
        topBarTable.add(pointsBar).padLeft(pointsBar.getIconWidth() * 0.5f + UiUtils.scale(10)).padTop(5);
        topBarTable.add(buildersInfo).padLeft(buildersInfo.getIconWidth() * 0.5f + UiUtils.scale(10)).padTop(5);
        topBarTable.add(armySizeInfo).padLeft(armySizeInfo.getIconWidth() * 0.5f + UiUtils.scale(35)).padTop(5);
        
        primaryWidget = new com.prirevik.greedforglory.ui2.EventCountdownBanner(skin, universe.getWorld());
        
        subRowTable = new Table();
        subRowTable.add(primaryWidget);
        
        Table topTable = new Table();
        topTable.add(topBarTable).expandX().left();
        topTable.row();
        topTable.add(subRowTable).left().padLeft(UiUtils.scale(0)).padTop(UiUtils.scale(4));
        topTable.top();
        
        blueQuestImage = new Image(skin.getDrawable("quests/blue_quest"));

        dirtCloudTable = new Table();
        Image dirtCloudImage = new Image(skin.getDrawable("quests/pDirtCloud"), Scaling.fill);
        dirtCloudTable.add(dirtCloudImage).expand().fill();
        dirtCloudTable.setTransform(true);
        
        smokeRingTable = new Table();
        Image smokeImage = new Image(skin.getDrawable("quests/SmokeRing01"), Scaling.fill);
        smokeRingTable.add(smokeImage).expand().fill();
        smokeRingTable.setTransform(true);
        
        // Pack first so that width and height are known before the origin is set to the center,
        // which scale and rotate effects then pivot around.
        dirtCloudTable.pack();
        smokeRingTable.pack();
        
        dirtCloudTable.setOrigin(dirtCloudTable.getWidth() / 2, dirtCloudTable.getHeight() / 2);
        smokeRingTable.setOrigin(smokeRingTable.getWidth() / 2, smokeRingTable.getHeight() / 2);
        
        buttonTable = new Table();
        blueQuestImage.setBounds(0, 0, UiUtils.scale(40), UiUtils.scale(40));
        // The quest effect images start at alpha 0 and are placed with addActor outside the
        // layout, so they stay invisible until something fades them in.
        blueQuestImage.getColor().a = 0;
        smokeRingTable.getColor().a = 0;
        dirtCloudTable.getColor().a = 0;
        
        Drawable questNotification = skin.getDrawable("quests/quest_notification");
        
        // Transform is turned on so the quest banner can be scaled or rotated. Its width is capped
        // at twice the notification drawable's scaled width.
        buttonTable.setTransform(true);
        Stack questStack = new Stack();
        buttonTable.add(questStack).maxWidth(UiUtils.scaledWidth(questNotification) * 2f);
        
        questLabel = new Label("", new LabelStyle(skin.getFont("pb-shadow-24"), ColorPalette.getColor("white")));
        questLabel.setEllipse(true);
        questLabel.setAlignment(Align.center);
        
        Table notTable = new Table();
        
        // The label is padded by the nine-patch's left and right borders, so the ellipsized text
        // stays inside the banner's inner area.
        notTable.add(questLabel).expandX().fillX().padLeft(questNotification.getLeftWidth()).padRight(questNotification.getRightWidth());
        questStack.add(new Image(questNotification));
        questStack.add(notTable);
        
        // Enabled explicitly so that taps anywhere on the banner, not only on its children, reach
        // the listener.
        buttonTable.setTouchable(Touchable.enabled);
        buttonTable.addListener(new ShowHideVisibilityListener(this));
        
        questOverlayTable = new Table();
        questOverlayTable.setFillParent(true);
        questOverlayTable.add(buttonTable).expand().top();
        
        questOverlayTable.addActor(dirtCloudTable);
        questOverlayTable.addActor(smokeRingTable);
        questOverlayTable.addActor(blueQuestImage);
        
        // Add the three layers to the root stack of the screen
        gameRootStack.add(gameplayTable);
        gameRootStack.add(topTable);
        gameRootStack.add(questOverlayTable);
        
        //Main Layer
        
        Stack attackStackHolder = new Stack();
        
        attackStackHolder.add(attackButton);
        
        final Table notificationBadgeTable = new Table();
        // Negative padding pushes each badge partly past the attack button's top-right and
        // bottom-right corners. Disabling touch below keeps them from blocking the button.
        notificationBadgeTable.add(attackIcon).expandX().top().right().padTop(-attackIcon.getPrefHeight() * 0.5f).padRight(-attackIcon.getPrefWidth() / 3f);
        notificationBadgeTable.row();
        notificationBadgeTable.add(attackHint).expandX().top().right().padTop(-attackHint.getPrefHeight() * 0.25f).padRight(-attackHint.getPrefWidth() / 3f);
        notificationBadgeTable.row();
        notificationBadgeTable.add(bottomBadge).bottom().right().padBottom(-bottomBadge.getPrefHeight() / 3f).padRight(-bottomBadge.getPrefWidth() / 3f).expandY();
        notificationBadgeTable.setTouchable(Touchable.disabled);
        attackStackHolder.add(notificationBadgeTable);
        
        Stack battleLogHolder = new Stack();
        
        final Table battleLogBadgeTable = new Table();
        battleLogBadgeTable.add(goldIronMithrilBar).expand().top().right().padRight(goldIronMithrilBar.getPrefWidth() * -0.5f).padTop(goldIronMithrilBar.getPrefHeight() * -0.5f);
        
        battleLogHolder.add(battleLogButton);
        battleLogHolder.add(battleLogBadgeTable);

        //// Resource Widget
        resourceBars = new com.prirevik.greedforglory.ui2.ResourceBarsWidget(universe, skin, true, true, false, false);
        
        // colspan(3) spans the three columns of the bottom row, and expandY pushes the rows under
        // it to the bottom of the screen.
        gameplayTable.add(resourceBars).padTop(UiUtils.scale(5)).padRight(UiUtils.scale(5)).top().right().colspan(3).expandY();   
        gameplayTable.row();
        
        Table rightTable = new Table();
        rightTable.setTransform(true);
        // The origin is the center of closeButton's preferred size, so the pulse scales around the
        // button rather than the table's corner.
        rightTable.setOrigin(closeButton.getPrefWidth() * 0.5f, closeButton.getPrefHeight() * 0.5f);
        // Pulses three times, each 0.25 s up and 0.25 s down with 0.25 s gaps, then waits 30 s and
        // repeats. One cycle is 2.25 s of motion plus the 30 s wait.
        rightTable.addAction(Actions.forever(Actions.sequence(
                Actions.scaleBy(0.1f, 0.1f, 0.25f, Interpolation.swingIn),
                Actions.scaleBy(-0.1f, -0.1f, 0.25f, Interpolation.swingOut),
                Actions.delay(0.25f),
                Actions.scaleBy(0.1f, 0.1f, 0.25f, Interpolation.swingIn),
                Actions.scaleBy(-0.1f, -0.1f, 0.25f, Interpolation.swingOut),
                Actions.delay(0.25f),
                Actions.scaleBy(0.1f, 0.1f, 0.25f, Interpolation.swingIn),
                Actions.scaleBy(-0.1f, -0.1f, 0.25f, Interpolation.swingOut),
                Actions.delay(30f)
                )));
        rightTable.add(closeButton);
        
        
           
        Table tr = new Table();

        tr.add(rightTable).expandX().right().padRight(UiUtils.scale(4));
        tr.add(anchorButton);
        
        gameplayTable.add(battleLogHolder).left().padLeft(UiUtils.scale(5)).padBottom(UiUtils.scale(5)).expandX();
        gameplayTable.add(tr).padRight(UiUtils.scale(5)).colspan(2).expandX().right();       
        gameplayTable.row();
        // Fixed right and left padding of 20 between the attack, action and build columns is not
        // scaled, unlike the edge padding.
        gameplayTable.add(attackStackHolder).bottom().left().expandX().pad(0, UiUtils.scale(5), UiUtils.scale(5), 20);
        
        gameplayTable.add(actionTable).bottom().expandX();
        gameplayTable.add(attackText).bottom().right().pad(0, 20, UiUtils.scale(5), UiUtils.scale(5)).expandX();
       
        // This table contains the toggleable chat panel
        hudTable = new Table();
        // The cell is kept in a field so the chat panel's cell can be changed later without
        // rebuilding hudTable.
        hudCell = hudTable.add(chatPanel).left().fillY().expandX().expandY();
        chatPanel.setVisible(false);
        
        ToolsPanelListener toolsListener = new ToolsPanelListener(this);
            
        toolsPanel = new ToolsPanel(skin, toolsListener, 
                toggleButton, leftImageButton, bannerPanel, comboBadge, buildBaseButton, achievementStack);
        toolsPanel.setVisible(false);
        
        // The tools panel, its close button and the chat HUD are added after the main layers, so
        // when visible they draw on top and take touches first.
        gameRootStack.add(toolsPanel);
        
        toolsCloseButton = new com.prirevik.greedforglory.ui2.CountBadgeButton(skin, 
                skin.getDrawable("play/button_tools_close"), skin.getDrawable("play/button_tools_close_down"), skin.getDrawable("play/notification"));
        toolsCloseButton.getButton().addListener(new HideShowVisibilityListener(this));
        Table modifTable = new Table();
        modifTable.add().expandX();
        modifTable.add(toolsCloseButton).padRight(UiUtils.scale(-10));
        
        gameRootStack.add(modifTable);
        
        gameRootStack.add(hudTable);
        // Validate before layoutTopBar so that widget sizes are computed by the time it reads
        // them.
        gameRootStack.validate();
        
        layoutTopBar();
        
        // Hidden last, after the panel is in the layout. The false argument is passed as is.
        chatPanel.hide(false);
    }    

}
