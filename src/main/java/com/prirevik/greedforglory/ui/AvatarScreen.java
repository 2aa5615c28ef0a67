package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.AvatarCustomization;
import com.prirevik.greedforglory.game.items.ItemDefinition;
import com.prirevik.greedforglory.game.items.ItemStats;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.Gender;
import com.prirevik.greedforglory.message.SlotType;
import com.prirevik.greedforglory.message.UserDisplay;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.AvatarRenderer;
import com.prirevik.greedforglory.ui2.AvatarSavePrompt;
import com.prirevik.greedforglory.ui2.ChoicePopup;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import com.prirevik.greedforglory.ui2.DrawableFactory;

/** Shows and allows the user to select their avatar and features
 */
public class AvatarScreen extends BaseScreen {
    
    // Private

    // Appearances being edited, one per gender, kept locally until saved
    private static UserDisplay maleAppearance = new UserDisplay();
    /**
     * Static, so edits survive leaving and re-entering the screen until initAppearances resets
     * them.
     */
    private static UserDisplay femaleAppearance = new UserDisplay();
    private static Gender currentGender = Gender.MALE;
    private static final Random random = new Random();
    
    // Slots copied from the player state by applyPlayerLook
    private static final SlotType [] bodySlots = new SlotType [] { SlotType.SKINTONE, SlotType.HAIR, SlotType.FEATURE };

    // Protected
    
    AvatarSavePrompt purchasePopup;
    protected Stack root;
    /** Stack holding the background image */
    protected Stack backdropStack;
    protected Stack headerStack;
    protected int selectedTab;
    protected Button backButton, closeButton;
    protected AvatarRenderer pendingPrompt;
    protected Image kingdomBackground;
    protected ImageButton purchaseButton;

    protected TabCategory [] tabs =  {
            TabCategory.FEATURES,
            TabCategory.ACCESSORIES };
    
    protected TabCategoryListener tabHandler = null;
    /** Whether the back button is shown */
    protected boolean backVisible = false;
    
    /**
     * One listener is shared by every tab button and finds the tab from the button's name.
     */
    private ChangeListener tabChangeListener = new TabChangeListener(this);
    
    protected MainGame game2;
    
    public AvatarScreen (MainGame game, String displayName, boolean showBack) {
        super(game, displayName);
        this.game2 = game;
        this.backVisible = showBack;
        // Set after super, so tab changes fired while the base screen initializes find no handler.
        tabHandler = new TabClickHandler(this);
    }
    
    // Screen methods

    /** Creates the root stack and the header buttons */
    @Override
    public void initialize() {
        super.initialize();

        root = new Stack();
        root.setFillParent(true);
        rootGroup.addActor(root);
        
        // Two buttons as part of the header
        backButton = new Button(skin.getDrawable("common/button_back"), skin.getDrawable("common/button_back_down"));
        closeButton = new Button(skin.getDrawable("common/button_close"), skin.getDrawable("common/button_close_down"));
        // The close button runs the same save-or-pay check as back, but leaves for the hub
        // afterwards.
        closeButton.addListener(new PurchaseClickListener(this));
        
        // Needs backButton and closeButton built first, because the header adds them to its table.
        buildLayout();
    }
    
    /** Creates the header, tabs and background of the avatar screen */
    protected void buildLayout() {
        
        // Header
        Drawable headerdialog = DrawableFactory.loadDrawable(skin, "build_woodbar");
        Image headerDivider = new Image(headerdialog, Scaling.stretch);
        headerStack = new Stack();
        Table wood = new Table();
        wood.add(headerDivider).expand().fillX().top();
        headerStack.add(wood);
        root.add(headerStack);
        Table headerContents = new Table();
        headerStack.add(headerContents);
        // Header: back button on left, close button on right
        headerContents.add(backButton)
            .top()
            .left()
            .padLeft(UiUtils.scale(7f))
            .padRight(UiUtils.scale(7f));
        backButton.setVisible(backVisible);
        backButton.addListener(new BackClickListener(this));
        final LabelStyle labelStyle = new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("chat-tan"));
        
        // Tabs are inside toggle buttons, go into header
        int i = 0;
        for ( TabCategory tc : tabs ) {
            // The label sits on top of the button in a stack; disabling its touch lets clicks
            // reach the button.
            Table label = new Table(); // Table so we can disable input
            Button b = new Button(skin.getDrawable("friends/tab_bg"), skin.getDrawable("friends/tab_bg_down"), skin.getDrawable("friends/tab_bg_down"));
            Label l = new Label(Localizer.getGenericString("TAB_AVATAR_" + tc.name()), labelStyle);
            label.add(l);
            label.setTouchable(Touchable.disabled);
            // Only the tab whose index equals selectedTab starts checked; selectedTab defaults to
            // 0, the first tab.
            if ( i == selectedTab ) {
                b.setChecked(true);
            }
            b.addListener(tabChangeListener);
            // The name must match a TabCategory constant, since TabChangeListener turns it back
            // with valueOf.
            b.setName(tc.name());
            l.setAlignment(Align.center);
            l.setTouchable(Touchable.disabled);
            Stack s = new Stack();
            s.add(b);
            s.add(label);
            headerContents.add(s)
                .top()
                .expandY()
                .padTop(headerDivider.getHeight() - s.getPrefHeight())
                .padRight(UiUtils.scale(7f));
            ++i;   
        }
        // Takes the spare width so the diamond count and close button stay on the right.
        headerContents.add().expandX(); // Filler
        
        // Diamond count and purchase button
        DecimalFormat formatter = new DecimalFormat("#,###");
        Stack purchaseBackdrop = new Stack();
        Image buildSupplyBg = new Image(skin.getDrawable("build/build_supply_bg"));
        Table buildSupply = new Table();
        Image diamondImg = new Image(skin.getDrawable("common/icon_diamond_large"));
        Label diamondLabel = new Label(formatter.format(game.getCityState().getDiamonds()), new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white")));
        diamondLabel.setAlignment(Align.left, Align.left);
        purchaseButton = new ImageButton(skin.getDrawable("common/button_purchase"), skin.getDrawable("common/button_purchase_down"));
        buildSupply.add(diamondImg).left().padLeft(-10);
        buildSupply.add(diamondLabel).expandX();
        buildSupply.add(purchaseButton).padRight(-10).right();
        purchaseBackdrop.add(buildSupplyBg);
        purchaseBackdrop.add(buildSupply);
        headerContents.add(purchaseBackdrop)
            .top()
            .right()
            .padTop(UiUtils.scale(15f))
            .padRight(UiUtils.scale(30f));
        // Header: back button on left, close button on right
        headerContents.add(closeButton)
            .top()
            .right()
            .padRight(UiUtils.scale(7f));
        
        // Background, goes behind header & separator
        Table bgWrapper = new Table()
                .padTop(headerDivider.getHeight());
        backdropStack = new Stack();
        
        // Kingdom background image
        kingdomBackground = new Image(DrawableFactory.loadDrawable(skin, "kingdom_bg")); 
        backdropStack.add(kingdomBackground);

        bgWrapper.add(backdropStack)
            .fill()
            .expand();
        root.add(bgWrapper);
    }
    
    /** Render main components
     */
    @Override
    public void render(float deltaTime) {
        super.render(deltaTime);
        // Clearing after super.render paints over whatever the base screen drew this frame.
        Gdx.gl.glClearColor(0.0862f, 0.0549f, 0.03921f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
    }

    
    /**
     * @see com.badlogic.gdx.Screen#resize(int, int)
     */
    @Override
    public void resize(int width, int height) {
    }

    
    /**
     * @see com.badlogic.gdx.Screen#show()
     */
    @Override
    public void show() {
    }

    
    /**
     * @see com.badlogic.gdx.Screen#hide()
     */
    @Override
    public void hide() {
    }

    
    /**
     * @see com.badlogic.gdx.Screen#pause()
     */
    @Override
    public void pause() {
    }

    
    /**
     * @see com.badlogic.gdx.Screen#resume()
     */
    @Override
    public void resume() {
    }
    
    
    /**
     * Always returns true, so the back press is handled here whether or not the screen is left.
     */
    @Override
    public boolean onBackPressed()
    {
        // Check if the avatar has changed
        if (AvatarCustomization.isAppearanceChanged(game.getCityState().getAppearance(), getCurrentAppearance()))
        {
            // Show popup for costs
            int cost = AvatarCustomization.getCustomizationCost(game.getCityState(), getCurrentAppearance());
            boolean isDicedDemo = false;
            // A free change for a player who has never customized still shows the 200 price,
            // flagged as a demo cost.
            if (cost == 0 && !game.getCityState().hasCustomizedAvatar()) {
                // Show a price of 200 in the popup when the change costs nothing
                cost = 200;
                isDicedDemo = true;
            }
            if (cost > 0) {
                showCostPopup(cost, false, isDicedDemo);
            } else 
            {
                // Ask whether to save the appearance
                showSavePrompt(false);
            }
        } else
        {
            // Appearance has not changed, just leave screen without saving
            leaveScreen(false);
        }
        return true;
    }
    
    void showSavePrompt(boolean causedByPurchase) {
        ChoicePopup savePrompt = new ChoicePopup(game, Localizer.getGenericString("AVATAR_SAVE_PROMPT_TITLE"), skin, "popup_info", Localizer.getGenericString("AVATAR_SAVE_PROMPT_DESC"));
        savePrompt.setListener(new SavePromptCallback(this, savePrompt, causedByPurchase));
        savePrompt.show(game.getStage());
    }

    /**
     * Shows the popup with the price of the appearance change
     * @param developmentPrice the price shown in the popup
     * @param isPurchase true if called from the close button, false if called by the back button
     * @param isBetaDemoCost true if the price was raised from zero to 200
     */
    void showCostPopup(int developmentPrice, boolean isPurchase, boolean isBetaDemoCost) {
        purchasePopup = new AvatarSavePrompt(game, skin, String.valueOf(developmentPrice), isBetaDemoCost, new PurchaseResultCallback(this, isPurchase));
        purchasePopup.show(game.getStage());
    }
    
    /**
     * goToHub comes from the close button; back only pops this screen.
     */
    void leaveScreen(boolean goToHub) {
        if (goToHub) {
            game.popOrShowHub();
        } else {
            game.popScreen();
        }
    }
    
    //static methods
    
    /** Pre-initialize the player avatar info for this session */
    public static void initAppearances(MainGame game) {
        // Load up the current appearance from the city state
        UserDisplay appearance = game.getCityState().getAppearance();
        
        Gender gender = game.getCityState().getAppearance().gender;
        // DEFAULT is treated as male, and the other gender starts from an empty appearance.
        if (gender == Gender.MALE || gender == Gender.DEFAULT) {
            maleAppearance = AvatarCustomization.copyAppearance(appearance);
            maleAppearance.gender = Gender.MALE;
            femaleAppearance = new UserDisplay();
            femaleAppearance.gender = Gender.FEMALE;
        } else if (gender == Gender.FEMALE) {
            maleAppearance = new UserDisplay();
            maleAppearance.gender = Gender.MALE;
            femaleAppearance = AvatarCustomization.copyAppearance(appearance);
            femaleAppearance.gender = Gender.FEMALE;
        }
        // Stores DEFAULT as it is, and getCurrentAppearance then returns the male appearance.
        currentGender = gender;
    }
    
    /** 
     * @return the appearance being edited for the current gender
     */
    public static UserDisplay getCurrentAppearance() {
        if (currentGender == Gender.MALE) return maleAppearance;
        // Any gender besides FEMALE falls back to the male appearance.
        return (currentGender == Gender.FEMALE)
                ? femaleAppearance
                : maleAppearance;
    }
    
    /** 
     * Sets which gender's appearance is the current one
     * @param newGender
     */
    public static void setGender(Gender newGender) {
        currentGender = newGender;
    }
    
    /** Copy the body slots from the player state to the appearance of the current gender */
    public static void applyPlayerLook(PlayerState curState) {
        for ( SlotType s : bodySlots ) {
            String value = curState.getAppearance().slotMap.get(s);
            // Slots the player has not set are skipped, keeping the current item.
            if ( value == null ) { continue; }
            // Any non-female gender, DEFAULT included, writes into the male appearance here.
            if (currentGender != Gender.FEMALE) {
                maleAppearance.slotMap.put(s, value);
            } else {
                femaleAppearance.slotMap.put(s, value);
            }
        }
    }
    
    /**
     * Puts an item into a slot. Body slots only change the current appearance.
     * Hats and accessories go into both appearances, after the current
     * appearance's skin tone and hair have been filled in where needed
     */
    public static void setSlotItem(SlotType type, String item) {
        switch (type) {
            // NONE is stored like a body slot on the current appearance only.
            case NONE:
            case SKINTONE:
            case HAIR:
            case FEATURE:
                getCurrentAppearance().slotMap.put(type, item);
                break;
            case HAT:
            case ACCESSORY_1:
            case ACCESSORY_2:
                // Fill in a missing skin tone or hair first
                fillMissingSlots();
                
                // Hats and accessories are shared by both appearances
                maleAppearance.slotMap.put(type,  item);
                femaleAppearance.slotMap.put(type, item);
                break;
        }
    }
    
    /** 
     * @param type slot to get the item for
     * @return Item for requested slot
     */
    public static String getSlotItem(SlotType type) {
        return getCurrentAppearance().slotMap.get(type);
    }
    
    /** 
     * Choose random items for the skin tone and hair of the current appearance
     * when they are missing or unknown, or when both are blank.
     * 
     **/
    private static void fillMissingSlots() {
        // DEFAULT becomes MALE before anything is randomized, so the male appearance gets the
        // filled slots.
        if (currentGender == Gender.DEFAULT) setGender(Gender.MALE);

        // Whether both existing items are blank, and whether any slot had to be assigned
        boolean blankSkin = false, assignedSlot = false;;

        // If the skin tone is missing or unknown, pick a random one
        if (getSlotItem(SlotType.SKINTONE) == null) {
            randomizeSlot(SlotType.SKINTONE);
            // Any slot assigned here stops the both-blank reroll below, so it only happens when
            // both items were found and blank.
            assignedSlot = true;
        } else {
            ItemDefinition def = ItemStats.getDefinition(getSlotItem(SlotType.SKINTONE));
            if (def != null) {
                blankSkin = def.getString("type", "").contains("_BLANK");
            } else {
                randomizeSlot(SlotType.SKINTONE);
                assignedSlot = true;
            }
        }
        
        // If the hair is missing or unknown, pick a random one
        if (getSlotItem(SlotType.HAIR) == null) {
            randomizeSlot(SlotType.HAIR);
            assignedSlot = true;
        } else {
            ItemDefinition def = ItemStats.getDefinition(getSlotItem(SlotType.HAIR));
            if (def != null) {
                // Stays true only if skin tone and hair both have blank types.
                blankSkin &= def.getString("type", "").contains("_BLANK");
            } else {
                randomizeSlot(SlotType.HAIR);
                assignedSlot = true;
            }
        }
        
        // If skin tone and hair are both blank, pick random ones for both
        if (blankSkin && !assignedSlot) {
            randomizeSlot(SlotType.HAIR);
            randomizeSlot(SlotType.SKINTONE);
        }
    }
    
    /** 
     * Puts a random non-blank item of the current gender into one slot
     * @param set slot to randomize
     */
    private static void randomizeSlot(SlotType set) {
        List<String> defs = new ArrayList<String>();
        for ( ItemDefinition def : ItemStats.getVisibleItemsForSlot(set) ) {
            if ( def.getString("type", "").contains("_BLANK") ) { continue; }
            // Items of the other gender are skipped.
            if ( currentGender == Gender.MALE && def.getEnum("gender", Gender.DEFAULT, Gender.class) == Gender.FEMALE ) { continue; }
            if ( currentGender == Gender.FEMALE && def.getEnum("gender", Gender.DEFAULT, Gender.class) == Gender.MALE ) { continue; }
            // Items marked DEFAULT or without a gender are skipped too, so only items marked for a
            // gender can be picked.
            if ( def.getEnum("gender", Gender.DEFAULT, Gender.class) == Gender.DEFAULT ) { continue; }
            if ( def.getString("type", "").length() > 0 ) { defs.add(def.getString("type", "")); }
        }
        // With no matching items the slot is left as it was.
        if ( defs.size() > 0 ) {
            setSlotItem(set, defs.get(random.nextInt(defs.size())));
        }        
    }
}
