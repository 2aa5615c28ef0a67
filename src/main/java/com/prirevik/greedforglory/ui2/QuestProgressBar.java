/*
 * Draws a quest progress bar: a background strip, a fill whose width follows
 * KingdomQuests.getQuestProgress, and a divider plus a QP-labelled marker for each progress
 * reward, with major steps drawn on a star. The constructor builds the dividers and markers by
 * index in quest.progressRewards order. layout walks the same list with the same index, so the
 * arrays and the list must stay the same length. setProgress stores a value and invalidates so
 * that layout recomputes the fill.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.game.KingdomQuests;
import com.prirevik.greedforglory.message.KingdomQuest;
import com.prirevik.greedforglory.message.ProgressData;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.UiUtils;

public class QuestProgressBar extends WidgetGroup {
	private static final float markerSize = UiUtils.scale(20f);
	
	protected KingdomQuest quest;
	
	protected Image backgroundImage;
	protected Image fillImage;
	protected Image[] dividers;
	protected WidgetGroup[] markers;
	
	private long progress = 0;
	
	public QuestProgressBar(FallbackSkin skin, KingdomQuest quest) {
		this.quest = quest;
		
		backgroundImage = new Image(skin.getDrawable("quests/progress_bg"));
		fillImage = new Image(skin.getDrawable("popup/training_progress"));
		
		addActor(backgroundImage);
		addActor(fillImage);
		
		dividers = new Image[quest.progressRewards.size()];
		markers = new WidgetGroup[quest.progressRewards.size()];
		
		int index = 0;
		for (ProgressData step : quest.progressRewards) {
			dividers[index] = new Image(skin.getDrawable("quests/quest_divider"));
			markers[index] = createMarker(skin, step);
			addActor(dividers[index]);
			addActor(markers[index]);
			index ++;
		}
	}
	
	private WidgetGroup createMarker(FallbackSkin skin, ProgressData step) {
		Table group = new Table();
		
		if (step.isMajor) {
			group.setBackground(skin.getDrawable("quests/quest_star"));
			group.add(new Label(UiUtils.formatNumber(step.requiredQP.intValue()), skin, "pb-shadow-12", ColorPalette.getColor("white")));
		} else {
			group.add(new Label(UiUtils.formatNumber(step.requiredQP.intValue()), skin, "myriad-12", ColorPalette.getColor("info_dark_brown"))).expand().top().right(); 
		}
		
		return group;
	}

	@Override
	public float getPrefHeight() {
		// Height is the background strip plus a marker-sized row beneath it and a 5-unit gap.
		return backgroundImage.getPrefHeight() + markerSize + UiUtils.scale(5f);
	}

	@Override
	public float getPrefWidth() {
		return 100f;
	}

	@Override
	public void layout() {
		// The fill starts 1 scaled unit in and its span is 4 units narrower than the bar, keeping
		// it inside the background. Its width is that span times the progress fraction, so a
		// 204-unit span at fraction 0.5 gives 102.
		float fillWidth = getWidth() - UiUtils.scale(4f);
		
		backgroundImage.setBounds(0f, getHeight() - backgroundImage.getPrefHeight(), getWidth(), backgroundImage.getPrefHeight());
		fillImage.setBounds(UiUtils.scale(1f), getHeight() - fillImage.getPrefHeight(), fillWidth * getProgressFraction(), fillImage.getPrefHeight());
		
		// Steps are evenly spaced: with a 300-unit bar and three rewards, each step is 100 wide
		// and step i ends at 100*(i+1), so the last divider sits on the bar's right edge.
		float stepWidth = this.getWidth() / this.quest.progressRewards.size();
		float leftInset = 0f;
		float lineInset;
		int index = 0;
		
		for (ProgressData step : quest.progressRewards) {
			lineInset = 0f;
			leftInset = 0f;
			
			if (step.isMajor) {
				lineInset += UiUtils.scale(3f);
				leftInset += UiUtils.scale(3f);
			} else {
				lineInset += UiUtils.scale(1f);
			}
			
			// Each divider ends at its step boundary, is 3 units thick for major steps and 1 for
			// minor ones, and spans from the marker row to the top.
			dividers[index].setBounds(stepWidth * (index + 1) - lineInset, markerSize, lineInset, getHeight() - markerSize);
			markers[index].setBounds(leftInset + stepWidth * (index + 1) - markerSize, (step.isMajor) ? UiUtils.scale(3f) : UiUtils.scale(1f), markerSize, markerSize);
			index ++;
		}
	}
	
	public void setProgress(long progress) {
		this.progress = progress;
		invalidate();
	}
	
	private float getProgressFraction() {
		return KingdomQuests.getQuestProgress(quest, progress);
	}
}
