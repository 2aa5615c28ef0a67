/*
 * Lays out a war screen with a fixed at-war banner and four info rows whose text is looked up by
 * key. The constructor takes the tab list from its caller and selects the INFO tab. buildTabs then
 * builds the banner and adds the rows through this class's own addInfoRow.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class WarReplaysScreen extends TabbedScreen {

	public WarReplaysScreen(MainGame game, long warId, MenuTab... types) {
		super(game, "warReplays", warId, 0);
		this.tabs = types;
		// Selects the index of INFO in the given tabs. If INFO appears more than once, the last
		// one wins; if it is absent, selectedTab is left as the base class set it. For example,
		// SUMMARY, ATTACK, REPLAYS, INFO selects 3.
		int count = 0;
		for (MenuTab type : types) {
			if (type == MenuTab.INFO) {
				selectedTab = count;
			}
			count++;
		}
	}
	
	@Override
	protected void buildTabs() {
		super.buildTabs();
		
		Table holder = new Table();
		

		Label.LabelStyle labelStyle = new Label.LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("white"));
		
		Stack messageStack = new Stack();
		Image replayBackground = new Image(skin.getDrawable("play/bar_bg_nobevel"));
		
		Table replayTable = new Table();
		Label replayMessage = new Label(Localizer.getGenericString("KINGDOM_AT_WAR"), labelStyle);
		
		replayTable.add(replayMessage).expand();
		
		messageStack.add(replayBackground);
		messageStack.add(replayTable);
		
		
		// The banner has a 50-unit minimum height rather than the 80-unit cap used in
		// FindWarMatchScreen.
		holder.add(messageStack).minHeight(UiUtils.scale(50)).expand().fill().padRight(UiUtils.scale(10)).padLeft(UiUtils.scale(10)).padTop(UiUtils.scale(10));
		
		// These are localization keys, resolved inside addInfoRow.
		addInfoRow(holder, "war/war_icon_info_heart", "WAR_DESC_1", "play/bar_bg_nobevel_yellow", false);
		addInfoRow(holder, "war/war_icon_info_horses", "WAR_DESC_2", "play/bar_bg_nobevel_yellow", false);
		addInfoRow(holder, "war/war_icon_info_glory", "WAR_DESC_3", "play/bar_bg_nobevel_yellow", false);
		addInfoRow(holder, "war/war_icon_info_alert", "WAR_DESC_4", "play/bar_bg_nobevel_red", true);
		
		backgroundStack.add(holder);
		
	}

	/**
	 * Resolves messageName with Localizer.getGenericString, so callers pass keys rather than text.
	 * Rows use the myriad-24 font and have no height cap. With pad order top, left, bottom, right,
	 * smallBottom changes the bottom pad from 5 to 15 for the final row.
	 */
	private void addInfoRow(Table holder, String iconName, String messageName, String backgroundName, boolean smallBottom) {
		Label.LabelStyle infoStyle = new Label.LabelStyle(skin.getFont("myriad-24"), skin.getColor("black"));
    	Stack infoStack = new Stack();
    	Image infoBackground = new Image(skin.getDrawable(backgroundName));
    	    	
    	Table infoTable = new Table();
    	Image icon = new Image(skin.getDrawable(iconName));

    	Label warTip = new Label(Localizer.getGenericString(messageName), infoStyle);
    	warTip.setWrap(true);
    	
    	infoTable.add(icon).padLeft(UiUtils.scale(20)).padRight(UiUtils.scale(20)).padTop(UiUtils.scale(10)).padBottom(UiUtils.scale(10));
    	infoTable.add(warTip).expand().fill().pad(UiUtils.scale(10));
    	
    	infoStack.add(infoBackground);
    	infoStack.add(infoTable);
    	
    	holder.row();
    	if (smallBottom) {
    		holder.add(infoStack).expand().fill().pad(UiUtils.scale(5), UiUtils.scale(20), UiUtils.scale(15), UiUtils.scale(20));
    	} else {
    		holder.add(infoStack).expand().fill().pad(UiUtils.scale(5), UiUtils.scale(20), UiUtils.scale(5), UiUtils.scale(20));
    	}
	}
	

}
