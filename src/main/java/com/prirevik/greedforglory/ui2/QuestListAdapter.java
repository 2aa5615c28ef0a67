/*
 * Supplies achievement cards to a recycling list from AchievementsDialog.achievements and chooses
 * between two card layouts for each entry: AchievementCard when TierUtils reports that the
 * achievement type has a reward, AchievementCard2 otherwise. updateWidget casts the cell it
 * receives to the card class of that position's view type and creates a card when the cell is
 * null. getViewType and the switch in updateWidget must therefore agree on the 0/1 numbering.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.common.scroll.RecyclingAdapter;
import com.prirevik.greedforglory.game.TierUtils;
import com.prirevik.greedforglory.game.quest.MiniQuestManager;
import com.prirevik.greedforglory.message.Achievement;
import com.prirevik.greedforglory.message.AchievementReward;
import com.prirevik.greedforglory.message.Tier;
import com.prirevik.greedforglory.terrain.UiUtils;

class QuestListAdapter extends RecyclingAdapter {
	final AchievementsDialog	screen;

	QuestListAdapter(AchievementsDialog dialog) {
		screen = dialog;
	}

	@Override
	public int getItemCount() {
		return (this.screen.achievements != null) ? this.screen.achievements.size() : 0;
	}

	@Override
	public int getItemSpacing(int index) {
		return (int)UiUtils.scale(4.0f);
	}

	@Override
	public WidgetGroup updateWidget(int position, WidgetGroup cell) {
		int viewType = getViewType(position);

		switch (viewType) {
			case 0: {
				AchievementCard2 card = (AchievementCard2)cell;
				Achievement achievement = this.screen.achievements.get(position);
				AchievementReward reward = null;
		
				// Show the reward of the next tier to reach
				switch (achievement.claimedTier) {
					case NONE:
						reward = achievement.rewards.get(Tier.BRONZE);
						break;
					case BRONZE:
						reward = achievement.rewards.get(Tier.SILVER);
						break;
					// Both SILVER and GOLD land here, so a fully claimed achievement keeps showing
					// its gold reward.
					default:
						reward = achievement.rewards.get(Tier.GOLD);
						break;
				}
		
				// Only new type-0 cards are registered in the dialog's rows list; type-1 cards
				// built below are not.
				if (card == null) {
					card = new AchievementCard2(this.screen.skin, this.screen.content);
					this.screen.rows.add(card);
				}

				card.setCompleted(achievement.claimedTier == Tier.GOLD);
		
				if (reward.label.isEmpty()) {
					card.setSlotLabel((String)null);
				}
				else {
					card.setSlotLabel(reward.label);
				}

				// When the entry's type matches the dialog's account field, the field is cleared,
				// so only the first such card rendered skips setStarLevel and later renders set it
				// normally.
				if (achievement.type == this.screen.account) {
					this.screen.account = null;
				}
				else {
					card.setStarLevel(achievement.claimedTier);
				}
		
				card.setProgress(achievement.progress.intValue(), reward.threshold.intValue());
				// The claim is offered once progress meets the threshold, for example progress 50
				// against threshold 50, and never after gold has been claimed.
				card.showClaimButton(achievement.progress.intValue() >= reward.threshold.intValue() && achievement.claimedTier != Tier.GOLD);
				card.setReward(achievement.type, achievement.claimedTier, reward.threshold.intValue());
				card.setRank(achievement);
                // Profiles whose timestamp is later than MiniQuestManager.miniQuestStartTime get
                // card.reset() instead of a reward amount.
                if (this.screen.profile.getTimestamp().getTime() > MiniQuestManager.miniQuestStartTime) {
                    card.reset();
                } else {
                    card.setAmount(reward.amount.intValue());
                }
		
				return card;
			}
			default:
			case 1: {
				AchievementCard card = (AchievementCard)cell;
				Achievement achievement = this.screen.achievements.get(position);
				AchievementReward reward = achievement.rewards.get(Tier.BRONZE);

				if (card == null) {
					card = new AchievementCard(this.screen.game.getCityState(), this.screen.skin, this.screen.content);
				}


				card.setAchievement(achievement);
				if (reward.label.isEmpty()) {
					card.setRewardMessage((String)null);
				}
				else {
					card.setRewardMessage(reward.label);
				}
				
				return card;
			}
		}
	}

	@Override
	public int getViewType(int position) {
		if (this.screen.achievements == null) {
			// Return any valid value
			return 0;
		}

		Achievement achievement = this.screen.achievements.get(position);
		return TierUtils.hasReward(achievement.type) ? 1 : 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
}
