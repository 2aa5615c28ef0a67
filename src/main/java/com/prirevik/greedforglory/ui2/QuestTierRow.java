/*
 * Builds one row of the active kingdom quest's progress-reward list, showing the tier number, the
 * required quest points, the tier's rewards and an action area that depends on the claim state.
 * The constructor reads that claim state from the player's city state and fills the action area
 * through updateButton. The claim button's ClaimClickListener and ConfirmCallback call back into
 * claimTier. claimTier runs the claim as a queued action through runClaimAction, swaps the button
 * for a checkmark and, when the tier awards quest chests, sends a chest-open request answered by
 * ChestOpenCallback.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.esotericsoftware.tablelayout.Cell;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.KingdomQuests;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.message.ClaimState;
import com.prirevik.greedforglory.message.KingdomQuest;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.ProgressData;
import com.prirevik.greedforglory.message.RewardType;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui.OpenTreasureScreen;

public class QuestTierRow extends Table {
	MainGame app;
	PlayerState playerState;
	GameWorld session;
	KingdomQuest quest;
	/**
	 * Zero-based index into the quest's progress rewards; the constructor receives it one-based.
	 */
	int tierIndex;
	ProgressData tier;
	
	private FallbackSkin skin;
	private Stack buttonStack;

	public QuestTierRow(FallbackSkin skin, int tierIndex, ProgressData tier, long progress) {
		app = (MainGame)Gdx.app.getApplicationListener();
		playerState = app.getCityState();
		if (app.getMainScreen() != null)
			session = app.getMainScreen().getGameWorld();
		quest = KingdomQuests.getActiveQuest();
		this.tierIndex = tierIndex - 1;
		this.tier = tier;
		this.skin = skin;
		
		Stack imgStk;
		
		ClaimState claimState = playerState.getClaimState(this.tierIndex);
		
		// The comparison is strict: with 500 required QP, progress 500 does not count as reached,
		// while 501 does.
		boolean reached = tier.requiredQP.intValue() < progress;
		
		setBackground(pickBackground(skin, tierIndex, claimState));
		
		// The visible number is the one-based tier index as passed in.
		Label lbl = new Label(UiUtils.formatNumber((long)tierIndex), skin, "pb-shadow-24", ColorPalette.getColor("white"));
		lbl.setAlignment(Align.center);
		
		imgStk = new Stack();
		if (tier.isMajor)
			imgStk.add(new Image(skin.getDrawable("quests/quest_star")));
		imgStk.add(lbl);
		add(imgStk).size(UiUtils.scale(20));
		
		add(new Image(skin.getDrawable("kingdom/kingdom_list_divider"))).padRight(UiUtils.scale(5f)).height(UiUtils.scale(35f));
		
		// Measured with a wide placeholder so the column keeps a fixed width
		Label qpLabel = new Label(UiUtils.formatNumber(10_000_000L) + "+ QP", skin, "pb-24", ColorPalette.getColor("info_dark_brown"));
		add(qpLabel).width(qpLabel.getPrefWidth());
		
		add(new Image(skin.getDrawable("kingdom/kingdom_list_divider"))).padRight(UiUtils.scale(5f)).padLeft(UiUtils.scale(5f)).height(UiUtils.scale(35f));
		
		add(buildRequirementsTable(skin, tier, quest)).expandX().left();

		add(new Image(skin.getDrawable("kingdom/kingdom_list_divider"))).padRight(UiUtils.scale(5.0f)).padLeft(UiUtils.scale(5.0f)).height(UiUtils.scale(35.0f));
		
		buttonStack = new Stack();
		updateButton(skin, claimState, reached);
		add(buttonStack).minWidth(skin.getDrawable("chat/action_button_short").getMinWidth());
		// The real text is set only after the column width has been fixed from the placeholder, so
		// every row lines up whatever its own requirement.
		qpLabel.setText(UiUtils.formatNumber((long)tier.requiredQP.intValue()) + "+ QP");
	}

	private Table buildRequirementsTable(FallbackSkin skin, ProgressData tier, KingdomQuest quest) {
		Table container = new Table();
		
		Label lbl = new Label(UiText.rewards + ": ", skin, "myriad-16", ColorPalette.getColor("info_dark_brown"));
		container.add(lbl).padRight(UiUtils.scale(5f));
		
		// Rewards are listed in the quest's rewardTypes order, and types the tier lacks or awards
		// zero of are skipped.
		for (RewardType type : quest.rewardTypes) {
			Integer amt = tier.rewardAmounts.get(type);
			if (amt != null) {
				if (amt > 0) {
					String artData = tier.rewardData.get(type);
					Label comp = new Label(UiUtils.formatNumber((long)amt.intValue()), skin, "pb-shadow-20", ColorPalette.getColor("white"));
					
					Cell ic = container.add(KingdomEventWindow.createRewardIcon(skin, type, quest, artData));
					
					if (type == RewardType.ARTIFACTS) {						
						int level = 0;
						
						// The artifact level is the second word of the reward data
						if (artData != null) {
							// Data whose second word is "12" yields level 10 after clamping to
							// 0-10; a single word, missing data or a non-number leaves the level
							// at 0.
							String[] split = artData.trim().split(" ");
							if (split.length > 1) {
								level = MathUtils.clamp(ParseUtil.parseIntOr(split[1].trim(), 0), 0, 10);
							}
						}
						if (amt == 1)
							comp.setText(UiText.artifactQuestDisplay.format(level));
						else
							comp.setText(UiText.artifactQuestDisplayMultiple.format(level, UiUtils.formatNumber((long)amt.intValue())));
							
						container.add(comp).padTop(UiUtils.scale(-5f)).padRight(UiUtils.scale(4f));
						Button info = new Button(skin.getDrawable("play/button_icon_info"), null, null);	
						info.addListener(new ViewRequirementsListener(this, skin, quest, artData));
						container.add(info).size(UiUtils.scale(30f)).padLeft(UiUtils.scale(-8f)).align(Align.left);
						// The artifact icon gets a fixed 30-unit size and a negative right pad so
						// that the level label overlaps it; other icons are sized to the height of
						// their amount label.
						ic.size(UiUtils.scale(30f)).padRight(UiUtils.scale(-15f));
					} else {
						container.add(comp).padTop(UiUtils.scale(-5f)).padRight(UiUtils.scale(4f));
						ic.size(comp.getPrefHeight());
					}
				}
			}
		}
		
		return container;
	}
	
	public void updateButton(FallbackSkin skin, ClaimState claimState, boolean reached) {
		// Clearing first lets this method be called again to rebuild the action area for a new
		// state.
		buttonStack.clear();
		
		Table btnContainer = new Table();
		
		switch (claimState) {
			case CLAIMED:
				btnContainer.add(new Image(skin.getDrawable("quests/icon_checkbox"))).size(UiUtils.scale(20));
				break;
			case LOCKED:
				// A locked tier below the threshold shows nothing; once reached, it shows an info
				// button that opens MissedEventDialog.
				if (reached) {
					Button infoBtn = new Button(skin.getDrawable("play/button_icon_info"), null, null);
					infoBtn.addListener(new OpenInfoListener(this, skin));
					
					btnContainer.add(infoBtn).size(UiUtils.scale(30f));
				}
				break;
			case UNLOCKED:
				TextButtonStyle style = new TextButtonStyle(skin.getDrawable("chat/action_button_short"), skin.getDrawable("chat/action_button_short_down"), null, skin.getFont("pb-shadow-20"));
				TextButton claimBtn = new TextActionButton(UiText.kingdomViewClaim, style);
				claimBtn.addListener(new ClaimClickListener(this, skin));
				
				btnContainer.add(claimBtn);
				break;
			default:
				break;
		}
		
		buttonStack.add(btnContainer);
	}

	private Drawable pickBackground(FallbackSkin skin, int tierIndex, ClaimState claimState) {
		if (claimState == ClaimState.UNLOCKED) {
			return skin.getDrawable("kingdom/button_green");
		} else if ((tierIndex % 2) == 0) {
			return skin.getDrawable("kingdom/button_brown");
		} else {
			return skin.getDrawable("kingdom/button_brown2");
		}
	}
	
	final void claimTier(PlayerState playerState, GameWorld session, KingdomQuest quest, ProgressData tier, int tierIndex, Actor actor) {
		Integer chests = tier.rewardAmounts.get(RewardType.QUEST_CHESTS);
		boolean openChest = ((chests != null) && (chests > 0));
		
		runClaimAction(playerState, session, PlayerAction.CLAIM_QUEST_PROGRESS_REWARD, quest, tierIndex);
		// runClaimAction reports failures through the EventBus instead of throwing, so the
		// resulting claim state is the only sign of success. On failure, the button and background
		// stay unchanged.
		if (playerState.getClaimState(tierIndex) != ClaimState.CLAIMED)
			return;
		
		// The actor is the claim button, whose parent is the Table built in updateButton; the
		// checkmark replaces it in place.
		Table tbl = (Table)actor.getParent();
		actor.remove();
		
		tbl.add(new Image(skin.getDrawable("quests/icon_checkbox"))).size(UiUtils.scale(20));
		
		this.setBackground(pickBackground(skin, tierIndex, ClaimState.CLAIMED));
		
		if (openChest) {
			OpenTreasureScreen.sendOpenRequest(0L, this.app.getMainScreen().getWorld(), false, false, false, true, new ChestOpenCallback(this));
		}
		
		ActionQueue.flushPendingActions();
    }

	/**
	 * Wraps a quest claim in an ActionQueue begin/commit pair so that it is recorded as one
	 * action. item is the zero-based tier index for progress rewards and is not passed to the rank
	 * reward. Actions other than the two claim kinds are begun and committed with nothing done in
	 * between.
	 */
	public static void runClaimAction(Entity entity, Battle battle, PlayerAction action, KingdomQuest quest, int item) {
		try {
			ActionQueue.beginAction(action, item, null, null);
		
			switch (action) {
				case CLAIM_QUEST_PROGRESS_REWARD:
					KingdomQuests.claimProgressReward(entity, battle, quest, item);
					break;
				case CLAIM_QUEST_RANK_REWARD:
					KingdomQuests.claimRankReward(entity, battle, quest);
					break;
				default:
					break;
			}
	
			ActionQueue.commitAction();
		} catch (ClientErrorException err) {
			ActionQueue.abortAction();
			EventBus.dispatchNow(new ValueEvent(err));
		}
	}

	/**
	 * Returns the zero-based index, which is one less than the number shown in the row.
	 */
	public int getTierIndex() {
		return tierIndex;
	}
}
