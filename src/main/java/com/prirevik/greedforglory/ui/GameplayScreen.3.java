package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.esotericsoftware.tablelayout.Cell;
import com.prirevik.greedforglory.game.items.ItemStats;
import com.prirevik.greedforglory.ui2.ToolsPanel;
import com.prirevik.greedforglory.ui2.ItemNameStack;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GameplayScreen extends BaseGameplayScreen implements com.prirevik.greedforglory.terrain.LoadCallback { 
	protected final Preferences notificationPrefs = Gdx.app.getPreferences("notification_prefs");
	private Texture rangeMinTexture;
	private Texture detectionTexture;
	private Texture backgroundTexture;
	private Texture gridTexture;
	private Texture gridDisabledTexture;
	private com.prirevik.greedforglory.ui2.CountBadgeButton bannerPanel;
	private com.prirevik.greedforglory.ui2.CountBadgeButton comboBadge;
	private ImageButton toggleButton;
	Label titleLabel;
	private com.prirevik.greedforglory.ui2.ResourceBarWidget buildersInfo;
	private com.prirevik.greedforglory.ui2.ResourceBarWidget chatBadge;
	private com.prirevik.greedforglory.ui2.ResourceBarWidget armySizeInfo;
	private com.prirevik.greedforglory.ui2.PrimaryInfoWidget primaryWidget;
	com.prirevik.greedforglory.tutorial.NameReferralPopup hudOverlay;
	com.prirevik.greedforglory.ui2.ChatWindow chatPanel;
	private Table hudTable;
	Cell<com.prirevik.greedforglory.ui2.ChatWindow> hudCell;
	ToolsPanel mapView;
	com.prirevik.greedforglory.ui2.CountBadgeButton bottomPanel;
	ItemNameStack battleHud;
	com.prirevik.greedforglory.ui2.KingdomPlayButton infoWidget;
	private Table topBarTable;
	private Table subRowTable;
	com.prirevik.greedforglory.ui2.ResourceBarsWidget goldIronMithrilBar;

	// Record shown in an attack window the next time this screen is entered
	private com.prirevik.greedforglory.message.BattleRecord pendingAchievement;

	long cooldownMillis;
	
	private boolean dirty;
	private List<com.prirevik.greedforglory.message.UnitSummaryMessage> eventList;
	Map<Long, Iterable<com.prirevik.greedforglory.message.UnitSummaryMessage>> playerStates;
	
	private boolean salePopupShown;

	com.prirevik.greedforglory.ui2.CostButton attackText;
	com.prirevik.greedforglory.ui2.CostButton attackButton;
	
	private Image attackIcon;
	private com.prirevik.greedforglory.ui2.LabeledImageStack attackHint;
	com.prirevik.greedforglory.ui2.LabeledImageStack questBadge;
	private ImageButton leftImageButton;
	private ImageButton battleLogButton;
	private ImageButton achievementButton;
	Button anchorButton;
	
	private com.prirevik.greedforglory.message.TutorialStep lastPhase;
	
	Table buttonTable;

	com.prirevik.greedforglory.ui2.PopupWindow activePopup;

	private com.prirevik.greedforglory.ui2.RetrainDialog retrainPrompt;

	List<com.prirevik.greedforglory.game.entity.Unit> trackedUnits = new ArrayList<>();

	boolean artifactListViewed = false;
	
	final void layoutTopBar() {
		// The top bar overflows when its preferred width exceeds the screen width minus the
		// resource bar and a scaled 40 px margin. Each stage below moves more widgets into the sub
		// row. The table is re-validated after each stage so the next check reads the reduced
		// width.
		if (topBarTable == null || goldIronMithrilBar == null || subRowTable == null) { return; }
		float requiredWidth = topBarTable.getPrefWidth();
		float availableWidth = goldIronMithrilBar.getPrefWidth() + com.prirevik.greedforglory.terrain.UiUtils.scale(40.0f);
		// Stage one moves only the primary and info widgets into the sub row.
		if (requiredWidth > Gdx.graphics.getWidth() - availableWidth) {
			topBarTable.invalidate();
			topBarTable.validate();
			subRowTable.clear();
			subRowTable.add(primaryWidget);
			subRowTable.add(infoWidget).padLeft(com.prirevik.greedforglory.terrain.UiUtils.scale(4.0f));
			subRowTable.invalidate();
			subRowTable.validate();			
		}
		// Stage two also moves the builders widget, padded by half its icon width. The army size
		// cell gets extra left padding to fill the gap this leaves.
		if (topBarTable.getPrefWidth() > Gdx.graphics.getWidth() - availableWidth) {
			// The cell is ignored before the actor is removed so that the layout no longer
			// reserves its space. The null check lets this method run again without failing once
			// the widget has already moved.
			if (topBarTable.getCell(buildersInfo) != null) {
				topBarTable.getCell(buildersInfo).ignore();
				topBarTable.removeActor(buildersInfo);
			}
			if (topBarTable.getCell(armySizeInfo) != null) {
				topBarTable.getCell(armySizeInfo).padLeft(com.prirevik.greedforglory.terrain.UiUtils.scale(25.0f));
			}
			topBarTable.invalidate();
			topBarTable.validate();
			subRowTable.clear();
			subRowTable.add(primaryWidget);
			subRowTable.add(infoWidget).padLeft(com.prirevik.greedforglory.terrain.UiUtils.scale(4.0f));
			subRowTable.add(buildersInfo).padLeft((buildersInfo.getIconWidth() / 2.0f) + com.prirevik.greedforglory.terrain.UiUtils.scale(10.0f));
			subRowTable.invalidate();
			subRowTable.validate();
		}
		// Stage three, the last one, also moves the army size widget. The sub row is rebuilt from
		// scratch each time, so clear() keeps any widget from being added twice.
		if (topBarTable.getPrefWidth() > Gdx.graphics.getWidth() - availableWidth) {
			if (topBarTable.getCell(armySizeInfo) != null) {
				topBarTable.getCell(armySizeInfo).ignore();
				topBarTable.removeActor(armySizeInfo);
			}
			topBarTable.invalidate();
			topBarTable.validate();
			subRowTable.clear();
			subRowTable.add(primaryWidget);
			subRowTable.add(infoWidget).padLeft(com.prirevik.greedforglory.terrain.UiUtils.scale(4.0f));
			subRowTable.add(buildersInfo).padLeft((buildersInfo.getIconWidth() / 2.0f) + com.prirevik.greedforglory.terrain.UiUtils.scale(10.0f));
			subRowTable.add(armySizeInfo).padLeft((armySizeInfo.getIconWidth() / 2.0f) + com.prirevik.greedforglory.terrain.UiUtils.scale(25.0f));
			subRowTable.invalidate();
			subRowTable.validate();
		}
	}
	
	protected void updateForPhase(com.prirevik.greedforglory.message.TutorialStep type) {
		if (type == com.prirevik.greedforglory.message.TutorialStep.REPAIR_ORC_ATTACK) {
			focusOnBuildingType(com.prirevik.greedforglory.message.BuildingType.BALLISTA);
		}

		// The user has completed the tutorial
		boolean visible = type == com.prirevik.greedforglory.message.TutorialStep.END;

		// Relies on the declaration order of TutorialStep. Every step up to FINISH_TRAINING hides
		// the attack button, as does any base tutorial step that is not also an attack step.
		// Reordering the enum changes which steps show it.
		if (!visible && (type.ordinal() <= com.prirevik.greedforglory.message.TutorialStep.FINISH_TRAINING.ordinal() ||
				(com.prirevik.greedforglory.tutorial.TutorialManager.isBaseTutorialStep(game.getPlayerState().tutorialStep) && !com.prirevik.greedforglory.tutorial.TutorialManager.isAttackTutorialStep(game.getPlayerState().tutorialStep)))) {
			attackButton.setVisible(false);
		} else {
			attackButton.setVisible(true);
		}
		
		// attackText is hidden during attack tutorial steps and for every step up to ORC, again
		// based on enum order.
		if (!visible && (com.prirevik.greedforglory.tutorial.TutorialManager.isAttackTutorialStep(game.getPlayerState().tutorialStep) || type.ordinal() <= com.prirevik.greedforglory.message.TutorialStep.ORC.ordinal())) {
			attackText.setVisible(false);
		} else {
			attackText.setVisible(true);
		}
		titleLabel.setVisible(visible);
		leftImageButton.setVisible(visible);	
		battleLogButton.setVisible(visible);
		infoWidget.setVisible(visible);
		bannerPanel.setVisible(visible);
		comboBadge.setVisible(visible);
		toggleButton.setVisible(visible);
		
		chatBadge.setVisible(visible);
		buildersInfo.setVisible(visible);
		chatPanel.setVisible(visible);
		armySizeInfo.setVisible(visible);
		attackHint.setVisible(visible);
		questBadge.setVisible(visible);
		if (visible) {
			// Show the sale badge while a sale is running
			if (game.getPlayerState().saleEndMillis > com.prirevik.greedforglory.terrain.ServerClock.toServerTime(System.currentTimeMillis())) {
				Integer integer = game.getPlayerState().saleStates.get("sale43014");
				if (integer == null || integer == 0) {
					goldIronMithrilBar.setSaleBadgeVisible(false);
				} else {
					goldIronMithrilBar.setSaleBadgeVisible(true);
				}
			} else {
				goldIronMithrilBar.setSaleBadgeVisible(false);
			}
			if (Gdx.app.getType() == Application.ApplicationType.iOS) {
				game.getPlatform().refresh();
			}
		}
		
		attackIcon.setVisible(visible);
		anchorButton.setVisible(visible);
		achievementButton.setVisible(visible);
		if (visible) {
			setCounterValue(game.getCounterValue(false));
		}
		
		// Leave the bottom panel alone while the tools panel is shown
		if (!mapView.isVisible()) {
			bottomPanel.setVisible(visible);
		}		
		battleHud.setVisible(visible);
		
		attackText.setHighlighted(com.prirevik.greedforglory.tutorial.TutorialManager.highlightsAttack(type));
		attackButton.setHighlighted(type == com.prirevik.greedforglory.message.TutorialStep.ATTACK_INTRO);
		
		hudOverlay.setStep(type, game.getStage());
		
		// Starts the first scripted battle against the first entry of level list 0. It sends the
		// level request, prepares the home screen, then pushes a camera transition into the attack
		// screen.
		if (type == com.prirevik.greedforglory.tutorial.TutorialManager.getFirstBattleStep()) {
			hudOverlay.reset();
			// start combat
			com.prirevik.greedforglory.message.BuildingInstance buildingInstance = (com.prirevik.greedforglory.message.BuildingInstance) game.getSaveData().getLevels(0).get(0);
			com.prirevik.greedforglory.message.GetLevelMessage request = new com.prirevik.greedforglory.message.GetLevelMessage();
			request.nameKey = buildingInstance.nameKey;
			((com.prirevik.greedforglory.MainGame)Gdx.app.getApplicationListener()).getClient().send(request);
			game.getHomeScreen().prepareForBattle();
			
			SinglePlayerAttackScreen attackScreen = new SinglePlayerAttackScreen(game, game.getHomeScreen().world, skin, buildingInstance);
			game.pushScreen(new CameraTransitionScreen(game, (BaseScreen)game.getScreen(), attackScreen, true), true);
		}
		
		if (type == com.prirevik.greedforglory.message.TutorialStep.UPGRADE_INTRO) {
			List<com.prirevik.greedforglory.game.entity.Building> buildings = world.getBuildings();
			// Every matching building gets focused in turn, so with several matches the camera
			// ends on the last one in list order.
			for (com.prirevik.greedforglory.game.entity.Building building : buildings) {
				if (building.getType() == com.prirevik.greedforglory.message.BuildingType.TOWN_CENTER) {
					focusOnBuilding(building);
				}
			}
		}
			
		// center on town center for tutorial
		if (type == com.prirevik.greedforglory.message.TutorialStep.START) {
			List<com.prirevik.greedforglory.game.entity.Building> buildings = world.getBuildings();
			for (com.prirevik.greedforglory.game.entity.Building building : buildings) {
				if (building.getType() == com.prirevik.greedforglory.message.BuildingType.TOWN_CENTER) {
					focusOnBuilding(building);
				}
			}
		}
		
		// center on barracks for tutorial
		if (type == com.prirevik.greedforglory.message.TutorialStep.TRAIN_TROOPS_INTRO) {
			List<com.prirevik.greedforglory.game.entity.Building> buildings = world.getBuildings();
			for (com.prirevik.greedforglory.game.entity.Building building : buildings) {
				if (building.getType() == com.prirevik.greedforglory.message.BuildingType.BARRACKS) {
					focusOnBuilding(building);
				}
			}
		}
		
		// center on war camp for tutorial
		if (type == com.prirevik.greedforglory.message.TutorialStep.TRAIN_COMPLETE) {
			List<com.prirevik.greedforglory.game.entity.Building> buildings = world.getBuildings();
			for (com.prirevik.greedforglory.game.entity.Building building : buildings) {
				if (building.getType() == com.prirevik.greedforglory.message.BuildingType.WAR_CAMP) {
					focusOnBuilding(building);
				}
			}
		}
		
		if (type == com.prirevik.greedforglory.message.TutorialStep.REPAIR_ORC_ATTACK) {
			showRepairHint();
		}
	}
	
	@Override
	public void show() {

		// Clears the enemy-mode flag, which the attack screens may have set, before the home base
		// is shown.
		com.prirevik.greedforglory.ai.EntityBehaviors.enemyMode = false;
		
		// hide() detaches the chat panel, so it is re-added here before super.show().
		if (chatPanel.getParent() == null) {			
			hudTable.addActor(chatPanel);
		}
		super.show();
		
		if (attackText != null) {
			attackText.setAlertVisible(game.getNotifications().size() > 0);
		}
		
		
		// The tutorial overlay is reset and re-attached on every entry until the tutorial reaches
		// END.
		if (hudOverlay != null && game.getPlayerState().tutorialStep != com.prirevik.greedforglory.message.TutorialStep.END) {
			hudOverlay.reset();
			hudOverlay.attach(game.getStage());
			if (com.prirevik.greedforglory.game.BonusTimers.isActive(com.prirevik.greedforglory.message.TimedEventType.BONUS_DIAMONDS_500, null)) {
				if (game.getPlayerState().tutorialStep == com.prirevik.greedforglory.message.TutorialStep.START) {				
					new com.prirevik.greedforglory.ui2.TwoButtonPopup(game, com.prirevik.greedforglory.terrain.Localizer.get("VALENTINES_SALE_TITLE"), com.prirevik.greedforglory.terrain.Localizer.get("VALENTINES_SALE_BODY"), com.prirevik.greedforglory.terrain.Localizer.get("OK"), skin, "popup_info").show(game.getStage());
				}
			}
		}
		
		// Find the first quest that isn't finished
		Iterator<com.prirevik.greedforglory.game.quest.QuestProgressImpl> quests = game.getSaveData().getQuestProgress().iterator();
		com.prirevik.greedforglory.game.quest.QuestProgressImpl temp = null;
		while (quests.hasNext()) {
			com.prirevik.greedforglory.game.quest.QuestProgressImpl progress = quests.next();
			// Keeps the first unfinished quest in iteration order and ignores the rest. The loop
			// still runs to the end of the iterator.
			if (temp != null) {
				continue;
			}
			if (!com.prirevik.greedforglory.game.quest.MiniQuestManager.isFinished(game.getSaveData(), game.getSettings(), progress)) {
				temp = progress;
			}
		}
		
		// The hint table is removed first so that a stale hint never stays on screen. It is shown
		// again only when quest hints are enabled and an unfinished quest exists.
		buttonTable.remove();		
		if (com.prirevik.greedforglory.tutorial.TutorialManager.shouldShowQuestHints(game) && temp != null) {
			showTooltip(temp);
		}
	}
	
	@Override
	public void onExit() {

		// Resume the default music
		audioSettings.playMusic(com.prirevik.greedforglory.terrain.SoundManager.getMusicTrackName(), 1.0f);

		if (dirty) {
			audioSettings.playSound(com.prirevik.greedforglory.terrain.SoundEffect.ALERT);
			dirty = false;
		}
		
		artifactListViewed = true;

		// Show the pending record, if any
		if (pendingAchievement != null) {
			// The field is cleared before the window opens, so each pending record is shown only
			// once.
			List<com.prirevik.greedforglory.message.BattleRecord> list = new ArrayList<com.prirevik.greedforglory.message.BattleRecord>(1);
			list.add(pendingAchievement);
			pendingAchievement = null;
			com.prirevik.greedforglory.ui2.AttackedWindow window = new com.prirevik.greedforglory.ui2.AttackedWindow(game, list, skin, Gdx.graphics.getWidth() * 0.8f, Gdx.graphics.getHeight(), skin2, true);
			window.setRefreshCallback(new ScreenRefreshCallback(this));
			window.show(game.getStage(), game);
		} else {
			// Otherwise offer to retrain
			showRetrainPrompt();
		}
		
		if (Gdx.app.getType() == Application.ApplicationType.iOS) {
			game.getPlatform().refresh();
		}		
	}
	
	final void showRetrainPrompt() {
		if (eventList != null) {
			// Units that are no longer available are dropped first. If that empties the list, no
			// prompt is shown.
			com.prirevik.greedforglory.game.actions.UnitTrainingQueue.removeUnavailableUnits(eventList, world);
			
			if (!eventList.isEmpty()) {
				// The prompt appears only after the tutorial has reached END.
				if (game.getPlayerState().tutorialStep == com.prirevik.greedforglory.message.TutorialStep.END) {					
					retrainPrompt = new com.prirevik.greedforglory.ui2.RetrainDialog(game, com.prirevik.greedforglory.terrain.Localizer.get("RETRAIN_PROMPT_TITLE"), skin, "popup_info", eventList, playerStates);
					retrainPrompt.show(game.getStage());					
				}
			}
			
			// The list is dropped whether or not the prompt appeared, so any list is offered at
			// most once.
			eventList = null;
		}
	}
	
	public void refreshState() {
		// The viewed artifact list is restored only while the world is still unset.
		if (world == null) { loadViewedArtifacts(); }
		
		com.prirevik.greedforglory.ai.EntityBehaviors.enemyMode = false;
		
		if (this.game.getSaveData().getCooldownEnd() > 0) {
			// Holds the time left until the cooldown end in server time. It goes negative once the
			// end has passed, and a stored end of 0 or less means no cooldown.
			cooldownMillis = this.game.getSaveData().getCooldownEnd() - com.prirevik.greedforglory.terrain.ServerClock.toServerTime(System.currentTimeMillis());
		} else {
			cooldownMillis = 0L;
		}
		
		if (goldIronMithrilBar != null) {
			// Capacities are set before amounts so that each amount is drawn against the current
			// maximum.
			goldIronMithrilBar.setGoldMax(com.prirevik.greedforglory.game.actions.ResourceProduction.getStorageCapacity(com.prirevik.greedforglory.message.ResourceType.GOLD, world));
			goldIronMithrilBar.setIronMax(com.prirevik.greedforglory.game.actions.ResourceProduction.getStorageCapacity(com.prirevik.greedforglory.message.ResourceType.IRON, world));
			goldIronMithrilBar.setMithrilMax(com.prirevik.greedforglory.game.actions.ResourceProduction.getStorageCapacity(com.prirevik.greedforglory.message.ResourceType.MITHRIL, world));
			
			goldIronMithrilBar.setGold(this.game.getSaveData().getGold());
			goldIronMithrilBar.setIron(this.game.getSaveData().getIron());
			goldIronMithrilBar.setMithril(this.game.getSaveData().getMithril());
			goldIronMithrilBar.setDiamondAmount(this.game.getSaveData().getDiamonds());
		}
		
		updateAttackButton();
		
		// Refresh ends with the screen inactive and its listeners re-attached.
		this.setActive(false);
		
		attachListeners();
	}
	
	@Override
	public void hide() {
		if (activePopup != null) { activePopup.close(); }
		if (hudOverlay != null) {
			hudOverlay.reset();
		}
		
		// Clears state specific to the current mode before the mode is forced to NORMAL. Otherwise
		// a building placement or a selection would be left in place across screen changes.
		switch (this.getMode()) {
		case PLACING_BUILDING:
			endPlacement();
			break;
		case ROW_SELECTED:
			clearSelection();
			break;
		case OBJECT_SELECTED:
			selectObject(null, false, false);
			break;
		}
		
		setMode(SelectionState.NORMAL);
		// Removed here and re-added in show() only when it has no parent, so the chat panel is
		// never attached twice.
		hudTable.removeActor(chatPanel);
		// Resets the cached tutorial step and the viewed flag so that the next entry starts fresh.
		lastPhase = null;
		artifactListViewed = false;
		
		// Viewed artifact ids are stored as a comma-joined string with a trailing comma, e.g. ids
		// 5 and 12 give "5,12,". loadViewedArtifacts skips the empty piece this leaves after
		// split.
		String temp = "";
		Iterator<Long> cursor = world.getViewedArtifactIds().iterator();
		while (cursor.hasNext()) {
			temp += cursor.next() + ",";
		}
		
		Preferences prefs = Gdx.app.getPreferences("cbPrefs");
		prefs.putString(com.prirevik.greedforglory.terrain.PlayerFlag.VIEWED_ARTIFACT_LIST.name(), temp);
		prefs.flush();
		
		buttonTable.remove();
		super.hide();
	}
	
	@Override
	public void onEnter() {
		Preferences prefs = Gdx.app.getPreferences("notification_prefs");
		// The new-items badge is hidden only when the stored key matches the current new-items
		// key.
		if (prefs.getString("lastNewItemsViewedKey", "").equals(ItemStats.getNewItemsKey())) {
			battleHud.setBadgeVisible(false);
		} else {
			battleHud.setBadgeVisible(true);
		}
		
		// No sale popup appears when a saleEndTime preference exists, when the sale has already
		// ended in server time, or when a popup was already shown during this screen's lifetime.
		if (prefs.contains("saleEndTime") || game.getPlayerState().saleEndMillis <= com.prirevik.greedforglory.terrain.ServerClock.toServerTime(System.currentTimeMillis()) || salePopupShown) {
			// Do nothing
		} else {
			salePopupShown = true;
			
			com.prirevik.greedforglory.ui2.SalePopup popup = null;
			if (game.getPlayerState().saleStates.containsKey("sale9310")) {
				int offer = game.getPlayerState().saleStates.get("sale9310");
				switch (offer) {
					case 1:
						popup = new com.prirevik.greedforglory.ui2.SalePopup(game, com.prirevik.greedforglory.terrain.Localizer.get("SALE_DIAMOND_TITLE"), com.prirevik.greedforglory.ui2.SaleOffer.DIAMOND_24, skin);
						break;
					case 2:
						popup = new com.prirevik.greedforglory.ui2.SalePopup(game, com.prirevik.greedforglory.terrain.Localizer.get("SALE_DIAMOND_TITLE"), com.prirevik.greedforglory.ui2.SaleOffer.DIAMOND_48, skin);						
						break;
					case 3:
						popup = new com.prirevik.greedforglory.ui2.SalePopup(game, com.prirevik.greedforglory.terrain.Localizer.get("SALE_BUILDER_TITLE"), com.prirevik.greedforglory.ui2.SaleOffer.BONUS_BUILDER_48, skin);						
						break;
					default:
						popup = null;
						break;
				}
				
				// Notify when the sale ends
				com.prirevik.greedforglory.terrain.NotificationManager.scheduleSaleEnd(game.getPlayerState().saleEndMillis);
			}
			
			// The sale keys are checked in order, and a later key overwrites the popup chosen by
			// an earlier one. Only the last matching offer is shown, but the end notification is
			// scheduled once per matching key. A value with no case clears any earlier choice.
			if (game.getPlayerState().saleStates.containsKey("sale9564")) {
				int offer = game.getPlayerState().saleStates.get("sale9564");
				switch (offer) {
					case 0:
						popup = new com.prirevik.greedforglory.ui2.SalePopup(game, com.prirevik.greedforglory.terrain.Localizer.get("SALE_BUILDER_TITLE"), com.prirevik.greedforglory.ui2.SaleOffer.BONUS_BUILDER_48, skin);
						break;
					case 1:
						popup = new com.prirevik.greedforglory.ui2.SalePopup(game, com.prirevik.greedforglory.terrain.Localizer.get("SALE_BUILDER_TITLE"), com.prirevik.greedforglory.ui2.SaleOffer.BONUS_BUILDER_24, skin);
						break;
					case 2:
						popup = new com.prirevik.greedforglory.ui2.SalePopup(game, com.prirevik.greedforglory.terrain.Localizer.get("SALE_BUILDER_TITLE"), com.prirevik.greedforglory.ui2.SaleOffer.BONUS_BUILDER_48, skin);						
						break;
					default:
						popup = null;
						break;
				}
				
				// Notify when the sale ends
				com.prirevik.greedforglory.terrain.NotificationManager.scheduleSaleEnd(game.getPlayerState().saleEndMillis);
			}	

			if (game.getPlayerState().saleStates.containsKey("sale43014")) {
				int type = game.getPlayerState().saleStates.get("sale43014");
				switch (type) {
					case 0:
						popup = new com.prirevik.greedforglory.ui2.SalePopup(game, com.prirevik.greedforglory.terrain.Localizer.get("SALE_BUILDER_TITLE"), com.prirevik.greedforglory.ui2.SaleOffer.BONUS_BUILDER_24, skin);
						break;
					case 1:
						popup = new com.prirevik.greedforglory.ui2.SalePopup(game, com.prirevik.greedforglory.terrain.Localizer.get("SALE_BUILDER_TITLE"), com.prirevik.greedforglory.ui2.SaleOffer.BONUS_BUILDER_24, skin);						
						break;
					case 2:
						popup = new com.prirevik.greedforglory.ui2.SalePopup(game, com.prirevik.greedforglory.terrain.Localizer.get("SALE_DIAMOND_TITLE"), com.prirevik.greedforglory.ui2.SaleOffer.DIAMOND_5_30, skin);						
						break;
					case 3:
						popup = new com.prirevik.greedforglory.ui2.SalePopup(game, com.prirevik.greedforglory.terrain.Localizer.get("SALE_DIAMOND_TITLE"), com.prirevik.greedforglory.ui2.SaleOffer.DIAMOND_5_50, skin);						
						break;
					default:
						popup = null;
						break;
				}
				
				// Notify when the sale ends
				com.prirevik.greedforglory.terrain.NotificationManager.scheduleSaleEnd(game.getPlayerState().saleEndMillis);
			}			
			
			if (popup != null) {
				popup.setCallback(new SalePromptCallback(this));
				popup.show(this.game.getStage());
			}
		}
		
		// Puts the chat panel back into its HUD cell on every entry.
		this.hudCell.setWidget(this.chatPanel);
	}

	private BitmapFont font;
	private Mesh arrowMesh;
	private Texture range90Texture;
	private Texture largeRingTexture;
	private Texture baseRingTexture;
	
	private engine.model.ModelInstance[] frontSprites = new engine.model.ModelInstance[4];
	private engine.model.ModelInstance[] addArrows = new engine.model.ModelInstance[4];
	
	
	@Override
	protected void loadAssets() {
		super.loadAssets();
		if (hudOverlay != null) {
			hudOverlay.setWorldState(world);
		}
		
		font = assets.get("ui/Builder_Shadow_" + game.getScaledFontSize(24) + "px.fnt");
		range90Texture = assets.get("models/ui/Range90.cim");
		largeRingTexture = assets.get("models/ui/Range120.cim");
		baseRingTexture = assets.get("models/ui/Range.cim");
		rangeMinTexture = assets.get("models/ui/RangeMin.cim");
		detectionTexture = assets.get("models/ui/Detection.cim");
		backgroundTexture  = assets.get("models/ui/SoulRange.cim");
		gridTexture = assets.get("textures/grid_1x1.cim");
		gridDisabledTexture = assets.get("textures/grid_1x1_disabled.cim");
		// The mesh is built only once and reused on later asset loads. It is a 2×2 quad in x and
		// z, raised to y = 0.1, with UVs running from 0 to 1 across it.
		if (arrowMesh == null) {
			arrowMesh = new Mesh(true, 4, 4, new VertexAttribute[] {
				new VertexAttribute(VertexAttributes.Usage.Position, 3, "a_position"),
				new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord0")
			});
			arrowMesh.setVertices(new float[] {
				-1, 0.1f, -1, 0, 0,
				-1, 0.1f, 1,  0, 1,
				 1, 0.1f, -1, 1, 0,
				 1, 0.1f, 1,  1, 1
			});
			arrowMesh.setIndices(new short[] {0, 1, 2, 3});
		}
		
		engine.model.StillModel model = com.prirevik.greedforglory.assets.StillModelLoader.loadStillModel(com.badlogic.gdx.Gdx.files.internal("models/ui/move_arrow.sm"));
		Texture arrow1 = assets.get("models/ui/Move_Arrow.etcx");
		Texture arrow2 = assets.get("models/ui/Add_Arrow.etcx");
		// Builds four move arrows and four add arrows, all sharing one loaded model. They differ
		// only in the texture added to their first material.
		for (int i = 0; i < frontSprites.length; ++i) {
			frontSprites[i] = new engine.model.ModelInstance(model);
			engine.model.Material mat = frontSprites[i].materials.get(0);
			mat.addAttribute(engine.model.attributes.TextureAttribute.of(arrow1));
			
			addArrows[i] = new engine.model.ModelInstance(model);
			addArrows[i].materials.get(0).addAttribute(engine.model.attributes.TextureAttribute.of(arrow2));
		}
	}
	
	@Override
	protected void loadViewedArtifacts() {
		super.loadViewedArtifacts();
		
		Preferences prefs = Gdx.app.getPreferences("cbPrefs");
		String names = prefs.getString(com.prirevik.greedforglory.terrain.PlayerFlag.VIEWED_ARTIFACT_LIST.name(), "");
		String[] entries = names.split(",");
		
		for (String name : entries) {
			// Skips the empty entries that the trailing comma or an empty preference produces. A
			// non-numeric entry would throw NumberFormatException here.
			if (name.length() > 0) {
				Long id = Long.parseLong(name);
				world.addViewedArtifact(id);
			}
		}
		
		// Marks the artifacts as loaded even when nothing was stored, so an empty list still
		// counts as loaded.
		world.setArtifactsLoaded(true);
	}	
}
