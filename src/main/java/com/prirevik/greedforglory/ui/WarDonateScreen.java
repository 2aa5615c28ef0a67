/*
 * Shows the DONATE tab of a war. The constructor asks the server for the war summary, and
 * buildTabs lays out the player's own panel above a recycling list of opponent players, with a
 * loading label as the list's empty widget. onWarUpdated stores one side of the received summary
 * in opponent and relays out the list; WarDonateAdapter reads that data and DonateListener updates
 * it.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.scroll.RecyclingScrollPane;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.StaminaRegen;
import com.prirevik.greedforglory.message.GetWarSummaryMessage;
import com.prirevik.greedforglory.message.KingdomWarSummary;
import com.prirevik.greedforglory.message.WarSummary;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.DonatePanel;

public class WarDonateScreen extends TabbedScreen {
	
	/**
	 * Stays null until onWarUpdated runs, and the adapter reports zero rows while it is null.
	 */
	KingdomWarSummary opponent;
	RecyclingScrollPane donateList;
	DonatePanel donateWidget;

	public WarDonateScreen(MainGame game, long warID, long playerID) {
		super(game, "warDonate", warID, playerID);
		tabs = new MenuTab[]{MenuTab.SUMMARY, MenuTab.DONATE, MenuTab.REPLAYS, MenuTab.INFO};
		// Index 1 is DONATE in the tab array above.
		selectedTab = 1;
		
		GetWarSummaryMessage msg = new GetWarSummaryMessage();
		msg.warID = warID;
		game.getNetwork().send(msg);
	}

	@Override
	protected void buildTabs() {
		super.buildTabs();
		DonateListener listener = new DonateListener(this);
		
		donateList = new RecyclingScrollPane(new WarDonateAdapter(this, listener));
		Table emptyTable = new Table().pad(UiUtils.scale(20f), UiUtils.scale(20f), 0f, UiUtils.scale(20f));
		Label.LabelStyle emptyStyle = new Label.LabelStyle(skin.getFont("myriad-30"), skin.getColor("info-dark-brown"));
		emptyTable.add(new Label(Localizer.getGenericString("LOADING"), emptyStyle));
		donateList.setEmptyWidget(emptyTable);
		
		Table allTable = new Table().pad(UiUtils.scale(10f));
		allTable.padBottom(0f);
		
		// The own-player panel has no callback and its donate control hidden; DonateListener
		// refreshes its token count after each donation.
		donateWidget = new DonatePanel(skin, null);
		donateWidget.setNameText(game.getCityState().getPlayerName());
		donateWidget.setTroopId(game.getCityState().getTroopId());
		// Stamina is regenerated at server time before the donation token count is read for the
		// panel below.
		StaminaRegen.regenerateStamina(game.getCityState(), ServerClock.toServerTime(System.currentTimeMillis()));
		donateWidget.updateDonate(game.getCityState().getDonationTokens(), 0);
		donateWidget.hideDonate();
		donateWidget.setBackground(skin.getDrawable("kingdom/button_green"));
		
		allTable.add(donateWidget).expandX().fillX();
		allTable.row();
		allTable.add(donateList).expand().fill();
		
		backgroundStack.add(allTable);
	}
	
	public void onWarUpdated(WarSummary war) {
		// Picks the attacker when its id equals this player's own kingdom, otherwise the defender
		// (the sides WarSummary carries, as the summary screen reads them).
		if (war.attacker.kingdomId == game.getCityState().getKingdomId()) {
			opponent = war.attacker;
		} else {
			opponent = war.defender;
		}
		
		// The relayout makes the list read the newly chosen side's players.
		donateList.relayout();
	}
	
}
