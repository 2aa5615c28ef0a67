/*
 * Shows a player's attack and defense battle records in two tabbed scroll panes, with a popup
 * action menu per entry, and starts the battles chosen from it. Entry clicks go through
 * BattleLogClickListener to the action menu, and log actions go through BattleLogActionHandler
 * back into tryStartBattle or startRevengeBattle. A spar either starts at once or, while a
 * construction timer runs, passes through SkirmishPopup and SkirmishConfirmCallback first. A
 * revenge request sets busy until AttackEventRunnable clears it and changes screen.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.common.scroll.RecyclingScrollPane;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.HeroActions;
import com.prirevik.greedforglory.game.actions.ConstructionTimer;
import com.prirevik.greedforglory.game.actions.LeagueRewards;
import com.prirevik.greedforglory.game.actions.ResourceProduction;
import com.prirevik.greedforglory.game.artifacts.Artifact;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.data.unit.HeroStats;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.AttackEvent;
import com.prirevik.greedforglory.message.BattleEvent;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.RevengeRequest;
import com.prirevik.greedforglory.message.StartSkirmish;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.errors.ErrorCode;
import com.prirevik.greedforglory.errors.ErrorMessages;
import com.prirevik.greedforglory.ui.SkirmishScreen;
import com.prirevik.greedforglory.ui.BaseScreen;
import com.prirevik.greedforglory.ui.CameraTransitionScreen;
import com.prirevik.greedforglory.ui.ContentListener;
import com.prirevik.greedforglory.ui.DeployPanel;
import com.prirevik.greedforglory.ui.ReplayMessageListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BattleLogWindow extends PopupWindow {
	
	/**
	 * Text input popup that close hides and forgets, if one is set.
	 */
	TextInputPopup pendingRequest;
	FallbackSkin fallbackSkin;
	/**
	 * Single menu shared by all entries; BattleLogClickListener shows, sizes and places it.
	 */
	UserInfoPopup actionMenu;
	MainGame mainGame;
	private PlayerState player;
	List<BattleRecord> attackRecords;
	List<BattleRecord> defenseRecords;
	/**
	 * True when the log belongs to the logged-in player; only otherwise is the owner name header
	 * added.
	 */
	boolean ownLog;
	RecyclingScrollPane defensePane;
	RecyclingScrollPane attackPane;
	ClickListener entryClickListener = new BattleLogClickListener(this);
	TextButton attackTab;
	TextButton defenseTab;
	private MemberActionHandler actionHandler;
	
	/**
	 * Set while a revenge request awaits its reply; startRevengeBattle ignores calls while it is
	 * true.
	 */
	boolean busy;
	
	public BattleLogWindow(MainGame game, FallbackSkin skin, Skin uiSkin, float width, float height, boolean startOnAttack, 
			PlayerState player, List<BattleRecord> attacks, List<BattleRecord> defends) {
		super(skin, width, height, "battlelogWindow");
		this.fallbackSkin = skin;
		this.mainGame = game;
		this.player = player;
		this.attackRecords = attacks;
		this.defenseRecords = defends;
		this.ownLog = player.getPlayerId() == game.getCityState().getPlayerId();
		
		// Revealed defense records are dropped from the caller's own list. They are gathered first
		// and removed afterwards, because removing inside the for-each would throw
		// ConcurrentModificationException.
		List<BattleRecord> tempRemove = new ArrayList<BattleRecord>();
		for(BattleRecord record : defenseRecords) {
			if(record.revealed)
				tempRemove.add(record);
		}
		for(BattleRecord record : tempRemove)
			defenseRecords.remove(record);
		
		BattleLogActionHandler logHandler = new BattleLogActionHandler(this);
		
		defensePane = new MemberScrollPane(this, new KingdomMemberListAdapter(this, logHandler), skin.get("battlelog_window", ScrollPaneStyle.class));
		attackPane = new InviteScrollPane(this, new KingdomInviteListAdapter(this, logHandler), skin.get("battlelog_window", ScrollPaneStyle.class));
		
		Stack bodyStack = new Stack();
		
		attackPane.setFadeScrollBars(false);
		attackPane.setScrollingDisabled(true, false);
		defensePane.setFadeScrollBars(false);
		defensePane.setScrollingDisabled(true, false);
		
		bodyStack.add(attackPane);
		bodyStack.add(defensePane);
		
		// Both panes share one Stack cell; hiding the attack pane leaves the defense pane showing
		// at start.
		attackPane.setVisible(false);
		
		// The body takes 85% of the content area's minimum width and height.
		contentArea.add(bodyStack).fill().expand().height(contentArea.getMinHeight() * 0.85f).padTop(15).padBottom(15).width(contentArea.getMinWidth() * 0.85f);
		
		// The checked drawable is the same as the down drawable, so the selected tab stays drawn
		// as pressed.
		TextButtonStyle tabStyle = new TextButtonStyle(
				skin.getDrawable("chat/chat_tab"),
				skin.getDrawable("chat/chat_tab_down"),
				skin.getDrawable("chat/chat_tab_down"),
				skin.getFont("pb-shadow-40")
				);
		tabStyle.fontColor = skin.getColor("white");
		attackTab = new TextButton(Localizer.getGenericString("BATTLELOG_ATTACK_TAB"), tabStyle);
		defenseTab = new TextButton(Localizer.getGenericString("BATTLELOG_DEFENSE_TAB"), tabStyle);
		
		// The group keeps one tab checked. With its default minimum of one, the first button
		// added, the defense tab, starts checked.
		ButtonGroup group = new ButtonGroup();
		group.add(defenseTab);
		group.add(attackTab);
		
		if(!ownLog) {
			Table nameTable = new Table();
			nameTable.add(new Label("Battle Log For:", new LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("light-orange"))))
				.padLeft(UiUtils.scale(25)).padRight(UiUtils.scale(10)).expandY().bottom();
			nameTable.row();
			nameTable.add(new Label(player.getName(), new LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("white"))))
				.padLeft(UiUtils.scale(15)).padRight(UiUtils.scale(10)).expandY().top();
			innerTable.add(nameTable);
		}
		
		innerTable.add(defenseTab).padLeft(UiUtils.scale(15)).padRight(UiUtils.scale(15)).bottom().fillY().padTop(UiUtils.scale(15));
		innerTable.add(attackTab).bottom().expandY().fillY().padTop(UiUtils.scale(15));
		innerTable.add().expand();
		
		attackTab.addListener(new FirstTabCheckListener(this));
		defenseTab.addListener(new SecondTabCheckListener(this));
		
		actionHandler = new KingdomActionListener(this, skin);
		
		actionMenu = new UserInfoPopup(mainGame, skin, actionHandler);
		// The menu sits hidden in contentArea, sized to its preferred size, until an entry click
		// shows it.
		actionMenu.setVisible(false);
		contentArea.addActor(actionMenu);
		
		actionMenu.setWidth(actionMenu.getPrefWidth());
		actionMenu.setHeight(actionMenu.getPrefHeight());
		actionMenu.invalidate();
		
		if(startOnAttack) {
			// This is checked only after the tab listeners are attached; the group then unchecks
			// the defense tab.
			attackTab.setChecked(true);
		}
		
	}

	/**
	 * A running construction timer sends the spar through the skip-or-wait popup; otherwise the
	 * battle starts with no diamonds spent.
	 */
	void tryStartBattle(BattleRecord record) {
		if (ConstructionTimer.getRemainingTime(game.getCityState()) > 0) {
			showSkirmishPopup(record);
		} else {
			startBattle(record, 0);
		}
	}

	protected void startBattle(BattleRecord success, int diamondsSpentForSpeedup) {
		close();
		
		StartSkirmish skirmish = new StartSkirmish();
		long myId = game.getCityState().getPlayerId();
		// The opponent is the other side of the record. With attacker 7, defender 9 and own id 7,
		// the target is 9. If the own id matches neither side, the attacker is chosen.
		long attackTarget = (success.attackerId.longValue() == myId) ? success.defenderId : success.attackerId;
		skirmish.toFightUserId = attackTarget;
		skirmish.diamondsSpent = diamondsSpentForSpeedup;
		skirmish.sendResponse = true;
		skirmish.addListener(BattleEvent.class, new ContentListener(game, true));
		// The same server time stamps the skirmish start and the last login, and is used for the
		// hero upgrade check below.
		long now = ServerClock.toServerTime(System.currentTimeMillis());
		skirmish.startTime.setTime(now);
		game.getCityState().setLastLogin(now);
		
		game.getNetwork().send(skirmish);
		
		GameWorld world = game.getMainScreen().getBattle();
		// The storage capacity of each resource is what reaches the skirmish screen as the gold,
		// iron and mithril available.
		int goldAvailable = ResourceProduction.getStorageCapacity(ResourceType.GOLD, world);
		int ironAvailable = ResourceProduction.getStorageCapacity(ResourceType.IRON, world);
		int mithrilAvailable = ResourceProduction.getStorageCapacity(ResourceType.MITHRIL, world);
		Map<UnitType, Integer> levels = world.getUnitLevels();
		List<Artifact> artifacts = ArtifactHelper.getEquippedArtifacts(world);
		LinkedList<BattleUnit> units = new LinkedList<BattleUnit>();
		// Only deployable unit types go in, and special heroes are left out while upgrading at
		// that time. Each kept entry must be a BattleUnit for the cast.
		for (BarracksBuilding barracks : world.getUnits()) {
			if (UnitStats.isDeployable(barracks.getUnitType())) {
				if (!HeroStats.isSpecialHero(barracks.getUnitType())
						|| !HeroActions.isUpgrading(barracks.getUnitType(), world, now)) {
					units.add((BattleUnit) barracks);
				}
			}
		}
		UnitSummaryMessage landing = DeployPanel.buildUnitSummary(game.getCityState().getLastPendingAction(), world);
		long leagueReward = LeagueRewards.getLeagueRewards(world);
		
		game.getMainScreen().detachListeners();
		SkirmishScreen attackScreen = new SkirmishScreen(game, goldAvailable, ironAvailable, mithrilAvailable, units, landing, leagueReward, 
				game.getUiSkin(), null, null, artifacts, levels);
		BaseScreen prevScreen = (BaseScreen) game.getScreen();
		CameraTransitionScreen transition = new CameraTransitionScreen(game, prevScreen, attackScreen, false);
		game.pushScreen(transition, true);
		
	}
	
	/**
	 * SkirmishPopup replaces the button texts every frame, and SkirmishConfirmCallback handles the
	 * choice.
	 */
	protected void showSkirmishPopup(BattleRecord record) {
		ChoicePopup popup = new SkirmishPopup(this, game, Localizer.getGenericString("SKIRMISH_POPUP_TITLE"), fallbackSkin, "popup_info", 
				Localizer.getGenericString("SKIRMISH_POPUP_INFO"), "yes", "no", "diamond_buy_button", "red_button");
		popup.setListener(new SkirmishConfirmCallback(this, record, popup));
		popup.show(game.getStage());
	}
	
	void startRevengeBattle(BattleRecord record) {
		
		// Ignores repeat calls while a request is outstanding; busy is cleared by
		// AttackEventRunnable or setBusy.
		if (busy) {
			return;
		}

		GameWorld world = mainGame.getMainScreen().getBattle();
		boolean foundDeployable = false;
		// At least one deployable unit is required; otherwise an error popup is shown and nothing
		// is sent.
		for (BattleUnit unit : world.getUnits()) {
			if (UnitStats.isDeployable(unit.getUnitType())) {
				foundDeployable = true;
				break;
			}
		}
		if (!foundDeployable) {
			ErrorPopup.showPersistent(ErrorMessages.getMessage(Localizer.getLanguageCode(), ErrorCode.NO_AVAILABLE_UNITS), false);
			return;
		}
		
		RevengeRequest request = new RevengeRequest();
		request.battleId = record.id;
		request.toAttackUserId = record.attackerId;
		// BattleEvent replies go to ReplayMessageListener, and AttackEvent replies go to
		// AttackEventListener, which carries the record on to the attack screen.
		request.addListener(BattleEvent.class, new ReplayMessageListener(this));
		request.addListener(AttackEvent.class, new AttackEventListener(this, record));
		// Set before sending, so a second tap before the reply cannot send another request.
		busy = true;
		mainGame.getNetwork().send(request);
		
	}

	public void setBusy(boolean busy) {
		this.busy = busy;
	}

	@Override
	public void close() {
		super.close();
		// Hiding and clearing the pending popup lets close run again without touching it a second
		// time.
		if (pendingRequest != null) {
			pendingRequest.hide();
			pendingRequest = null;
		}
	}

	@Override
	public void showOnStage(Stage stage, MainGame game) {
		// The passed game argument is replaced by this window's own mainGame.
		super.showOnStage(stage, mainGame);
	}

}
