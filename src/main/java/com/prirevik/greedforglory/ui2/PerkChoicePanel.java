/*
 * Shows one perk slot as two side-by-side perk panels with a status strip above them, and drives
 * the choice between the two perks. The perkState field alone decides how everything looks:
 * refresh restyles the buttons, tints, dimming and status content from it, and must run after any
 * change to it. act recomputes the state each frame from the city's perk slot, monolith tier and
 * cooldowns. The click listeners, the cancel callback and this class's prompts also write
 * perkState and call refresh. A pending switch settles to its chosen state once the perk's
 * cooldown is absent or past.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.game.actions.BuildingTimes;
import com.prirevik.greedforglory.game.actions.MonolithRewards;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.Perk;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;

/**
 * Panel for choosing between two perks
 *
 */
class PerkChoicePanel extends Stack {
    /**
     * Owning window; it supplies the skin, game, city and the getPerkState rule used by act.
     */
    final ChoosePerksWindow app;
    /**
     * Read and written by the click listeners and PerkCancelCallback as well as by this class;
     * refresh must follow each write.
     */
    PerkState perkState;
    Perk firstPerk;
    Perk secondPerk;
    /**
     * Required level; it appears in the locked-state messages and is passed to getPerkState.
     */
    private int level;
    /**
     * Unlock progress values are fixed at construction and only feed the KINGDOM_LOCKED progress
     * bar.
     */
    private int progressCurrent;
    private int progressMax;
    /**
     * Slot number handed to getPerkState; perkIndex is the separate index into the city's perk
     * slot list.
     */
    private int slot;
    private int kingdomIndex;
    private int perkIndex;
    
    private Table statusTable;
    private DimmableTable firstPanel;
    private Button firstButton;
    private PerkCooldownStack firstCooldown;
    private DimmableTable secondPanel;
    private Button secondButton;
    private PerkCooldownStack secondCooldown;
    
    /**
     * Kept so that PerkFinishListener can hide the finish dialog after it sends its message.
     */
    DiamondBuyPopup finishSwitchDialog;

    public PerkChoicePanel(ChoosePerksWindow app,
            PerkState state,
            Perk perk1,
            Perk perk2,
            int levelReq,
            int kingdom,
            int slot,
            // current progress towards unlocking the perk slot
            int curProgress,
            // the number of units of progress required to unlock the slot
            int maxProgress,
            // which of the perk slots is this perk box for?
            int perkSlot) {
        this.app = app;
        this.perkState = state;
        this.firstPerk = perk1;
        this.secondPerk = perk2;
        this.level = levelReq;
        this.kingdomIndex = kingdom;
        this.slot = slot;
        this.progressCurrent = curProgress;
        this.progressMax = maxProgress;
        this.perkIndex = perkSlot;

        // The status strip is created before the panels because refresh, called later in this
        // constructor, clears and refills it.
        statusTable = new PerkStatusTable(this, app);
        statusTable.setBackground(app.skin.getDrawable("perks/Perks_Status_BG"));
        Table perkPanelContainer = new Table();
        
        firstPanel = new DimmableTable();
        firstPanel.setBackground(createLeftBackground(app.skin));
        Stack buttonStack = new Stack();
        // Each button is wrapped in a PerkCooldownStack, which lays a countdown bar over it while
        // that perk has a running cooldown.
        firstButton = new Button(app.skin.getDrawable("perks/perk_button"),
                app.skin.getDrawable("perks/perk_button_down"));
        firstButton.addListener(new PerkOneClickListener(this, app));
        firstCooldown = new PerkCooldownStack(app, firstButton, app.city, perk1);
        buttonStack.add(firstCooldown);
        
        Label firstDesc = new OpaqueLabel(ChoosePerksWindow.getPerkDescription(perk1), app.skin, "myriad-16", "black");
        firstDesc.setWrap(true);
        firstDesc.setAlignment(Align.center);
        Table firstTextPanel = new Table();
        firstTextPanel.add(new OpaqueLabel(ChoosePerksWindow.getPerkName(perk1), app.skin, "myriad-24", "black"));
        firstTextPanel.row();
        firstTextPanel.add(firstDesc).width(UiUtils.scale(100));
        // The left panel puts the button before the text; the right panel mirrors this with the
        // text first, so the two buttons sit at the outer edges.
        firstPanel.add(buttonStack);
        firstPanel.add(firstTextPanel).fillX().expandX();
        
        secondPanel = new DimmableTable();
        secondPanel.setBackground(createRightBackground(app.skin));
        Stack buttonStack2 = new Stack();
        secondButton = new Button(app.skin.getDrawable("perks/perk_button"),
                app.skin.getDrawable("perks/perk_button_down"));
        secondButton.addListener(new PerkTwoClickListener(this, app));
        secondCooldown = new PerkCooldownStack(app, secondButton, app.city, perk2);
        buttonStack2.add(secondCooldown);

        Label secondDesc = new OpaqueLabel(ChoosePerksWindow.getPerkDescription(perk2), app.skin, "myriad-16", "black");
        secondDesc.setWrap(true);
        secondDesc.setAlignment(Align.center);
        Table secondTextPanel = new Table();
        secondTextPanel.add(new OpaqueLabel(ChoosePerksWindow.getPerkName(perk2), app.skin, "myriad-24", "black"));
        secondTextPanel.row();
        secondTextPanel.add(secondDesc).width(UiUtils.scale(100));
        secondPanel.add(secondTextPanel).fillX().expandX();
        secondPanel.add(buttonStack2);
        
        // uniformX gives both panels the same width, whatever the length of their text.
        perkPanelContainer.add(firstPanel).expandX().fillX().uniformX();
        perkPanelContainer.add(secondPanel).expandX().fillX().uniformX();
        
        // Now that the perk panels are all built, set their initial state
        refresh();
        
        // The status strip is pinned to the top at a fixed scaled width of 250.
        Table statusTableContainer = new Table();
        statusTableContainer.add(statusTable).expand().top().width(UiUtils.scale(250));
        add(statusTableContainer);

        Table tableContainer = new Table();
        tableContainer.add(perkPanelContainer).fill().expand();
        
        // The panels' container is added second but moved to the back, so the status strip draws
        // over the perk panels.
        add(tableContainer);
        tableContainer.toBack();
    }
    
    @Override
    public void act(float delta) {
        super.act(delta);
        
        // recompute the state every frame
        final Perk myperk = app.game.getCityState().getPerkSlots().get(perkIndex);
        // The tier max level feeds getPerkState and also the guard that can keep a KINGDOM_LOCKED
        // state.
        final int myMaxLevel = MonolithRewards.getTierMaxLevel(app.game.getCityState().getMonolithLevel());
        final PerkState mystate = app.getPerkState(level, kingdomIndex, app.city.getIndex(), myMaxLevel, slot, myperk, app.city, firstPerk, secondPerk);
        // a kingdom-locked panel only turns monolith-locked while the kingdom tier is below this city
        if (mystate != perkState && (mystate != PerkState.MONOLITH_LOCKED
                || perkState != PerkState.KINGDOM_LOCKED || myMaxLevel < app.city.getIndex())) {
            // Reached for any change except KINGDOM_LOCKED to MONOLITH_LOCKED while myMaxLevel is
            // at or above the city index. For example, with myMaxLevel 3 and city index 2 the
            // panel stays KINGDOM_LOCKED. refresh runs only on an actual change, not every frame.
            perkState = mystate;
            refresh();
        }
        
        // switch state if necessary
        Long cooldown1 = app.city.getWorld().getPerkCooldowns().get(firstPerk);
        Long cooldown2 = app.city.getWorld().getPerkCooldowns().get(secondPerk);
        if (perkState == PerkState.PERK_SWITCHING_1 &&
                (cooldown1 == null || cooldown1 < ServerClock.now())) {
            // A pending switch settles to the matching chosen state; only the cooldown of the perk
            // being switched to is checked.
            perkState = PerkState.PERK_CHOSEN_1;
            refresh();
        } else if (perkState == PerkState.PERK_SWITCHING_2 &&
                (cooldown2 == null || cooldown2 < ServerClock.now())) {
            perkState = PerkState.PERK_CHOSEN_2;
            refresh();
        }
    }
    
    final void refresh() {
        // Each call starts from full opacity and white tints, so a tint or fade from an earlier
        // state never carries over.
        getColor().a = 1f;
        secondButton.getColor().a = 1f;
        firstButton.getColor().a = 1f;
        firstPanel.setColor(app.skin.getColor("white"));
        secondPanel.setColor(app.skin.getColor("white"));
        
        switch (perkState) {
        case PERK_CHOSEN_1:
            // RGBA8888 tint for the chosen side. Its button is disabled so the chosen perk can't
            // be picked again, while the other button stays live to start a switch.
            firstPanel.setColor(new Color(0xDA6448FF));
            firstButton.getStyle().up = app.skin.getDrawable("perks/perk_button_red");
            firstButton.setDisabled(true);
            secondButton.setDisabled(false);
            break;
        case PERK_CHOSEN_2:
            secondPanel.setColor(new Color(0x509EBBFF));
            secondButton.getStyle().up = app.skin.getDrawable("perks/perk_button_blue");
            secondButton.setDisabled(true);
            firstButton.setDisabled(false);
            break;
        case PERK_SWITCHING_1:
        // During a switch both buttons stay enabled, because the listeners use them to open the
        // finish or cancel prompt; both faces return to the plain drawable.
        case PERK_SWITCHING_2:
            firstButton.setDisabled(false);
            secondButton.setDisabled(false);
            secondButton.getStyle().up = app.skin.getDrawable("perks/perk_button");
            firstButton.getStyle().up = app.skin.getDrawable("perks/perk_button");
            break;
        case NO_KINGDOM:
        case HIGHER_KINGDOM_LOCKED:
        case KINGDOM_LOCKED:
        case MONOLITH_LOCKED:
        case TOWN_HALL_LOCKED:
            // Locked states fade the whole panel to a quarter alpha. PerkStatusTable and
            // PerkLockedStack apply their own alpha floors, so the status stays readable.
            getColor().a = 0.25f;
            firstButton.setDisabled(true);
            secondButton.setDisabled(true);
            break;
        default:
            break;
        }
        // Only UNCHOSEN leaves the backgrounds undimmed; every other state, the chosen ones
        // included, dims both.
        firstPanel.setDimBackground(perkState != PerkState.UNCHOSEN);
        secondPanel.setDimBackground(perkState != PerkState.UNCHOSEN);
        
        // Status content is rebuilt from scratch on each call, since the label or bar shown
        // depends on the state.
        statusTable.clearChildren();
        // we have extra stuff to do depending on the state
        switch (perkState) {
        case TOWN_HALL_LOCKED:
            statusTable.add(new OpaqueLabel(Localizer.getFormattedString("REQUIRES_GENERIC_LEVEL_BUILDING", level,
                    Localizer.getBuildingName(BuildingType.TOWN_CENTER)), app.skin, "myriad-16", "red"));
            break;
        case MONOLITH_LOCKED:
            statusTable.add(new OpaqueLabel(Localizer.getFormattedString("REQUIRES_GENERIC_LEVEL_BUILDING", level,
                    Localizer.getBuildingName(BuildingType.MONOLITH)), app.skin, "myriad-16", "red"));
            break;
        case PERK_SWITCHING_1:
        case PERK_SWITCHING_2:
            statusTable.add(new Label(Localizer.getGenericString("SWITCHING_PERK"), app.skin, "pb-shadow-24", "white"));
            break;
        case UNCHOSEN:
            statusTable.add(new Label(Localizer.getGenericString("CHOOSE_PERK"), app.skin, "pb-shadow-24", "white"));
            break;
        case NO_KINGDOM:
            statusTable.add(new OpaqueLabel(Localizer.getGenericString("PERK_LOCKED"), app.skin, "myriad-16", "red"));
            break;
        case KINGDOM_LOCKED:
            final StatBar2 statBar = new StatBar2(app.skin, "popup/info_bar_bg",
                    "popup/info_bar_fill",
                    FillDirection.FILL_FROM_LEFT,
                    progressCurrent, progressMax, "");
            Table stackContent = new Table();
            Image runeImg = new Image(app.skin.getDrawable("perks/icon_rune"), Scaling.fit);
            // The rune is sized to the bar height and shifted left by three quarters of it, so it
            // overhangs the bar's left end. With a bar height of 20 it is 20 by 20 and moves 15 to
            // the left.
            stackContent.add(runeImg).size(statBar.getPrefHeight()).expand().left().padLeft(statBar.getPrefHeight() * -0.75f);
            // PerkLockedStack draws at full alpha, keeping the progress bar opaque inside the
            // faded panel.
            Stack stack = new PerkLockedStack(this);
            stack.add(statBar);
            stack.add(stackContent);
            statusTable.add(stack);
        case HIGHER_KINGDOM_LOCKED:
        case PERK_CHOSEN_1:
        case PERK_CHOSEN_2:
            break;
        }
        
        // The strip shows in the locked, unchosen and switching states, and hides once a perk is
        // settled or a higher kingdom blocks the slot.
        switch (perkState) {
        case UNCHOSEN:
        case PERK_SWITCHING_1:
        case PERK_SWITCHING_2:
        case KINGDOM_LOCKED:
        case MONOLITH_LOCKED:
        case NO_KINGDOM:
        case TOWN_HALL_LOCKED:
            statusTable.setVisible(true);
            break;
        case HIGHER_KINGDOM_LOCKED:
        case PERK_CHOSEN_1:
        case PERK_CHOSEN_2:
            statusTable.setVisible(false);
        default:
            break;
        
        }
    }
    
    /**
     * Sets top and left padding on the skin's left-panel drawable; the right variant below pads
     * the right side instead.
     */
    private Drawable createLeftBackground(FallbackSkin skin) {
        final Drawable bkgDrawable = skin.getDrawable("perks/Perks_BG_NoTop_Left");
        bkgDrawable.setTopHeight(UiUtils.scale(20));
        bkgDrawable.setLeftWidth(UiUtils.scale(5));
        return bkgDrawable;
    }
    
    private Drawable createRightBackground(FallbackSkin skin) {
        final Drawable bkgDrawable = skin.getDrawable("perks/Perks_BG_NoTop_Right");
        bkgDrawable.setTopHeight(UiUtils.scale(20f));
        bkgDrawable.setRightWidth(UiUtils.scale(5f));
        return bkgDrawable;
    }

    /**
     * Asks whether to drop the pending switch to perk. On yes, PerkCancelCallback reverts it and
     * sets newState, which the listeners pass as the other perk's chosen state.
     */
    public void promptCancelSwitch(Perk perk, PerkState newState) {
        ChoicePopup cancelSwitchDialog = new ChoicePopup(app.game,
                Localizer.getGenericString("CANCEL_CHANGE_PERK_PROMPT_TITLE"), app.skin, "popup_info",
                Localizer.getGenericString("CANCEL_CHANGE_PERK_PROMPT_BODY"));
        cancelSwitchDialog.setListener(new PerkCancelCallback(this, perk, newState, cancelSwitchDialog));
        cancelSwitchDialog.show(app.game.getStage());
    }

    public void promptFinishSwitch(Perk perk) {
        // The price comes from the time left on perk's cooldown, its stored end time minus now.
        // The click listeners call this only while that perk's switch is pending.
        int diaCost = BuildingTimes.getFinishDiamondCost(app.game.getCityState(),
                app.city, BuildingTimes.subtractTimes(app.city.getWorld().getPerkCooldowns().get(perk), ServerClock.now()));
        // Stored in finishSwitchDialog so that PerkFinishListener can close it after sending the
        // finish message.
        finishSwitchDialog = new DiamondBuyPopup(app.game, Localizer.getGenericString("FINISH_PERK_SWITCH_TITLE"),
                app.skin, "popup_info",
                Localizer.getGenericString("FINISH_PERK_SWITCH_INFO"), diaCost,
                new PerkFinishListener(this, perk));
        finishSwitchDialog.show(app.game.getStage());
    }
}
