/*
 * Full-screen window that drives the tutorial overlay from the current TutorialStep. The
 * constructor and buildLayout build two layouts up front: rootStack with the name,
 * referral-decision and referral-entry panels, and buttonStack with two TutorialPanels and a help
 * button. applyState picks one layout per step, or removes the window at END; setWorldState must
 * be called first, because every non-END step walks the world's buildings. The package-private
 * listeners share the popup's fields (state, nameField, referralField, playerName, rootStack,
 * listener), and name entry ends in NamePopupListener.onNameEntered with the chosen name and
 * referral code.
 */
package com.prirevik.greedforglory.tutorial;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldFilter;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.anim.BuildingOverlay;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.ui.BaseScreen;
import com.prirevik.greedforglory.ui2.MarkedTextField;
import com.prirevik.greedforglory.ui2.ErrorPopup;
import com.prirevik.greedforglory.ui2.UiText;
import com.prirevik.greedforglory.terrain.PlayerFlag;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ColorPalette;

public class NameReferralPopup extends Window {
    MainGame game;
    GameWorld worldState;

    /**
     * Starts at START; the constructor replaces it with the session's step when a game session
     * exists.
     */
    TutorialStep state = TutorialStep.START;
    private Label statusLabel;
    private TutorialPanel orcAttackButton;
    private TutorialPanel attackOrcsButton;

    /**
     * Layers the two tutorial panels and the help button; applyState installs it for non-blocking
     * steps.
     */
    private Stack buttonStack;
    
    
    /**
     * Run once in each waiting-step pass of applyState; it finishes on its first act.
     */
    private Action updateAction = new ImmediateAction(this);
    /**
     * Used by handleTap for timed steps, so a tap there takes the same path as an attack click.
     */
    private ClickListener clickListener = new AttackClickListener(this);
    private Button infoButton;
    private Skin skin;
    
    // Name entry stuff
    Stack rootStack;
    private TextButton nameDoneButton;
    MarkedTextField nameField;
    private TextButton randomButton;
    private TextButton skipButton;
    private TextButton referralDoneButton;
    MarkedTextField referralField;
    
    /**
     * Set by NameSubmitListener once the name passes validation, and read by the three referral
     * listeners.
     */
    String playerName;
    
    /**
     * Receives name, attack and state callbacks; the referral listeners check it for null before
     * calling.
     */
    NamePopupListener listener;

    public NameReferralPopup(final Skin skin, MainGame game) {
        super("", skin);
        this.skin = skin;
        this.game = game;

        // The session's saved step overrides START, so a resumed tutorial opens at that step.
        if (game != null && game.getGameSession() != null)
            state = game.getGameSession().tutorialStep;
        
        infoButton = new Button(skin.getDrawable("play/button_grey_small"), skin.getDrawable("play/button_grey_small_down"));
        infoButton.add(new Image(skin.getDrawable("build/button_info"))).pad(UiUtils.dpToPixels(4));
        
        infoButton.addListener(new HelpRequestListener(this, game, skin));
        // One handler serves both panels; what it does depends on the popup's state when
        // triggered, not on which panel fired.
        OrcAttackHandler orcHandler = new OrcAttackHandler(this);
        orcAttackButton = new TutorialPanel(skin, true, orcHandler);
        attackOrcsButton = new TutorialPanel(skin, false, orcHandler);
        
        attackOrcsButton.setButtonText(TutorialManager.localize("BUTTON_ATTACK_ORCS", game.getCityState()));
        orcAttackButton.setButtonText(TutorialManager.localize("BUTTON_ORC_ATTACK", game.getCityState()));
        
        // The orc attack panel sits bottom right and the attack orcs panel bottom left; the help
        // button goes top left.
        Table orcAttackTable = new Table();
        orcAttackTable.add(orcAttackButton).expand().right().bottom();

        Table attackOrcsTable = new Table();
        attackOrcsTable.add(attackOrcsButton).expand().left().bottom();
        
        Table infoTable = new Table();
        infoTable.add(infoButton).expand().top().left().pad(UiUtils.dpToPixels(4));
        
        buttonStack = new Stack();
        buttonStack.add(orcAttackTable);
        buttonStack.add(attackOrcsTable);    
        buttonStack.add(infoTable);
        
        // Lets taps on the window itself reach the tutorial while the step is highlighted.
        addListener(new PopupTouchListener(this));
        setTouchable(Touchable.enabled);
        
        // Both layouts exist after construction; applyState decides which one becomes the window's
        // child.
        buildLayout(skin);
       debug();
    }
    
    /**
     * Screen width and height as the preferred size make pack() stretch the window over the whole
     * screen.
     */
    @Override
    public float getPrefWidth() {
       return Gdx.graphics.getWidth();
    }
    
    @Override
    public float getPrefHeight() {
       return Gdx.graphics.getHeight();
    }
 
    public void setListener(NamePopupListener listener) {
        this.listener = listener;
    }
    
    /**
     * Builds rootStack: a top-aligned stack that layers the prompt image and three panels, with
     * only the name panel visible at first.
     */
    private void buildLayout(Skin skin) {
        setModal(false);
        setTitle("");
        setBackground((Drawable)null);
        setFillParent(true);
        
        rootStack = new Stack();
        Table table = new Table();
        Stack stack = new Stack();
        table.add(stack).expand().top();
        rootStack.add(table);
        
        // Prompt background; its height sets the header padding
        Table backgroundTable = new Table();
        backgroundTable.add(new Image(skin.getDrawable("popup/prompt")));
        stack.add(backgroundTable);
        
        TextFieldStyle nameStyle = skin.get("kingdom_descrip", TextFieldStyle.class);
        // These insets go on the style object held by the skin, which both text fields share.
        nameStyle.background.setLeftWidth(UiUtils.dpToPixels(5));
        nameStyle.background.setRightWidth(UiUtils.dpToPixels(5));
        
        // The field starts with a random name so the player can press Done at once.
        nameField = new MarkedTextField(Localizer.generateRandomName(), nameStyle);
        
        Table nameTable = new Table();
        // Padding under the header is a quarter of the prompt image's height.
        nameTable.add(new Label(Localizer.getGenericString("NAME_HEADER"), skin, "popup-title")).colspan(2).padTop(UiUtils.dpToPixels(20)).top().padBottom(backgroundTable.getPrefHeight()*.25f);
        nameTable.row();
        Table nameFieldTable = new Table();
        // rootStack holds only the prompt image so far, so the field is three quarters of that
        // image's width; a 400-pixel prompt gives 300.
        nameFieldTable.add(nameField).expandX().width(rootStack.getPrefWidth()*.75f);
        nameTable.add(nameFieldTable).top().colspan(2);
        nameTable.row();
        randomButton = new TextButton(Localizer.getGenericString("RANDOM"), skin, "orange_button");
        nameTable.add(randomButton).colspan(1).padTop(10).top();
        nameDoneButton = new TextButton(Localizer.getGenericString("DONE"), skin, "orange_button");
        nameTable.add(nameDoneButton).colspan(1).padTop(10).top();
        nameTable.row();
        nameTable.add(new Label(Localizer.getGenericString("NAME_WARNING"), skin)).colspan(2).top().expandY();
        stack.add(nameTable);
        
        // A referral code saved in the "cbPrefs" preferences under the REFERRAL_CODE flag name
        // prefills the referral field; otherwise the field starts empty.
        Preferences prefs = Gdx.app.getPreferences("cbPrefs");
        String savedRefCode = prefs.getString(PlayerFlag.REFERRAL_CODE.name(), "");

        referralField = new MarkedTextField(savedRefCode, nameStyle);
        
        Table referralTable = new Table();
        LabelStyle refLabelStyle = new LabelStyle(skin.getFont("myriad-24"), skin.getColor("white"));
        
        referralTable.add(new Label(Localizer.getGenericString("REF_HEADER"), refLabelStyle)).colspan(2).top().padTop(UiUtils.dpToPixels(20)).padBottom(backgroundTable.getPrefHeight()*.25f);
        referralTable.row();
        Table referralFieldTable = new Table();
        // The name panel is already in the stack here, so its preferred width also counts toward
        // this field's width.
        referralFieldTable.add(referralField).expandX().width(rootStack.getPrefWidth()*.75f);
        referralTable.add(referralFieldTable).top().colspan(2);
        referralTable.row();
        skipButton = new TextButton(Localizer.getGenericString("SKIP"), skin, "orange_button");
        referralTable.add(skipButton).colspan(1).padTop(10).top();
        referralDoneButton = new TextButton(Localizer.getGenericString("DONE"), skin, "orange_button");
        referralTable.add(referralDoneButton).colspan(1).padTop(10).top();
        referralTable.row();
        referralTable.add(new Label(Localizer.getGenericString("REF_WARNING"), skin)).colspan(2).top().expandY();
        // Hidden until Yes is pressed on the decision panel.
        referralTable.setVisible(false);
        stack.add(referralTable);

        Table checkReferralTable = new Table();
        LabelStyle smLabelStyle = new LabelStyle(skin.getFont("pb-shadow-34"), ColorPalette.getColor("white"));
        final LabelStyle pbinfoLabelStyle = new LabelStyle(skin.getFont("pb-shadow-24"), ColorPalette.getColor("white"));

        checkReferralTable.add(new Label(UiText.referralDecisionTitle, smLabelStyle)).expandY().top().padTop(UiUtils.dpToPixels(20)).colspan(2);
        checkReferralTable.row();
        checkReferralTable.add(new Label(UiText.referralDecisionInfo, pbinfoLabelStyle)).colspan(2).top().padTop(UiUtils.dpToPixels(20)).padBottom(backgroundTable.getPrefHeight()*.25f);
        checkReferralTable.row();
        Button yesButton = new TextButton(UiText.yes.toString(), skin, "orange_button");
        
        // Yes hides the decision panel and shows referral entry.
        yesButton.addListener(new SwitchPanelListener(this, checkReferralTable, referralTable));
        checkReferralTable.add(yesButton).colspan(1).padTop(10).top();
        Button noButton = new TextButton(UiText.no.toString(), skin, "orange_button");
        // No reports the name with an empty referral code.
        noButton.addListener(new ReferralClearListener(this));
        checkReferralTable.add(noButton).colspan(1).padTop(10).top();
        checkReferralTable.row();
        checkReferralTable.add().height(UiUtils.dpToPixels(20));
        // Hidden until the name passes NameSubmitListener's check.
        checkReferralTable.setVisible(false);
        stack.add(checkReferralTable);
        
        // The filter allows letters, digits and spaces, and the field caps the text at 20
        // characters.
        nameField.setTextFieldFilter(createNameFilter());
        nameField.setMaxLength(20);
        // Done validates the name and then swaps the name panel for the decision panel.
        nameDoneButton.addListener(new NameSubmitListener(this, nameTable, checkReferralTable));
        randomButton.addListener(new RandomNameListener(this));

        // Referral codes take only letters and digits.
        referralField.setTextFieldFilter(new NameCharFilter(this));
        referralDoneButton.addListener(new ReferralSubmitListener(this));
        skipButton.addListener(new ReferralSkipListener(this));
    }
    
    /** Accepts letters, digits and spaces; the text may not start with a space. */
    public static TextFieldFilter createNameFilter() {
        return new AlphaNumSpaceFilter();
    }
    
    public TutorialStep getState() {
        return state;
    }

    public void refresh(Stage s) {
        applyState(state, s);
    }
    
    public void applyState(TutorialStep newState, Stage s) {
        // Only a repeated END returns early; any other call, including one for the current step,
        // rebuilds the layout, which refresh relies on.
        if (state == newState && newState == TutorialStep.END) return;
        
        state = newState;
        
        // Highlighted steps let the window itself catch touches for PopupTouchListener; other
        // steps pass touches to children only.
        setTouchable(TutorialManager.isHighlighted(newState) ? Touchable.enabled : Touchable.childrenOnly);
        if (!isVisible()) {
           setVisible(true);
        }
        
        // state already equals newState here, so this branch runs exactly for END: the message
        // popup is cleared and the window is removed once its actions run.
        if ((state == TutorialStep.END || newState == TutorialStep.END)) {
            ErrorPopup.show("", false);
            addAction(Actions.removeActor());
        } else 
        {
            if (this.state != newState)
                statusLabel.clearActions();
            
            if (game.getScreen() != null && game.getScreen() instanceof BaseScreen) {
                if (((BaseScreen)game.getScreen()).hasActors()) {
                }
            }

            if (newState == TutorialStep.TRAIN_COMPLETE) 
            {
            }
            
            // && binds tighter than ||, so the message is cleared when the step is neither
            // highlighted nor build-only, or is blocking or timed; a highlighted step that is
            // neither blocking nor timed gets the tap-to-continue prompt.
            if (!TutorialManager.isHighlighted(newState) && !TutorialManager.isBuildOnly(newState) || TutorialManager.isBlocking(newState) || TutorialManager.isTimed(newState)) {
                ErrorPopup.show("", false);
            } else {
                ErrorPopup.show(TutorialManager.localize("TAP_TO_CONTINUE", game.getCityState()), true);
            }
            
            boolean interactive = TutorialManager.isInteractive(newState);
            boolean waiting = TutorialManager.isWaiting(newState);

            // Update popup layout
            if (TutorialManager.isBlocking(newState)) {
                // Blocking steps show the name entry layout modally over a black background, with
                // keyboard focus and the onscreen keyboard on the name field.
                clearChildren();
                add(rootStack).expand().fill().top();
                s.setKeyboardFocus(nameField);
                nameField.getOnscreenKeyboard().show(true);
                setModal(true);
                setBackground(skin.getDrawable("popup/blackbg"));
                // Building overlay updates pause while name entry covers the screen, and resume in
                // both other branches.
                for(Building building: worldState.getBuildings()) {
                    if (building.getOverlay() instanceof BuildingOverlay) {
                        BuildingOverlay bo = (BuildingOverlay) building.getOverlay();
                        if (bo != null)
                            bo.setUpdatesPaused(true);
                    }
                }
            } else if(!waiting) {
                // Non-waiting steps: the panels are installed but hidden, and dismiss takes the
                // window off the stage.
                clearChildren();
                add(buttonStack).expand().fill().bottom();
                buttonStack.setVisible(false);
                setBackground((Drawable)null);
                dismiss();
                for(Building building: worldState.getBuildings()) {
                    if (building.getOverlay() instanceof BuildingOverlay) {
                        BuildingOverlay bo = (BuildingOverlay) building.getOverlay();
                        if (bo != null)
                            bo.setUpdatesPaused(false);
                    }
                }
            } else {            
                // Waiting steps show the panels, non-modal and without a background.
                clearChildren();
                add(buttonStack).expand().fill().bottom();
                buttonStack.setVisible(true);
                setModal(false);

                for(Building building: worldState.getBuildings()) {
                    if (building.getOverlay() instanceof BuildingOverlay) {
                        BuildingOverlay bo = (BuildingOverlay) building.getOverlay();
                        if (bo != null)
                            bo.setUpdatesPaused(false);
                    }
                }

                setBackground((Drawable)null);
                
                // Update buttons and prompt
                boolean blocking = TutorialManager.isTimed(newState);
                
                // The panel's button shows only on timed steps; interactive steps use the
                // right-hand orc attack panel, and the rest use the left-hand panel with a pose
                // image named by the step's title.
                if (interactive) {
                    orcAttackButton.setButtonVisible(blocking);
                    orcAttackButton.setMessage(TutorialManager.getLocalizedName(game.getCityState(), state), state);
                } else {
                    attackOrcsButton.setButtonVisible(blocking);
                    attackOrcsButton.setMessage(TutorialManager.getLocalizedName(game.getCityState(), state), state);
                    attackOrcsButton.setPoseDrawable(skin.getDrawable(TutorialManager.getTitle(newState)));    
                }

                // Exactly one of the two panels is visible.
                orcAttackButton.setVisible(interactive);
                attackOrcsButton.setVisible(!interactive);
                updateAction.act(0);
                // The window is added here only if it is not already on a stage; pack() sizes it
                // to the full screen.
                if (getParent() == null) {
                    pack();
                    s.addActor(this);
                    s.setKeyboardFocus(this);
                    s.setScrollFocus(this);
                }
            }
        }
    }
    
    public void addToStage(Stage s) {
        // Nothing happens if the window is already on a stage or the tutorial has ended.
        if (getParent() == null && state != TutorialStep.END) {
            // refresh applies the current step first, so the layout matches before the window is
            // packed and inserted.
            refresh(s);
            pack();
            
            // Inserted right after the overlay stack among the root's children, so it draws above
            // it.
            s.getRoot().addActorAfter(game.getOverlayStack(), this);
            s.setKeyboardFocus(this);
            s.setScrollFocus(this);
        }
    }
    
    /**
     * Removes the window from its parent but keeps state, so addToStage or applyState can show it
     * again.
     */
    public void dismiss() {
        remove();
    }

    /** The names GameplayScreen and its tutorial listener use for getState, applyState, refresh, addToStage and dismiss. */
    public TutorialStep getCurrentStep() {
        return getState();
    }

    public void showStep(TutorialStep step, Stage s) {
        applyState(step, s);
    }

    public void setStep(TutorialStep step, Stage s) {
        applyState(step, s);
    }

    public void show(Stage s) {
        refresh(s);
    }

    public void attach(Stage s) {
        addToStage(s);
    }

    /**
     * Only takes the window off the stage; the step stays as it was.
     */
    public void reset() {
        dismiss();
    }

    public void setWorldState(GameWorld worldState) {
        this.worldState = worldState;
    }
    
    /**
     * Coordinates are ignored; returns false for non-highlighted steps so the caller can handle
     * the tap, and true otherwise.
     */
    public boolean handleTap(float x, float y) {
        boolean eventHandled = true;
        if (TutorialManager.isHighlighted(state)) {
            // Untimed highlighted steps ask the listener for an attack directly; timed ones go
            // through AttackClickListener, which acts only at ORC_ATTACK and ATTACK_ORCS.
            if (!TutorialManager.isTimed(state)) {
                if (listener != null) listener.onAttackRequested();
            } else {
                clickListener.clicked(null, 0, 0);
            }
        } else {
            eventHandled = false;
        }
        return eventHandled;
        
    }
}
