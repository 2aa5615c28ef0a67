/*
 * Builds the title bar for the artifact screens: one tab button per ArtifactAction, then an
 * essence tray showing the player's artifact bits next to a fixed maximum. It also gives
 * subclasses helpers that work out essence shortfalls, check lucky stones, and open diamond-priced
 * popups to buy what is missing. The constructor wires an action handler and a ResourceEvent
 * listener before calling attachListeners. tabButtons stays null until onLayoutBuilt runs, so
 * onEnter does nothing before layout. Subclasses choose the starting tab and supply applyStone and
 * applyArtifact.
 */
package com.prirevik.greedforglory.ui;

import static com.prirevik.greedforglory.util.Strings.getFormattedString;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.esotericsoftware.tablelayout.Cell;
import com.prirevik.net.client.MessageListener;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.artifacts.Artifact;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.events.ResourceEvent;
import com.prirevik.greedforglory.message.ArtifactSlot;
import com.prirevik.greedforglory.message.LuckyStoneSize;
import com.prirevik.greedforglory.ui2.DiamondBuyPopup;
import com.prirevik.greedforglory.ui2.LocalizedString;
import com.prirevik.greedforglory.ui2.UiText;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.text.DecimalFormat;

/**
 * Base for artifact screens with a tab per ArtifactAction; getTabIndex returns the index of the
 * tab that starts checked.
 */
public abstract class ArtifactTabScreen extends TopBarScreen {
    /**
     * Groups thousands, so a shortfall of 12345 is shown as "12,345".
     */
    private static final DecimalFormat numberFormat2 = new DecimalFormat("#,###");
    protected Button[] tabButtons;
    protected Artifact artifact;
    protected Label essenceLabel;
    protected Button actionButton;
    DiamondBuyPopup dialog;
    protected ResultListener helper = null;
    /**
     * Starts at NONE until a subclass picks a stone size.
     */
    protected LuckyStoneSize stoneSize = LuckyStoneSize.NONE;
    protected final MessageListener < ArtifactSlot > artifactObserver = new ArtifactImproveListener(this);
    /**
     * One listener instance is shared by every tab button. Each button is named after its
     * ArtifactAction, which tells the buttons apart.
     */
    private ChangeListener tabListener = new ArtifactTabChangeListener(this);

    protected abstract ArtifactTabScreen createTab();

    protected abstract int getTabIndex();

    public ArtifactTabScreen(MainGame game, String title) {
        super(game, title);
        helper = new ArtifactActionHandler(this);
        registerListener(ResourceEvent.class, new EssenceLabelListener(this));
        attachListeners();
    }

    protected boolean hasLuckyStone(LuckyStoneSize stoneSize) {
        // A stone counts as held only when its stat is strictly positive. A stat of zero or below
        // means none.
        return ArtifactHelper.getArtifactStat(game.getCityState(), stoneSize) > 0;
    }

    protected int essenceShortfall(int price) {
        int cost = ArtifactHelper.getArtifactBits(game.getCityState());
        // Returns how much essence is still missing, never below zero. With 300 bits and a price
        // of 500 it returns 200. With 600 bits, or exactly 500, it returns 0.
        return ((cost > price) ? 0 : (price - cost));
    }

    protected void showBuyEssencePopup(int shortfall, ChangeListener prodListener) {
        String text = getFormattedString("BUY_MISSING_ESSENCE", numberFormat2.format(shortfall));
        // The diamond price comes from converting the shortfall against the current city state.
        // The popup keeps it in dialog until the next popup replaces it.
        int cost = ArtifactHelper.convertBitsToDiamonds(shortfall, game.getCityState());
        dialog = new DiamondBuyPopup(game, UiText.needMoreEssence, skin, "popup_info", text, cost, new VisibleParticleListener(this));
        dialog.setChangeListener(prodListener);
        dialog.show(game.getStage());
    }

    protected abstract void applyStone(LuckyStoneSize luckyStoneSize);

    protected abstract void applyArtifact(Artifact artifact2);

    protected void showBuyStonePopup(LuckyStoneSize stoneSize2, ChangeListener prodListener) {
        // The text key is built from the enum constant's name, so every LuckyStoneSize needs a
        // matching string.
        String text = getFormattedString("BUY_MISSING_LUCKY_STONE_" + stoneSize2.name());
        int cost = 75;
        // LARGE is priced at 75. Every other size, NONE included, is priced at 50.
        if (stoneSize2 == LuckyStoneSize.LARGE) cost = 75;
        else cost = 50;
        dialog = new DiamondBuyPopup(game, UiText.needLuckyStone, skin, "popup_info", text, cost, new SideMenuToggleListener(this));
        dialog.setChangeListener(prodListener);
        dialog.show(game.getStage());
    }

    @Override
    public void onLayoutBuilt() {
        super.onLayoutBuilt();
        // One tab button per ArtifactAction, in enum order, so the indexes match getTabIndex's
        // return value.
        tabButtons = new Button[ArtifactAction.values().length];
        LabelStyle tabLabelStyle = new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("chat-tan"));
        Table buttonRow = new Table();
        Stack table = new Stack();
        int i = 0;
        for (ArtifactAction type2 : ArtifactAction.values()) {
            Button tabButton = new Button(skin.getDrawable("chat/chat_tab"), skin.getDrawable("chat/chat_tab_down"), skin.getDrawable("chat/chat_tab_down"));
            tabButtons[i] = tabButton;
            // The post-increment compares i before it advances, so the button just stored at index
            // i is the one checked.
            if (i++ == getTabIndex()) tabButton.setChecked(true);
            tabButton.setName(type2.name());
            tabButton.addListener(tabListener);
            Label text = new Label(getTabIcon(type2), tabLabelStyle);
            text.setAlignment(Align.center);
            text.setTouchable(Touchable.disabled);
            // The padding is a share of the height gap between the wood bar and the tab button:
            // 0.4 of it above and below, 0.5 on each side. A bar of 60 and a button of 40 give a
            // gap of 20, so 8 above and below and 10 on each side.
            Table textLayout = new Table().padTop(0.4f * (woodbarImage.getHeight() - tabButton.getPrefHeight())).padBottom(0.4f * (woodbarImage.getHeight() - tabButton.getPrefHeight())).padRight(0.5f * (woodbarImage.getHeight() - tabButton.getPrefHeight())).padLeft(0.5f * (woodbarImage.getHeight() - tabButton.getPrefHeight()));
            textLayout.add(text).expand().padBottom(UiUtils.scale(10.0f));
            // A new Stack per tab overlays the label on the button. After the loop, table holds
            // the last tab's stack, which is used for the title cell padding.
            table = new Stack();
            table.add(tabButton);
            table.add(textLayout);
            buttonRow.add(table).expandY().fillY().uniformX().fillX().pad(UiUtils.scale(4.0f));
        }
        Stack essence = new Stack();
        Image essenceTray = new Image(skin.getDrawable("build/build_supply_bg"));
        Table trayArt = new Table();
        trayArt.add(essenceTray).height(UiUtils.scale(30.0f));
        Table trayText = new Table();
        Image essenceIcon = new Image(skin.getDrawable("artifacts/icon_essence"));
        // The label starts at the current bit count. Later updates come from the ResourceEvent
        // listener registered in the constructor.
        essenceLabel = new Label(UiUtils.formatNumber((long) ArtifactHelper.getArtifactBits(game.getCityState())), new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("tan")));
        trayText.add(essenceIcon).padLeft(essenceIcon.getPrefWidth() * -0.3f);
        trayText.add(essenceLabel).expandX();
        Table labelLayout = new Table();
        // The cap label shows a fixed 25,000 and is not read from the player state.
        labelLayout.add(new Label(UiText.max + ": " + UiUtils.formatNumber(25000L), new LabelStyle(skin.getFont("pb-shadow-16"), ColorPalette.getColor("essence_pink")))).expand().top().right().padTop(UiUtils.scale(-8.0f));
        essence.add(trayArt);
        essence.add(trayText);
        essence.add(labelLayout);
        buttonRow.add().expandX();
        buttonRow.add(essence).padRight(UiUtils.scale(16.0f));
        // The title bar's existing children are removed, so the tab row replaces the title.
        titleBar.clearChildren();
        Cell titleCell = titleBar.add(buttonRow).expand().fill();
        float f = -woodbarImage.getHeight();
        // The cell's bottom padding is the last tab stack's height minus the wood bar's height. A
        // stack of 70 over a bar of 60 gives 10. A stack shorter than the bar gives a negative
        // padding.
        titleCell.padBottom(table.getPrefHeight() + f);
    }

    public static LocalizedString getTabIcon(ArtifactAction action) {
        // Returns the tab label text. Any action other than upgrade or evolve falls back to the
        // generic ok text.
        switch (action) {
            case UPGRADE_ARTIFACT:
                return UiText.tabUpgradeArtifact;
            case EVOLVE_ARTIFACT:
                return UiText.tabEvolveArtifact;
            default:
                return UiText.ok;
        }
    }

    @Override
    public void onEnter() {
        if (tabButtons != null) {
            int j = 0;
            for (Button next : tabButtons) {
                boolean z = true;
                // Re-checks only the tab at getTabIndex's index, so returning to the screen resets
                // the selection.
                if (!(j == getTabIndex())) z = false;
                next.setChecked(z);
                j++;
            }
        }
    }

    @Override
    public void resize(int width, int height) {}

    @Override
    public void show() {}

    @Override
    public void hide() {}

    @Override
    public void pause() {}

    @Override
    public void resume() {}

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
