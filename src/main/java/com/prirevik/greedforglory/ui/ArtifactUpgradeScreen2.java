/*
 * Shows an artifact upgrade tab: the artifact at its current and next level side by side, the
 * success chance, the essence cost and a lucky stone picker, and it sends the upgrade request.
 * onLayoutBuilt builds every widget and wires the listeners. The stone choice lives in the
 * inherited stoneSize field, which the stone window's listener sets before applyStone refreshes
 * the icon, the hint text and the chance bar. Pressing upgrade runs tryUpgrade, which checks the
 * chosen stone and then the essence. Either check can offer a purchase popup that re-enters
 * tryUpgrade after a successful buy, and only when both pass does it apply the upgrade locally and
 * send it.
 */
package com.prirevik.greedforglory.ui;

import static com.prirevik.greedforglory.terrain.UiUtils.dp;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.common.util.Pair;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.artifacts.Artifact;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.data.artifacts.ArtifactStats;
import com.prirevik.greedforglory.message.ArtifactSlot;
import com.prirevik.greedforglory.message.KingdomBonusType;
import com.prirevik.greedforglory.message.LuckyStoneSize;
import com.prirevik.greedforglory.message.UpgradeArtifact;
import com.prirevik.greedforglory.ui2.ArtifactDetailTable;
import com.prirevik.greedforglory.ui2.ArtifactSelectListener;
import com.prirevik.greedforglory.ui2.SuccessChanceBar;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.util.ArrayList;
import com.prirevik.greedforglory.game.entity.Entity;

public class ArtifactUpgradeScreen2 extends ArtifactTabScreen {
	
	/**
	 * Displays getUpgradeChance; applyStone updates it whenever the stone choice changes.
	 */
	private com.prirevik.greedforglory.ui2.SuccessChanceBar progressBar;
	
	/**
	 * Holds the chosen stone's icon inside the lucky stone button; applyStone clears it and fills
	 * it again.
	 */
	private Table iconTable;
	
	/**
	 * Hint beside the stone button: generic text when no stone is picked, otherwise the picked
	 * stone's title.
	 */
	private Label descriptionLabel;

	/**
	 * Takes the artifact to upgrade and stores it in the inherited artifact field, which the rest
	 * of the screen reads.
	 */
	public ArtifactUpgradeScreen2(MainGame game, Artifact artifact) {
		super(game, "artifactUpgradeScreen");
		this.artifact = artifact;
	}

	/**
	 * Refreshes the stone icon, hint text and success bar from the stoneSize field and does not
	 * read the argument. This matches because both callers either pass that field or assign it
	 * first. It needs iconTable, descriptionLabel and progressBar to exist, so it may only run
	 * once onLayoutBuilt has created them.
	 */
	@Override
	protected void applyStone(LuckyStoneSize stone) {
		iconTable.clearChildren();
		iconTable.add(com.prirevik.greedforglory.ui2.LuckyStoneWindow.iconFor(skin, stoneSize)).size(dp(35));
		// NONE gets the generic description; every other size names the picked stone.
		switch(stoneSize) {
			case NONE:
				descriptionLabel.setText(com.prirevik.greedforglory.ui2.TextKeys.luckyStoneDescription);
				break;
			default:
				descriptionLabel.setText(com.prirevik.greedforglory.ui2.TextKeys.luckyStonePicked.format(com.prirevik.greedforglory.ui2.LuckyStoneWindow.titleFor(stoneSize)));
				break;
		}
		progressBar.setSuccessChance(getUpgradeChance());
	}

	@Override
	public void onLayoutBuilt() {
		super.onLayoutBuilt();
		
		// Shared by both stone windows opened below; storing the choice before applyStone makes
		// the refresh use the new stone.
		ArtifactSelectListener l = new ArtifactSelectListener() {
			
			@Override
			public void onArtifactSelected(LuckyStoneSize stoneSize) {
				ArtifactUpgradeScreen2.this.stoneSize = stoneSize;
				applyStone(stoneSize);
			}
		};
		
		ArtifactDetailTable startingTable = new ArtifactDetailTable(skin);
		startingTable.setArtifact(artifact);
		ArtifactDetailTable resultTable = new ArtifactDetailTable(skin);
		resultTable.setArtifact(createNextLevel(artifact));
		// Greys out result rows whose index is below the rarity's ordinal, e.g. a rarity with
		// ordinal 2 deactivates rows 0 and 1.
		for(int i = 0; i < artifact.getRarity().ordinal(); i++) {
			resultTable.deactivateRow(i);
		}
		Table detailTable = new Table();
		detailTable.add(startingTable);
		detailTable.add(new Image(skin.getDrawable("artifacts/upgrade_arrow"))).bottom();
		detailTable.add(resultTable);
		
		progressBar = new SuccessChanceBar(skin);
		progressBar.setSuccessChance(getUpgradeChance());
		
		// Cost of the next level, capped at 10 so a maxed artifact still looks up a valid level;
		// e.g. level 4 shows the cost for level 5.
		int cost = com.prirevik.greedforglory.game.data.artifacts.ArtifactStats.getCost(Math.min(10, artifact.getLevel() + 1));
		Table costTable = new Table();
		costTable.add(new Image(skin.getDrawable("artifacts/icon_essence_small")));
		costTable.add(new Label(UiUtils.formatNumber(cost), new Label.LabelStyle(skin.getFont("myriad-20"), ColorPalette.getColor("info_dark_brown"))));
		
		actionButton = new Button(skin.getDrawable("artifacts/button_purple_w281"), skin.getDrawable("artifacts/button_purple_w281_down"));
		actionButton.add(new Label(com.prirevik.greedforglory.ui2.TextKeys.artifactUpgrade, new Label.LabelStyle(skin.getFont("pb-shadow-24"), ColorPalette.getColor("white"))));
		actionButton.row();
		actionButton.add(costTable);
		actionButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Below a 50% chance with no stone chosen, the player is asked first: yes opens
				// the stone window and no upgrades without a stone. Otherwise the upgrade starts
				// at once.
				if(getUpgradeChance() < 0.5f && stoneSize == LuckyStoneSize.NONE) {
					final com.prirevik.greedforglory.ui2.ChoicePopup popup = new com.prirevik.greedforglory.ui2.ChoicePopup(game, "", skin, "popup_info", 
							com.prirevik.greedforglory.ui2.TextKeys.noLuckyStoneConfirm, com.prirevik.greedforglory.ui2.TextKeys.pickStone, com.prirevik.greedforglory.ui2.TextKeys.noThanks);
					popup.setListener(new com.prirevik.greedforglory.ui2.ChoiceListener() {
						@Override
						public void onChoice(boolean result) {
							if(result) {
								new com.prirevik.greedforglory.ui2.LuckyStoneWindow(game, skin, stoneSize, l, artifact.getLevel() + 1).show(game);
							} else {
								tryUpgrade();
							}
							// The popup closes after either choice.
							popup.hide();
						}
					});
					popup.show(game.getStage());
				} else tryUpgrade();
			}
		});
		
		Button luckyStoneButton = new Button(skin.getDrawable("artifacts/button_orange_w99"), skin.getDrawable("artifacts/button_orange_w99_down"));
		this.iconTable = new Table();
		luckyStoneButton.add(iconTable);
		luckyStoneButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				new com.prirevik.greedforglory.ui2.LuckyStoneWindow(game, skin, stoneSize, l, artifact.getLevel() + 1).show(game);
			}
		});
		
		descriptionLabel = new Label("", new Label.LabelStyle(skin.getFont("myriad-16"), ColorPalette.getColor("info_dark_brown")));
		descriptionLabel.setWrap(true);
		
		// Runs only here because applyStone touches iconTable, descriptionLabel and progressBar,
		// all created above.
		applyStone(stoneSize);
		
		Table stoneTable = new Table();
		stoneTable.add(luckyStoneButton).size(dp(45));
		stoneTable.add(descriptionLabel).width(dp(90)).fillX().padLeft(dp(8));
		
		Button statsButton = new Button(skin.getDrawable("buttons/button_orange_w257"), skin.getDrawable("buttons/button_orange_w257_down"));
		statsButton.add(new Label(com.prirevik.greedforglory.ui2.TextKeys.allStats, new Label.LabelStyle(skin.getFont("pb-shadow-24"), ColorPalette.getColor("white"))));
		statsButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				new com.prirevik.greedforglory.ui2.ArtifactSummaryWindow(game, skin, createLevelPreviews(artifact), true, false).show(game);
			}
		});
		
		Table bottomTable = new Table().padLeft(dp(8)).padRight(dp(8));
		bottomTable.add(statsButton).uniformX().fillX();
		bottomTable.add(actionButton).expand().fillY().right().uniformX();
		
		// At level 10 only the current stats are shown, with no chance bar, stone picker or
		// buttons.
		if(artifact.getLevel() == 10) {
			contentTable.add(startingTable);
		} else {
			contentTable.add(detailTable).colspan(2);
			contentTable.row();
			contentTable.add().expand();
			contentTable.row();
			// The chance bar and the stone picker share the row under the comparison, which spans
			// both columns.
			contentTable.add(progressBar).padTop(dp(8)).padBottom(dp(8));
			contentTable.add(stoneTable);
			contentTable.row();
			contentTable.add(bottomTable).colspan(2).expandX().fillX();
		}
	}
	
	/**
	 * Builds one copy per level, from the current level through 10 inclusive, each with the same
	 * rarity, slot and five bonuses. E.g. level 7 gives four entries (7, 8, 9, 10), and a level
	 * above 10 gives an empty list.
	 */
	private ArrayList<Artifact> createLevelPreviews(Artifact artifact) {
		ArrayList<Artifact> artifacts = new ArrayList<>();
		int startLevel = artifact.getLevel();
		for(int i = startLevel; i <= 10; i++) {
			Artifact a = new com.prirevik.greedforglory.game.artifacts.ArtifactInstance();
			a.setLevel(i);
			a.setRarity(artifact.getRarity());
			a.setSlot(artifact.getSlot());
			for(int k = 0; k < 5; k++) {
				Pair<KingdomBonusType, Integer> bonus = artifact.getBonus(k);
				a.setBonus(k, bonus.getFirst(), bonus.getSecond());
			}
			artifacts.add(a);
		}
		return artifacts;
	}
	
	/**
	 * A chosen stone the player lacks offers a stone purchase first, and missing essence then
	 * offers an essence purchase. Each successful purchase calls tryUpgrade again, so all checks
	 * repeat before anything is sent.
	 */
	void tryUpgrade() {
		if(stoneSize != LuckyStoneSize.NONE && !hasLuckyStone(stoneSize)) {
			showBuyStonePopup(stoneSize, new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					if(com.prirevik.greedforglory.game.artifacts.ArtifactHelper.tryLuckyStoneUpsell((Entity) game.getCityState(), stoneSize, 1, null)) {
						tryUpgrade();
					}
				}
			});
			return;
		}
		final int shortfall = essenceShortfall(getUpgradeCost(artifact));
		if(shortfall > 0) {
			showBuyEssencePopup(shortfall, new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					if(com.prirevik.greedforglory.game.artifacts.ArtifactHelper.tryEssenceUpsell((Entity) game.getCityState(), shortfall, null)) {
						tryUpgrade();
					}
				}
			});
		} else {
			// The message carries the slot, id and stone, and registers artifactObserver for the
			// ArtifactSlot reply.
			UpgradeArtifact upgrade = new UpgradeArtifact();
			upgrade.artifactType = artifact.getSlot();
			upgrade.artifactId = artifact.getId();
			upgrade.luckyStoneUsed = stoneSize;
			upgrade.registerListener(ArtifactSlot.class, artifactObserver);
			// Pending actions are flushed, the message sent and the button disabled only when the
			// local upgrade succeeds.
			if(ArtifactHelper.tryUpgradeArtifact(game.getCityState(), artifact, stoneSize)) {
				com.prirevik.greedforglory.game.ActionQueue.flushPendingActions();
				game.getNetwork().send(upgrade);
				actionButton.setDisabled(true);
			}
		}
	}
	
	/**
	 * Cost of the next level, clamped to 0..10; for non-negative levels it equals the cost shown
	 * on the button.
	 */
	private int getUpgradeCost(com.prirevik.greedforglory.game.artifacts.Artifact artifactDefinition) {
		return com.prirevik.greedforglory.game.data.artifacts.ArtifactStats.getCost(MathUtils.clamp(artifactDefinition.getLevel() + 1, 0, 10));
	}

	@Override
	protected void applyArtifact(com.prirevik.greedforglory.game.artifacts.Artifact artifact) {
		// Advances the given artifact one level, clamped so level 10 stays 10.
		artifact.setLevel(MathUtils.clamp(artifact.getLevel() + 1, 0, 10));
	}

	@Override
	protected ArtifactTabScreen createTab() {
		return new ArtifactUpgradeScreen2(game, artifact);
	}

	/**
	 * Success rate of the next level (capped at 10) times the stone's multiplier, capped at 1.
	 * E.g. a rate of 0.4 with a 1.5 multiplier gives 0.6, while 0.8 with 1.5 would be 1.2 and
	 * returns 1.
	 */
	final float getUpgradeChance() {
		int upgradeLevel = Math.min(10, artifact.getLevel() + 1);
		float luckyMultiplier = ArtifactHelper.getLuckyMultiplier(stoneSize);
		return Math.min(1f, ArtifactStats.getSuccessRate(upgradeLevel) * luckyMultiplier);
	}
	
	/**
	 * Copies the artifact at its level plus one, unclamped, with the same slot, five bonuses and
	 * rarity; it fills the result column.
	 */
	private com.prirevik.greedforglory.game.artifacts.Artifact createNextLevel(com.prirevik.greedforglory.game.artifacts.Artifact artifact) {
		com.prirevik.greedforglory.game.artifacts.Artifact result = new com.prirevik.greedforglory.game.artifacts.ArtifactInstance();
		result.setLevel(artifact.getLevel() + 1);
		result.setSlot(artifact.getSlot());
		for(int i = 0; i < 5; i++) {
			Pair<KingdomBonusType, Integer> bonus = artifact.getBonus(i);
			result.setBonus(i, bonus.getFirst(), bonus.getSecond());
		}
		result.setRarity(artifact.getRarity());
		return result;
	}

	@Override
	protected int getTabIndex() {
		return ArtifactAction.UPGRADE_ARTIFACT.ordinal();
	}
}
