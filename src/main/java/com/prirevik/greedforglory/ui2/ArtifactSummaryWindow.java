/*
 * Builds a scrolling popup that lists artifacts, one row each: a gem socket showing the artifact
 * beside a column of its bonus descriptions. Rows are built once, in the constructor, in list
 * order, optionally after sorting by rarity and level. Only as many bonuses as the artifact's
 * rarity allows are unlocked; locked ones are skipped unless the caller asks to show them dimmed.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.prirevik.common.util.Pair;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.artifacts.Artifact;
import com.prirevik.greedforglory.message.KingdomBonusType;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.UiUtils;

public class ArtifactSummaryWindow extends PopupWindow {
	
	/**
	 * Descending by rarity, then by level; used only when the sort flag is set.
	 */
	private Comparator<Artifact> comparator = new ArtifactComparator(this);
	
	
	public ArtifactSummaryWindow(MainGame game, FallbackSkin skin, List<Artifact> set) {
		this(game, skin, set, false, true);
	}
	
	
	public ArtifactSummaryWindow(MainGame game, FallbackSkin skin, List<Artifact> set, boolean showLocked, boolean sort) {
		// The popup spans 80% of the stage width and the full stage height.
		this(game, skin, set, game.getStage().getWidth() * 0.8f, game.getStage().getHeight(), showLocked, sort);
		
	}
	
	private ArtifactSummaryWindow(MainGame game, FallbackSkin skin, List<Artifact> set, float width, float height, boolean showLocked, boolean sort) {
		super(skin, width, height, "artifactSummaryWindow");
		
		Label title = new Label(TextKeys.artifacts, skin, "popup-title");
		innerTable.add(title);
		Table upgradeTable = new Table();
		upgradeTable.defaults().pad(UiUtils.scale(4)).expand().fillX();

		// Collections.sort reorders the caller's list in place, so the list passed in must be
		// modifiable and stays sorted afterwards.
		if (sort) {
			Collections.sort(set, comparator);
		}
		for (Artifact artifact : set) {
			
			Table panel = new Table();
			
			
			// A null listener makes the socket ignore clicks, so the socket here is display only.
			GemSocketWidget socket = new GemSocketWidget(skin, null); //don't need a listener.
			socket.setArtifact(artifact);
			
			Table bonusGroup = new Table();
			bonusGroup.setBackground(skin.getDrawable("common/black_bg"));
			
			LabelStyle labelStyle = new LabelStyle(skin.getFont("myriad-20"), ColorPalette.getColor("info_dark_brown"));
			
			
			// The rarity's ordinal sets how many bonuses are unlocked: with ordinal 2, the first
			// and second bonuses are unlocked and the third is locked.
			int maxLevel = artifact.getRarity().ordinal();
			int level = 1;
			// Each bonus is described at the artifact's current level.
			for (Pair<KingdomBonusType, Integer> bonus : artifact.getBonuses()){
				
				Image check = new Image(skin.getDrawable("artifacts/upgrade_checkmark_green"));
				Label bonusLabel = new Label(ArtifactDetailTable.describeBonus(bonus.getFirst(), bonus.getSecond(), artifact.getLevel()), labelStyle);
				
				Table bonusTable = new Table();
				bonusTable.add(bonusLabel).left().expandX().padLeft(UiUtils.scale(4));
				// The post-increment compares the 1-based position of this bonus and then advances
				// it for the next one.
				boolean unlocked = level++ <= maxLevel;
				if (unlocked) {
					check.setVisible(unlocked);
					bonusLabel.getColor().a = unlocked ? 1f : 0.5f;
					
					Image bg = new Image(skin.getDrawable("artifacts/bar_bg_nobevel_white"));
					Stack stack = new Stack();
					stack.add(bg);
					stack.add(bonusTable);
					bg.setVisible(unlocked);
					
					bonusGroup.add(stack).expandX().fillX().left().padBottom(UiUtils.scale(2)).minHeight(bg.getMinHeight());
					bonusGroup.row();
				} else if (showLocked) {
					check.setVisible(false);
					bonusLabel.getColor().a = unlocked ? 1f : 0.5f;
					
					Image bg = new Image(skin.getDrawable("artifacts/bar_bg_nobevel_white"));
					Stack stack = new Stack();
					stack.add(bg);
					stack.add(bonusTable);
					bg.setVisible(unlocked);
					
					bonusGroup.add(stack).expandX().fillX().left().padBottom(UiUtils.scale(2)).minHeight(bg.getMinHeight());
					bonusGroup.row();
				}
				
				
			}
			
			panel.add(socket);
			panel.add(bonusGroup).expandX().fillX().left();
			upgradeTable.add(panel);
			upgradeTable.row();
		}
		
		
		// The scroll pane fills the padded content area, so long lists scroll inside the popup
		// instead of growing it.
		contentArea.pad(UiUtils.scale(10));
		
		ScrollPane scroller = new ScrollPane(upgradeTable);
		contentArea.add(scroller).expand().fill();
		
	}

}
