/*
 * Shows the summary tab of the war matchmaking screen in one of three layouts. A matchId of -1
 * gives the preparing layout, whose countdown label render refreshes every frame from the game's
 * deadline. Otherwise players with a ruling rank get a find-war button that opens a confirmation
 * popup, and all others get a request-war button limited by the last request time. Each layout
 * puts the same four info rows from addInfoRow under its banner. A WarMatchListener registered in
 * the constructor pushes a fresh screen when a kingdom war resource event arrives.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.RankUtils;
import com.prirevik.greedforglory.game.actions.StaminaRegen;
import com.prirevik.greedforglory.game.events.ResourceEvent;
import com.prirevik.greedforglory.message.KingdomRole;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.UiText;

public class FindWarMatchScreen extends TabbedScreen {

	/**
	 * Set only by buildPreparing; in the other two layouts it stays null, and render uses that to
	 * skip the countdown.
	 */
	private Label timerLabel;
	/**
	 * Kept so buildTabs can choose the layout.
	 */
	private long matchId;
	
	public FindWarMatchScreen(MainGame game, long matchId, long prepStart) {
		super(game, "findWarMatch", matchId, prepStart);
		
		this.matchId = matchId;
		
		// Only the SUMMARY tab is offered, so index 0 selects it.
		tabs = new MenuTab[]{MenuTab.SUMMARY};
		selectedTab = 0;
		
		// The listener gets the same matchId and prepStart, so a FindWarMatchScreen it pushes is
		// built with the same arguments as this one.
		registerListener(ResourceEvent.class, new WarMatchListener(this, game, matchId, prepStart));
		
		attachListeners();
	}
	
	@Override
	protected void buildTabs() {
		super.buildTabs();
		
		//a match id of -1 means a war is being prepared, so show the countdown
		if (matchId == -1) {
			buildPreparing();
		} else {
			// Ruling ranks get the find-war layout with the confirmation popup; any other role
			// gets the request layout.
			KingdomRole clearance = game.getCityState().getKingdomRole();
			if (RankUtils.isRulingRank(clearance)) {
				buildActiveMatch(clearance);
			} else {
				buildRequest();
			}
		}
		
	}

	/**
	 * Builds the banner with the peace message and a red find-war button. The button's text sits
	 * in a Stack above the button, inside a table marked untouchable, so taps reach the button and
	 * fire FindWarButtonListener.
	 */
	private void buildActiveMatch(KingdomRole clearance) {
		Table holder = new Table();

		Label.LabelStyle labelStyle = new Label.LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("white"));
		
		Stack messageStack = new Stack();
		Image requestBackground = new Image(skin.getDrawable("play/bar_bg_nobevel"));
		
		Table requestTable = new Table();
		Label requestMessage = new Label(Localizer.getGenericString("KINGDOM_AT_PEACE"), labelStyle);
		
		Stack buttonStack = new Stack();
		Button requestButton = new Button(skin.getDrawable("war/button_red"), skin.getDrawable("war/button_red_down"));
		requestButton.addListener(new FindWarButtonListener(this));
		
		
		Table requestButtonTable = new Table();
		requestButtonTable.setTouchable(Touchable.disabled);
		Label requestButtonText = new Label(Localizer.getGenericString("FIND_A_WAR"), labelStyle);
		requestButtonText.setAlignment(Align.center, Align.center);
		requestButtonTable.add(requestButtonText).expand().fill();
    	
    	buttonStack.add(requestButton);
    	buttonStack.add(requestButtonTable);
    	
    	requestTable.add(requestMessage).expand();
    	requestTable.add(buttonStack).fill().expand().pad(UiUtils.scale(5));
		
		messageStack.add(requestBackground);
		messageStack.add(requestTable);
		
		// The banner is capped at 80 scaled units high and padded 10 on the left, right and top;
		// addInfoRow then appends each info row on a new row.
		holder.add(messageStack).expand().fill().maxHeight(UiUtils.scale(80)).padRight(UiUtils.scale(10)).padLeft(UiUtils.scale(10)).padTop(UiUtils.scale(10));
		
		addInfoRow(holder, "war/war_icon_info_heart", UiText.warDesc1, "play/bar_bg_nobevel_yellow", false);
		addInfoRow(holder, "war/war_icon_info_horses", UiText.warDesc2, "play/bar_bg_nobevel_yellow", false);
		// The third row's text is formatted with 100, the same value used in all three layouts.
		addInfoRow(holder, "war/war_icon_info_glory", UiText.warDesc3.format(100), "play/bar_bg_nobevel_yellow", false);
		// Only the last row passes true, which gives it the larger bottom pad.
		addInfoRow(holder, "war/war_icon_info_alert", UiText.warDesc4, "play/bar_bg_nobevel_red", true);
				
		backgroundStack.add(holder);
	}

	/**
	 * Appends one info row on a new row of holder: an icon and a wrapping myriad-20 label laid
	 * over the given background in a Stack. Each row is capped at 80 scaled units. Pad order is
	 * top, left, bottom, right, so smallBottom changes the bottom pad from 2 to 15; pass true only
	 * for the final row.
	 */
	private void addInfoRow(Table holder, String iconName, CharSequence messageName, String backgroundName, boolean smallBottom) {
		Label.LabelStyle infoStyle = new Label.LabelStyle(skin.getFont("myriad-20"), skin.getColor("black"));
    	Stack infoStack = new Stack();
    	Image infoBackground = new Image(skin.getDrawable(backgroundName));
    	    	
    	Table infoTable = new Table();
    	Image icon = new Image(skin.getDrawable(iconName));
    	// Scaling.fit keeps the icon's aspect ratio when the 80-unit cap shrinks its cell.
    	icon.setScaling(Scaling.fit);
    	Label warTip = new Label(messageName, infoStyle);
    	// Wrapping lets long text break across lines instead of widening the row.
    	warTip.setWrap(true);
    	
    	infoTable.add(icon).padLeft(UiUtils.scale(20)).padRight(UiUtils.scale(20)).padTop(UiUtils.scale(10)).padBottom(UiUtils.scale(10));
    	infoTable.add(warTip).expand().fill().pad(UiUtils.scale(10));
    	
    	infoStack.add(infoBackground);
    	infoStack.add(infoTable);
    	
    	holder.row();
    	if (smallBottom) {
    		holder.add(infoStack).expand().fill().maxHeight(UiUtils.scale(80)).pad(UiUtils.scale(2), UiUtils.scale(20), UiUtils.scale(15), UiUtils.scale(20));
    	} else {
    		holder.add(infoStack).expand().fill().maxHeight(UiUtils.scale(80)).pad(UiUtils.scale(2), UiUtils.scale(20), UiUtils.scale(2), UiUtils.scale(20));
    	}
	}

	/**
	 * Preparing layout: the banner shows the preparing message above a line with the war icon, the
	 * red war-begins-in label and timerLabel. timerLabel starts empty and gets its text from
	 * render.
	 */
	private void buildPreparing() {
		Table holder = new Table();
		
		Label.LabelStyle labelStyle = new Label.LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("white"));
		Label.LabelStyle labelRedStyle = new Label.LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("soft-red"));
		
		Stack messageStack = new Stack();
		Image warPreparingBackground = new Image(skin.getDrawable("play/bar_bg_nobevel"));
		Table warPreparingTable = new Table();
		Label warPreparingMessage = new Label(Localizer.getGenericString("GENERIC_KINGDOM_PREPARING_FOR_WAR"), labelStyle);
		// Assigning the field here is what switches on the countdown in render.
		timerLabel = new Label("", labelStyle);
		
		Image warImage = new Image(skin.getDrawable("war/war_icon"));
		Label warTimeRemaining = new Label(Localizer.getGenericString("WAR_BEGINS_IN"), labelRedStyle);
    	
    	Table timerTable = new Table();
    	timerTable.add(warImage).padRight(UiUtils.scale(10));
    	timerTable.add(warTimeRemaining).padRight(UiUtils.scale(10));
    	timerTable.add(timerLabel);
    	
		warPreparingTable.add(warPreparingMessage).expand().pad(UiUtils.scale(5));
		warPreparingTable.row();
		warPreparingTable.add(timerTable).expand().pad(UiUtils.scale(5));
		
		messageStack.add(warPreparingBackground);
		messageStack.add(warPreparingTable);
		
		// Unlike the other two layouts, this banner also gets a 5-unit bottom pad.
		holder.add(messageStack).expand().fill().maxHeight(UiUtils.scale(80)).padRight(UiUtils.scale(10)).padLeft(UiUtils.scale(10)).padTop(UiUtils.scale(10)).padBottom(UiUtils.scale(5));
		
		addInfoRow(holder, "war/war_icon_info_heart", UiText.warDesc1, "play/bar_bg_nobevel_yellow", false);
		addInfoRow(holder, "war/war_icon_info_horses", UiText.warDesc2, "play/bar_bg_nobevel_yellow", false);
		addInfoRow(holder, "war/war_icon_info_glory", UiText.warDesc3.format(100), "play/bar_bg_nobevel_yellow", false);
		addInfoRow(holder, "war/war_icon_info_alert", UiText.warDesc4, "play/bar_bg_nobevel_red", true);

		
		backgroundStack.add(holder);
		
	}

	/**
	 * Request layout for non-ruling players. The banner matches the find-war layout, but its
	 * button sends a war request through RequestWarButtonListener and starts out disabled while
	 * the last request is recent.
	 */
	private void buildRequest() {
		Table holder = new Table();

		Label.LabelStyle labelStyle = new Label.LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("white"));
		
		Stack messageStack = new Stack();
		Image requestBackground = new Image(skin.getDrawable("play/bar_bg_nobevel"));
		
		Table requestTable = new Table();
		Label requestMessage = new Label(Localizer.getGenericString("KINGDOM_AT_PEACE"), labelStyle);
		
		Stack buttonStack = new Stack();
		Label requestButtonText = new Label(Localizer.getGenericString("REQUEST_WAR"), labelStyle);
		
		
		Button requestButton = new Button(skin.getDrawable("war/button_red"), skin.getDrawable("war/button_red_down"));
		//Disable the request button if you already requested one recently
		if (System.currentTimeMillis() < game.getCityState().getLastWarRequestTime() + StaminaRegen.dayMillis) {
			requestButton.setDisabled(true);
			// The pressed drawable becomes the up image, so the disabled button looks held down.
			// RequestWarButtonListener applies the same look after a click.
			requestButton.setStyle(new Button.ButtonStyle(skin.getDrawable("war/button_red_down"), null, null));
			requestButtonText.setText(Localizer.getGenericString("WAR_REQUESTED"));
		}
		
		// The button and its text label go to the listener so that a click can switch both to the
		// requested state in place.
		requestButton.addListener(new RequestWarButtonListener(this, requestButton, requestButtonText));
		
		
		Table requestButtonTable = new Table();
		// As in the find-war layout, the text table ignores touches so they reach the button
		// underneath.
		requestButtonTable.setTouchable(Touchable.disabled);
		
		requestButtonText.setAlignment(Align.center, Align.center);
		requestButtonTable.add(requestButtonText).expand().fill();
    	
    	buttonStack.add(requestButton);
    	buttonStack.add(requestButtonTable);
    	
    	requestTable.add(requestMessage).expand();
    	requestTable.add(buttonStack).fill().expand().pad(UiUtils.scale(5));
		
		messageStack.add(requestBackground);
		messageStack.add(requestTable);
		
		holder.add(messageStack).expand().fill().maxHeight(UiUtils.scale(80)).padRight(UiUtils.scale(10)).padLeft(UiUtils.scale(10)).padTop(UiUtils.scale(10
				));
		
		addInfoRow(holder, "war/war_icon_info_heart", UiText.warDesc1, "play/bar_bg_nobevel_yellow", false);
		addInfoRow(holder, "war/war_icon_info_horses", UiText.warDesc2, "play/bar_bg_nobevel_yellow", false);
		addInfoRow(holder, "war/war_icon_info_glory", UiText.warDesc3.format(100), "play/bar_bg_nobevel_yellow", false);
		addInfoRow(holder, "war/war_icon_info_alert", UiText.warDesc4, "play/bar_bg_nobevel_red", true);
		backgroundStack.add(holder);
	}

	
	/**
	 * After the base render, each frame refreshes the countdown when timerLabel exists. The
	 * remaining time is the game's deadline minus the current time converted to server time; for
	 * example, a deadline 90000 ms ahead passes 90000 to formatDurationShort.
	 */
	@Override
    public void render(float deltaTime) {
        super.render(deltaTime);

        if (timerLabel != null) {
        	timerLabel.setText(Localizer.formatDurationShort((game.getDeadline() - ServerClock.toServerTime(System.currentTimeMillis()))));
        }
        
        
    }
}
