/*
 * Handles a press of a tier's claim button. Before claiming, it checks whether the tier's gold,
 * iron or mithril reward would push the player's stock above its storage capacity. If so, it shows
 * a warning popup whose ConfirmCallback decides whether the claim goes ahead; otherwise it claims
 * straight away through QuestTierRow.claimTier.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.game.actions.ResourceProduction;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.RewardType;

import java.util.Map;

class ClaimClickListener extends ChangeListener {
	final QuestTierRow	row;
	final FallbackSkin	skin;

	ClaimClickListener(QuestTierRow row, FallbackSkin skin) {
		this.row = row;
		this.skin = skin;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		boolean goldCapped = false;
		boolean ironCapped = false;
		boolean mithrilCapped = false;

		// Only the three storable resources are checked, and other reward types fall to default.
		// The test is strict: with 900 gold, a 100 reward and a 1000 cap, the sum equals the cap
		// and does not count as overfilled, while a 101 reward does.
		for (Map.Entry<RewardType, Integer> entry : this.row.tier.rewardAmounts.entrySet()) {
			switch (entry.getKey()) {
				case GOLD: {
					int current = this.row.playerState.getGold();
					int next = entry.getValue().intValue() + current;
					int capacity = ResourceProduction.getStorageCapacity(ResourceType.GOLD, this.row.app.getMainScreen().getWorld());
					goldCapped = (next > capacity);
					break;
				}
				case IRON: {
					int current = this.row.playerState.getIron();
					int next = entry.getValue().intValue() + current;
					int capacity = ResourceProduction.getStorageCapacity(ResourceType.IRON, this.row.app.getMainScreen().getWorld());
					ironCapped = (next > capacity);
					break;
				}
				case MITHRIL: {
					int current = this.row.playerState.getMithril();
					int next = entry.getValue().intValue() + current;
					int capacity = ResourceProduction.getStorageCapacity(ResourceType.MITHRIL, this.row.app.getMainScreen().getWorld());
					mithrilCapped = (next > capacity);
					break;
				}
				default:
					break;
			}
		}

		if (goldCapped || ironCapped || mithrilCapped) {
			CharSequence treasure = "";

			// Only one resource is named in the warning, picked in the order gold, iron, mithril,
			// so if both gold and iron overflow the text mentions gold alone.
			if (goldCapped) {
				treasure = UiText.treasureGold;
			}
			else if (ironCapped) {
				treasure = UiText.treasureIron;
			}
			else if (mithrilCapped) {
				treasure = UiText.treasureMithril;
			}

			TwoButtonPopup pop = new TwoButtonPopup(this.row.app, UiText.questRewardOverfillTitle, UiText.questRewardOverfillInfo.format(treasure), UiText.claimNow, this.skin, "popup_info");
			pop.setListener(new ConfirmCallback(this, pop, actor));
			pop.show(this.row.app.getStage());
		}
		else {
			this.row.claimTier(this.row.playerState, this.row.session, this.row.quest, this.row.tier, this.row.tierIndex, actor);
		}
	}
}
