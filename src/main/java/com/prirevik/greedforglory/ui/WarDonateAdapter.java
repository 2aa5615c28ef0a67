/*
 * Supplies the rows of the war donation list to a RecyclingScrollPane, one DonatePanel per player
 * in the screen's opponent summary. updateWidget creates a panel only when there is no old widget
 * to reuse, and bindWidget fills it from the player at that index. The item count is zero while
 * the screen's opponent is still null.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.common.scroll.RecyclingAdapter;
import com.prirevik.greedforglory.message.PlayerWarSummary;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.DonateCallback;
import com.prirevik.greedforglory.ui2.DonatePanel;

class WarDonateAdapter extends RecyclingAdapter {
	final WarDonateScreen screen;
	final DonateCallback callback;

	WarDonateAdapter(WarDonateScreen screen, DonateCallback callback) {
		this.screen = screen;
		this.callback = callback;
	}

	@Override
	public WidgetGroup updateWidget(int index, WidgetGroup oldWidget) {
		if (oldWidget == null) {
			return new DonatePanel(screen.skin, callback);
		}
		
		return oldWidget;
	}

	@Override
	public void bindWidget(int index, WidgetGroup widget) {
		// index must be below getItemCount, which reads the same players list.
		PlayerWarSummary player = screen.opponent.players.get(index);
		DonatePanel panel = (DonatePanel) widget;
		panel.setNameText(player.name);
		panel.setResourceType(player.resourceType);
		panel.setCounter(player.donatedCount, player.donationLimit);
		// Passes the player's received donations and the city's remaining tokens. The own-player
		// panel instead passes the tokens and 0.
		panel.updateDonate(player.donationCount, screen.game.getCityState().getDonationTokens());
		// The panel gets the player's userId, the id DonateListener matches players by.
		panel.setTroopId(player.userId);
	}

	@Override
	public int getItemSpacing(int i) {
		return (int) UiUtils.scale(5.0F);
	}
	
	@Override
	public int getItemCount() {
		return screen.opponent == null ? 0 : screen.opponent.players.size();
	}

	
}
