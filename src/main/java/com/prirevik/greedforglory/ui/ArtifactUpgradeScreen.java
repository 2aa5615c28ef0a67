/*
 * A tab screen for evolving an artifact to its next rarity. onLayoutBuilt shows the artifact
 * beside a copy raised one rarity, plus a success bar, a lucky stone picker and an evolve button
 * priced at the next rarity's cost; a legendary artifact gets only its details. applyStone
 * refreshes the stone icon, the text and the success chance whenever the stone changes.
 * onUpgradePressed checks the stone and the essence and offers purchase popups first; only then
 * does it evolve the artifact locally and send an EvolveArtifact message.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.util.Pair;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.artifacts.Artifact;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.artifacts.ArtifactInstance;
import com.prirevik.greedforglory.game.data.artifacts.ArtifactStats;
import com.prirevik.greedforglory.message.ArtifactSlot;
import com.prirevik.greedforglory.message.EvolveArtifact;
import com.prirevik.greedforglory.message.KingdomBonusType;
import com.prirevik.greedforglory.message.LuckyStoneSize;
import com.prirevik.greedforglory.message.Rarity;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.ArtifactDetailTable;
import com.prirevik.greedforglory.ui2.LuckyStoneWindow;
import com.prirevik.greedforglory.ui2.SuccessChanceBar;
import com.prirevik.greedforglory.ui2.UiText;

public class ArtifactUpgradeScreen extends ArtifactTabScreen {
    private SuccessChanceBar artifactBar;
    private Table slotTable;
    private Label statusLabel;
    /** The game under the name the artifact code uses. */
    final MainGame m_game = game;

    public ArtifactUpgradeScreen(MainGame mainGame, Artifact artifact) {
        super(mainGame, "artifactUpgradeScreen");
        this.artifact = artifact;
    }
    @Override
    protected void applyStone(LuckyStoneSize stone) {
        // Uses the stoneSize field and writes to slotTable, statusLabel and artifactBar, so it can
        // run only after onLayoutBuilt has built them.
        slotTable.clearChildren();
        slotTable.add(LuckyStoneWindow.iconFor(skin, stoneSize)).size(UiUtils.scale(35));
        switch (stoneSize) {
            case NONE:
                statusLabel.setText(UiText.luckyStoneDescription);
                break;
            default:
                statusLabel.setText(UiText.luckyStonePicked.format(LuckyStoneWindow.titleFor(stoneSize)));
                break;
        }

        // The bar is refreshed here because the chance depends on the stone's multiplier.
        artifactBar.setSuccessChance(getSuccessChance());
    }

    @Override
    public void onLayoutBuilt() {
        super.onLayoutBuilt();

        // The evolve button and the stone button share this one listener.
        AvatarItemListener listener = new AvatarItemListener(this);

        ArtifactDetailTable beforeTable = new ArtifactDetailTable(skin);
        beforeTable.setArtifact(artifact);

        ArtifactDetailTable afterTable = new ArtifactDetailTable(skin);
        // The right-hand table shows a copy, so raising the copy's rarity leaves the real artifact
        // unchanged.
        afterTable.setArtifact(copyArtifact(artifact));
        afterTable.activateRow(artifact.getRarity().ordinal());

        Table statTable = new Table();
        statTable.add(beforeTable).expandX().fillX();
        statTable.add(new Image(skin.getDrawable("artifacts/upgrade_arrow"))).bottom();
        statTable.add(afterTable).expandX().fillX();

        // 2nd row
        artifactBar = new SuccessChanceBar(skin);
        artifactBar.setSuccessChance(getSuccessChance());

        // 3rd row
        int cost = ArtifactStats.getCost(ArtifactHelper.nextRarity(artifact.getRarity()));
        Table costTable = new Table();
        costTable.add(new Image(skin.getDrawable("artifacts/icon_essence_small")));
        costTable.add(new Label(UiUtils.formatNumber(cost), new LabelStyle(skin.getFont("myriad-20"), ColorPalette.getColor("info_dark_brown"))));
        actionButton = new Button(skin.getDrawable("artifacts/button_purple_w281"), skin.getDrawable("artifacts/button_purple_w281_down"));
        actionButton.add(new Label(UiText.artifactEvolve, new LabelStyle(skin.getFont("pb-shadow-24"), ColorPalette.getColor("white"))));
        actionButton.row();
        actionButton.add(costTable);
        actionButton.addListener(new InfoPopupChangeListener(this, listener));

        Button orangeBtn = new Button(skin.getDrawable("artifacts/button_orange_w99"), skin.getDrawable("artifacts/button_orange_w99_down"));
        slotTable = new Table();
        orangeBtn.add(slotTable);
        orangeBtn.addListener(new ArtifactOpenListener(this, listener));
        statusLabel = new Label(UiText.luckyStoneDescription, new LabelStyle(skin.getFont("myriad-16"), ColorPalette.getColor("info_dark_brown")));
        statusLabel.setWrap(true);
        // Called only here, once slotTable, statusLabel and artifactBar all exist, because
        // applyStone writes to all three.
        applyStone(stoneSize);
        Table statusTable = new Table();
        statusTable.add(orangeBtn).size(UiUtils.scale(45));
        statusTable.add(statusLabel).width(UiUtils.scale(90)).fillX().padLeft(UiUtils.scale(8));

        // Set up the bottom buttons
        Button statsBtn = new Button(skin.getDrawable("buttons/button_orange_w257"), skin.getDrawable("buttons/button_orange_w257_down"));
        statsBtn.add(new Label(UiText.allStats, new LabelStyle(skin.getFont("pb-shadow-24"), ColorPalette.getColor("white"))));
        // Hidden but still in its cell, so with uniformX it keeps the evolve button the same width
        // and pushed to the right.
        statsBtn.setVisible(false);

        Table buttonTable = new Table().padLeft(UiUtils.scale(8)).padRight(UiUtils.scale(8));
        buttonTable.add(statsBtn).uniformX().fillX();
        buttonTable.add(actionButton).expand().fillY().right().uniformX();

        // Legendary artifacts cannot evolve further, so only their details are shown
        if (artifact.getRarity() == Rarity.LEGENDARY) {
            // For a legendary artifact, the bar, the stone picker and the evolve button are built
            // but never added.
            contentTable.add(beforeTable);
        } else {
            contentTable.add(statTable).colspan(2);
            contentTable.row();
            contentTable.add().expand();
            contentTable.row();
            contentTable.add(artifactBar).padTop(UiUtils.scale(8)).padBottom(UiUtils.scale(8));
            contentTable.add(statusTable);
            contentTable.row();
            contentTable.add(buttonTable).colspan(2).expandX().fillX();
        }
    }

    final void onUpgradePressed() {
        // A chosen stone must be owned, and then the essence must cover the cost. Either failure
        // opens a purchase popup and returns without evolving. With no stone chosen, the first
        // check always passes.
        if (stoneSize == LuckyStoneSize.NONE || hasLuckyStone(stoneSize)) {
        	int diff = essenceShortfall(getEssenceCost(artifact));
        	// A positive diff opens the buy popup with that amount instead of evolving.
        	if (diff > 0) {
        		showBuyEssencePopup(diff, new EssenceUpgradeListener(this, diff));
        	} else {
                EvolveArtifact data = new EvolveArtifact();
                data.artifactType = artifact.getSlot();
                data.artifactId = artifact.getId();
                data.luckyStoneUsed = stoneSize;
                // Registers artifactObserver on this message for ArtifactSlot results.
                data.addListener(ArtifactSlot.class, artifactObserver);

                // The message is sent only when the local evolve attempt returns true. Queued
                // actions are flushed before sending, and the evolve button is disabled
                // afterwards.
                if (ArtifactHelper.tryEvolveArtifact(m_game.getCityState(), artifact, (stoneSize))) {
                    ActionQueue.flushPendingActions();
                    m_game.getNetwork().send(data);
                    actionButton.setDisabled(true);
                }
            }
        } else {
            showBuyStonePopup(stoneSize, new ArtifactUseListener(this));
        }
    }

    private int getEssenceCost(Artifact art) {
        return (ArtifactStats.getCost(ArtifactHelper.nextRarity(art.getRarity())));
    }
    @Override
    protected void applyArtifact(Artifact art) {
        art.setRarity(ArtifactHelper.nextRarity(art.getRarity()));
    }
    @Override
    protected ArtifactTabScreen createTab() {
        return (new ArtifactUpgradeScreen(m_game, artifact));
    }

    /**
     * The next rarity's success rate times the stone multiplier, capped at 1. For example, a rate
     * of 0.6 with a multiplier of 2 gives 1.2, which is clamped to 1.0.
     */
    final float getSuccessChance()  {
    	return (Math.min(1.0f, ArtifactStats.getSuccessRate(ArtifactHelper.nextRarity(artifact.getRarity())) * ArtifactHelper.getLuckyMultiplier((stoneSize))));
    }
    private Artifact copyArtifact(Artifact a) {
        // Copies the level, the slot and the bonus entries at indices 0 to 4, but not the id; the
        // copy's rarity comes from nextQuality.
        final Artifact newArtifact = new ArtifactInstance();
        newArtifact.setLevel(a.getLevel());
        newArtifact.setSlot(a.getSlot());
        for (int bonusIdx = 0; bonusIdx < 5; ++bonusIdx) {
        	Pair<KingdomBonusType, Integer> v = a.getBonus(bonusIdx);
            newArtifact.setBonus(bonusIdx, v.getFirst(), v.getSecond());
        }
        newArtifact.setRarity(nextQuality(a.getRarity()));
        return newArtifact;
    }

    private Rarity nextQuality(Rarity quality) {
        // EPIC and LEGENDARY both map to LEGENDARY, so the copy never goes past it; any other
        // value, such as NONE, maps to UNCOMMON.
        switch (quality) {
            case COMMON:
                return Rarity.UNCOMMON;
            case UNCOMMON:
                return Rarity.RARE;
            case RARE:
                return Rarity.EPIC;
            case EPIC:
            case LEGENDARY:
                return Rarity.LEGENDARY;
            default:
                return Rarity.UNCOMMON;
        }
    }

    @Override
    protected int getTabIndex() { return (ArtifactAction.EVOLVE_ARTIFACT.ordinal()); }
}
