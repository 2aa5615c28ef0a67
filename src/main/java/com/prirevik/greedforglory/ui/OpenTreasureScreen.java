/*
 * Shows a full-screen treasure chest view where the player opens a kingdom chest and sees the
 * rewards it gives. The constructor gathers the kingdom's other treasure chest obstacles into a
 * queue, and initialize builds the scene2d layout once. It then shows either the result passed in
 * or the locked chest. Button listeners built by the two factory methods lead to sendOpenRequest,
 * which sends an OpenChestRequest with a TreasureRewards response handler attached. showResults
 * stores a result, sets state and calls refreshView. refreshView swaps the bottom-right stack by
 * state, adds a view per reward, grants the rewards that were not smashed, and either animates the
 * opening or shows it at once.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.errors.ErrorCode;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.TreasureChestRewards;
import com.prirevik.greedforglory.game.quest.MiniQuestManager;
import com.prirevik.greedforglory.game.quest.QuestGoalType;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.CounterType;
import com.prirevik.greedforglory.game.entity.Obstacle;
import com.prirevik.greedforglory.game.entity.ResourceBuilding;
import com.prirevik.greedforglory.game.events.ResourceEvent;
import com.prirevik.greedforglory.message.ObstacleType;
import com.prirevik.greedforglory.message.OpenChestRequest;
import com.prirevik.greedforglory.message.TreasureReward;
import com.prirevik.greedforglory.message.TreasureRewards;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.SoundEffect;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.DiamondBuyPopup;
import com.prirevik.greedforglory.ui2.PrefSizeWrapper;
import com.prirevik.greedforglory.ui2.UiText;

import java.text.DecimalFormat;
import com.prirevik.greedforglory.ui2.DrawableFactory;
import com.prirevik.greedforglory.ui2.TiledImage;

public class OpenTreasureScreen extends BaseScreen
{
    /**
     * Set the first time the endless glow timeline starts, so later results in the same screen do
     * not start another looping timeline on the same three images.
     */
    private boolean glowStarted;
    /**
     * Paint order is tiled background, wood bar, then the main layout, because a Stack draws its
     * children in the order they were added.
     */
    protected Stack rootStack;

    protected Button closeButton;
    Label diamondLabel;
    Label keyLabel;
    Image lockedChestImage;
    Image openedGlowImage;
    Image shineOneImage;
    Image shineTwoImage;
    private Button smashButton;
    private Button unlockButton;
    Button openAnotherButton;
    Button nextTreasureButton;
    Button kingdomChestButton;
    Button questChestButton;
    private Stack smashStack;
    private Stack unlockStack;
    private Table jackpotTable;
    private Stack nextTreasureStack;
    private Stack kingdomChestStack;
    private Stack openAnotherStack;
    private Stack questChestStack;
    private PrefSizeWrapper stackSwitcher;
    
    /**
     * Holds the most recent popup from showPurchasePrompt; each prompt replaces it.
     */
    DiamondBuyPopup purchasePopup;
    /**
     * The quest section of initialize assigns this after the kingdom section, so once initialize
     * returns it refers to the quest chest count label.
     */
    private Label chestCountLabel;
    private Label nextChestsLabel;
    private Table rewardsTable;
    private Table chestTable;
    
    /**
     * INITIAL shows the locked chest with the smash and unlock buttons; RESULTS hides smash, shows
     * the jackpot panel and offers a follow-up button in the switcher.
     */
    TreasureViewState state = TreasureViewState.INITIAL;
    protected Obstacle currentChest;
    /**
     * Rewards waiting to be shown and granted; refreshView sets this to null after it uses it, so
     * a result is granted only once.
     */
    TreasureRewards result;
    /**
     * Other treasure chests in the kingdom, taken one at a time from the front by advanceChest.
     */
    private Array<Obstacle> pendingChests;
    /**
     * False when the low graphics preference is on; refreshView then skips the timed opening and
     * shows the opened chest straight away.
     */
    boolean animate;
    
    Battle kingdom;
    PrizeReceivedListener resultCallback;
    
    public OpenTreasureScreen(MainGame game, Obstacle currentChest, TreasureRewards result)
    {
        super(game, "OpenTreasureChest");
        this.currentChest = currentChest;
        this.result = result;
        // Unordered array with starting capacity 3; removing an index moves the last element into
        // the gap instead of shifting the rest.
        this.pendingChests = new Array<>(false, 3);
        // Read once here, so changing the graphics preference while this screen is open has no
        // effect until a new screen is built.
        this.animate = !Gdx.app.getPreferences("notification_prefs").getBoolean("lowGraphicsSettingKey");
        kingdom = game.getMainScreen().getWorld();
        for(ResourceBuilding chest : kingdom.getResourceBuildings())
        {
            // The chest being opened is skipped by reference, and only Obstacle buildings of
            // TREASURE_CHEST type are queued.
            if(chest != currentChest && chest instanceof Obstacle && ((Obstacle) chest).getResourceType() == ObstacleType.TREASURE_CHEST)
            {
                pendingChests.add((Obstacle) chest);
            }
        }
        resultCallback = new RewardCallback(this);
        // Registered before attachListeners runs, so the resource listener is in place as the
        // screen's listeners are attached.
        registerListener(ResourceEvent.class, new ResourceChangedListener(this));
        attachListeners();
    }
    
    @Override
    public void initialize() {
        super.initialize();
        
        // Build up the ui here
        rootStack = new Stack();
        rootStack.setFillParent(true);
        rootGroup.addActor(rootStack);
        
        Drawable woodbarDrawable = DrawableFactory.loadDrawable(skin, "build_woodbar");
        Image woodbarImage = new Image(woodbarDrawable, Scaling.stretch);
        
        // The cast needs the factory to return a TextureRegionDrawable for this name; any other
        // drawable type throws ClassCastException here.
        TextureRegionDrawable bgDrawable = (TextureRegionDrawable) DrawableFactory.loadDrawable(skin, "battle_menu/singleplayer_bg");
        TiledImage bgWrapper = new TiledImage(bgDrawable);
        Table woodbarTable = new Table();
        woodbarTable.add(woodbarImage).expand().fillX().top();
        
        rootStack.add(bgWrapper);
        rootStack.add(woodbarTable);
        
        Table rootTable = new Table();
        Table headerTable = new Table();
        Table contentTable = new Table();

        LabelStyle titleStyle = new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("chat-tan"));
        LabelStyle smallStyle = new LabelStyle(skin.getFont("pb-shadow-20"), skin.getColor("chat-tan"));
        Label titleLabel = new Label(Localizer.getGenericString("TREASURE_CHEST"), titleStyle);
        
        Stack keyStack = new Stack();
        Image keyBgImage = new Image(skin.getDrawable("build/build_supply_bg"));
        Table keyBgTable = new Table();
        keyBgTable.add(keyBgImage).height(UiUtils.scale(30));
        
        Table keyTable = new Table();
        Image keyIcon = new Image(skin.getDrawable("treasure/Treasure_Icon_Key"));
        keyLabel = new Label(new DecimalFormat().format(game.getUser().getKeys()), new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("tan")));
        // A negative left pad of 30% of the icon's width lets it overlap the left edge of the
        // background; a 40 px icon is pulled 12 px left.
        keyTable.add(keyIcon).padLeft(keyIcon.getPrefWidth() * -.3f);
        keyTable.add(keyLabel).expandX();
        
        keyStack.add(keyBgTable);
        keyStack.add(keyTable);
        
        Stack diamondStack = new Stack();
        Image diamondBgImage = new Image(skin.getDrawable("build/build_supply_bg"));
        Table diamondBgTable = new Table();
        diamondBgTable.add(diamondBgImage).height(UiUtils.scale(30));
        
        Table diamondTable = new Table();
        Image diamondIcon = new Image(skin.getDrawable("common/icon_diamond_large"));
        diamondLabel = new Label(new DecimalFormat().format(game.getUser().getDiamonds()), new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("diamond-blue")));
        Button purchaseButton = new Button(skin.getDrawable("common/button_purchase"), skin.getDrawable("common/button_purchase_down"));
        purchaseButton.addListener(new TreasureGroupListener(this));
        
        diamondStack.add(diamondBgTable);
        diamondStack.add(diamondTable);
         
        diamondTable.add(diamondIcon).padLeft(diamondIcon.getPrefWidth() * -.3f);
        diamondTable.add(diamondLabel).expandX();
        diamondTable.add(purchaseButton).padRight(UiUtils.scale(-5));
        
        closeButton = new Button(skin.getDrawable("common/button_close"), skin.getDrawable("common/button_close_down"));
        closeButton.addListener(new TreasureCloseListener(this));
        
        headerTable.add(titleLabel).expandX();
        headerTable.add(keyStack).padRight(UiUtils.scale(15));
        headerTable.add(diamondStack).padRight(UiUtils.scale(15));
        headerTable.add(closeButton).padRight(UiUtils.scale(10));

        Stack chestStack = new Stack();
        
        Stack chestImageStack = new Stack();
        
        // This one image shows both chest states; refreshView swaps its drawable between the
        // locked and opened art.
        lockedChestImage = new Image(skin.getDrawable("treasure/Treasure_Chest_Locked"));
        chestImageStack.add(lockedChestImage);
        
        // These stay invisible until the chest is opened
        openedGlowImage = new Image(skin.getDrawable("treasure/Treasure_Chest_Opened_Glow"));
        chestImageStack.add(openedGlowImage);
        shineOneImage = new Image(skin.getDrawable("treasure/Treasure_Chest_Opened_Shine1"));
        chestImageStack.add(shineOneImage);
        shineTwoImage = new Image(skin.getDrawable("treasure/Treasure_Chest_Opened_Shine2"));
        chestImageStack.add(shineTwoImage);
        
        chestTable = new Table();
        // Transform is turned on and the origin put at the centre of the chest image, so any
        // rotation or scale applied to chestTable pivots on the chest and its children follow.
        chestTable.setTransform(true);
        chestTable.setOrigin(lockedChestImage.getWidth() / 2, lockedChestImage.getHeight() / 2);
        chestTable.add(chestImageStack);
        // Stacked over the chest; refreshView fills it with a spacer and one prize view per
        // reward.
        rewardsTable = new Table();
        
        chestStack.add(chestTable);
        chestStack.add(rewardsTable);
        
        Table bottomTable = new Table();
        
        // The stacks below, apart from smash, are swapped on the stack switcher by state
        
        smashStack = new Stack();
        
        smashButton = new Button(skin.getDrawable("buttons/button_red_w217"), skin.getDrawable("buttons/button_red_w559_down"));
        // Smash builds its listener with useFreeKey true and directOpen false; unlock passes both
        // false.
        smashButton.addListener(createOpenListener(true, false));
        Table smashTable = new Table();
        // The overlay is not touchable, so taps fall through it to the button beneath in the
        // stack.
        smashTable.setTouchable(Touchable.disabled);
        Image smashChestImage = new Image(skin.getDrawable("treasure/Treasure_Icon_Smash"));
        Table smashTable2 = new Table();
        smashTable2.defaults().pad(UiUtils.scale(1));
        Label smashLabel = new Label(Localizer.getGenericString("SMASH"), titleStyle);
        Image smashLabel1 = new Image(skin.getDrawable("treasure/Treasure_Icon_Reward_Smashed"));
        Image smashLabel2 = new Image(skin.getDrawable("treasure/Treasure_Icon_Reward"));
        Image smashLabel3 = new Image(skin.getDrawable("treasure/Treasure_Icon_Reward_Smashed"));
        smashTable2.add(smashLabel).colspan(3);
        smashTable2.row();
        smashTable2.add(smashLabel1);
        smashTable2.add(smashLabel2);
        smashTable2.add(smashLabel3);
        smashTable.add(smashChestImage).size(UiUtils.scale(50)).padLeft(UiUtils.scale(5)).padTop(UiUtils.scale(5));
        smashTable.add(smashTable2).padBottom(UiUtils.scale(5)).padRight(UiUtils.scale(10)).expandX().left();
        smashStack.add(smashButton);
        smashStack.add(smashTable);
        
        unlockStack = new Stack();
        
        unlockButton = new Button(skin.getDrawable("buttons/button_orange_w257"), skin.getDrawable("buttons/button_orange_w257_down"));
        unlockButton.addListener(createOpenListener(false, false));
        Table unlockTable = new Table();
        unlockTable.setTouchable(Touchable.disabled);
        Image unlockChestImage = new Image(skin.getDrawable("treasure/Treasure_Icon_Unlock"));
        Table unlockTable2 = new Table();
        unlockTable2.defaults().pad(UiUtils.scale(1));
        Label unlockLabel = new Label(Localizer.getGenericString("UNLOCK"), titleStyle);
        Image unlockLabel1 = new Image(skin.getDrawable("treasure/Treasure_Icon_Reward"));
        Image unlockLabel2 = new Image(skin.getDrawable("treasure/Treasure_Icon_Reward"));
        Image unlockLabel3 = new Image(skin.getDrawable("treasure/Treasure_Icon_Reward"));
        unlockTable2.add(unlockLabel).colspan(3);
        unlockTable2.row();
        unlockTable2.add(unlockLabel1);
        unlockTable2.add(unlockLabel2);
        unlockTable2.add(unlockLabel3);
        unlockTable.add(unlockChestImage).size(UiUtils.scale(50)).padLeft(UiUtils.scale(5)).padTop(UiUtils.scale(5));
        unlockTable.add(unlockTable2).padBottom(UiUtils.scale(5)).padRight(UiUtils.scale(10)).expandX().left();
        unlockStack.add(unlockButton);
        unlockStack.add(unlockTable);
        
        nextTreasureStack = new Stack();
        
        nextTreasureButton = new Button(skin.getDrawable("buttons/button_orange_w257"), skin.getDrawable("buttons/button_orange_w257_down"));
        // Next treasure, kingdom and quest buttons go through ChestActionListener with flags
        // (false,false), (true,false) and (false,true).
        nextTreasureButton.addListener(createUnlockListener(false, false));
        Table nextTreasureTable = new Table();
        nextTreasureTable.setTouchable(Touchable.disabled);
        Image nextTreasureChestImage = new Image(skin.getDrawable("treasure/Treasure_Icon_Locked"));
        
        Table nextTreasureTable2 = new Table();
        nextTreasureTable2.defaults().pad(UiUtils.scale(1));
        Label nextTreasureLabel = new Label(Localizer.getGenericString("NEXT_TREASURE"), titleStyle);
        LabelStyle whiteStyle = new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white"));
        // Uses the pending count at build time; advanceChest rewrites this label as chests are
        // taken.
        nextChestsLabel = new Label(Localizer.getFormattedString("CHESTS_LEFT_FORMAT", pendingChests.size), whiteStyle);
        nextTreasureTable2.add(nextTreasureLabel);
        nextTreasureTable2.row();
        nextTreasureTable2.add(nextChestsLabel);
        nextTreasureTable.add(nextTreasureChestImage).size(UiUtils.scale(50)).padLeft(UiUtils.scale(5)).padTop(UiUtils.scale(5));
        nextTreasureTable.add(nextTreasureTable2).padBottom(UiUtils.scale(5)).padRight(UiUtils.scale(10)).expandX().left();
        nextTreasureStack.add(nextTreasureButton);
        nextTreasureStack.add(nextTreasureTable);
        
        kingdomChestStack = new Stack();
        
        kingdomChestButton = new Button(skin.getDrawable("buttons/button_red_w217"), skin.getDrawable("buttons/button_red_w217_down"));
        kingdomChestButton.addListener(createUnlockListener(true, false));
        Table kingdomChestTable = new Table();
        kingdomChestTable.setTouchable(Touchable.disabled);
        
        Stack kingdomTable = new Stack();
        Image kingdomChestImage = new Image(skin.getDrawable("treasure/Treasure_Icon_Open"));
        Table kingdomOverlayTable = new Table();
        Image kingdomWarIcon = new Image(skin.getDrawable("war/war_icon"));
        kingdomOverlayTable.add(kingdomWarIcon).padBottom(UiUtils.scale(15)).padLeft(UiUtils.scale(8));
        kingdomTable.add(kingdomChestImage);
        kingdomTable.add(kingdomOverlayTable);
        
        Table kingdomTable2 = new Table();
        kingdomTable2.defaults().pad(UiUtils.scale(1));
        Label kingdomLabel = new Label(Localizer.getGenericString("KINGDOM_TREASURE"), titleStyle);
        chestCountLabel = new Label(Localizer.getFormattedString("CHESTS_LEFT_FORMAT", game.getUser().getKingdomChestCount()), whiteStyle);
        kingdomTable2.add(kingdomLabel);
        kingdomTable2.row();
        kingdomTable2.add(chestCountLabel);
        
        kingdomChestTable.add(kingdomTable).size(UiUtils.scale(50)).padLeft(UiUtils.scale(5)).padTop(UiUtils.scale(5));
        kingdomChestTable.add(kingdomTable2).padBottom(UiUtils.scale(5)).padRight(UiUtils.scale(10)).expandX().left();
        kingdomChestStack.add(kingdomChestButton);
        kingdomChestStack.add(kingdomChestTable);
        
        questChestStack = new Stack();
        
        questChestButton = new Button(skin.getDrawable("buttons/button_red_w217"), skin.getDrawable("buttons/button_red_w217_down"));
        questChestButton.addListener(createUnlockListener(false, true));
        Table questChestTable = new Table();
        questChestTable.setTouchable(Touchable.disabled);
        
        Stack questTable = new Stack();
        Image questChestImage = new Image(skin.getDrawable("treasure/Treasure_Icon_Open"));
        Table questOverlayTable = new Table();
        questTable.add(questChestImage);
        questTable.add(questOverlayTable);
        
        Table questTable2 = new Table();
        questTable2.defaults().pad(UiUtils.scale(1));
        Label questLabel = new Label(UiText.kingdomQuestTreasureChest, titleStyle);
        chestCountLabel = new Label(UiText.chestsLeftFormat.format(game.getUser().getCounter(CounterType.QUEST_CHESTS)), whiteStyle);
        questTable2.add(questLabel);
        questTable2.row();
        questTable2.add(chestCountLabel);
        
        questChestTable.add(questTable).size(UiUtils.scale(50)).padLeft(UiUtils.scale(5)).padTop(UiUtils.scale(5));
        questChestTable.add(questTable2).padBottom(UiUtils.scale(5)).padRight(UiUtils.scale(10)).expandX().left();
        questChestStack.add(questChestButton);
        questChestStack.add(questChestTable);
        
        jackpotTable = new Table();
        Table jackpotTable2 = new Table();
        jackpotTable2.setBackground(skin.getDrawable("build/build_supply_bg"));
        Image jackpotIcon = new Image(skin.getDrawable("treasure/Treasure_Icon_Jackpot"));
        jackpotIcon.setScaling(Scaling.fit);
        Label jackpotLabel = new Label(Localizer.getGenericString("JACKPOT"), titleStyle);
        LabelStyle blueStyle = new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("diamond-blue"));
        // Fixed text, not read from any game value.
        Label jackpotAmountLabel = new Label("10,000", blueStyle);
        Image smallDiamond = new Image(skin.getDrawable("common/icon_diamond_small"));
        smallDiamond.setScaling(Scaling.fit);
        Table innerTable = new Table();
        // The diamond is sized to the amount label's text height so the icon lines up with the
        // number.
        innerTable.add(smallDiamond).padTop(UiUtils.scale(2)).height(jackpotAmountLabel.getTextBounds().height);
        Label jackpotHintLabel = new Label(Localizer.getGenericString("FIND_PERMANENT_UPGRADES"), smallStyle);
        jackpotHintLabel.setWrap(true);
        jackpotHintLabel.setAlignment(Align.center, Align.center);
        Table jackpotLabelTable = new Table();
        jackpotLabelTable.add(jackpotLabel).colspan(2);
        jackpotLabelTable.row();
        jackpotLabelTable.add(jackpotAmountLabel);
        jackpotLabelTable.add(innerTable);
        // Pulled left by 40% of its own width so the icon overlaps the panel's edge.
        jackpotTable2.add(jackpotIcon).padLeft(jackpotIcon.getPrefWidth() * -.4f);
        jackpotTable2.add(jackpotLabelTable).padLeft(UiUtils.scale(5));
        jackpotTable.add(jackpotTable2).expand().fill();
        openAnotherStack = new Stack();
        
        openAnotherButton = new Button(skin.getDrawable("buttons/button_diamond_w257"), skin.getDrawable("buttons/button_diamond_w257_down"));
        openAnotherButton.addListener(createOpenListener(false, true));
        Table openAnotherTable1 = new Table();
        openAnotherTable1.setTouchable(Touchable.disabled);
        Image openAnotherChestImage = new Image(skin.getDrawable("treasure/Treasure_Icon_Open"));
        Table openAnotherTable2 = new Table();
        openAnotherTable2.defaults().pad(UiUtils.scale(1));
        Label openAnotherLabel = new Label(Localizer.getGenericString("OPEN_ANOTHER"), titleStyle);
        // Shows the integer from getChestSalePercent, the same value showPurchasePrompt passes to
        // the diamond popup.
        Label openAnotherCount = new Label(Integer.toString(TreasureChestRewards.getChestSalePercent(game.getUser())), blueStyle);
        Image largeDiamond = new Image(skin.getDrawable("common/icon_diamond_large"));
        largeDiamond.setScaling(Scaling.fit);
        Table innerTable2 = new Table();
        innerTable2.add(largeDiamond).height(openAnotherCount.getTextBounds().height * 1.5F);
        openAnotherTable2.add(openAnotherLabel).colspan(2);
        openAnotherTable2.row();
        openAnotherTable2.add(innerTable2).expand().right();
        openAnotherTable2.add(openAnotherCount).expand().left();
        openAnotherTable1.add(openAnotherChestImage).size(UiUtils.scale(50)).padLeft(UiUtils.scale(5)).padTop(UiUtils.scale(5));
        openAnotherTable1.add(openAnotherTable2).padBottom(UiUtils.scale(5)).padRight(UiUtils.scale(10)).expandX().left();
        openAnotherStack.add(openAnotherButton);
        openAnotherStack.add(openAnotherTable1);
        
        // Finally, let's add the bottom table
        
        Stack swappableStack = new Stack();
        stackSwitcher = new PrefSizeWrapper();
        
        swappableStack.add(smashStack);
        swappableStack.add(jackpotTable);
        stackSwitcher.setChild(unlockStack);
        // The left slot is sized to the unlock stack's preferred size, so both bottom slots keep
        // the same size when the switcher's child changes.
        bottomTable.add(swappableStack).width(unlockStack.getPrefWidth()).height(unlockStack.getPrefHeight()).expandX();
        bottomTable.add(stackSwitcher).expandX();
        
        contentTable.add(chestStack).colspan(2).expand();
        contentTable.row();
        contentTable.add(bottomTable).expandX().fillX().padBottom(UiUtils.scale(5));
        rootTable.add(headerTable).expandX().fillX();
        rootTable.row();
        rootTable.add(contentTable).expand().fill();
        rootStack.add(rootTable);
        
        // A result given to the constructor is shown at once; otherwise the locked chest view is
        // drawn.
        if (this.result != null) {
            showResults(result);
        } else {
            refreshView();
        }
        
    }
    
    private ChangeListener createOpenListener(boolean useFreeKey, boolean directOpen)
    {
        // directOpen overrides useFreeKey: (true,true) gives directOpen true and useFreeKey false,
        // while (true,false) keeps useFreeKey true.
        return new OpenChestListener(this, directOpen, directOpen ? false : useFreeKey);
    }
    
    final void showPurchasePrompt()
    {
        String body = Localizer.getGenericString("PURCHASE_PROMPT_BODY_TREASURE_CHEST");
        String header = Localizer.getGenericString("PURCHASE_PROMPT_TITLE_TREASURE_CHEST");
        // The popup gets the same getChestSalePercent value as the open another label, and its
        // listener calls back into this screen.
        purchasePopup = new DiamondBuyPopup(game, header, skin, "popup_info", body, TreasureChestRewards.getChestSalePercent(game.getUser()), new BuyChestWithDiamondsListener(this));
        purchasePopup.show(game.getStage());
    }

    private ChangeListener createUnlockListener(boolean duplicate, boolean randomChest)
    {
        // ChestActionListener gets this screen plus both flags.
        return new ChestActionListener(this, duplicate, randomChest);
    }
    
    public void openChest()
    {
        // Without a key nothing is sent
        try
        {
            if(game.getUser().getKeys() < 1)
            {
                throw new ClientErrorException(ErrorCode.NOT_ENOUGH_KEYS, 1);
            }
        }
        catch (ClientErrorException ex)
        {
            return;
        }
        // Uses id 0 when there is no current chest, and sets none of the four flags, so
        // sendOpenRequest sends the chest id and its bankKey is true.
        sendOpenRequest(getCurrentChest() != null ? getCurrentChest().getId() : 0, kingdom, false, false, false, false, resultCallback);
    }
    
    public static void sendOpenRequest(long id, Battle kingdom, boolean directOpen, boolean skipKeyAnimation, boolean useFreeKey, boolean openRandomChest, PrizeReceivedListener openCallback)
    {
        OpenChestRequest request = new OpenChestRequest();
        request.directOpen = directOpen;
        request.skipKeyAnimation = skipKeyAnimation;
        request.useFreeKey = useFreeKey;
        request.openRandomChest = openRandomChest;
        // The kingdom id comes from the application's city state, not from the kingdom argument,
        // which is used only for quest progress below.
        request.kingdomId = ((MainGame) Gdx.app.getApplicationListener()).getCityState().getKingdomId();
        // With skipKeyAnimation or useFreeKey set, chestId is left at the request's default.
        if(!skipKeyAnimation && !useFreeKey)
        {
            request.chestId = id;
        }
        // bankKey is true only when all four flags are false; openChest's call gives true, and any
        // directOpen call gives false.
        boolean bankKey = (directOpen || skipKeyAnimation || useFreeKey || openRandomChest) ? false : true;
        request.addListener(TreasureRewards.class, new ChestResponseHandler(bankKey, openCallback));
        // Queued actions are flushed before this request is sent, so they go out ahead of it.
        ActionQueue.flushPendingActions();
        MainGame applicationListener = (MainGame) Gdx.app.getApplicationListener();
        applicationListener.getNetwork().send(request);
        // Quest progress is added as soon as the request is sent, one per call, without waiting
        // for the response.
        MiniQuestManager.addGoalProgress(applicationListener.getUser(), kingdom, QuestGoalType.OPEN_CHESTS, 1);
    }
    
    void showResults(TreasureRewards treasureRewards)
    {
        // A null argument returns to INITIAL but keeps any earlier result, so refreshView can
        // still use it.
        TreasureViewState newState = treasureRewards == null ? TreasureViewState.INITIAL : TreasureViewState.RESULTS;
        if(treasureRewards != null)
        {
            this.result = treasureRewards;
        }
        state = newState;
        refreshView();
    }

    final void refreshView()
    {
        boolean base = state == TreasureViewState.INITIAL;
        if(base)
        {
            this.smashStack.setVisible(true);
            this.stackSwitcher.setChild(this.unlockStack);
            this.jackpotTable.setVisible(false);
            openedGlowImage.setVisible(false);
            shineOneImage.setVisible(false);
            shineTwoImage.setVisible(false);
            lockedChestImage.setDrawable(skin.getDrawable("treasure/Treasure_Chest_Locked"));
        } else
        {
            this.smashStack.setVisible(false);
            this.jackpotTable.setVisible(true);
            // Follow-up choice runs in priority order: kingdom chests, then quest chests, then
            // queued chests, then open another. For example, 2 kingdom chests and 3 queued chests
            // show the kingdom stack.
            if(game.getUser().getKingdomChestCount() > 0)
            {
                this.stackSwitcher.setChild(this.kingdomChestStack);
            }
            else if(game.getUser().getCounter(CounterType.QUEST_CHESTS) > 0)
            {
                this.stackSwitcher.setChild(questChestStack);
            } else if(pendingChests.size > 0) {
                this.stackSwitcher.setChild(this.nextTreasureStack);
            } else
            {
                this.stackSwitcher.setChild(this.openAnotherStack);
            }
        }
        // Cleared on every call; when no result is waiting the table stays empty, so a later
        // refresh removes earlier prize views.
        rewardsTable.clearChildren();
        if(result != null)
        {
            // An empty cell of scaled width 90 keeps the prizes clear of the chest's left side.
            rewardsTable.add().width(UiUtils.scale(90));
            for(int i = 0; i < result.rewards.size(); i++)
            {
                TreasureReward reward = result.rewards.get(i);
                // The last argument counts down: with 3 rewards the views get 3, 2 and 1.
                TreasurePrizeView prizeView = new TreasurePrizeView(this, kingdom, reward, result.rewards.size() - i);
                rewardsTable.add(prizeView);
                // Smashed rewards still get a view but are not granted here.
                if(!reward.wasSmashed)
                {
                    // The grant is stamped with the device clock converted to server time.
                    long time = ServerClock.toServerTime(System.currentTimeMillis());
                    
                    try
                    {
                        TreasureChestRewards.grantTreasureReward(reward, game.getUser(), kingdom, time, true);
                        
                    } catch(ClientErrorException ex)
                    {
                        // A failed grant is only logged; the loop goes on to grant the remaining
                        // rewards.
                        Gdx.app.log("OpenTreasureScreen", "Exception during reward");
                    }
                }
            }
            // Half the screen width in pixels: at 1280 wide the chest first moves toward 640 minus
            // scale(50), then to -640 plus scale(80).
            float offset = Gdx.graphics.getWidth() * .5f;
            if(animate)
            {
                lockedChestImage.setDrawable(skin.getDrawable("treasure/Treasure_Chest_Locked"));
                openedGlowImage.setVisible(false);
                shineOneImage.setVisible(false);
                shineTwoImage.setVisible(false);
                // The four follow-up buttons stay disabled until EnableButtonsRunnable runs at the
                // end of the action sequence.
                openAnotherButton.setDisabled(true);
                nextTreasureButton.setDisabled(true);
                kingdomChestButton.setDisabled(true);
                questChestButton.setDisabled(true);
                // Two tweens of type 4 on chestTable run back to back, 0.3 s to the first target
                // and 1.0 s to the second, on the game's scheduler.
                Timeline.createSequence().
                push(Tween.to(chestTable, 4, .3F).target(offset - UiUtils.scale(50))).
                push(Tween.to(chestTable, 4, 1.0F).target(-offset + UiUtils.scale(80))).
                start(game.getScheduler());
                
                // The delays match the tween timeline: the opened chest appears after 0.3 s and
                // the buttons are enabled 1 s later, 1.3 s in all.
                SequenceAction chestAnimation = Actions.sequence(
                    Actions.delay(.3f),
                    Actions.run(new ShowOpenedChestRunnable(this)),
                    Actions.delay(1f),
                    Actions.run(new EnableButtonsRunnable(this))
                );
                lockedChestImage.addAction(chestAnimation);
                if(!glowStarted)
                {
                    glowStarted = true;
                    
                    // Three sequences run in parallel, lasting 6, 8 and 12 s. The whole timeline
                    // ends with the longest, then repeats without end after a 1 s delay.
                    Timeline.createParallel().
                    push(Timeline.createSequence().push(Tween.to(shineOneImage, 3, 3).target(0.0F)).
                    push(Tween.to(shineOneImage, 3, 3).target(1.0F))).
                    push(Timeline.createSequence().push(Tween.to(shineTwoImage, 3, 4).target(.1F)).
                    push(Tween.to(shineTwoImage, 3, 4).target(1.0F))).
                    push(Timeline.createSequence().push(Tween.to(openedGlowImage, 3, 6).target(0)).
                    push(Tween.to(openedGlowImage, 3, 6).target(1.0F))).
                    repeat(-1, 1.0F).
                    start(game.getScheduler());
                }
            } else
            {
                // The non-animated path shows the opened art and images at once.
                lockedChestImage.setDrawable(skin.getDrawable("treasure/Treasure_Chest_Opened"));
                openedGlowImage.setVisible(true);
                shineOneImage.setVisible(true);
                shineTwoImage.setVisible(true);
                // Moves chestTable to the same final target as the animated path, but in 0.1 s.
                Tween.to(chestTable, 4, .1F).target(-offset + UiUtils.scale(80)).start(game.getScheduler());
                game.getAudioSettings().play(SoundEffect.CHEST_OPENED);
            }
            // Cleared so later refreshes neither rebuild these views nor grant the rewards again.
            result = null;
        }
    }

    final void advanceChest()
    {
        // When the queue is empty, currentChest is left as it was.
        if(pendingChests != null && pendingChests.size > 0)
        {
            currentChest = pendingChests.first();
            // Because the array is unordered, the last chest fills index 0: from A,B,C, taking A
            // leaves C,B, so C comes next.
            pendingChests.removeIndex(0);
        }
        // Runs even when nothing was taken, so the label can show zero.
        this.nextChestsLabel.setText(Localizer.getFormattedString("CHESTS_LEFT_FORMAT", pendingChests.size));
    }

    final Obstacle getCurrentChest()
    {
        return currentChest;
    }

    @Override
    public boolean onBackPressed()
    {
        // Returning true marks the back press as handled after leaving this screen.
        game.popScreen();
        return true;
    }

    @Override
    public void render(float delta)
    {
        super.render(delta);
    }
    
    /**
     * Left empty: the layout fills its parent, so nothing is resized here.
     */
    @Override
    public void resize(int width, int height)
    {
        
    }

    /**
     * Nothing to set up on show; the whole view is built in initialize.
     */
    @Override
    public void show()
    {

    }

    @Override
    public void hide()
    {
        
    }

    @Override
    public void pause()
    {
        
    }

    @Override
    public void resume()
    {
        
    }
}
